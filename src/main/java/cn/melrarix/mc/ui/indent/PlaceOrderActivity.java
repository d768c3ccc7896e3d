/*
 * Drives the order-entry screen for one route. It reads the route id and sale status from the
 * launching intent, asks PlaceOrderPresenter to load schedules and route details, and fills the
 * week, time, route and price views from the presenter's callbacks. Picking a time stores the
 * schedule id, the single-ticket price and the purchase limit, and adding or removing passengers
 * recomputes the displayed total from that price. Passenger and contact choices come back from
 * other activities through onActivityResult. Submitting checks the purchase limit and login, then
 * hands further validation and the request to the presenter, and a successful order opens the
 * payment screen.
 */
package cn.melrarix.mc.ui.indent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.framework.utils.AmountUtils;
import cn.melrarix.mc.ui.checkstand.PayMoneyActivity;
import cn.melrarix.mc.ui.contacts.ContactsActivity;
import cn.melrarix.mc.ui.entryLogin.LoginActivity;
import cn.melrarix.mc.ui.indent.linear.DataBeanTime_V;
import cn.melrarix.mc.ui.indent.linear.DataBeanWeek_H;
import cn.melrarix.mc.ui.indent.linear.LinearLayoutIndent;
import cn.melrarix.mc.ui.indent.linear.LinearLayoutTime_H;
import cn.melrarix.mc.ui.indent.linear.LinearLayoutTime_V;
import cn.melrarix.mc.ui.passengerList.PassengerBean;
import cn.melrarix.mc.ui.passengerList.PassengerSelectorActivity;
import cn.melrarix.mc.ui.routeInfo.RouteReferralActivity;
import cn.melrarix.mc.ui.activitypk.BannerShowActivity;
import cn.melrarix.mc.utils.ListUtils;
import cn.melrarix.mc.utils.animator.ExpandCollapseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单界面
 */
public class PlaceOrderActivity extends SwipeBackActivity implements IndentCallbackListener {
    /**
     * Holds the chosen passengers; its list drives the total price, the purchase-limit check and
     * the ids sent with the order.
     */
    LinearLayoutIndent llPassenger;
    PlaceOrderPresenter presenter;
    EditText etContactPhone;
    String route_id;
    /**
     * Sale status read from the "isAction" extra: only 1 enables submitting, while 2 and any other
     * value grey the button and show a status text.
     */
    int routeStatus;
    TextView tvHowMoney, tvPassengerNum;
    View customDialog;
    /**
     * Price of one ticket for the selected time; it stays 0.0 until onItemTimeClick sets it, so
     * totals computed before a time is picked use 0.0.
     */
    double ticketMoney;
    View customDialogGone;
    TextView tvMoneyStatement;
    TextView tvPrint;
    Button btCommit;
    LinearLayoutTime_H llWeekSelector;
    LinearLayoutTime_V llTimeSelector;
    TextView tvScenicName;
    /**
     * Address of the route introduction page, stored when the route intro arrives and opened when
     * the scenic name is tapped.
     */
    String routeIntroWebUrl;
    TextView tvStartCity;
    TextView tvStartStation, tvArriveStation;
    TextView tvShowDate;
    TextView tvOldTicketPrice;
    /**
     * Week label from the last date tap, shown in brackets after the travel date.
     */
    String week;
    View rlHideLinkman;
    TextView tvContactName;
    TextView tvRefund;
    TextView tvInsuranceStatement;
    TextView tvNewTicketPrice;
    /**
     * Maximum number of passengers per order for the selected time; 0 or less means the limit
     * check on submit is skipped.
     */
    int limitBuyNum;

    /**
     * The extra keys must match those read in eventBundle; routeStatus is stored under "isAction".
     */
    public static Intent getIntent(Activity act, String route_id, int routeStatus) {
        Intent intent = new Intent(act, PlaceOrderActivity.class);
        intent.putExtra("route_id", route_id);
        intent.putExtra("isAction", routeStatus);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        // initView uses both values to pick the button state and to load data, so they need to be
        // read before it runs.
        route_id = bundle.getString("route_id");
        routeStatus = bundle.getInt("isAction");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_input_indent);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        // The presenter gets this activity both as its context and as the receiver of load and
        // order results.
        presenter = new PlaceOrderPresenter(this, this);
        llPassenger = (LinearLayoutIndent) getView(R.id.ll_passenger_list);
        tvContactName = (TextView) getView(R.id.tv_statement_name);
        etContactPhone = (EditText) getView(R.id.ed_contact_phone);
        btCommit = (Button) getView(R.id.bt_indent_commit);
        tvScenicName = (TextView) getView(R.id.tv_scenic_name);
        tvHowMoney = (TextView) getView(R.id.tv_show_how_money);
        tvPassengerNum = (TextView) getView(R.id.tv_passenger_toast);
        customDialog = getView(R.id.view_dialog_show);
        customDialogGone = getView(R.id.view_dialog_show_gone);
        tvMoneyStatement = (TextView) getView(R.id.tv_show_dialog_statement);
        tvPrint = (TextView) getView(R.id.tv_show_active_time);
        llWeekSelector = (LinearLayoutTime_H) getView(R.id.ll_week_vertical);
        llTimeSelector = (LinearLayoutTime_V) getView(R.id.ll_time_vertical);
        // The week and time selectors report taps back through onItemDateClick and
        // onItemTimeClick.
        llWeekSelector.setItemClickListener(this);
        llTimeSelector.setItemClickListener(this);
        tvStartCity = (TextView) getView(R.id.tv_route_info_city);
        tvStartStation = (TextView) getView(R.id.tv_route_team_start_station);
        tvArriveStation = (TextView) getView(R.id.tv_route_team_end_station);
        tvShowDate = (TextView) getView(R.id.tv_route_team_start_time);
        tvOldTicketPrice = (TextView) getView(R.id.tv_ticket_old_price);
        tvNewTicketPrice = (TextView) getView(R.id.tv_ticket_new_price);

        getView(R.id.rl_place_selector_time).setOnClickListener(this);
        getView(R.id.rl_passenger_press).setOnClickListener(this);
        getView(R.id.rl_contact_press).setOnClickListener(this);
        getView(R.id.iv_icon_contact).setOnClickListener(this);
        customDialogGone.setOnClickListener(this);
        tvHowMoney.setOnClickListener(this);

        rlHideLinkman = getView(R.id.rl_hide_linkman);
        tvRefund = (TextView) getView(R.id.tv_refund_reason, true);
        tvInsuranceStatement = (TextView) getView(R.id.tv_insurance_statement, true);
        // Only status 1 wires the submit click; for any other status the button gets no listener
        // here, a status text and a grey background.
        if (routeStatus == 1) {
            btCommit.setOnClickListener(this);
        } else {
            btCommit.setText(getStatusValue(routeStatus));
            btCommit.setBackgroundResource(R.color.color_gray_c_f);
        }
        // Removing a passenger calls back removePassenger, which refreshes the total price.
        llPassenger.setRemovePassengerListener(this);
        // Starts loading schedules and route details; the results arrive in travelTimesSuccess and
        // the two routeSuccess overloads.
        presenter.httpFindIndent(route_id);
        etContactPhone.clearFocus();
    }

    /**
     * Current user, refreshed on each resume so that a login finished in LoginActivity is seen on
     * return; null when nobody is logged in.
     */
    User mUser;

    @Override
    protected void onResume() {
        super.onResume();
        mUser = UserModel.getInstance().getCurrentUser();
    }

    private String getStatusValue(int routeStatus) {
        // Status 2 maps to the activity-over text; 3 and any other value map to the same
        // not-on-sale text.
        return routeStatus == 2 ? getString(R.string.tv_active_already_over) : routeStatus == 3 ? getString(R.string.tv_show_ticket_not) : getString(R.string.tv_show_ticket_not);
    }


    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    @TargetApi(17)
    @Override
    protected void onClickView(int key) {
        // Dispatches by the id of the tapped view.
        switch (key) {
            //点击跳转线路参考
            case R.id.tv_scenic_name:
                startActivity(RouteReferralActivity.getIntent(this, routeIntroWebUrl));
                break;
            //点击提交订单
            case R.id.bt_indent_commit:
                // The limit is checked before login. With a limit of 4 and 5 passengers a toast
                // shows and nothing is sent, and a limit of 0 skips this check. The remaining
                // input checks happen in the presenter.
                if (limitBuyNum > 0 && llPassenger.getPassengers().size() > limitBuyNum) {
                    Toast.makeText(PlaceOrderActivity.this, getString(R.string.tv_show_indent_limit_ticket, limitBuyNum), Toast.LENGTH_SHORT).show();
                } else if (mUser == null || mUser.getId() == null) {
                    startActivity(LoginActivity.getIntent(this));
                } else {
                    presenter.httpCommit(String.valueOf(mUser.getId()), etContactPhone.getText().toString(), llPassenger);
                }
                // The commit event is recorded on every press, whichever branch above ran.
                UmengWrapper.onEvent(this, UmengConfig.UMENG_ORDER_COMMIT);
                break;

            case R.id.tv_show_how_money:
                // The passenger count and the single-ticket price go to the presenter, which
                // toggles the price breakdown panel.
                int size = llPassenger.getPassengers().size();

                presenter.animShowDialog(customDialog, customDialogGone, tvMoneyStatement, size, ticketMoney, tvHowMoney);
                break;
            case R.id.rl_place_selector_time:
                // A visible time list is collapsed and the arrow turns up; otherwise the week and
                // time lists expand and the arrow turns down. The arrow change runs only on API 17
                // and later, where relative compound drawables exist.
                if (llTimeSelector.getVisibility() == View.VISIBLE) {
                    ExpandCollapseHelper.animateCollapsing(llTimeSelector, llWeekSelector);
                    if (Build.VERSION.SDK_INT >= 17) {
                        tvPrint.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_print, 0);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 17) {
                        tvPrint.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_print, 0);
                    }
                    ExpandCollapseHelper.animateExpanding(llWeekSelector, llTimeSelector);
                }
                break;
            case R.id.tv_insurance_statement:
                startActivity(BannerShowActivity.getIntent(this,
                        getString(R.string.static_url) + "/ride_insurance_explain.html",
                        this.getString(R.string.title_insurance_statement)));
                break;

            case R.id.tv_refund_reason:
                startActivity(BannerShowActivity.getIntent(this,
                        getString(R.string.static_url) + "/travel_html/refund.html",
                        this.getString(R.string.refund_reason)));
                break;
            // Tapping the area around the price panel closes the panel and resets the arrow to
            // point up.
            case R.id.view_dialog_show_gone:
                if (Build.VERSION.SDK_INT >= 17) {
                    tvHowMoney.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_print, 0);
                }
                ExpandCollapseHelper.animateTemp(customDialog, customDialogGone);
                break;
            //添加联系人
            case R.id.rl_contact_press:
                // Opens the selector in mode 2 with the current linkman id; the result returns
                // under ACTIVITY_RESULT_ADD_CONTACT. A user who is not logged in is sent to login
                // instead.
                if (mUser != null && mUser.getId() != null) {
                    startActivityForResult(PassengerSelectorActivity.getIntent(this, String.valueOf(mUser.getId()), 2, getLinkmanIds()), ACTIVITY_RESULT_ADD_CONTACT);
                } else {
                    startActivity(LoginActivity.getIntent(this));
                }
                break;
            //手机通讯录
            case R.id.iv_icon_contact:
                // The "mobile_number" result from ContactsActivity fills the phone field.
                startActivityForResult(ContactsActivity.getIntent(this), ACTIVITY_RESULT_CONTACT);
                break;
            //点击添加乘车人啊
            case R.id.rl_passenger_press:
                if (mUser != null && mUser.getId() != null) {
                    // Opens the selector in mode 1 with the ids of passengers already listed; the
                    // returned list goes to llPassenger.setViewAlls in onActivityResult.
                    startActivityForResult(PassengerSelectorActivity.getIntent(this, String.valueOf(mUser.getId()), 1, getPassengerIdList()), ACTIVITY_RESULT_ADD_PASSENGER);
                } else {
                    startActivity(LoginActivity.getIntent(this));
                }
                break;
        }

    }

    /**
     * Collects the ids of the listed passengers in display order; an empty list gives an empty
     * array.
     */
    private ArrayList<String> getPassengerIdList() {
        ArrayList<String> array = new ArrayList<>();
        List<PassengerBean> mData = llPassenger.getPassengers();
        for (PassengerBean bean : mData) {
            array.add(bean.getId());
        }
        return array;
    }

    /**
     * Gives a list of zero or one id: the presenter's linkman id when a linkman is set.
     */
    private ArrayList<String> getLinkmanIds() {
        ArrayList<String> array = new ArrayList<>();
        if (presenter.getLinkman() != null) {
            array.add(presenter.getLinkman().getId());
        }
        return array;
    }

    /**
     * Request codes that tell the results apart in onActivityResult; each startActivityForResult
     * call above uses one of them.
     */
    private static final int ACTIVITY_RESULT_TIME = 1000;
    //添加乘车人
    private static final int ACTIVITY_RESULT_ADD_PASSENGER = 2000;
    private static final int ACTIVITY_RESULT_ADD_CONTACT = 3000;
    private static final int ACTIVITY_RESULT_CONTACT = 4000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored and leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case ACTIVITY_RESULT_ADD_PASSENGER:
                    ArrayList<PassengerBean> passenger = (ArrayList<PassengerBean>) bundle.getSerializable("passenger");
                    // After the passenger list is updated, the total is recomputed from its new
                    // size and the current ticket price, and "0.0" is shown for an empty list.
                    llPassenger.setViewAlls(passenger, true);
                    int size = llPassenger.getPassengers().size();
                    if (size > 0) {
                        tvHowMoney.setText(getString(R.string.tv_show_original_price, String.valueOf(AmountUtils.mul(ticketMoney, size))));
                    } else {
                        tvHowMoney.setText(getString(R.string.tv_show_original_price, "0.0"));
                    }
                    //如果联系人还没有设置，并且乘客信息里面不是没有设置
                    if (presenter.getLinkman() == null && !ListUtils.isEmpty(passenger)) {
                        setLinkMan(passenger.get(0));
                    }
                    break;
                //更新当前的联系人
                case ACTIVITY_RESULT_ADD_CONTACT:
                    PassengerBean linkman = (PassengerBean) bundle.getSerializable("passenger");
                    setLinkMan(linkman);
                    break;
                case ACTIVITY_RESULT_CONTACT:
                    String tel = bundle.getString("mobile_number");
                    etContactPhone.setText(tel);
                    break;
            }
        }

    }

    /**
     * Keeps the presenter's linkman and the visible name in step. A non-null linkman also shows
     * the linkman row and copies its phone into the editable field, while null clears only the
     * name and leaves the typed phone and the row's visibility as they are.
     */
    private void setLinkMan(PassengerBean linkman) {
        if (linkman != null) {
            rlHideLinkman.setVisibility(View.VISIBLE);
            presenter.setLinkman(linkman);
            tvContactName.setText(linkman.getTrue_name());
            etContactPhone.setText(linkman.getPhone());
            etContactPhone.requestFocus();
        } else {
            presenter.setLinkman(null);
            tvContactName.setText("");
        }
    }


    @Override
    public void travelTimesSuccess(List<DataBeanWeek_H> mData) {
        // Fills the week row; tapping a date there leads to onItemDateClick.
        llWeekSelector.setViewAlls(mData);
    }

    @Override
    public void routeSuccess(RouteBean mData) {
        // Missing city names are replaced with empty text so the header does not contain the word
        // null: with no start city and end city B it reads " - B".
        if (mData.getStart_city_name() == null) {
            mData.setStart_city_name("");
        }
        if (mData.getEnd_city_name() == null) {
            mData.setEnd_city_name("");
        }
        tvStartCity.setText(mData.getStart_city_name() + " - " + mData.getEnd_city_name());
        tvStartStation.setText(mData.getStart_station_name());
        tvArriveStation.setText(mData.getEnd_station_name());
        // The scenic name repeats the arrival station after a tab; it is made visible and
        // clickable only in the URL overload below.
        tvScenicName.setText("\t" + mData.getEnd_station_name());
        // Insurance status 1 enables the insurance link handled in onClickView; any other value
        // shows a disabled notice without the arrow.
        if (mData.getInsure_status() == 1) {
            tvInsuranceStatement.setText("乘车保险说明");
            tvInsuranceStatement.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_print, 0);
            tvInsuranceStatement.setEnabled(true);
        } else {
            tvInsuranceStatement.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvInsuranceStatement.setText("特价路线不提供免费保险");
            tvInsuranceStatement.setEnabled(false);
        }
    }

    @Override
    public void routeSuccess(String routeIntroWebUrl) {
        // The scenic name gets its click listener only after the address is stored, so a tap opens
        // the referral page with the address received here.
        this.routeIntroWebUrl = routeIntroWebUrl;
        tvScenicName.setVisibility(View.VISIBLE);
        tvScenicName.setOnClickListener(this);
    }

    @Override
    public void success(String order_id) {
        // The submit button stops taking clicks once an order exists, so coming back from payment
        // does not submit again from it.
        btCommit.setClickable(false);
        startActivity(PayMoneyActivity.getIntent(PlaceOrderActivity.this, order_id));
    }

    @Override
    public void failure(String msg) {
        // Shows the message passed back from a failed order request.
        Toast.makeText(PlaceOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    //拿到当前的周(点击时间星期)
    @Override
    public void onItemDateClick(List<DataBeanTime_V> mData, String week) {
        // The week is kept for the date label built in onItemTimeClick, and the time list is
        // refilled for that day.
        this.week = week;
        llTimeSelector.setViewAlls(mData);
    }

    @Override
    public void onItemTimeClick(DataBeanTime_V data, boolean isAnim) {
        String schedule_id = data.getSchedule_id();
        // httpCommit will not send an order until this schedule id is set in the presenter.
        presenter.setSchedule_id(schedule_id);
        String value = "";
        // With date D, week W and time T the label reads "D (W) T"; with no week it reads "D T".
        if (!TextUtils.isEmpty(week)) {
            value = " (" + week + ")";
        }
        tvShowDate.setText(data.getTravel_date() + value + " " + data.getTravel_time());
        tvOldTicketPrice.setText(getString(R.string.tv_show_original_price_text, data.getOriginal_price()));
        tvNewTicketPrice.setText(getString(R.string.tv_show_original_price, data.getCurrent_price()));
        tvOldTicketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间画线；
        tvOldTicketPrice.getPaint().setAntiAlias(true);//抗锯齿;
        //限制购票数目
        limitBuyNum = data.getLimit_buy_num();
        if (data.getLimit_buy_num() > 0) {
            tvPassengerNum.setText(getString(R.string.tv_show_indent_limit_ticket, data.getLimit_buy_num()));
        } else {
            tvPassengerNum.setText("");
        }
        //单张票的价格
        ticketMoney = data.getCurrent_price();
        int size = llPassenger.getPassengers().size();
        if (size > 0) {
            tvHowMoney.setText(getString(R.string.tv_show_original_price, String.valueOf(AmountUtils.mul(ticketMoney, size))));
        } else {
            tvHowMoney.setText(getString(R.string.tv_show_original_price, "0.0"));
        }
        // When isAnim is true, the time list is collapsed after the pick.
        if (isAnim) {
            ExpandCollapseHelper.animateCollapsing(llTimeSelector, llWeekSelector);
        }
        // Refund status 1 enables the refund rules link; any other value shows a disabled notice
        // without the arrow.
        if (data.getRefund_status() == 1) {
            tvRefund.setText("退票规则");
            tvRefund.setEnabled(true);
            tvRefund.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_print, 0);
        } else {
            tvRefund.setText("该班次为特价不支持退票");
            tvRefund.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvRefund.setEnabled(false);
        }
    }

    @Override
    public void removePassenger() {
        // Recomputes the total for the passengers still listed and shows "0.0" once the list is
        // empty.
        int size = llPassenger.getPassengers().size();
        if (size > 0) {
            tvHowMoney.setText(getString(R.string.tv_show_original_price, AmountUtils.mul(ticketMoney, size)));
        } else {
            tvHowMoney.setText(getString(R.string.tv_show_original_price, "0.0"));
        }
    }

}
