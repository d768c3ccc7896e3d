/*
 * Loads an order from the server and turns the response into one of three IndentResultListener
 * callbacks, chosen by order status: 1 is waiting for payment, 2 is paid and 5 is cancelled. Any
 * other status produces no callback. A progress dialog covers each load. Cancelling goes through a
 * confirm dialog and a server call whose success reloads the order, so the view refreshes through
 * the same callback. Two map builders turn an order into ordered label/amount rows for display.
 */
package cn.melrarix.mc.ui.indentInfo;

import android.app.Dialog;
import android.content.Context;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.ui.passengerList.PassengerBean;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;
import cn.melrarix.mc.view.dialog.DialogView;

import java.util.LinkedHashMap;
import java.util.List;

public class IndentInfoPresenter {

    Context mContext;
    IndentResultListener listener;

    public IndentInfoPresenter(Context cxt, IndentResultListener listener) {
        this.mContext = cxt;
        this.listener = listener;
    }

    /**
     * Every load, including the reload after a cancel, shares the single httpIndentCallback field.
     */
    protected void findIndentInfo(String order_id) {
        AbsGateway.getInstance().findIndentInfo(mContext, order_id, httpIndentCallback);
    }


    /**
     * The cancel request is sent only after the user confirms; HttpCancelOrder then reloads the
     * same order id.
     */
    protected void showCancelDialog(final String order_id){
        DialogView dialog = new DialogView(mContext);

        dialog.showDialog(mContext.getString(R.string.toast), mContext.getString(R.string.indent_val_dialog_content),
                new DialogView.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        AbsGateway.getInstance().httpCancleOrder(mContext,order_id, new HttpCancelOrder(order_id));
                    }
                });
    }

    /**
     * Sends a request only when a current user with a non-null id exists; the callback overrides
     * nothing.
     */
    protected void httpRequestRedPacketResult(){
        User mUser = UserModel.getInstance().getCurrentUser();
        if(mUser != null && mUser.getId() != null){
            AbsGateway.getInstance().httpRequestRedPacketResult(mContext, String.valueOf(mUser.getId()),
                    new ResultCallback<Result<String>>() {

                    });
        }
    }


    /**
     * LinkedHashMap keeps insertion order, so rows display as total, escrow payment (Alipay for
     * pay_mode 2, WeChat for 3, none otherwise), balance, then coupon if above 0. A null order
     * gives an empty map.
     */
    protected LinkedHashMap<String ,String > getDataMap(TicketOrder ticketOrder){
        LinkedHashMap<String ,String > map = new LinkedHashMap<>();
        if(ticketOrder != null) {
            map.put(mContext.getString(R.string.indent_val_pay_info),
                    mContext.getString(R.string.tv_show_original_price, ticketOrder.getOrder_amt()));
            if(ticketOrder.getPay_mode() == 2)
                map.put(mContext.getString(R.string.indent_val_pay_alipay),
                        mContext.getString(R.string.tv_show_original_price, ticketOrder.getEscrow_money()));
            else if(ticketOrder.getPay_mode() == 3)
                map.put(mContext.getString(R.string.refund_wechat_pay),
                        mContext.getString(R.string.tv_show_original_price, ticketOrder.getEscrow_money()));
            map.put(mContext.getString(R.string.indent_val_balance_pay),
                    mContext.getString(R.string.tv_show_original_price_minus, ticketOrder.getBalance_money()));
            if(ticketOrder.getCoupon_money() > 0)
                map.put(mContext.getString(R.string.indent_val_coupon),
                        mContext.getString(R.string.tv_show_original_price_minus, ticketOrder.getCoupon_money()));
        }
        return map;
    }

    /**
     * Refund rows in order: the description, the escrow refund for pay_mode 2 or 3, the platform
     * balance refund, and the refund ratio text.
     */
    protected LinkedHashMap<String ,String > getDataAccountMap(TicketOrder ticketOrder){
        LinkedHashMap<String ,String > map = new LinkedHashMap<>();
        if(ticketOrder != null) {

            map.put("", mContext.getString(R.string.indent_val_info_desc));
            if(ticketOrder.getPay_mode() == 2)
                map.put(mContext.getString(R.string.indent_val_return_alipay),
                        mContext.getString(R.string.tv_show_original_price_minus, ticketOrder.getRefund_escrow_money()));
            else if(ticketOrder.getPay_mode() == 3)
                map.put(mContext.getString(R.string.indent_val_return_wechat),
                        mContext.getString(R.string.tv_show_original_price_minus, ticketOrder.getRefund_escrow_money()));
            map.put(mContext.getString(R.string.indent_val_return_platform),
                    mContext.getString(R.string.tv_show_original_price_minus, ticketOrder.getRefund_balance_money()));
            map.put(mContext.getString(R.string.indent_val_ratio),
                    ticketOrder.getRefund_desc());
        }
        return map;
    }

    /**
     * The progress dialog shown in onStart is dismissed and cleared in onFinish, which guards
     * against a dialog that was never created.
     */
    ResultCallback<Result<TicketMap>> httpIndentCallback = new ResultCallback<Result<TicketMap>>() {

        CustomProgressDialog dialog;

        @Override
        public void onStart(){
            dialog = new CustomProgressDialog(mContext);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<TicketMap> response) {
            TicketMap ticketMap = response.getResult();
            List<PassengerBean> passengers = ticketMap.getPassenger();
            TicketOrder ticketOrder = ticketMap.getTicketOrder();
            RouteInfo routeInfo = ticketMap.getRouteInfo();
            RPInfo rpInfo = ticketMap.getRpInfo();
            int status = ticketOrder.getOrder_status();
            String routeIntroWebUrl = "";
            if(routeInfo != null) routeIntroWebUrl = routeInfo.getRouteIntroWebUrl();
            // Statuses other than 1, 2 and 5 leave the screen as it was.
            if(status == 1) {
                listener.successIndentWaitPay(ticketOrder, passengers, routeIntroWebUrl);
            } else if(status == 2) {
                listener.successIndentAlreadyPay(ticketOrder, passengers, routeIntroWebUrl, rpInfo);
            } else if(status == 5){
                listener.successIndentCancel(ticketOrder, passengers, routeIntroWebUrl);
            }
        }

        @Override
        public void onFinish(){
            if(mContext != null && dialog != null){
                dialog.dismiss();
                dialog = null;
            }
        }
    };

    /**
     * Any response to the cancel request triggers a reload, and the reload's status decides what
     * the screen shows.
     */
    class HttpCancelOrder extends ResultCallback<Result> {
        String order_id;
        public HttpCancelOrder(String order_id) {
            this.order_id = order_id;
        }

        @Override
        public void onResponse(Result response) {
            findIndentInfo(order_id);
        }
    }
}
