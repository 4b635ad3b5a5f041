/*
 * Enumerates the kinds of account fund transactions, each with a numeric code, a code string and a
 * Chinese label; static lookups turn a stored number or label back into a constant, returning null
 * when none fits.
 */
package com.norlaro.account.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * 账户资金交易类型枚举类，账户的数据交易类型：收款、冻结金额、解冻金额、解冻并扣减金额、调账
 */
public enum BizTypeEnum {

    RECEIPT(1, "RECEIPT", "收款"),
    FREEZE(2, "FREEZE", "冻结"),
    UNFREEZE(3, "UNFREEZE", "解冻"),
    UNFREEZE_AND_SUB(4, "UNFREEZE_AND_SUB", "解冻并扣减"),
    ADJUST(5, "ADJUST", "调账");

    private Integer numCode;
    private String code;
    private String type;

    BizTypeEnum(Integer numCode, String code, String type) {
        this.numCode = numCode;
        this.code = code;
        this.type = type;
    }

    /**
     * Compares each numCode with Integer.equals in declaration order; null or an unknown number
     * like 6 returns null, and 5 returns ADJUST.
     */
    public static BizTypeEnum getEnum(Integer value) {
        BizTypeEnum resultEnum = null;
        BizTypeEnum[] enumAry = BizTypeEnum.values();

        for (int i = 0; i < enumAry.length; i++) {
            if (enumAry[i].getNumCode().equals(value)) {
                resultEnum = enumAry[i];
                break;
            }
        }
        return resultEnum;
    }

    /**
     * Matches on the Chinese label from getType rather than code, so "调账" gives ADJUST but
     * "ADJUST" gives null; blank strings skip the scan.
     */
    public static BizTypeEnum getEnum(String value) {
        BizTypeEnum resultEnum = null;
        if (StringUtils.isNotBlank(value)) {
            for (BizTypeEnum e : BizTypeEnum.values()) {
                if (e.getType().equals(value)) {
                    resultEnum = e;
                    break;
                }
            }
        }
        return resultEnum;
    }

    public Integer getNumCode() {
        return numCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNumCode(Integer numCode) {
        this.numCode = numCode;
    }
}
