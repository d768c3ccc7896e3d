/*
 * Drives the checkout screen: it fetches an order, works out what is left to pay, submits the
 * chosen payment and passes each server reply to a CallbackListener. httpFindIndentInfo stores the
 * fetched order in indent, which getIndentMoney and getMoney read, so both return zero until that
 * reply has arrived. setPayType, setCoupon and setBalancePay only record choices, and
 * httpCommitPay reads them when it is called, so they must be set first. The dialog field is
 * shared by the order-fetch callback and showPaidOrder, each of which creates it, shows it and
 * later clears it.
 */
package cn.melrarix.mc.ui.checkstand;

import android.app.Activity;
import android.content.Context;

import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.framework.utils.AmountUtils;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.pay.wxpay.ReqPayValue;
import cn.melrarix.mc.ui.coupon.CouponBean;
import cn.melrarix.mc.ui.indentInfo.IndentInfoActivity;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import com.tencent.mm.sdk.modelpay.PayReq;

public class PayMoneyPresenter {
    Context mContext;
    CallbackListener listener;
    CustomProgressDialog dialog;
    CouponBean coupon;
    /**
     * Stays -1 until setPayType is called, and httpCommitPay sends whatever value is here.
     */
    int pay_mode = -1;
    private boolean isBalance;
    HttpIndent indent;

    public PayMoneyPresenter(Context cxt, CallbackListener listener) {
        this.mContext = cxt;
        this.listener = listener;
    }

    /**
     * Records the success event and shows a progress dialog. After 3000 ms on the gateway's
     * delivery handler, it dismisses the dialog, pops activities by act's class name, opens the
     * order-info screen for order_id and finishes act.
     */
    protected void showPaidOrder(final Activity act, final String order_id) {
        UmengWrapper.onEvent(act, UmengConfig.UMENG_PAY_SUCCESS_NUM);
        dialog = new CustomProgressDialog(act);
        dialog.showDialog();
        AbsGateway.getInstance().mDelivery.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != dialog) {
                    dialog.dismiss();
                    dialog = null;
                }
                LogInfo.d("----------------------------order_id: "+order_id);
                ActivityStack.getInstance().popAllActivity(act.getClass().getName());
                act.startActivity(IndentInfoActivity.getIntent(act, order_id));
                act.finish();
            }
        }, 3 * 1000);
    }

    protected double getIndentMoney(){
        return indent != null ? indent.getOrder_amt() : 0.0;
    }

    protected void httpFindIndentInfo(String user_id, String order_id){
        AbsGateway.getInstance().findPayInfo(mContext, user_id, order_id, httpIndentCallback);
    }

    /**
     * Sends an empty coupon id when no coupon is set, and sends 1 for the balance flag only when
     * balance pay is on, otherwise -1. Pay mode 3 routes the reply to httpWXPayCallback, which
     * expects a request object; every other mode, including the unset -1, goes to
     * httpAliPayCallback.
     */
    protected void httpCommitPay(String user_id, String order_id){
        String couponId = "";
        int isBalancePay = -1;
        if(null != coupon)couponId = coupon.getCoupon_id();
        if(isBalance) isBalancePay = 1;
        if(pay_mode == 3) {
            AbsGateway.getInstance().commitPay(mContext, user_id, order_id, couponId, isBalancePay,pay_mode, httpWXPayCallback);
        }else {
            AbsGateway.getInstance().commitPay(mContext, user_id, order_id, couponId, isBalancePay, pay_mode, httpAliPayCallback);
        }
    }

    protected void httpCountermandPay(String orderPayDetailId){
        AbsGateway.getInstance().httpCountermandPay(mContext, orderPayDetailId, new ResultCallback<Result<String>>() {

        });
    }

    protected void setPayType(int pay_mode){
        this.pay_mode = pay_mode;
    }

    /**
     * Reuses one CouponBean, so a second call overwrites the first coupon's id and amount.
     */
    protected void setCoupon(String coupon_id, double coupon_money){
        if(null == coupon) coupon = new CouponBean();
        coupon.setCoupon_id(coupon_id);
        coupon.setMoney(coupon_money);
    }

    protected void setBalancePay(boolean isBalance){
        this.isBalance = isBalance;
    }

    /**
     * Adds the balance (only when balance pay is on) and the coupon amount, then subtracts that
     * sum from the order total. Example: total 100, balance 30 and coupon 20 give deductions of 50
     * and a result of 50. With a balance of 90, the deductions of 110 exceed the total, so the
     * result stays 0 and never goes negative.
     */
    protected double getMoney() {
        double money = 0;
        if(null == indent) return money;
        double subNum = 0;
        if (isBalance) {
            subNum = AmountUtils.add(subNum, indent.getAccount_balance());
        }
        if(null != coupon){
            subNum = AmountUtils.add(subNum, coupon.getMoney());
        }
        if(indent.getOrder_amt() > subNum) {
            money = AmountUtils.sub(indent.getOrder_amt(), subNum);
        }
        return money;
    }

    /**
     * Shows a progress dialog while the order loads and keeps the result in indent for the money
     * methods.
     */
    ResultCallback<Result<HttpIndent>> httpIndentCallback = new ResultCallback<Result<HttpIndent>>() {

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(mContext);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<HttpIndent> response) {
            indent = response.getResult();
            listener.successFindIndent(indent);
        }

        @Override
        public void onFinish() {
            if(null != dialog){
                dialog.dismiss();
                dialog = null;
            }
        }
    };

    ResultCallback<Result<HttpPayResult<String>>> httpAliPayCallback = new ResultCallback<Result<HttpPayResult<String>>>() {

        @Override
        public void onResponse(Result<HttpPayResult<String>> response) {
            HttpPayResult<String> payResult = response.getResult();
            // A pay mode of 2 in the reply passes on the pay info and the detail id; any other
            // mode reports success with no arguments.
            if(payResult.getPay_mode() == 2) {
                listener.success(payResult.getPayInfo(), payResult.getOrderPayDetailId());
            }else {
                listener.success();
            }
        }

        @Override
        public void onResponse(int code, String msg) {
            listener.failure(msg);
        }
    };

    /**
     * Copies each ReqPayValue field into the payment SDK's PayReq and passes it on with the detail
     * id; a reply without pay info reaches neither success nor failure.
     */
    ResultCallback<Result<HttpPayResult<ReqPayValue>>> httpWXPayCallback = new ResultCallback<Result<HttpPayResult<ReqPayValue>>>() {

        @Override
        public void onResponse(Result<HttpPayResult<ReqPayValue>> response) {
            HttpPayResult<ReqPayValue> payResult = response.getResult();
            ReqPayValue payValue = payResult.getPayInfo();
            if(null != payValue) {
                PayReq req = new PayReq();
                req.appId = payValue.getAppid();
                req.partnerId = payValue.getPartnerid();
                req.prepayId = payValue.getPrepayid();
                req.packageValue = payValue.getPackageValue();
                req.nonceStr = payValue.getNoncestr();
                req.timeStamp = payValue.getTimestamp();
                req.sign = payValue.getSign();
                listener.success(req, payResult.getOrderPayDetailId());
            }
        }

        @Override
        public void onResponse(int code, String msg) {
            listener.failure(msg);
        }
    };



}
