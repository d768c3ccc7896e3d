/*
 * Connects the coupon screen to the network gateway: it configures the RecyclerView, starts coupon
 * list requests and forwards their outcome to an HttpCouponCallback. The first result creates a
 * CouponAdapter; later results only refresh that adapter's data. Pull-to-refresh reuses the user
 * id captured when setRefresh was called.
 */
package cn.melrarix.mc.ui.coupon;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;

import java.util.List;

public class CouponPresenter {
    Context mContext;
    CouponAdapter adapter;
    HttpCouponCallback listener;

    public CouponPresenter(Context cxt, HttpCouponCallback listener) {
        this.mContext = cxt;
        this.listener = listener;
    }

    protected void initRecyclerView(RecyclerView mRecyclerView) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * After the first call the listener, coupon_id and isClick arguments are ignored, since the
     * existing adapter keeps the values it was built with.
     */
    protected void setAdapter(RecyclerView mRecyclerView, List<CouponBean> data, HttpCouponCallback listener, String coupon_id, boolean isClick) {
        if (adapter == null) {
            adapter = new CouponAdapter(mContext, data, listener, coupon_id, isClick);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(data);
        }
    }

    /**
     * A null widget skips turning the spinner on; pull-to-refresh passes null because the swipe
     * gesture already shows it.
     */
    protected void httpFindCoupon(String user_id, final SwipeRefreshLayout mSwipeRefreshWidget) {
        if (mSwipeRefreshWidget != null) {
            AbsGateway.getInstance().mDelivery.post(new Runnable() {
                @Override public void run() {
                    mSwipeRefreshWidget.setRefreshing(true);
                }
            });
        }
        AbsGateway.getInstance().findCouponList(mContext, user_id, httpCallback);
    }

    protected void setRefresh(final String user_id, final SwipeRefreshLayout mSwipeRefreshWidget) {
        mSwipeRefreshWidget.setColorSchemeResources(R.color.blue_normal);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpFindCoupon(user_id, null);
            }
        });
    }

    ResultCallback<Result<List<CouponBean>>> httpCallback = new ResultCallback<Result<List<CouponBean>>>() {
        @Override
        public void onResponse(Result<List<CouponBean>> response) {
            // Whatever list the gateway returns, including an empty one, goes straight to success.
            listener.success(response.getResult());
        }

        @Override
        public void onFailure(Exception e) {
            // The exception is dropped; the callback only learns that the request failed.
            listener.failure();
        }
    };
}
