/*
 * Checkout screen for one order. It loads the order through the presenter, shows the stops, ride
 * time, balance and amount due, and starts a countdown from the order's remaining seconds. The
 * user may toggle balance payment, pick a coupon in another screen, and choose WeChat or Alipay;
 * presenter.getMoney returns the amount due after these choices. Commit asks the presenter to
 * start the payment, and its callbacks then either finish a full payment, launch the WeChat
 * request or run an Alipay task. Failed or cancelled payments are cancelled through
 * presenter.httpCountermandPay using orderPayDetailId.
 */
package cn.melrarix.mc.ui.checkstand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.monitor.Cache;
import cn.melrarix.mc.framework.monitor.CacheConfig;
import cn.melrarix.mc.framework.monitor.EventListener;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.pay.alipay.AliPayAsyncTask;
import cn.melrarix.mc.pay.alipay.AlipayCallbackListener;
import cn.melrarix.mc.ui.coupon.CouponListActivity;
import cn.melrarix.mc.view.dialog.DialogView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付收银台
 *
 * 文件名称: PayMoneyActivity
 */
public class PayMoneyActivity extends SwipeBackActivity implements CallbackListener, AlipayCallbackListener, EventListener,
        MyCountTimer.TimerExecuteListener {
    String order_id;

    String coupon_id;

    /**
     * Boxed so that a missing current user id is null and the order query is skipped.
     */
    Long user_id;

    TextView tvTaskTimeShow;
    //优惠券
    TextView tvPrivilegeTicket;
    //起止站点
    TextView tvStation;
    //乘车时间
    TextView tvStartTime;
    //余额支付
    TextView tvBalanceMoney;
    //还需支付
    TextView tvPayTotalShow;

    Button btCommit;

    View rlTicket;

    PayMoneyPresenter presenter;

    ImageView balancePay;

    ImageView chatPay;

    ImageView alipay;

    /**
     * Request code for the coupon picker, matched in onActivityResult.
     */
    private final int REQUEST_SELECT_COUPON = 1000;
    //支付宝是否选中标志 默认是不选中的
    boolean isAlipay = false;
    //微信标志
    boolean isWechat = false;
    //余额支付标志
    boolean isBalancePay = false;
    //是否可以选择微信或支付宝支付
    boolean isEnable = true;
    //支付流水Id 用来取消支付
    String orderPayDetailId;

    public static Intent getIntent(Activity act, String order_id) {
        Intent intent = new Intent(act, PayMoneyActivity.class);
        intent.putExtra("order_id", order_id);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        order_id = bundle.getString("order_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_money;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_pay_stand);
        setToolbarNavigationIcon(R.drawable.ic_left_return);

        presenter = new PayMoneyPresenter(this, this);

        tvTaskTimeShow = (TextView) getView(R.id.tv_task_timer_pay);
        tvPrivilegeTicket = (TextView) getView(R.id.tv_privilege_ticket);
        tvStation = (TextView) getView(R.id.tv_start_arrive_station);
        tvStartTime = (TextView) getView(R.id.tv_start_time);
        tvBalanceMoney = (TextView) getView(R.id.tv_show_balance_money);
        tvPayTotalShow = (TextView) getView(R.id.tv_show_how_money);
        btCommit = (Button) getView(R.id.bt_indent_commit);
        // The selector images and the button share this listener; onClickView dispatches on the
        // view id.
        btCommit.setOnClickListener(this);

        rlTicket = getView(R.id.rl_privilege_ticket);

        balancePay = (ImageView) getView(R.id.cb_pay_balance_selector);
        balancePay.setOnClickListener(this);
        chatPay = ((ImageView) getView(R.id.cb_pay_wx_selector));
        chatPay.setOnClickListener(this);
        alipay = (ImageView) getView(R.id.cb_alipay_selector);
        alipay.setOnClickListener(this);

        // getCurrentUser must return a user here; only its id is checked for null.
        user_id = UserModel.getInstance().getCurrentUser().getId();
        // Without a user id no order is loaded, so the labels and countdown stay unset.
        if (user_id != null) {
            //获取订单信息
            presenter.httpFindIndentInfo(String.valueOf(user_id), order_id);
        }
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.rl_privilege_ticket:
                //选择优惠券
                startActivityForResult(CouponListActivity.getIntent(this, String.valueOf(user_id), coupon_id, true),
                        REQUEST_SELECT_COUPON);
                break;
            // Toggles balance payment, then reads the new amount due. E.g. when the balance covers
            // the whole amount, getMoney returns 0 or less, and showEnable clears and locks the
            // WeChat and Alipay choices.
            case R.id.cb_pay_balance_selector:
                if (!isBalancePay) {
                    isBalancePay = true;
                    balancePay.setImageResource(R.drawable.ic_checked_true_edit);
                    presenter.setBalancePay(true);
                } else {
                    balancePay.setImageResource(R.drawable.ic_checked_false_edit_light);
                    presenter.setBalancePay(false);
                    isBalancePay = false;
                }

                double money = presenter.getMoney();
                //如果余额支付可以支付所有的金额 则使支付方式置灰
                showEnable(money);

                tvPayTotalShow.setText("还需支付：￥" + money);
                break;
            // WeChat and Alipay exclude each other: picking one clears the other, and pressing the
            // selected one again sets pay type -1. Both clicks are ignored while isEnable is
            // false.
            case R.id.cb_pay_wx_selector:
                if (isEnable) {
                    if (!isWechat) {
                        isWechat = true;
                        isAlipay = false;
                        chatPay.setImageResource(R.drawable.ic_checked_true_edit);
                        presenter.setPayType(3);
                        alipay.setImageResource(R.drawable.ic_checked_false_edit_light);
                    } else {
                        isWechat = false;
                        chatPay.setImageResource(R.drawable.ic_checked_false_edit_light);
                        presenter.setPayType(-1);
                    }
                }
                break;
            case R.id.cb_alipay_selector:
                if (isEnable) {
                    if (!isAlipay) {
                        isAlipay = true;
                        isWechat = false;
                        alipay.setImageResource(R.drawable.ic_checked_true_edit);
                        presenter.setPayType(2);
                        chatPay.setImageResource(R.drawable.ic_checked_false_edit_light);
                    } else {
                        isAlipay = false;
                        alipay.setImageResource(R.drawable.ic_checked_false_edit_light);
                        presenter.setPayType(-1);
                    }
                }
                break;
            case R.id.bt_indent_commit:
                UmengWrapper.onEvent(this, UmengConfig.UMENG_SURE_PAY_TIMES);
                
                // Commit goes ahead when WeChat or Alipay is chosen, or when nothing is left to
                // pay, such as when the balance covers the order.
                if (isAlipay || isWechat || presenter.getMoney() <= 0) {
                    presenter.httpCommitPay(String.valueOf(user_id), order_id);
                } else {
                    Toast.makeText(this, getString(R.string.toast_please_select_pay_type), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When an amount remains, an earlier WeChat or Alipay choice is sent to the presenter again
     * and its icon restored. The zero-amount branch set the pay type to -1 and cleared the icons
     * but kept isAlipay and isWechat.
     */
    private void showEnable(double money) {
        if (money > 0) {
            isEnable = true;
            if (isAlipay) {
                presenter.setPayType(2);
                alipay.setImageResource(R.drawable.ic_checked_true_edit);
            } else if (isWechat) {
                presenter.setPayType(3);
                chatPay.setImageResource(R.drawable.ic_checked_true_edit);
            }
        } else {
            // The flags are left as they are, so the earlier choice comes back if balance payment
            // is later turned off.
            isEnable = false;
            presenter.setPayType(-1);
            alipay.setImageResource(R.drawable.ic_checked_false_edit_light);
            chatPay.setImageResource(R.drawable.ic_checked_false_edit_light);
        }
    }

    /**
     * Fills the screen from the loaded order and starts the countdown, e.g. an overdue_time of 900
     * becomes a 900000 ms timer starting near 15分0秒.
     */
    @Override
    public void successFindIndent(HttpIndent indent) {
        //支付显示的站点
        tvStation.setText(indent.getStart_and_stop_name());
        //乘车时间
        tvStartTime.setText(indent.getStart_time());
        //账户余额
        tvBalanceMoney.setText("￥" + indent.getAccount_balance());
        //还需支付
        tvPayTotalShow.setText("还需支付：￥" + indent.getOrder_amt());

        //有效时间 秒转为毫秒
        MyCountTimer timer = new MyCountTimer(tvTaskTimeShow, indent.getOverdue_time() * 1000, this);
        timer.start();

        //优惠券使用状态｜ 0：无可用，1：有可用
        if (indent.getUse_coupon_state() == 1) {
            rlTicket.setVisibility(View.VISIBLE);
            // Only an order reporting an available coupon makes this row clickable, so the coupon
            // picker can't open otherwise.
            rlTicket.setOnClickListener(this);
        } else {
            rlTicket.setVisibility(View.GONE);
        }
    }

    @Override
    public void success() {
        //全额支付
        presenter.showPaidOrder(this, order_id);
    }

    @Override
    public void success(PayReq payReq, String orderPayDetailId) {
        //微信支付
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // Stored before the install check so that both the cancel call below and a later WeChat
        // result can use it.
        this.orderPayDetailId = orderPayDetailId;

        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            //取消微信支付
            presenter.httpCountermandPay(orderPayDetailId);
        } else {
            // Commit stays disabled until onMessageNotification handles the WeChat result, so a
            // second payment can't be started meanwhile.
            btCommit.setClickable(false);

            // This screen is put into Cache before the request is sent; the WeChat outcome comes
            // back through onMessageNotification.
            Cache.put(this);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            msgApi.sendReq(payReq);
        }
    }

    @Override
    public void success(String sign, String orderPayDetailId) {
        //阿里支付
        btCommit.setClickable(false);

        // Stored so that failureAlipay can cancel this payment record.
        this.orderPayDetailId = orderPayDetailId;

        // The task reports back through successAlipay or failureAlipay; only failure re-enables
        // the commit button.
        AliPayAsyncTask payThread = new AliPayAsyncTask(this, sign, this);
        payThread.execute();
    }

    @Override
    public void failure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pastTime() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled coupon pick leaves the previous coupon and amount untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_COUPON:
                    // coupon_id is kept so that reopening the picker passes the current choice
                    // back to it.
                    coupon_id = data.getStringExtra("coupon_id");
                    //选中优惠券的金额
                    double coupon_money = data.getDoubleExtra("coupon_money", 0);

                    tvPrivilegeTicket.setText("￥" + coupon_money);
                    tvPrivilegeTicket.setTextColor(getResources().getColor(R.color.color_red_text));

                    // The coupon goes to the presenter before getMoney is read, so the amount
                    // shown includes it.
                    presenter.setCoupon(coupon_id, coupon_money);

                    tvPayTotalShow.setText("还需支付：￥" + presenter.getMoney());
                    break;
            }
        }
    }

    @Override
    public void successAlipay() {
        //支付宝支付成功
        LogInfo.d("--------------------------------支付宝支付成功");
        presenter.showPaidOrder(this, order_id);
    }

    @Override
    public void failureAlipay(String resultStatus) {
        //支付宝支付失败 失败分为两种
        //1.是普通的支付失败
        //2.是支付结果确认中
        btCommit.setClickable(true);

        // Status "8000" keeps the payment record; every other status cancels it through
        // httpCountermandPay.
        if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            //取消支付宝支付
            presenter.httpCountermandPay(orderPayDetailId);
        }
    }

    /**
     * Reacts only to the PAY_SUCCESS event carrying the WeChat result code. -1 and -2 cancel the
     * payment record, 0 opens the paid order, and other codes only re-enable the button.
     */
    @Override
    public void onMessageNotification(String event, int status) {
        //微信 after Pay Message Action
        if (event.equals(CacheConfig.PAY_SUCCESS)) {
            btCommit.setClickable(true);

            LogInfo.d("--------------------------------status： " + status);
            switch (status) {
                case -1:
                case -2:
                    //取消支付
                    presenter.httpCountermandPay(orderPayDetailId);
                    break;
                case 0:
                    //支付成功
                    LogInfo.d("--------------------------------微信支付成功" + order_id);
                    // Posted with runOnUiThread so the screen change runs on the UI thread
                    // whichever thread delivers the event.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.showPaidOrder(PayMoneyActivity.this, order_id);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Back, including the toolbar arrow through onClickLeftMenu, asks for confirmation instead of
     * closing. The dialog's click listener pops every activity through ActivityStack.
     */
    @Override
    public void onBackPressed() {
        DialogView dialog = new DialogView(this);
        dialog.showDialog("提示", "你的支付尚未完成是否取消支付", "取消支付", "继续支付",
                new DialogView.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        skipActivity();
                    }
                });
    }

    private void skipActivity() {
        ActivityStack.getInstance().popAllActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown stored as the view's tag, so it stops updating a destroyed screen.
        if (tvTaskTimeShow.getTag() != null) ((MyCountTimer) tvTaskTimeShow.getTag()).cancel();
    }
}
