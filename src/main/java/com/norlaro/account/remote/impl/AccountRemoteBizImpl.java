/*
 * Implements the account service on plain JDBC. Each public call validates its input, routes the
 * customer to a split account table, and runs its statements through inTransaction on a fresh
 * connection, so they all commit or roll back together. Money operations share trade, which turns
 * a call into signed balance and frozen deltas, applies them to the sub-account and to the main
 * account, and records the order in the unsplit account_trans table. Guarded updates and duplicate
 * checks report business failures as zero affected rows, which update turns into an
 * AccountException with a numbered message.
 */
package com.norlaro.account.remote.impl;

import static com.norlaro.account.enums.RuntimeMsgEnum.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;

import com.norlaro.account.entity.SubAccount;
import com.norlaro.account.entity.base.TableDevideRouter;
import com.norlaro.account.enums.AccountStatusEnum;
import com.norlaro.account.enums.AccountTypeEnum;
import com.norlaro.account.enums.BizTypeEnum;
import com.norlaro.account.enums.RuntimeMsgEnum;
import com.norlaro.account.exception.AccountException;
import com.norlaro.account.remote.IAccountRemoteBiz;
import com.norlaro.account.vo.AccountVo;

/**
 * 账户服务远程service的JDBC实现，每次调用为一个事务
 */
public class AccountRemoteBizImpl implements IAccountRemoteBiz {

    /** 事务内的数据库操作 */
    private interface Work {
        /**
         * inTransaction hands the returned value back after commit. Throwing AccountException
         * aborts the work and rolls it back.
         */
        Integer run(Connection conn) throws SQLException, AccountException;
    }

    /**
     * Numeric code of the main account type. It is compared with equals because the codes are
     * boxed Integers.
     */
    private static final Integer MAIN = AccountTypeEnum.MAIN.getNumCode();

    /**
     * Each transaction borrows its own connection from here; no connection is kept between calls.
     */
    private final DataSource dataSource;

    public AccountRemoteBizImpl(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void createAccount(String custId, Integer accountType) throws AccountException {
        // Goes through the list form, so the single type must be main unless the customer already
        // has a main account.
        createAccount(custId, Collections.singletonList(accountType));
    }

    @Override
    public void createAccount(String custId, List<Integer> accountTypeList) throws AccountException {
        // Every type in the list must be a known code.
        if (StringUtils.isBlank(custId) || accountTypeList == null || accountTypeList.isEmpty()
                || accountTypeList.stream().anyMatch(type -> AccountTypeEnum.getEnum(type) == null)) {
            throw error(e_0001);
        }
        // The table is picked once, before the transaction, because all rows of one customer live
        // in the same split table.
        String table = table(custId);
        inTransaction(e_0015, conn -> {
            // Sub-accounts are allowed only after an existing main account or a main type earlier
            // in this list. Order therefore matters: [2, 1] fails with e_0002 while [1, 2]
            // succeeds.
            boolean hasMain = findId(conn, table, custId, MAIN) != null;
            for (Integer type : accountTypeList) {
                if (!hasMain && !MAIN.equals(type)) {
                    throw error(e_0002);
                }
                hasMain = true;
                // If any insert fails with a database error, as a repeated type does in the tests,
                // the whole list rolls back and e_0015 is raised.
                update(conn, e_0015, "INSERT INTO " + table + " (cust_id, account_type) VALUES (?, ?)",
                        custId, type);
            }
            return null;
        });
    }

    @Override
    public Integer delById(SubAccount subAccount, Integer id) throws AccountException {
        if (subAccount == null || StringUtils.isBlank(subAccount.getCustId()) || id == null) {
            throw error(e_0001);
        }
        // id is unique only within one split table, so subAccount's custId picks the table.
        // Because noRow is null, a missing row returns 0 instead of throwing.
        return inTransaction(e_0014, conn -> update(conn, null,
                "DELETE FROM " + TableDevideRouter.tableName(subAccount) + " WHERE id = ?", id));
    }

    @Override
    public void receipt(AccountVo accountVo) throws AccountException {
        // Each operation is a pair of signs applied to the amount as (balance, frozen): receipt
        // (+1, 0), freeze (0, +1), unfreeze (0, -1), unfreeze-and-deduct (-1, -1), and adjust (+1,
        // 0) with a signed amount.
        trade(accountVo, BizTypeEnum.RECEIPT, AccountStatusEnum.NORMAL, 1, 0, e_0005);
    }

    @Override
    public void freezeAccount(AccountVo vo) throws AccountException {
        trade(vo, BizTypeEnum.FREEZE, AccountStatusEnum.FREEZE, 0, 1, e_0007);
    }

    @Override
    public void unFreezeAccount(AccountVo vo) throws AccountException {
        trade(vo, BizTypeEnum.UNFREEZE, AccountStatusEnum.UNFREEZE, 0, -1, e_0010);
    }

    @Override
    public void unFreezeAndSubAccount(AccountVo vo) throws AccountException {
        trade(vo, BizTypeEnum.UNFREEZE_AND_SUB, AccountStatusEnum.UNFREEZE_SUB, -1, -1, e_0009);
    }

    @Override
    public void adjustAccount(AccountVo vo) throws AccountException {
        trade(vo, BizTypeEnum.ADJUST, AccountStatusEnum.NORMAL, 1, 0, e_0011);
    }

    /**
     * 资金交易：账户及主账户的余额、冻结金额按方向(1、-1、0)变动，记一笔流水
     */
    private void trade(AccountVo vo, BizTypeEnum biz, AccountStatusEnum status, int balanceSign, int freezeSign,
            RuntimeMsgEnum sqlError) throws AccountException {
        boolean adjust = biz == BizTypeEnum.ADJUST;
        // A zero amount is always rejected, and a negative one is rejected unless the operation is
        // adjust. The account type must be a known code.
        if (vo == null || AccountTypeEnum.getEnum(vo.getAccountType()) == null
                || StringUtils.isAnyBlank(vo.getCustId(), vo.getOrderNo()) || vo.getAmount() == null
                || vo.getAmount().signum() == 0 || (!adjust && vo.getAmount().signum() < 0)) {
            throw error(e_0001);
        }
        // Example: a freeze of 30 gives balance delta 0 and frozen delta +30; an
        // unfreeze-and-deduct of 20 gives -20 and -20.
        BigDecimal balance = vo.getAmount().multiply(BigDecimal.valueOf(balanceSign));
        BigDecimal freeze = vo.getAmount().multiply(BigDecimal.valueOf(freezeSign));
        boolean isMain = MAIN.equals(vo.getAccountType());
        String table = table(vo.getCustId());
        inTransaction(sqlError, conn -> {
            Integer id = findId(conn, table, vo.getCustId(), vo.getAccountType());
            // An operation on the main account touches only one row, so mainId reuses id.
            Integer mainId = isMain ? id : findId(conn, table, vo.getCustId(), MAIN);
            if (id == null || mainId == null) {
                throw error(e_0003);
            }
            // Releases need a still-frozen FREEZE record with the same order, customer and type.
            // Flipping that record's status makes a second release of the same order fail with
            // e_0010 or e_0008.
            if (freezeSign < 0) {
                update(conn, biz == BizTypeEnum.UNFREEZE ? e_0010 : e_0008,
                        "UPDATE account_trans SET status = ? WHERE order_no = ? AND biz_type = ? AND cust_id = ?"
                                + " AND account_type = ? AND status = ?", status.getNumCode(), vo.getOrderNo(),
                        BizTypeEnum.FREEZE.getNumCode(), vo.getCustId(), vo.getAccountType(),
                        AccountStatusEnum.FREEZE.getNumCode());
            } else if (queryInt(conn, "SELECT id FROM account_trans WHERE order_no = ? AND biz_type = ?",
                    vo.getOrderNo(), biz.getNumCode()) != null) {
                // Other operations are idempotent per order number and operation type, with no
                // customer in the check. A repeated freeze gives e_0006, and a repeated receipt or
                // adjust gives e_0004.
                throw error(biz == BizTypeEnum.FREEZE ? e_0006 : e_0004);
            }
            // The sub-account moves before the main account. If the main move fails, the
            // sub-account change rolls back with the rest of the transaction.
            move(conn, table, id, balance, freeze, adjust ? e_0016 : e_0012);
            if (!isMain) {
                move(conn, table, mainId, balance, freeze, adjust ? e_0016 : e_0013);
            }
            // Stores the amount as given, signed for adjust, and returns the inserted row count as
            // the work result.
            return update(conn, e_0015, "INSERT INTO account_trans (order_no, biz_type, cust_id,"
                    + " account_type, amount, status) VALUES (?, ?, ?, ?, ?, ?)", vo.getOrderNo(),
                    biz.getNumCode(), vo.getCustId(), vo.getAccountType(), vo.getAmount(), status.getNumCode());
        });
    }

    /**
     * 变动余额和冻结金额，冻结金额或可用余额将为负时不变动，抛出shortage
     */
    private static void move(Connection conn, String table, Integer id, BigDecimal balance, BigDecimal freeze,
            RuntimeMsgEnum shortage) throws SQLException, AccountException {
        // The WHERE guard requires that, after the change, frozen stays at or above 0 and balance
        // stays at or above frozen. Example: with balance 100 and frozen 0, a freeze of 101 tests
        // 100 >= 101, which is false, so zero rows change and shortage is thrown.
        update(conn, shortage, "UPDATE " + table + " SET balance = balance + ?, freeze_amount = freeze_amount + ?"
                + " WHERE id = ? AND freeze_amount + ? >= 0 AND balance + ? >= freeze_amount + ?",
                balance, freeze, id, freeze, balance, freeze);
    }

    /**
     * 按客户号和账户类型查账户主键，无此账户时为null
     */
    private static Integer findId(Connection conn, String table, String custId, Integer accountType)
            throws SQLException {
        return queryInt(conn, "SELECT id FROM " + table + " WHERE cust_id = ? AND account_type = ?", custId,
                accountType);
    }

    /**
     * 执行查询，返回首行首列，无记录时为null
     */
    private static Integer queryInt(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
            // Only the first row is read; any further rows are ignored.
            return rs.next() ? rs.getInt(1) : null;
        }
    }

    /**
     * 执行增删改语句，返回影响行数；未影响任何行且noRow非空时抛出noRow
     */
    private static int update(Connection conn, RuntimeMsgEnum noRow, String sql, Object... params)
            throws SQLException, AccountException {
        try (PreparedStatement ps = prepare(conn, sql, params)) {
            int rows = ps.executeUpdate();
            // Callers pass null when zero rows is a normal result, as delById does.
            if (rows == 0 && noRow != null) {
                throw error(noRow);
            }
            return rows;
        }
    }

    private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            // JDBC parameter indexes start at 1.
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }

    /**
     * 在一个事务内执行work，数据库异常时抛出sqlError
     */
    private Integer inTransaction(RuntimeMsgEnum sqlError, Work work) throws AccountException {
        try (Connection conn = dataSource.getConnection()) {
            // Autocommit is off so that every statement of the work commits together or not at
            // all.
            conn.setAutoCommit(false);
            try {
                Integer result = work.run(conn);
                conn.commit();
                return result;
            } catch (Exception e) {
                conn.rollback();
                // An AccountException passes out unchanged. Only an SQLException, including one
                // from commit or rollback, becomes sqlError below.
                throw e;
            }
        } catch (SQLException e) {
            throw error(sqlError);
        }
    }

    /** 客户号所在的分表 */
    private static String table(String custId) {
        // A throwaway entity carrying just custId, so the router can compute the table.
        SubAccount account = new SubAccount();
        account.setCustId(custId);
        return TableDevideRouter.tableName(account);
    }

    private static AccountException error(RuntimeMsgEnum msg) {
        // The message is the code value, a colon, then the text. The tests read its first four
        // characters as the code.
        return new AccountException(msg.val() + ":" + msg.error());
    }
}
