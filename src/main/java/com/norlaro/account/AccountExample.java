/*
 * Runs an end-to-end demonstration against an H2 in-memory database. It opens a main, an Alipay
 * and a WeChat account for one customer, drives each money operation through the account service,
 * then reads every account back with plain JDBC and prints it. The service and the read-back share
 * one data source and the same table routing, so the printed rows are the ones the service wrote.
 */
package com.norlaro.account;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

import com.norlaro.account.entity.SubAccount;
import com.norlaro.account.entity.base.TableDevideRouter;
import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.exception.AccountException;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.remote.impl.AccountRemoteBizImpl;
import com.norlaro.account.vo.AccountVo;

/**
 * 示例：在H2内存库上为一个客户开户，完成各类资金交易并打印账户
 */
public class AccountExample {

    public static final String CUST_ID = "C001";

    public static void main(String[] args) throws Exception {
        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after a connection closes. Each
        // service call opens and closes its own connection, so without this setting the data would
        // vanish between calls.
        dataSource.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
        IAccountRemoteBiz biz = new AccountRemoteBizImpl(dataSource);
        Integer alipay = AccountTypeEnum.ALIPAY.getNumCode();
        Integer wechat = AccountTypeEnum.WECHAT.getNumCode();
        // The main type is listed first because the service refuses a sub-account while the
        // customer has no main account.
        biz.createAccount(CUST_ID, Arrays.asList(AccountTypeEnum.MAIN.getNumCode(), alipay, wechat));
        // Trace as balance/frozen: receipt R1 gives Alipay and main 100/0. F1 freezes and then
        // releases 30. F2 freezes 20 and then deducts it, leaving Alipay and main at 80/0.
        biz.receipt(vo(alipay, "R1", "100"));
        biz.freezeAccount(vo(alipay, "F1", "30"));
        biz.unFreezeAccount(vo(alipay, "F1", "30"));
        biz.freezeAccount(vo(alipay, "F2", "20"));
        biz.unFreezeAndSubAccount(vo(alipay, "F2", "20"));
        // J1 gives WeChat 50 and raises main to 130. J2 would take WeChat to -30, so the service
        // rolls it back and the message, which starts with its error code, is printed.
        biz.adjustAccount(vo(wechat, "J1", "50"));
        try {
            biz.adjustAccount(vo(wechat, "J2", "-80"));
        } catch (AccountException e) {
            System.out.println("adjust -80: " + e.getMessage());
        }
        // Expected balances are main 130, Alipay 80 and WeChat 50, with nothing frozen on any of
        // them.
        for (SubAccount account : accounts(dataSource, CUST_ID)) {
            System.out.println(account);
        }
    }

    /**
     * 按账户类型顺序读出客户的各账户
     */
    public static List<SubAccount> accounts(DataSource dataSource, String custId) throws SQLException {
        // The key exists only to route the customer to its split table; the router reads just
        // custId.
        SubAccount key = new SubAccount();
        key.setCustId(custId);
        List<SubAccount> accounts = new ArrayList<>();
        try (Connection conn = dataSource.getConnection();
                PreparedStatement ps = conn.prepareStatement("SELECT id, account_type, balance, freeze_amount FROM "
                        + TableDevideRouter.tableName(key) + " WHERE cust_id = ? ORDER BY account_type")) {
            ps.setString(1, custId);
            // The result set is closed together with its statement when the try block ends.
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                SubAccount account = new SubAccount();
                account.setId(rs.getInt(1));
                account.setCustId(custId);
                account.setAccountType(rs.getInt(2));
                account.setBalance(rs.getBigDecimal(3));
                account.setFreezeAmount(rs.getBigDecimal(4));
                accounts.add(account);
            }
        }
        return accounts;
    }

    /**
     * 客户CUST_ID的交易参数
     */
    public static AccountVo vo(Integer accountType, String orderNo, String amount) {
        AccountVo vo = new AccountVo();
        vo.setCustId(CUST_ID);
        vo.setAccountType(accountType);
        vo.setOrderNo(orderNo);
        // The string is parsed exactly, so "-80" becomes a signed amount with no floating-point
        // rounding.
        vo.setAmount(new BigDecimal(amount));
        return vo;
    }
}
