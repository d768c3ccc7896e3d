/*
 * Drives the ride-share booking screen. initView asks RouteHuddlePresenter for the route, and
 * httpSuccess fills the labels and stores the price and the passenger cap here and the schedule id
 * in the presenter. Passengers, the contact and the phone number come back from other screens
 * through onActivityResult, and each change to the passenger count redraws the unit-price and
 * total labels. The commit button checks the cap and the login before handing off to
 * presenter.httpCommit. httpCommitSuccess then opens payment with the new order id.
 */
package cn.melrarix.mc.ui.RouteTeam.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.AmountUtils;
import cn.melrarix.mc.ui.RouteTeam.list.CusRouteInfo;
import cn.melrarix.mc.ui.activeShow.ComTimerTask;
import cn.melrarix.mc.ui.checkstand.PayMoneyActivity;
import cn.melrarix.mc.ui.contacts.ContactsActivity;
import cn.melrarix.mc.ui.entryLogin.LoginActivity;
import cn.melrarix.mc.ui.indent.IndentCallbackListener;
import cn.melrarix.mc.ui.indent.RouteBean;
import cn.melrarix.mc.ui.indent.linear.DataBeanTime_V;
import cn.melrarix.mc.ui.indent.linear.DataBeanWeek_H;
import cn.melrarix.mc.ui.indent.linear.LinearLayoutIndent;
import cn.melrarix.mc.ui.passengerList.PassengerBean;
import cn.melrarix.mc.ui.passengerList.PassengerSelectorActivity;
import cn.melrarix.mc.ui.activitypk.BannerShowActivity;
import cn.melrarix.mc.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :拼车线路下单页面
 */

public class RouteHuddleInfoActivity extends SwipeBackActivity implements RouteHuddleListener, IndentCallbackListener {
    /**
     * onActivityResult switches on these request codes to know which picker returned and which
     * extras to read.
     */
    private static final int ACTIVITY_RESULT_ADD_PASSENGER = 2000;   //添加乘客 返回码
    private static final int ACTIVITY_RESULT_ADD_CONTACT = 3000;   //添加联系人 返回码
    private static final int ACTIVITY_RESULT_CONTACT = 4000; //手机通讯录选择

    TextView tvRouteCity;
    TextView tvStartStation;
    TextView tvArriveStation;
    TextView tvStartTime;
    TextView tvReturnTime;
    TextView tvGoBack;       // 单程/往返
    ImageView ivStatement;
    LinearLayoutIndent llPassenger;
    TextView tvApplePerson;
    TextView tvContactName;       //联系人姓名
    EditText etContactPhone;  //联系人电话
    View rlHideLinkman;       //联系人布局
    TextView tvAppleOverTime; //报名剩余时间
    TextView tvTicketPrice;   //单程单价
    TextView tvMoneyTotal;    //支付总金额
    TextView tvRefund;              //退款规则
    TextView tvInsuranceStatement;  //乘车保险说明

    /**
     * Comes from the "route_id" extra that getIntent sets; eventBundle reads it and initView sends
     * it in the route query.
     */
    String route_id;
    /**
     * Re-read on every onResume, so after returning from LoginActivity the login checks in
     * onClickView see the new user.
     */
    User mUser;
    RouteHuddlePresenter presenter;
    /**
     * curPrice and limitBuyNum stay 0 until httpSuccess fills them; a limitBuyNum of 0 switches
     * the passenger cap off.
     */
    double curPrice;
    int limitBuyNum;

    public static Intent getIntent(Activity act, String route_id) {
        Intent intent = new Intent(act, RouteHuddleInfoActivity.class);
        intent.putExtra("route_id", route_id);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        route_id = bundle.getString("route_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_huddle;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_route_info_spell);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        // The activity is both the presenter's Context and its listener, so progress dialogs and
        // results land on this screen.
        presenter = new RouteHuddlePresenter(this, this);

        tvApplePerson = (TextView) getView(R.id.tv_apply_num_person);
        tvRouteCity = (TextView) getView(R.id.tv_route_info_city);
        tvStartStation = (TextView) getView(R.id.tv_route_team_start_station);
        tvArriveStation = (TextView) getView(R.id.tv_route_team_end_station);
        tvStartTime = (TextView) getView(R.id.tv_route_team_start_time);
        tvReturnTime = (TextView) getView(R.id.tv_route_team_return_time);
        tvAppleOverTime = (TextView) getView(R.id.tv_route_team_over_time);
        tvGoBack = (TextView) getView(R.id.tv_go_back_check);
        ivStatement = (ImageView) getView(R.id.iv_route_statement);
        llPassenger = (LinearLayoutIndent) getView(R.id.ll_passenger_list);
        tvContactName = (TextView) getView(R.id.tv_statement_name);
        etContactPhone = (EditText) getView(R.id.ed_contact_phone);
        rlHideLinkman = getView(R.id.rl_hide_linkman);

        getView(R.id.rl_passenger_press).setOnClickListener(this);
        getView(R.id.rl_contact_press).setOnClickListener(this);
        getView(R.id.iv_icon_contact).setOnClickListener(this);

        tvRefund = (TextView) getView(R.id.tv_refund_reason, true);
        tvTicketPrice = (TextView) getView(R.id.tv_route_price_single);
        tvMoneyTotal = (TextView) getView(R.id.tv_money_total_pay);
        getView(R.id.bt_ticket_commit_team).setOnClickListener(this);
        tvInsuranceStatement = (TextView) getView(R.id.tv_insurance_security, true);

        // Lets llPassenger call removePassenger so the price labels are redrawn after a passenger
        // is taken out.
        llPassenger.setRemovePassengerListener(this);
        // The answer arrives in httpSuccess; until then the presenter has no schedule id, and a
        // commit is refused with the select-start-time toast.
        presenter.httpQueryRouteInfo(route_id);

        // Uses presenter.defaultOptions, so the notice image is loaded without memory or disk
        // caching.
        ImageLoaderAbs.getInstance().displayImage(presenter.defaultOptions(), getString(R.string.static_url) + "/travel_img/registration_notice.png", ivStatement);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUser = UserModel.getInstance().getCurrentUser();
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    protected void onClickView(int key) {
        // key is the id of the clicked view.
        switch (key) {
            case R.id.tv_refund_reason:       //退款规则
                startActivity(BannerShowActivity.getIntent(this, getString(R.string.static_url) + "/travel_html/refund.html",
                        getString(R.string.refund_reason)));
                break;
            case R.id.tv_insurance_security:  //保险说明
                startActivity(BannerShowActivity.getIntent(this, getString(R.string.static_url) + "/ride_insurance_explain.html", getString(R.string.title_insurance_statement)));
                break;
            case R.id.bt_ticket_commit_team:
                // The cap is checked before the login. With limitBuyNum 4 and 5 chosen passengers,
                // the toast shows and nothing is sent. With limitBuyNum 0, any count passes.
                if (limitBuyNum != 0 && llPassenger.getPassengers().size() > limitBuyNum) {
                    showToast(getString(R.string.tv_show_indent_limit_ticket, limitBuyNum));
                    break;
                }
                //判断是否登录
                if (mUser == null || mUser.getId() == null) {
                    startActivity(LoginActivity.getIntent(this));
                    break;
                }
                // The phone comes from the edit field, so a typed number, or one picked from the
                // phone's contacts, wins over the linkman's own phone. presenter.httpCommit does
                // the remaining checks.
                presenter.httpCommit(String.valueOf(mUser.getId()), etContactPhone.getText().toString(), llPassenger);
                break;
            case R.id.rl_contact_press:         //添加联系人
                //判断是否登录
                if (mUser == null || mUser.getId() == null) {
                    // Without a logged-in user, the user is sent to log in and the picker is not
                    // opened; the user must tap again afterwards.
                    startActivity(LoginActivity.getIntent(this));
                    break;
                }
                //传选中id
                startActivityForResult(PassengerSelectorActivity.getIntent(this,
                        String.valueOf(mUser.getId()), 2,
                        presenter.getLinkmanIds()), ACTIVITY_RESULT_ADD_CONTACT);
                break;
            case R.id.iv_icon_contact:      //手机通讯录列表
                // Needs no login; the result only fills the phone field and does not set a
                // linkman.
                startActivityForResult(ContactsActivity.getIntent(this), ACTIVITY_RESULT_CONTACT);
                break;
            case R.id.rl_passenger_press:
                //判断是否登录
                if (mUser == null || mUser.getId() == null) {
                    startActivity(LoginActivity.getIntent(this));
                    break;
                }
                // Sends the ids already in llPassenger with mode 1, where the contact picker above
                // sends mode 2 and at most the one linkman id.
                startActivityForResult(PassengerSelectorActivity.getIntent(this,
                        String.valueOf(mUser.getId()), 1,
                        presenter.getPassengerIdList(llPassenger)), ACTIVITY_RESULT_ADD_PASSENGER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the screen unchanged.
        if (resultCode != RESULT_OK) return;
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case ACTIVITY_RESULT_ADD_CONTACT:   //联系人
                // The contact picker returns a single PassengerBean under the same "passenger" key
                // that the passenger picker uses for a list.
                PassengerBean linkman = (PassengerBean) bundle.getSerializable("passenger");
                setLinkMan(linkman);
                break;
            case ACTIVITY_RESULT_ADD_PASSENGER: //乘车人
                ArrayList<PassengerBean> passenger = (ArrayList<PassengerBean>) bundle.getSerializable("passenger");
                llPassenger.setViewAlls(passenger, true);
                // The count is read back from llPassenger, not from the returned list, so the
                // labels follow what the view holds.
                int size = llPassenger.getPassengers().size();
                if (size > 0) {
                    // The total is AmountUtils.mul of curPrice and the count, and the unit label
                    // shows the price with the count.
                    tvMoneyTotal.setText(getString(R.string.tv_inline_pay, String.valueOf(AmountUtils.mul(curPrice, size))));
                    tvTicketPrice.setText(getString(R.string.tv_show_dialog_total_price, curPrice, size));
                } else {
                    tvMoneyTotal.setText(getString(R.string.tv_inline_pay, 0));
                    tvTicketPrice.setText(getString(R.string.tv_show_result_total_price, curPrice));
                }
                // The first picked passenger becomes the contact only when none is set; an
                // existing contact is kept.
                if (presenter.getLinkman() == null && !ListUtils.isEmpty(passenger))
                    setLinkMan(passenger.get(0));
                break;
            case ACTIVITY_RESULT_CONTACT:       //手机通讯录
                // Sets only the phone field; the presenter's linkman and the shown name stay as
                // they were.
                String tel = bundle.getString("mobile_number");
                etContactPhone.setText(tel);
                break;
        }
    }

    /**
     * Stores the contact in the presenter, where httpCommit requires it and sends its id and name,
     * and shows its name and phone. A null clears only the presenter and the name; the phone field
     * and the layout's visibility are left as they were.
     */
    private void setLinkMan(PassengerBean linkman) {
        if (linkman != null) {
            rlHideLinkman.setVisibility(View.VISIBLE);
            presenter.setLinkman(linkman);
            tvContactName.setText(linkman.getTrue_name());
            etContactPhone.setText(linkman.getPhone());
            // Moves focus to the filled phone so it can be edited right away.
            etContactPhone.requestFocus();
        } else {
            presenter.setLinkman(null);
            tvContactName.setText("");
        }
    }

    //----------------------http------------------------//
    @Override
    public void httpSuccess(CusRouteInfo cusRouteInfo) {
        // A null result leaves every label and value at its default, so the schedule id stays
        // empty and commit is refused.
        if (cusRouteInfo != null) {
            // This schedule id is what httpCommit sends as the booked trip.
            presenter.setSchedule_id(cusRouteInfo.getSchedule_id());
            tvApplePerson.setText(getString(R.string.tv_show_apply_already_residue, cusRouteInfo.getTicket_num()));
            tvRouteCity.setText(cusRouteInfo.getStart_city_name() + " - " + cusRouteInfo.getEnd_city_name());
            tvStartStation.setText(cusRouteInfo.getStart_station_name());
            tvArriveStation.setText(cusRouteInfo.getEnd_station_name());
            tvStartTime.setText(cusRouteInfo.getStart_date());
            curPrice = cusRouteInfo.getCurrent_price();
            limitBuyNum = cusRouteInfo.getImit_buy_num();
            tvTicketPrice.setText(getString(R.string.tv_show_result_total_price, curPrice));

            // The 1000L factor makes the product a long, so large values don't overflow int; for
            // example, 90 becomes 90000. The task drives the countdown in tvAppleOverTime.
            ComTimerTask task = new ComTimerTask(tvAppleOverTime, cusRouteInfo.getOverdue_time() * 1000L, false);
            task.start();
            tvGoBack.setVisibility(View.VISIBLE);
            // A route_type of 1 shows the single-trip label; any other value shows round trip.
            if (cusRouteInfo.getRoute_type() == 1) {
                tvGoBack.setText(getString(R.string.tv_single_route));
            } else {
                tvGoBack.setText(getString(R.string.tv_double_route));
            }
            // A disabled label raises no clicks, so the tv_refund_reason case in onClickView opens
            // the refund page only when refund_status is 1. The arrow icon is shown only in that
            // case.
            if (cusRouteInfo.getRefund_status() == 1) {
                tvRefund.setText("退票规则");
                tvRefund.setEnabled(true);
                tvRefund.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_print, 0);
            } else {
                tvRefund.setText("该班次为特价不支持退票");
                tvRefund.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvRefund.setEnabled(false);
            }
            // Follows the same rule as refunds: the insurance page can only be opened when
            // insure_status is 1.
            if (cusRouteInfo.getInsure_status() == 1) {
                tvInsuranceStatement.setText("乘车保险说明");
                tvInsuranceStatement.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_print, 0);
                tvInsuranceStatement.setEnabled(true);
            } else {
                tvInsuranceStatement.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvInsuranceStatement.setText("特价路线不提供免费保险");
                tvInsuranceStatement.setEnabled(false);
            }
        }
    }

    @Override
    public void httpCommitSuccess(String order_id) {
        // The order id from the create-order response goes straight to payment; this screen is not
        // finished.
        startActivity(PayMoneyActivity.getIntent(this, order_id));
    }

    @Override
    public void showToast(String msg) {
        // Empty or null messages are dropped, so a failure without text shows nothing.
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //------------------------IndentCallbackListener------///
    @Override
    public void travelTimesSuccess(List<DataBeanWeek_H> mData) {
    }

    /**
     * Among the IndentCallbackListener methods, only removePassenger does work here; routeSuccess
     * and the others are left empty.
     */
    @Override
    public void routeSuccess(RouteBean mData) {
    }

    @Override
    public void routeSuccess(String routeIntroWebUrl) {

    }

    @Override
    public void success(String order_id) {

    }

    @Override
    public void failure(String msg) {

    }

    @Override
    public void onItemDateClick(List<DataBeanTime_V> mData, String week) {

    }

    @Override
    public void onItemTimeClick(DataBeanTime_V data, boolean isAnim) {

    }

    @Override  //移除乘客
    public void removePassenger() {
        // Both labels are rebuilt from the remaining count; with no passengers left, the total
        // shows "0.0".
        int size = llPassenger.getPassengers().size();
        tvTicketPrice.setText(getString(R.string.tv_show_dialog_total_price, curPrice, size));
        if (size > 0)
            tvMoneyTotal.setText(getString(R.string.tv_inline_pay, String.valueOf(AmountUtils.mul(curPrice, size))));
        else {
            getString(R.string.tv_inline_pay, String.valueOf(AmountUtils.mul(curPrice, size)));
            tvMoneyTotal.setText(getString(R.string.tv_inline_pay, "0.0"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ComTimerTask held in the countdown view's tag, if there is one, when the
        // screen is destroyed.
        if (tvAppleOverTime.getTag() != null) ((ComTimerTask) tvAppleOverTime.getTag()).cancel();
    }
}
