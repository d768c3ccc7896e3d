/*
 * Presenter for the activity list. It sets up the RecyclerView and the pull-to-refresh widget and
 * sends the query through AbsGateway. One callback field serves both the first load and every
 * refresh. It forwards the result list to onSuccess, and all three failure callbacks go to
 * listener.failure.
 */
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
    ActiveFragmentListener listener;

    public ActiveFragmentPresenter(Context cxt, ActiveFragmentListener listener) {
        this.mContext = cxt;
        this.listener = listener;
    }


    protected void initRecyclerView(RecyclerView mRecyclerView) {
        // Items do not change the RecyclerView's own size. A vertical linear layout is used with
        // the default change animations.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    protected void setRefresh(SwipeRefreshLayout mSwipeRefreshWidget) {
        mSwipeRefreshWidget.setColorSchemeResources(R.color.blue_normal);
        // Each pull reruns the same request, and its result reaches the listener through the
        // shared callbackActive.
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

    /**
     * Created when the presenter is constructed and reused by every request.
     */
    ResultCallback<Result<List<ActivityInfos>>> callbackActive = new ResultCallback<Result<List<ActivityInfos>>>() {
        @Override
        public void onResponse(Result<List<ActivityInfos>> response) {
            // The result list is passed on unchanged.
            List<ActivityInfos> data = response.getResult();
            listener.onSuccess(data);
        }

        @Override
        public void onResponse(int code, String msg) {
          // Both server-side error variants pass their message through unchanged.
          listener.failure(msg);
        }

        @Override
        public void onError(int code, String message) {
            listener.failure(message);
        }

        @Override
        public void onFailure(Exception e) {
            // A transport exception is reported with an empty message and the exception itself is
            // dropped.
            listener.failure("");
        }
    };


}
