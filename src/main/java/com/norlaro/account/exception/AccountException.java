/*
 * Checked exception for account operations, built either from a message or by wrapping an
 * underlying cause.
 */
package com.norlaro.account.exception;

/**
 *  帐户异常类
 */
public class AccountException extends Exception {

    private static final long serialVersionUID = 7578608508652284536L;

    public AccountException(String msg) {
        super(msg);
    }

    public AccountException(Throwable throwable) {
        super(throwable);
    }

}
