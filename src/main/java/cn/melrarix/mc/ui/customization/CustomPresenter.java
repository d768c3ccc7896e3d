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
    CustomListRouteListener instance;

    public CustomPresenter(Context cxt, CustomListRouteListener instance) {
        this.mContext = cxt;
        this.instance = instance;
    }

    protected void initRecyclerViewOrRefresh(final String user_id, RecyclerView mRecyclerView,final SwipeRefreshLayout mSwipeRefreshWidget) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshWidget.setColorSchemeResources(R.color.blue_normal);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpCustomRouteList(user_id);
            }
        });
    }

    protected void setAdapter(RecyclerView mRecyclerView, List<CustomRoute> mData, CustomListRouteListener instance) {
        mRecyclerView.setAdapter(new CustomAdapter(mContext, instance,mData));
    }

    ResultCallback<Result<List<CustomRoute>>> callback = new ResultCallback<Result<List<CustomRoute>>>() {
        @Override
        public void onResponse(Result<List<CustomRoute>> response) {
            instance.httpSuccess(response.getResult());
        }

        @Override
        public void onFailure(Exception e) {
            instance.httpFailure();
        }
    };

    protected void httpCustomRouteList(String user_id) {
        AbsGateway.getInstance().httpCustomRouteList(mContext, user_id, callback);
    }
}
