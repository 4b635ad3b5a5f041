/*
 * Carries the parameters of one money operation, namely customer, account type, order number and
 * amount, which the service's trade logic reads.
 */
package com.norlaro.account.vo;

import java.math.BigDecimal;

/**
 * 账户资金交易参数
 */
public class AccountVo extends AbstractVO {

    private String custId;
    /**
     * Must be a known account type code, and the customer must already hold that account.
     */
    private Integer accountType;
    /** 调用方订单号，幂等性校验的依据 */
    private String orderNo;
    /**
     * Must be non-zero. A negative value is accepted only by adjustAccount, where the sign sets
     * the direction.
     */
    private BigDecimal amount;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
