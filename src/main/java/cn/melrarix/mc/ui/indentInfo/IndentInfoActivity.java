/*
 * Shows one order's details and lets the user act on it according to the order's state. initView
 * binds the views, builds an IndentInfoPresenter and asks it to load the order whose id
 * eventBundle read from the launch extras. The presenter then calls back successIndentWaitPay,
 * successIndentAlreadyPay or successIndentCancel, depending on the order status. Each of these
 * sets indentState and fills the shared views through setInitData. The two bottom buttons branch
 * on indentState, and a countdown timer, the refund screen's result and Tencent SDK callbacks feed
 * back into the same screen.
 */
package cn.melrarix.mc.ui.indentInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.checkstand.MyCountTimer;
import cn.melrarix.mc.ui.checkstand.PayMoneyActivity;
import cn.melrarix.mc.ui.indent.linear.LinearLayoutIndent;
import cn.melrarix.mc.ui.indentInfo.linear.LinearIndentPayShow;
import cn.melrarix.mc.ui.indentInfo.popup.PopupToastLoginDialog;
import cn.melrarix.mc.ui.passengerList.PassengerBean;
import cn.melrarix.mc.ui.refund.RefundApplyActivity;
import cn.melrarix.mc.ui.routeInfo.RouteReferralActivity;
import cn.melrarix.mc.ui.activitypk.BannerShowActivity;
import cn.melrarix.mc.utils.ListUtils;
import cn.melrarix.mc.view.QRcode.EncodingHandler;
import cn.melrarix.mc.view.dialog.DialogView;

import com.google.zxing.WriterException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

public class IndentInfoActivity extends SwipeBackActivity implements IndentResultListener,
        MyCountTimer.TimerExecuteListener, IUiListener {

    // 1 = order paid, 2 = order waiting for payment
    private int indentState = 0;

    /**
     * Request code for RefundApplyActivity; onActivityResult reloads the order only for this code
     * together with RESULT_OK.
     */
    private final int REFUND_REQUEST_REFRES = 10001;

    ImageView ivQRCode;

    TextView tvPrompt, tvOperationType, tvOperationTime, tvArriveStation, tvStartCity, tvStartStation,
            tvShowDate, tvOldTicketPrice, tvNewTicketPrice, tvContactName, tvContactPhone, tvOrderNo,
            tvGoBack, tvScenicName, tvCouponMoney, tvPayMoney, tvTicketNum, tvTicketPrice;
    Button btCancelCommit, btCommit;
    View rlPayType, rlScenicPresentation, rlCoupon;

    LinearLayoutIndent llPassenger;

    ImageView ivTeamMark;

    /**
     * Created in initView with this activity as both Context and IndentResultListener, so every
     * load result comes back to the success callbacks below.
     */
    IndentInfoPresenter presenter;
    String indent_id;

    /**
     * Written by setInitData only when a non-empty URL arrives, so a reload without a URL keeps
     * the earlier value; the scenic row opens it.
     */
    String routeIntroWebUrl;

    /**
     * Filled only when a paid order loads and read by onCancelCommit; while false, the refund
     * button shows the reason dialog instead of the refund screen.
     */
    boolean isRefund = false;
    String notRefundReason = "";

    /**
     * Kept only when a paid order arrives with red packet info; the share dialog opened from
     * btCommit receives it.
     */
    RPInfo rpInfo;

    /**
     * The "indent_id" extra key must match the key eventBundle reads, or the order id arrives as
     * null.
     */
    public static Intent getIntent(Activity act, String indent_id) {
        Intent intent = new Intent(act, IndentInfoActivity.class);
        intent.putExtra("indent_id", indent_id);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        indent_id = bundle.getString("indent_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_indent_info;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_indent_info);
        setToolbarNavigationIcon(R.drawable.ic_left_return);

        // The presenter is created before any view is bound, but loading starts only at the end of
        // this method, after every field the callbacks write to is set.
        presenter = new IndentInfoPresenter(this, this);

        tvPrompt = (TextView)getView(R.id.tv_title_prompt_text);
        ivQRCode = (ImageView)getView(R.id.iv_qr_code_image);

        tvScenicName = (TextView) getView(R.id.tv_scenic_name);

        tvTicketPrice = (TextView) getView(R.id.tv_price_ticket_num);
        tvTicketNum = (TextView) getView(R.id.tv_price_ticket_position);
        tvCouponMoney = (TextView) getView(R.id.tv_coupon_ticket_money);
        tvPayMoney = (TextView) getView(R.id.tv_pay_ticket_money);
        rlCoupon = getView(R.id.rl_coupon_ticket);

        tvOperationType = (TextView)getView(R.id.tv_operation_time_type);
        tvOperationTime = (TextView)getView(R.id.tv_operation_time);
        rlScenicPresentation = getView(R.id.rl_scenic_presentation);
        rlScenicPresentation.setOnClickListener(this);

        llPassenger = (LinearLayoutIndent)getView(R.id.ll_passenger_list);

        tvStartCity = (TextView)getView(R.id.tv_route_info_city);
        tvStartStation = (TextView)getView(R.id.tv_route_team_start_station);
        tvArriveStation = (TextView)getView(R.id.tv_route_team_end_station);
        tvShowDate = (TextView)getView(R.id.tv_route_team_start_time);

        tvOldTicketPrice = (TextView)getView(R.id.tv_ticket_old_price);
        tvNewTicketPrice = (TextView)getView(R.id.tv_ticket_new_price);

        rlPayType = getView(R.id.rl_pay_type);

        tvContactName = (TextView)getView(R.id.tv_contact_name);
        tvContactPhone = (TextView)getView(R.id.tv_contact_phone);
        tvOrderNo = (TextView)getView(R.id.tv_order_no);

        btCancelCommit = (Button)getView(R.id.bt_cancel_commit);
        btCancelCommit.setOnClickListener(this);
        btCommit = (Button)getView(R.id.bt_immediately_commit);
        btCommit.setOnClickListener(this);

        ivTeamMark = (ImageView)getView(R.id.iv_team_indent_mark);

        tvGoBack = (TextView)getView(R.id.tv_go_back_check);

        getView(R.id.rl_place_selector_statement).setOnClickListener(this);

        presenter.findIndentInfo(indent_id);
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    /**
     * Both bottom buttons change meaning with indentState. For a paid order (1), btCommit opens
     * red packet sharing and btCancelCommit asks for a refund. For a waiting order (2), btCommit
     * pays and btCancelCommit cancels.
     */
    @Override
    protected void onClickView(int resId) {
        switch(resId){
            case R.id.rl_scenic_presentation:
                startActivity(RouteReferralActivity.getIntent(this, routeIntroWebUrl));
                break;
            case R.id.rl_place_selector_statement:
                startActivity(BannerShowActivity.getIntent(this,
                        getString(R.string.static_url) + "/ride_insurance_explain.html",
                        getString(R.string.title_insurance_statement)));
                break;
            case R.id.bt_cancel_commit:
                onCancelCommit();
                break;
            case R.id.bt_immediately_commit:
                // In state 1 this button is visible only if rpInfo arrived, so the dialog receives
                // a non-null rpInfo.
                if(indentState == 1){
                    PopupToastLoginDialog dialog = new PopupToastLoginDialog(IndentInfoActivity.this, rpInfo);
                    dialog.setIUiListener(this);
                    dialog.show();
                    UmengWrapper.onEvent(this, UmengConfig.UMENG_RED_PACKET_PRESS_NUM);
                } else if(indentState == 2){
                    UmengWrapper.onEvent(this, UmengConfig.UMENG_ORDER_COMMIT);
                    startActivity(PayMoneyActivity.getIntent(this, indent_id));
                }
                break;
            default:
                break;
        }
    }

    /**
     * For a paid order, an allowed refund opens the refund screen for a result, and
     * onActivityResult then reloads the order. Otherwise a dialog shows the server's reason plus a
     * contact number to dial. For a waiting order, the presenter's confirm dialog cancels through
     * the server, and the reload then reports the order as cancelled.
     */
    private void onCancelCommit() {
        if (indentState == 1) {
            if(isRefund){
                startActivityForResult(RefundApplyActivity.getIntent(this, indent_id), REFUND_REQUEST_REFRES);
            } else{
                DialogView dialog = new DialogView(IndentInfoActivity.this);
                // The same value is inserted into the message text and dialled when the dialog is
                // confirmed.
                final String phone = "13000000000";
                dialog.showDialog(getString(R.string.refund_toast),
                        notRefundReason+getString(R.string.refund_season_link_server, phone),
                        getString(R.string.link_man), new DialogView.OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                SystemInfo.callPhone(IndentInfoActivity.this, phone);
                            }
                        });
            }
        } else if (indentState == 2) {
            presenter.showCancelDialog(indent_id);
        }
    }

    /**
     * Reached after a load reports status 5, including the reload that follows a successful
     * cancel. It therefore undoes the waiting state: it resets indentState, stops any countdown
     * and hides both buttons.
     */
    @Override
    public void successIndentCancel(TicketOrder ticketOrder, List<PassengerBean> passengers, String routeIntroWebUrl) {
        indentState = 0;
        // Any tag on tvPrompt is cast to MyCountTimer and cancelled, so a countdown started while
        // the order was waiting cannot keep writing to the prompt.
        if (tvPrompt.getTag() != null) ((MyCountTimer) tvPrompt.getTag()).cancel();
        btCancelCommit.setVisibility(View.GONE);
        btCommit.setVisibility(View.GONE);
        setToolbarTitle(R.string.title_indent_info_cancel);

        tvPrompt.setText(getString(R.string.title_indent_info_cancel));
        tvOperationType.setText(getString(R.string.toast_create_indent_by_time));
        tvOperationTime.setText(ticketOrder.getOrder_date());

        // The refund time and both payment breakdowns appear only for cancelled orders; the refund
        // map comes from getDataAccountMap and the payment map from getDataMap.
        TextView tvRefund = (TextView)getView(R.id.tv_refund_time);
        tvRefund.setVisibility(View.VISIBLE);
        tvRefund.setText(getString(R.string.indent_val_refund_time)+ticketOrder.getRefund_time());

        LinearIndentPayShow llRefundPayShow = (LinearIndentPayShow)getView(R.id.ll_custom_pay_show);
        llRefundPayShow.setVisibility(View.VISIBLE);
        llRefundPayShow.setAllViews(presenter.getDataAccountMap(ticketOrder));

        LinearIndentPayShow llPayShow = (LinearIndentPayShow)getView(R.id.ll_custom_pay_show_info);
        llPayShow.setVisibility(View.VISIBLE);
        llPayShow.setAllViews(presenter.getDataMap(ticketOrder));

        setInitData(ticketOrder, passengers, routeIntroWebUrl);
    }

    /**
     * Status 1 order: the countdown is started here, and its end triggers pastTime through this
     * activity as TimerExecuteListener.
     */
    @Override
    public void successIndentWaitPay(TicketOrder ticketOrder, List<PassengerBean> passengers, String routeIntroWebUrl) {
        indentState = 2;
        setToolbarTitle(R.string.title_indent_info_wait);

        tvOperationType.setText(getString(R.string.toast_create_indent_by_time));
        // Overdue time is multiplied by 1000L as a long, so 900 becomes 900000 without int
        // overflow.
        MyCountTimer timer = new MyCountTimer(tvPrompt, ticketOrder.getOverdue_time()*1000L,this);
        timer.start();
        tvOperationTime.setText(ticketOrder.getOrder_date());

        setInitData(ticketOrder, passengers, routeIntroWebUrl);

        btCancelCommit.setVisibility(View.VISIBLE);
        btCommit.setVisibility(View.VISIBLE);
        btCancelCommit.setText(getString(R.string.indent_val_cancel));
        btCancelCommit.setTextColor(getResources().getColor(R.color.color_gray_text_3));
        btCommit.setText(getString(R.string.indent_val_pay));
    }

    /**
     * Status 2 order: shows the payment time, amounts, breakdown and a QR code of the order
     * number, and stores refund eligibility for onCancelCommit.
     */
    @Override
    public void successIndentAlreadyPay(TicketOrder ticketOrder, List<PassengerBean> passengers
            , String routeIntroWebUrl, RPInfo rpInfo) {
        indentState = 1;
        UmengWrapper.onEvent(this, UmengConfig.UMENG_PAGE_ODER_TIMES);

        setToolbarTitle(R.string.title_indent_info_already);

        tvPrompt.setText(getString(R.string.toast_scan_qr_getup_station));
        tvOperationType.setText(getString(R.string.pay_time_by));

        rlPayType.setVisibility(View.VISIBLE);
        // A coupon of 0 still shows the row here, while getDataMap adds a coupon line only above
        // 0.
        if(ticketOrder.getCoupon_money() >= 0) {
            rlCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText("￥"+ticketOrder.getCoupon_money());
        }

        // Only refund_status 1 allows a refund; any other value routes the refund button to the
        // reason dialog.
        isRefund = ticketOrder.getRefund_status() == 1;
        notRefundReason = ticketOrder.getRefund_msg();

        tvPayMoney.setText("￥"+ticketOrder.getBalance_money());
        tvOperationTime.setText(ticketOrder.getPay_time());
        setInitData(ticketOrder, passengers, routeIntroWebUrl);

        LinearIndentPayShow llPayShow = (LinearIndentPayShow)getView(R.id.ll_custom_pay_show_info);
        llPayShow.setVisibility(View.VISIBLE);
        llPayShow.setAllViews(presenter.getDataMap(ticketOrder));

        // The order number is encoded with 1200 as the size argument; a WriterException is only
        // printed, leaving no bitmap set by this call.
        try {
            ivQRCode.setVisibility(View.VISIBLE);
            ivQRCode.setImageBitmap(EncodingHandler.createQRCode(ticketOrder.getOrder_num(), 1200));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Without red packet info, btCommit keeps the visibility it already had, and only
        // btCancelCommit is shown below.
        if(rpInfo != null){
            this.rpInfo = rpInfo;
            btCommit.setText(getString(R.string.indent_val_shared_red_package));
            btCommit.setVisibility(View.VISIBLE);
        }

        btCancelCommit.setText(getString(R.string.indent_val_apply_refund));
        btCancelCommit.setTextColor(getResources().getColor(R.color.color_text_dark_blue));

        btCancelCommit.setVisibility(View.VISIBLE);
    }

    @Override
    public void failure(){

    }

    /**
     * Fills the views common to all three states; it is called by each success callback after
     * state-specific text is set.
     */
    private void setInitData(TicketOrder ticketOrder, List<PassengerBean> passengers, String routeIntroWebUrl) {

        if(!TextUtils.isEmpty(routeIntroWebUrl)) {
            this.routeIntroWebUrl = routeIntroWebUrl;
            rlScenicPresentation.setVisibility(View.VISIBLE);
            tvScenicName.setText("\t"+ticketOrder.getEnd_station_name());
        }

        // An empty or null passenger list leaves the passenger view untouched.
        if(!ListUtils.isEmpty(passengers)){
            llPassenger.setViewAlls(passengers, false);
        }

        // Route type 2 gets the team mark and a round-trip or single-trip label, depending on
        // whether return_time is empty. Every other type shows the original price struck through
        // instead.
        if(ticketOrder.getTravel_route_type() == 2){
            tvOldTicketPrice.setVisibility(View.GONE);
            tvGoBack.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(ticketOrder.getReturn_time()))
                tvGoBack.setText(getString(R.string.go_back));
            else
                tvGoBack.setText(getString(R.string.single_trip));
            ivTeamMark.setImageResource(R.drawable.ic_team_indent);
        } else {
            ivTeamMark.setImageResource(R.drawable.ic_indent_img);
            tvOldTicketPrice.setText(getString(R.string.tv_show_original_price_text, ticketOrder.getOriginal_price()));
            tvOldTicketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldTicketPrice.getPaint().setAntiAlias(true);
        }
        // Null city names become empty strings, so the joined text reads "X - " rather than "X -
        // null".
        if(ticketOrder.getStart_city_name() == null)
            ticketOrder.setStart_city_name("");
        if(ticketOrder.getEnd_city_name() == null)
            ticketOrder.setEnd_city_name("");
        tvStartCity.setText(ticketOrder.getStart_city_name() + " - " + ticketOrder.getEnd_city_name());
        tvStartStation.setText(ticketOrder.getStart_station_name());
        tvArriveStation.setText(ticketOrder.getEnd_station_name());
        tvShowDate.setText(ticketOrder.getTravel_date() + "\t" +
                ticketOrder.getTravel_date_week() + " " + ticketOrder.getTravel_time());
        tvNewTicketPrice.setText(getString(R.string.tv_show_original_price, ticketOrder.getCurrent_price()));

        tvTicketNum.setText(getString(R.string.tv_show_ticket_num, ticketOrder.getTicket_num()));

        tvTicketPrice.setText(getString(R.string.tv_show_yuan, ticketOrder.getOrder_amt()));

        tvContactName.setText(ticketOrder.getContact_name());
        tvContactPhone.setText(ticketOrder.getContact_phone());
        tvOrderNo.setText(ticketOrder.getOrder_num());
    }

    /**
     * Called when the countdown runs out: btCommit becomes unclickable and greyed, but indentState
     * stays 2, so btCancelCommit still cancels.
     */
    @Override
    public void pastTime() {
        btCommit.setClickable(false);
        btCommit.setBackgroundResource(R.color.color_show_text);
        tvPrompt.setText(getString(R.string.toast_indent_already_past));
    }

    /**
     * Every result is passed to the Tencent SDK first so it can call this activity's IUiListener
     * methods; only a successful refund result reloads the order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode ,resultCode,data, this);
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case REFUND_REQUEST_REFRES:
                    presenter.findIndentInfo(indent_id);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * After the share finishes, the presenter sends the red packet request for the current user.
     */
    @Override
    public void onComplete(Object o) {
        LogInfo.d("----------------------BaseUiListener---------onComplete");
        presenter.httpRequestRedPacketResult();
    }

    @Override
    public void onError(UiError uiError) {
        LogInfo.d("----------------------BaseUiListener---------onError");
    }

    @Override
    public void onCancel() {
        LogInfo.d("----------------------BaseUiListener---------onCancel");
    }

    /**
     * The countdown is cancelled here as well, so it cannot outlive the screen and write to
     * tvPrompt.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tvPrompt.getTag() != null) ((MyCountTimer) tvPrompt.getTag()).cancel();
    }
}
