/*
 * Holds the account balance returned for a user; only a getter exists, so code here can only read
 * it.
 */
package cn.melrarix.mc.ui.Fragment.person;

/**
 * 用户账户(/ordinaryUser/findAccountByUserId)
 */
public class UserAccount {

    /**
     * 账户余额
     */
    private double balance;

    public double getBalance() {
        return balance;
    }
}
