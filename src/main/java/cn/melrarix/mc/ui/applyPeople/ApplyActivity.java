/*
 * Shows the people who applied for one route. The route id comes from the launching intent. The
 * presenter then sets up the list and pull-to-refresh and fetches the people. httpSuccess, called
 * back through ApplyListener, either fills the list or shows the empty text. Tapping a row that
 * has a phone number dials it through SystemInfo.callPhone. route_id must be set before initView
 * runs, because the refresh listener captures its value there.
 */
package cn.melrarix.mc.ui.applyPeople;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.utils.ListUtils;

import java.util.List;

/**
 * 申请报名人员查看
 *
 * 文件名称: ApplyActivity
 */
public class ApplyActivity extends SwipeBackActivity implements ApplyListener {
    //路线的Id
    String route_id;

    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshWidget;

    TextView tvEmpty;

    ApplyPresenter presenter;

    View mProgress;

    /**
     * Builds the launch intent; the "route_id" extra key must match the key that eventBundle
     * reads.
     */
    public static Intent getIntent(Activity act, String route_id) {
        Intent intent = new Intent(act, ApplyActivity.class);
        intent.putExtra("route_id", route_id);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        route_id = bundle.getString("route_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_apply_people);
        setToolbarNavigationIcon(R.drawable.ic_left_return);

        presenter = new ApplyPresenter(this, this);

        mRecyclerView = (RecyclerView) getView(R.id.rl_apply_people_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) getView(R.id.swipe_refresh_widget);
        tvEmpty = (TextView) getView(R.id.tv_empty_apply_list);

        mProgress = getView(R.id.link_progress_show);

        // The refresh listener captures route_id at this point, so a later change to the field
        // does not reach later pulls.
        presenter.initRecyclerViewOrRefresh(route_id, mRecyclerView, mSwipeRefreshWidget);
        presenter.httpQueryPeople(route_id);
    }

    @Override
    public void httpSuccess(List<Person> mData) {
        mSwipeRefreshWidget.setRefreshing(false);

        // The progress view is hidden and nulled on the first result, so later refreshes skip this
        // block.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress = null;
        }

        // On an empty result the previous adapter stays in place; only the empty text is made
        // visible.
        if (ListUtils.isEmpty(mData)) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            // Each successful load installs a new adapter instead of updating the existing one.
            presenter.setAdapter(mRecyclerView, mData, this);
        }
    }

    @Override
    public void onClickItem(String phone) {
        //调用系统拨打电话
        SystemInfo.callPhone(this, phone);
    }
}
