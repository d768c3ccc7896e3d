/*
 * Shows the active-route list with pull-to-refresh through SwipeBackActivity's getLayoutId and
 * initView overrides. It builds an ActiveListPresenter with itself as the listener and starts the
 * first load only when the network is connected. It handles success, empty and failure by stopping
 * the spinner and toggling a single status ImageView. Row taps open PlaceOrderActivity for the
 * route, and share taps log an analytics event and open the share dialog.
 */
package cn.melrarix.mc.ui.activeShow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.indent.PlaceOrderActivity;

import java.util.List;

public class ActiveListShowActivity extends SwipeBackActivity implements HttpCallbackListener {
	SwipeRefreshLayout mSwipeRefreshWidget;
	RecyclerView mRecyclerView;
	ActiveListPresenter presenter;
	ImageView tvEmpty;

	public static Intent getIntent(Activity act) {
		return new Intent(act, ActiveListShowActivity.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_active_list_show;
	}

	@Override
	protected void initView() {
		setToolbarTitle(getString(R.string.title_price_trip));
		setToolbarNavigationIcon(R.drawable.ic_left_return);
		mRecyclerView = (RecyclerView) getView(R.id.rv_active_list);
		mSwipeRefreshWidget = (SwipeRefreshLayout) getView(R.id.swipe_refresh_widget);
		tvEmpty = (ImageView) getView(R.id.tv_empty_toast);

		LogInfo.d("--------------------------" + "getParent(): " + getParent());

		presenter = new ActiveListPresenter(this, this, 0);
		// The layout manager and refresh listener are set before any request, so the adapter
		// attached in success() can lay out rows.
		presenter.initRecyclerView(mRecyclerView);
		presenter.setRefresh(mSwipeRefreshWidget);

		if (SystemInfo.isNetworkConnected(this)) {
			presenter.httpFindActiveRout(mSwipeRefreshWidget);
			// The loading drawable is set here, but this path does not change the view's
			// visibility.
			tvEmpty.setImageResource(R.drawable.animator_page_loading);
		} else {
			tvEmpty.setImageResource(R.drawable.ic_default_no_network);
			tvEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickLeftMenu() {
		onBackPressed();
	}

	@Override
	public void success(List<ActiveInfoShow> data) {
		mSwipeRefreshWidget.setRefreshing(false);
		tvEmpty.setVisibility(View.GONE);
		// Rows are sorted by status before display. The first success attaches the adapter, and
		// later ones only swap its data.
		presenter.setAdapter(mRecyclerView, presenter.sortStatusList(data), this);
	}

	@Override
	public void failure() {
		mSwipeRefreshWidget.setRefreshing(false);
		tvEmpty.setImageResource(R.drawable.ic_default_no_network);
		tvEmpty.setVisibility(View.VISIBLE);
	}

	@Override
	public void empty() {
		if (this != null) {
			mSwipeRefreshWidget.setRefreshing(false);
			tvEmpty.setImageResource(R.drawable.ic_cur_not_route);
			tvEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(View parent, final ActiveInfoShow data, final int routeStatus) {
		startActivity(PlaceOrderActivity.getIntent(this, data.route_id, routeStatus));
	}

	@Override
	public void onItemSharedClick(final ActiveInfoShow data) {
		// The event is counted before the null check, so it is recorded even when data is null.
		UmengWrapper.onEvent(this, UmengConfig.UMENG_ROUTE_SHARED_TIMES);
		if (data != null) {
			presenter.sharedPageWeb(data.getRoute_id());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the spinner on pause; a response that arrives later still reaches success, empty
		// or failure.
		if (mSwipeRefreshWidget != null) {
			mSwipeRefreshWidget.setRefreshing(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
