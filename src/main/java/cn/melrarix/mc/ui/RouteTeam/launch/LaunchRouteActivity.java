/*
 * Form screen for creating or editing a chartered route: a CustomRoute passed in the intent extra
 * is loaded into the fields, otherwise a new one-way route is created. Start and end places come
 * back from SearchMapActivity through onActivityResult, and times come from TimerSelectTreatment
 * through onSelectTimeValue. Each result is written into customRoute and its view, with the
 * request code telling which field it belongs to. The release button hands customRoute and the
 * four text fields to LaunchRoutePresenter, which is given this activity as its
 * CustomRouteListener. On success the activity stack is cleared and MyCustomActivity is opened for
 * the user.
 */
package cn.melrarix.mc.ui.RouteTeam.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.ui.customization.MyCustomActivity;
import cn.melrarix.mc.ui.map.SearchMapActivity;
import cn.melrarix.mc.view.TimerSelectTreatment;
import cn.melrarix.mc.view.dialog.AuditFailDialog;

import com.amap.api.services.help.Tip;

/**
* @Description 发包车页面 (此页面功能和修改包车共用)
*/
public class LaunchRouteActivity extends SwipeBackActivity implements RadioGroup.OnCheckedChangeListener,
        TimerSelectTreatment.OnSelectTimeValue, CustomRouteListener {
    /**
     * 1003 and 1004 go through startActivityForResult and onActivityResult, while 1001 and 1002
     * tag TimerSelectTreatment callbacks; each value must stay distinct within its channel.
     */
    private final int TYPE_RESULT_STATE_TIME = 1001;   //  出发时间
    private final int TYPE_RESULT_STATE_RETURN_TIME = 1002;   //  回程时间
    private final int TYPE_RESULT_START_CITY = 1003;   //  修改出发点
    private final int TYPE_RESULT_ARRIVE_CITY = 1004;   //  修改目的地

    private RadioGroup rgRouteTeam;
    private TextView tvRouteWram;
    private TextView tvStartSite, tvEndSite, tvCustomStartTime, tvCustomReturnTime;
    private EditText etRouteNum, etRouteMoney, etRouteName, etRoutePhone;
    private Button btRouteRelease;
    private View trViewHide;
    ImageView ivSatement;

    /**
     * Edited in place by every picker callback and sent as a whole on release.
     */
    CustomRoute customRoute;  //  当前的包车实例
    LaunchRoutePresenter presenter;

    /**
     * Last chosen time parts, handed back to the picker so it reopens at the previous choice; null
     * until a time is picked or loaded.
     */
    String indexDay, indexHour, indexMinute;
    String returnDay, returnHour, returnMinute;
    TimerSelectTreatment dialogTime;
    User mUser;

    /**
     * Passing null for mCustomRoute opens the screen in create mode; the extra key must match the
     * one read in eventBundle.
     */
    public static Intent getIntent(Activity act, CustomRoute mCustomRoute) {
        Intent intent = new Intent(act, LaunchRouteActivity.class);
        intent.putExtra("mCustomRoute", mCustomRoute);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        customRoute = (CustomRoute) bundle.getSerializable("mCustomRoute");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_route;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_route_info_spell);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        presenter = new LaunchRoutePresenter(this, this);

        rgRouteTeam = (RadioGroup) getView(R.id.rg_route_type);
        tvRouteWram = (TextView) getView(R.id.tv_route_team_warm, true);
        tvStartSite = (TextView) getView(R.id.tv_select_start_site, true);
        tvEndSite = (TextView) getView(R.id.tv_select_end_site, true);

        // The swap arrow is only registered for clicks; no reference to it is kept.
        getView(R.id.iv_check_change_route, true);

        tvCustomStartTime = (TextView) getView(R.id.tv_route_start_time, true);
        tvCustomReturnTime = (TextView) getView(R.id.tv_route_return_time, true);
        trViewHide = getView(R.id.tr_route_return_time);
        etRouteMoney = (EditText) getView(R.id.et_input_route_money);
        etRouteName = (EditText) getView(R.id.et_input_route_name);
        etRoutePhone = (EditText) getView(R.id.et_input_route_phone);

        etRouteNum = (EditText) getView(R.id.ed_launch_person_num);
        ivSatement = (ImageView) getView(R.id.iv_route_statement);
        btRouteRelease = (Button) getView(R.id.bt_route_release, true);
        dialogTime = new TimerSelectTreatment(this);

        rgRouteTeam.setOnCheckedChangeListener(this);

        // A route set by eventBundle means edit mode and fills the form; otherwise a new route
        // starts as type 1, the value onCheckedChanged uses for one-way.
        if (customRoute != null) {
            initRouteInfo(customRoute);
        } else {
            customRoute = new CustomRoute();
            customRoute.setRoute_type(1);
        }

        mUser = UserModel.getInstance().getCurrentUser();
        // Overwrites any user id in a loaded route with the current user's id, and leaves it
        // unchanged when nobody is logged in.
        if (mUser != null && mUser.getId() != null) {
            customRoute.setUser_id(String.valueOf(mUser.getId()));
        }
        // The statement image URL is the static_url resource followed by a fixed path.
        ImageLoaderAbs.getInstance().displayImage(presenter.defaultOptions(), getString(R.string.static_url) + "/travel_img/travel_reward_explain.png", ivSatement);
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.bt_route_release:  //  包车发起
                UmengWrapper.onEvent(this, UmengConfig.UMENG_CUSTOM_ROUTE_COMMIT_TIMES);
                // The four inputs are read as raw text at the moment of the tap and passed with
                // customRoute.
                presenter.httpCommitTeamRoute(customRoute, etRouteMoney.getText().toString(),
                        etRouteName.getText().toString(), etRouteNum.getText().toString(), etRoutePhone.getText().toString());
                break;
            case R.id.tv_route_team_warm:  //  弹框
                AuditFailDialog dialog = new AuditFailDialog(this);
                // tvContent holds the audit message stored by initRouteInfo and is empty for a new
                // route.
                dialog.show(tvContent);
                break;
            case R.id.tv_select_start_site:  //  修改出发点
                startActivityForResult(SearchMapActivity.getIntent(this), TYPE_RESULT_START_CITY);
                break;
            case R.id.iv_check_change_route:  //  切换箭头
                presenter.swapStartAndEnd(tvStartSite, tvEndSite, customRoute);
                break;
            case R.id.tv_select_end_site:    //  修改目的地
                startActivityForResult(SearchMapActivity.getIntent(this), TYPE_RESULT_ARRIVE_CITY);
                break;
            case R.id.tv_route_start_time:   //  修改出发时间
                dialogTime.setOnSelectTimeValue(this, TYPE_RESULT_STATE_TIME);
                // Tagging the picker with the request code lets onSelectTimeValue know which field
                // the chosen time belongs to.
                dialogTime.showDialog(indexDay, indexHour, indexMinute);
                break;
            case R.id.tv_route_return_time:   //  往返时间
                dialogTime.setOnSelectTimeValue(this, TYPE_RESULT_STATE_RETURN_TIME);
                dialogTime.showDialog(returnDay, returnHour, returnMinute);
                break;
        }
    }

    /**
     * RadioGroup点击监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Type 1 hides the return-time row and type 2 shows it; any other id leaves the type
        // unchanged.
        switch (checkedId) {
            case R.id.rb_route_single:  //  单程
                trViewHide.setVisibility(View.GONE);
                customRoute.setRoute_type(1);
                break;
            case R.id.rb_route_go_back:  //  往返
                trViewHide.setVisibility(View.VISIBLE);
                customRoute.setRoute_type(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the existing place stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_RESULT_START_CITY:  //  修改出发点
                    Tip tip = data.getParcelableExtra("tip");
                    if (tip != null) {
                        // The city comes from presenter.filterCity of the district. The full
                        // address is district plus name with no separator (district X and name Y
                        // give XY), the short address is the name alone, and the coordinates are
                        // stored as strings.
                        customRoute.setStart_city_name(presenter.filterCity(tip.getDistrict()));
                        customRoute.setStart_address(tip.getDistrict() + tip.getName());
                        customRoute.setStart_short_address(tip.getName());
                        customRoute.setStart_lng(String.valueOf(tip.getPoint().getLongitude()));
                        customRoute.setStart_lat(String.valueOf(tip.getPoint().getLatitude()));
                        tvStartSite.setText(tip.getName());
                    }
                    break;
                case TYPE_RESULT_ARRIVE_CITY:  //  修改目的地
                    Tip arriveTip = data.getParcelableExtra("tip");
                    if (arriveTip != null) {
                        tvEndSite.setText(arriveTip.getName());
                        customRoute.setEnd_city_name(presenter.filterCity(arriveTip.getDistrict()));
                        customRoute.setEnd_address(arriveTip.getDistrict() + arriveTip.getName());
                        customRoute.setEnd_short_address(arriveTip.getName());
                        customRoute.setEnd_lng(String.valueOf(arriveTip.getPoint().getLongitude()));
                        customRoute.setEnd_lat(String.valueOf(arriveTip.getPoint().getLatitude()));
                    }
                    break;
            }
        }
    }

    /**
     * 使用回调方式来获取出发时间
     */
    @Override
    public void onSelectTimeValue(int index, String day, String hour, String minute, String dateTemp) {
        switch (index) {
            case TYPE_RESULT_STATE_TIME:  //  出发时间
                // Day and time are joined with a space, but hour and minute are joined with
                // nothing in between; the parts are kept so the picker can reopen at them.
                tvCustomStartTime.setText(day + " " + hour + minute);
                customRoute.setStart_date(dateTemp);
                indexDay = day;
                indexHour = hour;
                indexMinute = minute;
                break;
            case TYPE_RESULT_STATE_RETURN_TIME:  //  回程时间
                tvCustomReturnTime.setText(day + " " + hour + minute);
                // Switching back to one-way afterwards does not clear this return time from the
                // route.
                customRoute.setReturn_time(dateTemp);
                returnDay = day;
                returnHour = hour;
                returnMinute = minute;
                break;
        }
    }

    @Override
    public void httpSuccess() {
        showToast(getString(R.string.toast_show_send_success));
        // Without a logged-in user only the toast appears and the screen stays open.
        if (mUser != null && mUser.getId() != null) {
            ActivityStack.getInstance().popAllActivity();
            startActivity(MyCustomActivity.getIntent(this, String.valueOf(mUser.getId())));
        }
    }

    @Override
    public void httpFail() {
        showToast(getString(R.string.toast_request_network_failure));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Message shown by the warning dialog; it stays empty unless initRouteInfo loads a route with
     * status 3.
     */
    String tvContent = "";

    /**
     * 初始化行程信息
     *
     * @param mCustomRoute
     */
    private void initRouteInfo(CustomRoute mCustomRoute) {
        // Status 3 shows the warning text and opens the audit dialog right away.
        if (mCustomRoute.getStatus() == 3) {
            tvRouteWram.setVisibility(View.VISIBLE);
            tvContent = mCustomRoute.getAudit_msg();

            AuditFailDialog dialog = new AuditFailDialog(this);
            dialog.show(tvContent);

        } else {
            tvRouteWram.setVisibility(View.GONE);
        }

        //  单程、往返
        if (mCustomRoute.getRoute_type() == 1) {
            rgRouteTeam.check(R.id.rb_route_single);
        } else {
            rgRouteTeam.check(R.id.rb_route_go_back);
        }

        //  设置出发、到达
        tvStartSite.setText(mCustomRoute.getStart_short_address());
        tvEndSite.setText(mCustomRoute.getEnd_short_address());
        // Both numbers are shown through String.valueOf.
        etRouteNum.setText(String.valueOf(mCustomRoute.getEstimate_num()));
        etRouteMoney.setText(String.valueOf(mCustomRoute.getEstimate_money()));
        etRouteName.setText(mCustomRoute.getPublisher_name());
        etRoutePhone.setText(mCustomRoute.getPublisher_phone());

        if (!TextUtils.isEmpty(mCustomRoute.getStart_date())) {
            // getCurTime splits the stored date into day, hour and minute at indexes 0 to 2.
            String[] startTime = dialogTime.getCurTime(mCustomRoute.getStart_date());
            indexDay = startTime[0];
            indexHour = startTime[1];
            indexMinute = startTime[2];
            tvCustomStartTime.setText(indexDay + " " + indexHour + indexMinute);
        }

        // A return time is loaded only for round-trip routes.
        if (mCustomRoute.getRoute_type() == 2 && !TextUtils.isEmpty(mCustomRoute.getReturn_time())) {
            String[] endTime = dialogTime.getCurTime(mCustomRoute.getReturn_time());
            returnDay = endTime[0];
            returnHour = endTime[1];
            returnMinute = endTime[2];
            tvCustomReturnTime.setText(returnDay + " " + returnHour + returnMinute);
        }
    }
}
