/*
 * Plain data holder for one coupon. The adapter reads coupon_status (1 means usable), coupon_type
 * for the label, money as the face value, expire_date as display text and coupon_id to match the
 * current choice.
 */
package cn.melrarix.mc.ui.coupon;

public class CouponBean {
    /**
     * Compared with equals against the selected id, and returned to the caller when picked.
     */
    String coupon_id;
    //优惠券状态  1  可用
    int coupon_status;
    //优惠券类型
    int coupon_type;
    double money;
    //满减条件
    double full_minus_money;
    //优惠券到期时间
    String expire_date;

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public double getFull_minus_money() {
        return full_minus_money;
    }

    public void setFull_minus_money(double full_minus_money) {
        this.full_minus_money = full_minus_money;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public int getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(int coupon_status) {
        this.coupon_status = coupon_status;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
}
