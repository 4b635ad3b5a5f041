/*
 * Tests the JDBC account service against a fresh H2 in-memory database for each test. setUp opens
 * main and Alipay accounts for CUST_ID and receives 100 into Alipay. Each test then makes service
 * calls and compares a compact state string or a four-character error code. Accounts are read back
 * through AccountExample.accounts, so the assertions also cover table routing.
 */
package com.norlaro.account.remote.impl;

import static com.norlaro.account.AccountExample.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import com.norlaro.account.entity.SubAccount;
import com.norlaro.account.exception.AccountException;

public class AccountRemoteBizImplTest {

    /**
     * The static counter gives each test its own database name (t0, t1 and so on), because a
     * database with DB_CLOSE_DELAY=-1 outlives the test that made it.
     */
    private static int dbCount;
    private final JdbcDataSource dataSource = new JdbcDataSource();
    private final AccountRemoteBizImpl biz = new AccountRemoteBizImpl(dataSource);

    /** 客户开立主账户(1)和支付宝账户(2)，支付宝收款100 */
    @Before
    public void setUp() throws Exception {
        dataSource.setURL("jdbc:h2:mem:t" + dbCount++ + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
        biz.createAccount(CUST_ID, Arrays.asList(1, 2));
        biz.receipt(vo(2, "R", "100"));
    }

    /** 客户各账户的 类型=余额/冻结金额 */
    private String state(String custId) throws Exception {
        String state = "";
        for (SubAccount a : accounts(dataSource, custId)) {
            // intValue drops any fraction, which is harmless because the amounts used are whole
            // numbers. A sample result is "1=100/30 2=100/30".
            state += a.getAccountType() + "=" + a.getBalance().intValue() + "/" + a.getFreezeAmount().intValue() + " ";
        }
        // A customer with no accounts yields the empty string.
        return state.trim();
    }

    private static void expect(String code, ThrowingRunnable call) {
        // Asserts that an AccountException is thrown and that its message starts with the expected
        // code.
        assertEquals(code, assertThrows(AccountException.class, call).getMessage().substring(0, 4));
    }

    @Test
    public void createAccountOpensSubAccount() throws Exception {
        biz.createAccount(CUST_ID, 4);
        // The new account starts at zero and the existing balances are untouched.
        assertEquals("1=100/0 2=100/0 4=0/0", state(CUST_ID));
    }

    @Test
    public void receiptMovesSubAndMain() throws Exception {
        assertEquals("1=100/0 2=100/0", state(CUST_ID));
    }

    @Test
    public void freezeAndUnfreeze() throws Exception {
        biz.freezeAccount(vo(2, "F", "30"));
        // Freezing raises the frozen amount on both the sub-account and main without changing
        // either balance.
        assertEquals("1=100/30 2=100/30", state(CUST_ID));
        biz.unFreezeAccount(vo(2, "F", "30"));
        assertEquals("1=100/0 2=100/0", state(CUST_ID));
    }

    @Test
    public void unFreezeAndSubAccountDeducts() throws Exception {
        biz.freezeAccount(vo(2, "F", "30"));
        biz.unFreezeAndSubAccount(vo(2, "F", "30"));
        // Deducting lowers both balance and frozen by 30 on both rows.
        assertEquals("1=70/0 2=70/0", state(CUST_ID));
    }

    @Test
    public void adjustMovesSignedAmount() throws Exception {
        biz.adjustAccount(vo(2, "J", "-40"));
        // A negative adjust gives 100 - 40 = 60 on both rows.
        assertEquals("1=60/0 2=60/0", state(CUST_ID));
    }

    @Test
    public void validation() {
        expect("0001", () -> biz.createAccount("B", Arrays.asList(1, 9)));
        expect("0001", () -> biz.delById(new SubAccount(), 1));
        expect("0001", () -> biz.freezeAccount(vo(2, "F", "-1")));
        expect("0001", () -> biz.adjustAccount(vo(2, "J", "0")));
        // Type 3 passes validation as a known code, but the customer holds no such account, so
        // e_0003 is thrown.
        expect("0003", () -> biz.receipt(vo(3, "R2", "1")));
    }

    @Test
    public void subAccountNeedsMainAndListIsAllOrNothing() throws Exception {
        expect("0002", () -> biz.createAccount("B", Arrays.asList(2, 1)));
        // The second type 2 fails at the database, and the earlier inserts of 1 and 2 roll back,
        // leaving B with no accounts.
        expect("0015", () -> biz.createAccount("B", Arrays.asList(1, 2, 2)));
        assertEquals("", state("B"));
    }

    @Test
    public void repeatedOrderNo() throws Exception {
        biz.freezeAccount(vo(2, "F", "10"));
        // Reusing an order number for the same operation type is rejected before any balance
        // moves.
        expect("0004", () -> biz.receipt(vo(2, "R", "100")));
        expect("0006", () -> biz.freezeAccount(vo(2, "F", "10")));
        assertEquals("1=100/10 2=100/10", state(CUST_ID));
    }

    @Test
    public void shortageRollsBack() throws Exception {
        expect("0012", () -> biz.freezeAccount(vo(2, "F", "101")));
        biz.adjustAccount(vo(1, "J", "-80"));
        // After main drops to 20, a freeze of 50 passes on Alipay (balance 100) but fails on main.
        // The rollback leaves Alipay unfrozen.
        expect("0013", () -> biz.freezeAccount(vo(2, "F", "50")));
        // Adjust reports any shortage as e_0016; here 100 - 101 would be negative.
        expect("0016", () -> biz.adjustAccount(vo(2, "J2", "-101")));
        assertEquals("1=20/0 2=100/0", state(CUST_ID));
    }

    @Test
    public void notFrozen() throws Exception {
        // No frozen record for order F exists yet.
        expect("0010", () -> biz.unFreezeAccount(vo(2, "F", "10")));
        biz.freezeAccount(vo(2, "F", "10"));
        biz.unFreezeAccount(vo(2, "F", "10"));
        // The earlier unfreeze flipped F's status, so no still-frozen record remains to deduct.
        expect("0008", () -> biz.unFreezeAndSubAccount(vo(2, "F", "10")));
    }

    /** CUST_ID在sub_account_0、C002在sub_account_1，两者主账户id都为1 */
    @Test
    public void delByIdRemovesOnlyTheRoutedRow() throws Exception {
        biz.createAccount("C002", 1);
        SubAccount other = new SubAccount();
        other.setCustId("C002");
        // Only C002's row is deleted, returning 1. The second call finds no row and returns 0
        // rather than throwing.
        assertEquals(Integer.valueOf(1), biz.delById(other, 1));
        assertEquals(Integer.valueOf(0), biz.delById(other, 1));
        assertEquals("", state("C002"));
        // CUST_ID's main account, also id 1 in its own table, is untouched.
        assertEquals("1=100/0 2=100/0", state(CUST_ID));
    }
}
