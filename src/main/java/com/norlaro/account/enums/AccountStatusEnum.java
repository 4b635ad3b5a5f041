/*
 * Enumerates account fund states, each with a numeric code, a code string and a Chinese label; two
 * static lookups map stored values back to constants and return null when nothing matches.
 */
package com.norlaro.account.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * 账户资金状态枚举类<br>
 * 正常、冻结、解冻、解冻并扣减
 */
public enum AccountStatusEnum {
	NORMAL(1, "NORMAL", "正常"),
	FREEZE(2, "FREEZE", "冻结"),
	UNFREEZE(3, "UNFREEZE", "解冻"),
	UNFREEZE_SUB(4, "UNFREEZE_SUB", "解冻并扣减");

     private Integer numCode;
     private String code;
     private String type;

    AccountStatusEnum(Integer numCode, String code, String type) {
		this.numCode = numCode;
		this.code = code;
		this.type = type;
	}

	/**
	 * Linear scan comparing numCode with Integer.equals, so a null or unknown value yields null;
	 * for example 3 returns UNFREEZE.
	 */
	public static AccountStatusEnum getEnum(Integer value) {
		AccountStatusEnum resultEnum = null;
		AccountStatusEnum[] enumAry = AccountStatusEnum.values();

		for (int i = 0; i < enumAry.length; i++) {
			if (enumAry[i].getNumCode().equals(value)) {
				resultEnum = enumAry[i];
				break;
			}
		}
		return resultEnum;
	}

	/**
	 * Matches on the Chinese label from getType, not on code, so "冻结" gives FREEZE while "FREEZE"
	 * gives null; blank input returns null without scanning.
	 */
	public static AccountStatusEnum getEnum(String value) {
		AccountStatusEnum resultEnum = null;
		if(StringUtils.isNotBlank(value)){
			for (AccountStatusEnum e : AccountStatusEnum.values()) {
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
