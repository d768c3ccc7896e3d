/*
 * Plain holder for an order's checkout data, with getters and setters: order id, stop names, ride
 * time, remaining validity, amount due, account balance and coupon availability.
 */
package cn.melrarix.mc.ui.checkstand;

public class HttpIndent {

    String order_id;
    String start_and_stop_name;
    String start_time;
    /**
     * Remaining validity in seconds; PayMoneyActivity multiplies it by 1000 to get the countdown
     * length.
     */
    long overdue_time;
    /**
     * Amount due as a double, shown as is, e.g. 12.5 displays as ￥12.5.
     */
    double order_amt;
    double account_balance;
    //0：无可用，1：有可用
    int use_coupon_state;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStart_and_stop_name() {
        return start_and_stop_name;
    }

    public void setStart_and_stop_name(String start_and_stop_name) {
        this.start_and_stop_name = start_and_stop_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(long overdue_time) {
        this.overdue_time = overdue_time;
    }

    public double getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(double order_amt) {
        this.order_amt = order_amt;
    }

    public double getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(double account_balance) {
        this.account_balance = account_balance;
    }

    public int getUse_coupon_state() {
        return use_coupon_state;
    }

    public void setUse_coupon_state(int use_coupon_state) {
        this.use_coupon_state = use_coupon_state;
    }
}
