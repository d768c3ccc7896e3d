/*
 * Sets up the applicant RecyclerView and its pull-to-refresh, runs the people query through
 * AbsGateway, and hands the returned list to ApplyListener.httpSuccess. The refresh listener
 * re-runs the same query for the route id given at setup. Each pull therefore ends in another
 * httpSuccess call, which replaces the adapter.
 */
package cn.melrarix.mc.ui.applyPeople;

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

/**
 * 申请报名
 *
 * 文件名称: ApplyPresenter
 */
public class ApplyPresenter{
    ApplyListener listener;

    Context mContext;

    public ApplyPresenter(Context mContext, ApplyListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * route_id is final because the anonymous refresh listener captures it for every later pull.
     */
    protected void initRecyclerViewOrRefresh(final String route_id, RecyclerView mRecyclerView, SwipeRefreshLayout
                                             mSwipeRefreshWidget) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshWidget.setColorSchemeResources(R.color.blue_normal);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpQueryPeople(route_id);
            }
        });
    }

    protected void setAdapter(RecyclerView mRecyclerView, List<Person> mData, ApplyListener listener) {
        // Creates a new adapter on each call; the listener passed here handles row taps and may
        // differ from the one given to the constructor.
        mRecyclerView.setAdapter(new ApplyAdapter(mContext, mData, listener));
    }

    protected void httpQueryPeople(String route_id) {
        // Only onResponse is handled here; the result list goes unchanged to the listener, which
        // checks it for emptiness.
        AbsGateway.getInstance().httpQueryPeopleList(mContext, route_id, new ResultCallback<Result<List<Person>>>() {
            @Override
            public void onResponse(Result<List<Person>> response) {
                listener.httpSuccess(response.getResult());
            }
        });
    }
}
