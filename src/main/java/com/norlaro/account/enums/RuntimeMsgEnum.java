/*
 * Pairs each four-digit result code with its Chinese description; val returns the code and error
 * the message, with s_0000 the only success entry.
 */
package com.norlaro.account.enums;

/**
 * 返回码与描述信息
 */
public enum RuntimeMsgEnum {
    s_0000("0000", "执行成功"),
    e_0001("0001", "参数校验失败"),
    e_0003("0003","未找到账户信息"),
    e_0004("0004", "幂等性校验失败"),
    e_0005("0005", "账户收款异常"),
    e_0006("0006", "重复冻结"),
    e_0007("0007", "冻结异常"),
    e_0008("0008", "交易不是冻结状态，不能扣减"),
    e_0009("0009", "解冻并扣减异常"),
    e_0010("0010", "解冻异常"),
    e_0011("0011", "调账异常"),
    e_0012("0012", "子账户余额或冻结金额不足"),
    e_0013("0013", "主账户余额或冻结金额不足"),
    e_0014("0014", "数据库更新操作异常"),
    e_0015("0015", "数据库插入操作异常"),
    e_0016("0016", "账户余额不足，不能结算或退款"),
    /**
     * Declared last although its code is 0002, so values() and ordinal order do not follow code
     * order.
     */
    e_0002("0002", "开立账户,主子账户关系异常");

    private final String val;
    private final String error;

    RuntimeMsgEnum(String val, String error) {
        this.val = val;
        this.error = error;
    }

    public String val() {
        return val;
    }

    public String error() {
        return error;
    }
}
