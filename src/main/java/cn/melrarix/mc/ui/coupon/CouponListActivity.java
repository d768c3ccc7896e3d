/*
 * Lists a user's coupons and, when opened with isClick set, lets the user pick one and returns it
 * to the caller. initView wires a CouponPresenter, sets up the list and pull-to-refresh, and
 * starts the first fetch. The presenter reports back through success or failure, and a tap on a
 * card comes back through onItemClick. user_id, coupon_id and isClick come from the launch extras
 * written by getIntent and must be read before initView uses them.
 */
package cn.melrarix.mc.ui.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.utils.ListUtils;

import java.util.List;

public class CouponListActivity extends SwipeBackActivity implements HttpCouponCallback {
    RecyclerView mRecyclerView;
    CouponPresenter presenter;
    SwipeRefreshLayout srlCouponRefresh;
    ImageView tvEmpty;
    //是否可点击，点击后选中优惠券并返回
    boolean isClick = false;
    String user_id;
    String coupon_id;

    /**
     * These extra keys must match the ones read in eventBundle.
     */
    public static Intent getIntent(Activity act, String user_id, String coupon_id, boolean isClick) {
        Intent intent = new Intent(act, CouponListActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("isClick", isClick);
        intent.putExtra("coupon_id", coupon_id);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        user_id = bundle.getString("user_id");
        coupon_id = bundle.getString("coupon_id");
        // A missing extra reads as false; the list then shows only usable coupons and the cards do
        // not respond to taps.
        isClick = bundle.getBoolean("isClick");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_coupon;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_select_coupon);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        mRecyclerView = (RecyclerView) getView(R.id.rv_list_coupon);
        tvEmpty = (ImageView) getView(R.id.iv_empty_coupon_list);
        presenter = new CouponPresenter(this, this);
        srlCouponRefresh = (SwipeRefreshLayout) getView(R.id.srl_refresh_coupon);
        presenter.initRecyclerView(mRecyclerView);
        presenter.setRefresh(user_id, srlCouponRefresh);
        presenter.httpFindCoupon(user_id, srlCouponRefresh);
    }

    @Override
    public void onClickLeftMenu() {
        // Leaves without calling setResult, so a caller waiting on a result gets RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    protected void onClickView(int id) {
        super.onClickView(id);
    }

    @Override
    public void success(List<CouponBean> data) {
        srlCouponRefresh.setRefreshing(false);
        if (ListUtils.isEmpty(data)) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // Called even for an empty list, so an existing adapter is refreshed to zero rows rather
        // than keeping old coupons.
        presenter.setAdapter(mRecyclerView, data, this, coupon_id, isClick);
    }

    @Override
    public void failure() {
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setImageResource(R.drawable.ic_default_no_network);
        srlCouponRefresh.setRefreshing(false);
    }

    @Override
    public void onItemClick(CouponBean couponBean) {
        Intent intent = new Intent();
        // The result carries coupon_id as a String and coupon_money as a double face value.
        intent.putExtra("coupon_id", couponBean.getCoupon_id());
        intent.putExtra("coupon_money", couponBean.getMoney());
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
