/*
 * Enumerates account kinds, a main account plus channel sub-accounts, each with a numeric code, a
 * code string and an uppercase type string; static lookups resolve stored values to constants or
 * null.
 */
package com.norlaro.account.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * 账户类型枚举类<br>
 * 账户类型:主账户、支付宝、微信公众号、微信APP、京东、百度钱包
 */
public enum AccountTypeEnum {
	MAIN(1, "MAIN", "BRCB_ACCOUNT"), // 主账户
	ALIPAY(2, "ALIPAY", "BRCB_SUBACCOUNT_ALIPAY"), // 支付宝
	WECHAT_APP(3, "WECHAT_APP", "BRCB_SUBACCOUNT_WECHAT_APP"), // 微信APP
	WECHAT(4, "WECHAT", "BRCB_SUBACCOUNT_WECHAT"), // 微信公众号
	JD(5, "JD", "BRCB_SUBACCOUNT_JD"), // 京东
	BD_WALLET(6, "BD_WALLET", "BRCB_SUBACCOUNT_BDWALLET"); // 百度钱包

     private Integer numCode;
     private String code;
     private String type;

    AccountTypeEnum(Integer numCode, String code, String type) {
		this.numCode = numCode;
		this.code = code;
		this.type = type;
	}

	/**
	 * Linear scan on numCode; null or an unmatched number such as 7 returns null, while 2 returns
	 * ALIPAY.
	 */
	public static AccountTypeEnum getEnum(Integer value) {
		AccountTypeEnum resultEnum = null;
		AccountTypeEnum[] enumAry = AccountTypeEnum.values();

		for (int i = 0; i < enumAry.length; i++) {
			if (enumAry[i].getNumCode().equals(value)) {
				resultEnum = enumAry[i];
				break;
			}
		}
		return resultEnum;
	}

	/**
	 * Unlike the status and business enums, this lookup matches on getCode, so "WECHAT" resolves
	 * but the type string "BRCB_SUBACCOUNT_WECHAT" returns null; blank input returns null.
	 */
	public static AccountTypeEnum getEnum(String value) {
		AccountTypeEnum resultEnum = null;
		if(StringUtils.isNotBlank(value)){
			for (AccountTypeEnum e : AccountTypeEnum.values()) {
				if (e.getCode().equals(value)) {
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
