/*
 * Sets up the route list and runs the route query through the AbsGateway singleton, reporting
 * results to a SpellCallbackListener. The last city id and route classify given to
 * httpQueryRouteById are kept in fields, so a pull-to-refresh repeats the same query. Both paths
 * share one callback.
 */
package cn.melrarix.mc.ui.RouteTeam.list;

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

public class SpellTeamPresenter {

    CustomRouteAdapter adapter;
    Context mContext ;
    SpellCallbackListener listener ;

    /**
     * city_id stays null until httpQueryRouteById first stores a query, and pull-to-refresh reads
     * these two fields.
     */
    String city_id ;
    int type ;

    public  SpellTeamPresenter(Context context , SpellCallbackListener listener){
        this.mContext = context ;
        this.listener = listener ;
    }
    public void initRecyclerViewOrRefresh(RecyclerView mRecyclerView,SwipeRefreshLayout mSwipeRefreshWidget) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        /**
         * 设置刷新列表显示的指示色
         */
        mSwipeRefreshWidget.setColorSchemeResources(R.color.blue_normal);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the last stored query; the swipe gesture has already shown the
                // indicator.
                AbsGateway.getInstance().httpQueryRouteById(mContext, city_id, type ,callback);
            }
        });
    }

    /**
     * Builds the adapter and attaches it only on the first call. Later calls feed it the new list,
     * so a listener passed on a later call is not used.
     */
    public void setAdapter(RecyclerView mRecyclerView, List<CusRouteInfo> mData, final SpellCallbackListener listener){
        if (adapter == null){
            adapter = new CustomRouteAdapter(mContext, listener, mData);
            mRecyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged(mData);
        }
    }

    public void httpQueryRouteById(final SwipeRefreshLayout mSwipeRefreshWidget, String cityId , int routeClassify) {
        type = routeClassify ;
        city_id = cityId ;
        // A null widget skips the indicator, but the query is still sent.
        if (mSwipeRefreshWidget != null) {
            AbsGateway.getInstance().mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshWidget.setRefreshing(true);
                }
            });
        }

        AbsGateway.getInstance().httpQueryRouteById(mContext ,cityId,routeClassify, callback);
    }

    /**
     * A reply with data passes its result list straight to httpSuccess. An error code shows its
     * message and then reports failure. A transport failure reports failure without a toast.
     */
    ResultCallback<Result<List<CusRouteInfo>>> callback = new ResultCallback<Result<List<CusRouteInfo>>>() {

        @Override
        public void onResponse(Result<List<CusRouteInfo>> listResult) {
            listener.httpSuccess(listResult.getResult());
        }

        @Override
        public void onResponse(int code, String msg) {
            listener.showToast(msg);
            listener.httpFailure();
        }

        @Override
        public void onFailure(Exception e) {
            listener.httpFailure();
        }
    };
}
