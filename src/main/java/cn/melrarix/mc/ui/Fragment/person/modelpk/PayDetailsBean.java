/*
 * One payment entry from the money-details response, holding the amount, payment time and station
 * name.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

public class PayDetailsBean {

    /**
     * A primitive double, so it reads 0.0 when never set, unlike the nullable money in
     * IncomeDetailsBean.
     */
    private double balance_money;

    private String pay_time;

    private String station_name;

    public double getBalance_money() {
        return balance_money;
    }

    public void setBalance_money(double balance_money) {
        this.balance_money = balance_money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }
}
