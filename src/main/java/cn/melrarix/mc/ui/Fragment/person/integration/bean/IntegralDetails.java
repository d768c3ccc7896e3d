/*
 * Holds one points record as plain fields with getters and setters. DescriptionAdapter shows
 * integral_describe and integral_time as text and gives integral a sign based on detail_type.
 */
package cn.melrarix.mc.ui.Fragment.person.integration.bean;

public class IntegralDetails {

    int integral;//积分值
    /**
     * Read as a gain only when it is 1. DescriptionAdapter shows every other value, including the
     * default 0, as a deduction.
     */
    int detail_type;//积分来源 1.本次获取   2.消费
    String integral_describe;//积分描述(文字)
    String integral_time;//积分时间

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getDetail_type() {
        return detail_type;
    }

    public void setDetail_type(int detail_type) {
        this.detail_type = detail_type;
    }

    public String getIntegral_describe() {
        return integral_describe;
    }

    public void setIntegral_describe(String integral_describe) {
        this.integral_describe = integral_describe;
    }

    public String getIntegral_time() {
        return integral_time;
    }

    public void setIntegral_time(String integral_time) {
        this.integral_time = integral_time;
    }
}
