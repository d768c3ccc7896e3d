/*
 * Shows the route results for one query passed in the launching Intent. getIntent builds that
 * Intent and, as side effects, logs analytics events and stores the query in history. initView
 * relies on queryBean, which eventBundle reads from the extra. It wires the filter buttons,
 * loading view and list to a TempResultPressenter, and starts the request only when the device is
 * online. Clicks come back through onViewClick, keyed by view id.
 */
package cn.melrarix.mc.ui.tempresoult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.mivetra.qm.QMLOG;
import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.db.Model.QueryHistoryModel;

/**
 *  路线查询结果展示页面
 */
public class TempResultShowActivity extends BaseActivity implements TempResultModel {

    private RecyclerView listResult;
    QueryHistory queryBean;
    TempResultPressenter presenter;

    private RadioButton filtrateTime;
    private RadioButton filtratePrice;
    private RadioButton filtrateArrive;
    ImageView ivEmpty;
    private View animatorLoading;

    /**
     * The "queryHistory" key written here is the same key eventBundle reads back with
     * getSerializable.
     */
    public static Intent getIntent(Activity activity, QueryHistory queryHistory) {
        Intent intent = new Intent(activity, TempResultShowActivity.class);
        intent.putExtra("queryHistory", queryHistory);
        QMLOG.event("route_query");
        QMLOG.eventRoute(queryHistory.getStartCity() + "-" + queryHistory.getArriveCity());
        QueryHistoryModel.getInstance().insertOrReplace(queryHistory);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.temp_activity_result_show;
    }

    @Override
    protected void eventBundle(Bundle extra) {
        queryBean = (QueryHistory) extra.getSerializable("queryHistory");
    }

    @Override
    protected void initView() {
        // The activity serves as both the Context and the TempResultModel of the presenter.
        presenter = new TempResultPressenter(this, this);

        // toolbar
        settoolbarTitle(queryBean.getStartCity() + "-" + queryBean.getArriveCity());
        settoolbarNavigationIcon(R.mipmap.ic_left_return);

        // 筛选获取控件
        filtrateTime = (RadioButton) findViewById(R.id.rb_filtrate_time);
        filtrateTime.setOnClickListener(this);
        filtratePrice = (RadioButton) findViewById(R.id.rb_filtrate_price);
        filtratePrice.setOnClickListener(this);
        filtrateArrive = (RadioButton) findViewById(R.id.rb_filtrate_arrive);
        filtrateArrive.setOnClickListener(this);

        // 列表数据为空时的默认背景
        ivEmpty = (ImageView) findViewById(R.id.iv_empty_no_route);
        // 网络数据加载锚点，只处理锚点状态
        animatorLoading = getView(R.id.animator_loading);
        // The loading view is handed over before any request starts, so the callback's onFinish
        // can hide it.
        presenter.setLoadingView(animatorLoading);
        // 列表初始化
        presenter.initRecyclerView((RecyclerView) findViewById(R.id.list_result_show));
        // isNetwork also stores ivEmpty in the presenter, which the callback needs in order to
        // show the empty image.
        if (presenter.isNetwork(ivEmpty)) {
            presenter.httpRequest(queryBean.getStartCity(), queryBean.getArriveCity());
        } else {
            animatorLoading.setVisibility(View.GONE);
            // When offline, the empty image becomes a retry button: tapping it reaches the
            // iv_empty_no_route case of onViewClick. The listener is only set on this path.
            ivEmpty.setOnClickListener(this);
        }

    }


    /**
     * 点击事件
     * 
     * @param key
     */
    @Override
    protected void onViewClick(int key) {
        switch (key) {
            case R.id.rb_filtrate_time:
                presenter.sortTimeList();
                break;
            case R.id.rb_filtrate_price:
                presenter.sortFareList();
                break;
            case R.id.rb_filtrate_arrive:
                presenter.sortDriveList();
                break;
            case R.id.iv_empty_no_route:
                // Retry repeats the connectivity check; once back online it hides the image and
                // sends the same query again.
                if (presenter.isNetwork(ivEmpty)) {
                    presenter.httpRequest(queryBean.getStartCity(), queryBean.getArriveCity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickLeftMenu() {
        // The toolbar's left button behaves like the system back button.
        super.onBackPressed();
    }

    @Override
    public void onItemClick() {

    }
}
