/*
 * Plain holder of a person's true_name and phone, exposed through getters only.
 */
package cn.melrarix.mc.ui.applyPeople;

/**
 * 报名人员
 */
public class Person {
    String true_name;
    String phone;

    public String getTrue_name() {
        return true_name;
    }

    public String getPhone() {
        return phone;
    }
}
