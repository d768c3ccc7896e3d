/*
 * Lists the user's custom routes. initView builds a CustomPresenter and sets up the list and
 * pull-to-refresh. onResume fetches the list each time the screen comes to the front, including
 * after returning from a route or applicant screen. Responses arrive through httpSuccess or
 * httpFailure, which stop the spinner and hide the one-off progress view. Taps on a card or its
 * person count open LaunchRouteActivity or ApplyActivity.
 */
package cn.melrarix.mc.ui.customization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.ui.RouteTeam.launch.CustomRoute;
import cn.melrarix.mc.ui.RouteTeam.launch.LaunchRouteActivity;
import cn.melrarix.mc.ui.applyPeople.ApplyActivity;
import cn.melrarix.mc.utils.ListUtils;

import java.util.List;

/**
 * 我的定制路线
 */

public class MyCustomActivity extends SwipeBackActivity implements CustomListRouteListener {
    private RecyclerView mRecyclerView;
    CustomPresenter presenter;
    String user_id;
    View mProgress;
    ImageView ivEmpty;
    SwipeRefreshLayout mSwipeRefreshWidget;

    public static Intent getIntent(Activity act, String user_id) {
        Intent intent = new Intent(act, MyCustomActivity.class);
        intent.putExtra("user_id", user_id);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        // user_id is used for every fetch and is captured by the refresh listener, so it must be
        // set before initView.
        user_id = bundle.getString("user_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_custome_activity;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_my_custom_route);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        presenter = new CustomPresenter(this, this);
        mRecyclerView = (RecyclerView) getView(R.id.rl_custom_route_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) getView(R.id.swipe_refresh_widget);
        ivEmpty = (ImageView) getView(R.id.iv_empty_custom_route);
        mProgress = getView(R.id.link_progress_show);
        presenter.initRecyclerViewOrRefresh(user_id, mRecyclerView, mSwipeRefreshWidget);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initView, so the presenter and views already exist.
        presenter.httpCustomRouteList(user_id);
    }

    // 自定义标题栏左侧按钮点击事件
    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    public void httpSuccess(List<CustomRoute> routes) {
        mSwipeRefreshWidget.setRefreshing(false);
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            // Nulled after the first response so later responses skip it; the progress view only
            // covers the initial load.
            mProgress = null;
        }
        if (ListUtils.isEmpty(routes)) {
            ivEmpty.setVisibility(View.VISIBLE);
            // An empty or missing list removes the adapter, so no old routes remain under the
            // empty image.
            mRecyclerView.setAdapter(null);
        } else {
            ivEmpty.setVisibility(View.GONE);
            presenter.setAdapter(mRecyclerView, routes, this);
        }
    }

    @Override
    public void httpFailure() {
        // On failure the previous list and the empty image stay as they were.
        mSwipeRefreshWidget.setRefreshing(false);
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress = null;
        }
    }

    @Override
    public void onItemClickRoute(CustomRoute mCustomRoute) {
        startActivity(LaunchRouteActivity.getIntent(this, mCustomRoute));
    }

    @Override
    public void onItemClickApply(String route_id) {
        startActivity(ApplyActivity.getIntent(this, route_id));
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, every activity held by ActivityStack is popped too; the
        // toolbar back button comes through here as well.
        super.onBackPressed();
        ActivityStack.getInstance().popAllActivity();
    }

}
