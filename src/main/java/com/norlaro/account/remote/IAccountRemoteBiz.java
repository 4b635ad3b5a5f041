package com.norlaro.account.remote;

import com.norlaro.account.entity.SubAccount;
import com.norlaro.account.exception.AccountException;
import com.norlaro.account.vo.AccountVo;

import java.util.List;

/**
 * 账户服务远程service
 */
public interface IAccountRemoteBiz {
    /**
     * 根据账户类型和客户号创建账户
     *
     * @param custId
     * @param accountType
     * @throws AccountException
     */
    public void createAccount(String custId, Integer accountType) throws AccountException;

    /**
     * 根据账户类型列表和客户号创建账户
     *
     * @param custId
     * @param accountTypeList
     *
     * @throws AccountException 异常
     */
    void createAccount(String custId, List<Integer> accountTypeList) throws AccountException;

    /**
     * 根据主键删除账户
     * @param subAccount
     * @param id
     * @throws AccountException
     */
    Integer delById(SubAccount subAccount, Integer id) throws AccountException;

    /**
     * 账户收款
     *
     * @param accountVo
     *            AccountVo
     * @throws AccountException
     *             异常
     */
    void receipt(AccountVo accountVo) throws AccountException;

    /**
     * 账户冻结
     *
     * @param vo
     *            AccountVo
     * @throws AccountException
     *             异常
     */
    void freezeAccount(AccountVo vo) throws AccountException;

    /**
     * 账户解冻
     *
     * @param vo
     *            AccountVo
     * @throws AccountException
     *             异常
     */
    void unFreezeAccount(AccountVo vo) throws AccountException;

    /**
     * 账户解冻并扣款
     *
     * @param vo
     *            AccountVo
     * @throws AccountException
     *             异常
     */
    void unFreezeAndSubAccount(AccountVo vo) throws AccountException;

    /**
     * 账户调账
     *
     * @param vo
     *            AccountVo
     * @throws AccountException
     *             异常
     */
    void adjustAccount(AccountVo vo) throws AccountException;

}
