/*
 * Holds one row of the split account table: one customer's account of one type, with its total
 * balance and its frozen part. The annotation spreads rows over two tables by the hash of custId.
 * Any code that reads or writes a row must therefore route through custId first.
 */
package com.norlaro.account.entity;

import java.math.BigDecimal;

import com.norlaro.account.entity.base.TableDevideAnnotation;

/**
 * 账户实体类，客户的每个账户(含主账户)一行，按客户号分表
 */
@TableDevideAnnotation(tableName = "sub_account", sharedType = "custIdHash", devided = 2, sharedBy = "custId")
public class SubAccount extends AbstractBase {

    /** 主键，仅在一张分表内唯一 */
    private Integer id;
    private String custId;
    private Integer accountType;
    /**
     * Total funds, frozen part included. Service updates keep balance at or above freezeAmount.
     */
    private BigDecimal balance;
    /**
     * Amount held by freezes. It is never negative after a service update, and the available
     * amount is balance minus this.
     */
    private BigDecimal freezeAmount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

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

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(BigDecimal freezeAmount) {
        this.freezeAmount = freezeAmount;
    }
}
