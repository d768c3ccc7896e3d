/*
 * Sets up the custom route list and fetches it through the network gateway, reporting the outcome
 * to a CustomListRouteListener. Each successful result gets a fresh CustomAdapter. The swipe
 * listener captures the user id passed at setup, so later refreshes use that id.
 */
package cn.melrarix.mc.ui.customization;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.ui.RouteTeam.launch.CustomRoute;

import java.util.List;

public class CustomPresenter {
    private Context mContext;
    CustomListRouteListener listener;

    public CustomPresenter(Context cxt, CustomListRouteListener listener) {
        this.mContext = cxt;
        this.listener = listener;
    }

    protected void initRecyclerViewOrRefresh(final String user_id, RecyclerView mRecyclerView,final SwipeRefreshLayout mSwipeRefreshWidget) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This presenter never starts the spinner itself; a pull starts it and the activity's
        // callbacks stop it.
        mSwipeRefreshWidget.setColorSchemeResources(R.color.blue_normal);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpCustomRouteList(user_id);
            }
        });
    }

    protected void setAdapter(RecyclerView mRecyclerView, List<CustomRoute> mData, CustomListRouteListener listener) {
        // Replaces any previous adapter on every call instead of updating the existing one in
        // place.
        mRecyclerView.setAdapter(new CustomAdapter(mContext, listener,mData));
    }

    ResultCallback<Result<List<CustomRoute>>> callback = new ResultCallback<Result<List<CustomRoute>>>() {
        @Override
        public void onResponse(Result<List<CustomRoute>> response) {
            listener.httpSuccess(response.getResult());
        }

        @Override
        public void onFailure(Exception e) {
            // The exception is not passed on; the listener only learns that the request failed.
            listener.httpFailure();
        }
    };

    protected void httpCustomRouteList(String user_id) {
        AbsGateway.getInstance().httpCustomRouteList(mContext, user_id, callback);
    }
}
