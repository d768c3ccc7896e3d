package cn.melrarix.mc.ui.Fragment.active;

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

public class ActiveFragmentPresenter {

    Context mContext;
    ActiveFragmentListener instance;

    public ActiveFragmentPresenter(Context cxt, ActiveFragmentListener instance) {
        this.mContext = cxt;
        this.instance = instance;
    }


    protected void initRecyclerView(RecyclerView mRecyclerView) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    protected void setRefresh(SwipeRefreshLayout mSwipeRefreshWidget) {
        mSwipeRefreshWidget.setColorSchemeResources(R.color.blue_normal);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpFindActiveInfo();
            }
        });
    }

    /****
     * 网络获取活动信息
     */
   public void httpFindActiveInfo() {
        AbsGateway.getInstance().httpQueryActive(mContext, callbackActive);
    }

    ResultCallback<Result<List<ActivityInfos>>> callbackActive = new ResultCallback<Result<List<ActivityInfos>>>() {
        @Override
        public void onResponse(Result<List<ActivityInfos>> response) {
            List<ActivityInfos> data = response.getResult();
            instance.onSuccess(data);
        }

        @Override
        public void onResponse(int code, String msg) {
          instance.failure(msg);
        }

        @Override
        public void onError(int code, String message) {
            instance.failure(message);
        }

        @Override
        public void onFailure(Exception e) {
            instance.failure("");
        }
    };


}
