/*
 * Results screen for a route query: it receives a QueryHistory, titles itself with the start and
 * arrive city names, and asks ResultPressenter to load routes when online. Three radio buttons
 * re-sort the loaded list by time, fare or driver presence. When offline it hides the loading view
 * and makes the no-network image a tap-to-retry button.
 */
package cn.melrarix.mc.ui.EmptyResultShow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.mivetra.qm.QMLOG;
import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.db.Model.QueryHistoryModel;

public class ResultShowActivity extends BaseActivity implements ResultModel {

    private RadioButton filtrateTime, filtratePrice, filtrateArrive;
    ImageView ivEmpty;
    QueryHistory queryBean;
    ResultPressenter presenter;
    private View animatorLoading;

    /**
     * Building the intent also logs two QMLOG events and saves the query to history, so each call
     * records a new query.
     */
    public static Intent getIntent(Activity activity, QueryHistory bean) {
        Intent intent = new Intent(activity, ResultShowActivity.class);
        // The "queryHistory" key must match the one read back in eventBundle.
        intent.putExtra("queryHistory", bean);

        QMLOG.event("route_query");
        QMLOG.eventRoute(bean.getStartCity()+"-"+bean.getArriveCity());

        QueryHistoryModel.getInstance().insertOrReplace(bean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        // initView reads queryBean, so it relies on this having run first.
        queryBean = (QueryHistory) bundle.getSerializable("queryHistory");
    }


    @Override
    protected void initView() {

        presenter = new ResultPressenter(this,this);
        settoolbarTitle(queryBean.getStartCity()+"-"+queryBean.getArriveCity());
        settoolbarNavigationIcon(R.mipmap.ic_left_return);
        filtrateTime = (RadioButton) findViewById(R.id.rb_filtrate_time);
        filtrateTime.setOnClickListener(this);
        filtratePrice = (RadioButton) findViewById(R.id.rb_filtrate_price);
        filtratePrice.setOnClickListener(this);
        filtrateArrive = (RadioButton) findViewById(R.id.rb_filtrate_arrive);
        filtrateArrive.setOnClickListener(this);
        ivEmpty = (ImageView) this.findViewById(R.id.iv_empty_no_route);
        animatorLoading = this.getView(R.id.animator_loading);

        // Both views are handed over before httpRequest, since the response callback hides the
        // loading view and fills the list.
        presenter.setLoadingView(animatorLoading);
        presenter.setOnItemClickListener((ListView) this.findViewById(R.id.list_result_show));

        if(presenter.isNetwork(ivEmpty)){
            presenter.httpRequest(queryBean.getStartCityId(),queryBean.getArriveCityId());
        }else{
            animatorLoading.setVisibility(View.GONE);
            // The retry listener is attached only in the offline branch, so the image is clickable
            // only after an offline start.
            ivEmpty.setOnClickListener(this);
        }
    }

    @Override
    protected void onViewClick(int key) {
        switch(key){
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
                // A retry request is sent only if the device is online now; isNetwork also hides
                // the image in that case.
                if(presenter.isNetwork(ivEmpty)){
                    presenter.httpRequest(queryBean.getStartCityId(),queryBean.getArriveCityId());
                }
                break;
        }

    }

    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick() {

    }
}
