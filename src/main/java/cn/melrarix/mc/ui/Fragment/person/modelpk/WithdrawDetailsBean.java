/*
 * One withdrawal entry in the money-details response, holding its status, time, amount and account
 * name.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

public class WithdrawDetailsBean {

    /**
     * Primitive fields, so status reads 0 and cash_amt reads 0.0 when they are never set.
     */
    private int status;

    private String cash_time;

    private double cash_amt;

    private String account_name;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getCash_time() {
        return cash_time;
    }

    public void setCash_time(String cash_time) {
        this.cash_time = cash_time;
    }

    public double getCash_amt() {
        return cash_amt;
    }

    public void setCash_amt(double cash_amt) {
        this.cash_amt = cash_amt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
