/*
 * Receives coupon request results and taps on a selectable coupon card.
 */
package cn.melrarix.mc.ui.coupon;

import java.util.List;

public interface HttpCouponCallback {
    void success(List<CouponBean> data);

    void failure();

    void onItemClick(CouponBean couponBean);
}
