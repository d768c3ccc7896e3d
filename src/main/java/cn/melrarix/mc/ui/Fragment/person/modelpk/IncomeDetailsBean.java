/*
 * One income entry from the money-details response, holding its type, time and amount as received.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

public class IncomeDetailsBean {

    private String income_type;

    private String income_time;

    /**
     * Boxed, so a missing amount stays null; check it before unboxing.
     */
    private Double money;

    public String getIncome_type() {
        return income_type;
    }

    public void setIncome_type(String income_type) {
        this.income_type = income_type;
    }

    public String getIncome_time() {
        return income_time;
    }

    public void setIncome_time(String income_time) {
        this.income_time = income_time;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }
}
