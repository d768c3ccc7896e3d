/*
 * Extra account figures for the personal page (balance, coupon count, integral and nested sign-in
 * info), delivered through PersonFragmentMo's onFindUserOtherInfoSuccess.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

public class UserOtherInfoBean {

    /**
     * Every number here is boxed, so any may be null when the response leaves it out; check before
     * unboxing.
     */
    private Double balance;

    private Integer coupon_num;

    private Integer integral;

    private SignInfo signInfo;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Integer getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(Integer coupon_num) {
        this.coupon_num = coupon_num;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }
}
