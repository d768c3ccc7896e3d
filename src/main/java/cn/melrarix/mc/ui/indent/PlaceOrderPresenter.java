/*
 * Holds the order state the screen builds up, namely the chosen schedule id and the linkman, and
 * talks to the gateway. httpFindIndent loads the screen data, and httpCallback forwards the travel
 * times and any route details and intro URL to the listener. httpCommit checks the inputs in a
 * fixed order and, when all of them pass, submits the order; the order id or error message goes
 * back through success or failure. Each request shows a progress dialog from onStart until
 * onFinish.
 */
package cn.melrarix.mc.ui.indent;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.ui.indent.linear.DataBeanWeek_H;
import cn.melrarix.mc.ui.indent.linear.LinearLayoutIndent;
import cn.melrarix.mc.ui.indentInfo.RouteInfo;
import cn.melrarix.mc.ui.passengerList.PassengerBean;
import cn.melrarix.mc.utils.animator.ExpandCollapseHelper;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.util.List;

public class PlaceOrderPresenter {
    Context mContext;
    IndentCallbackListener listener;
    /**
     * Null until the screen reports a picked time; httpCommit refuses to send an order without it.
     */
    String schedule_id;
    /**
     * Linkman whose id and name are sent with the order; the activity sets and clears it.
     */
    PassengerBean linkman;


    public PlaceOrderPresenter(Context cxt, IndentCallbackListener listener) {
        this.mContext = cxt;
        this.listener = listener;
    }

    protected void setLinkman(PassengerBean linkman) {
        this.linkman = linkman;
    }

    protected PassengerBean getLinkman() {
        return this.linkman;
    }

    protected void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    //获取下单界面的线路与班次信息
    protected void httpFindIndent(String route_id) {
        AbsGateway.getInstance().findActiveIndent(mContext, route_id, httpCallback);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void animShowDialog(View customDialog, View customDialogGone, TextView tvMoneyStatement, int num, double ticketMoney, TextView tvHowMoney) {
        //价格明细已展开时折叠，否则展开
        if (customDialogGone.getVisibility() == View.VISIBLE) {
            //折叠
            ExpandCollapseHelper.animateTemp(customDialog, customDialogGone);
            if (Build.VERSION.SDK_INT >= 17) {
                tvHowMoney.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_print, 0);
            }
        } else {
            // The statement is rebuilt from the current price and passenger count on each opening,
            // so it matches the latest selection.
            tvMoneyStatement.setText(mContext.getString(R.string.tv_show_dialog_total_price, ticketMoney, num));
            customDialogGone.setVisibility(View.VISIBLE);
            ExpandCollapseHelper.animateExpanding(customDialog);
            if (Build.VERSION.SDK_INT >= 17) {
                tvHowMoney.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_print, 0);
            }
        }
    }

    protected void httpCommit(String user_id, String contact_phone, LinearLayoutIndent llPassenger) {

        // Checks stop at the first failure and show a toast, in this order: schedule, passengers,
        // linkman, empty phone, then phone format. The phone sent is the field's text, which may
        // differ from the linkman's stored phone.
        if (TextUtils.isEmpty(schedule_id)) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_please_select_start_time), Toast.LENGTH_SHORT).show();
            return;
        }
        if (llPassenger.getPassengers().size() == 0) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_please_select_passenger), Toast.LENGTH_SHORT).show();
            return;
        }

        if (linkman == null) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_please_add_linkman), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(contact_phone)) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_please_inout_mobile_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MatcheUtils.isMobileNumber(contact_phone)) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_mobile_phone), Toast.LENGTH_SHORT).show();
            return;
        }

        AbsGateway.getInstance().commitIndent(mContext, user_id, schedule_id, getPassengerIds(llPassenger), linkman.getId(), linkman.getTrue_name(), contact_phone, httpCreateIndentCallback);
    }

    /**
     * Each id is followed by a comma, so ids a and b give "a,b,". httpCommit has already rejected
     * an empty passenger list before this runs.
     */
    private String getPassengerIds(LinearLayoutIndent llPassenger) {
        List<PassengerBean> mPassenger = llPassenger.getPassengers();
        String passenger_ids = "";
        for (PassengerBean passenger : mPassenger) {
            passenger_ids += passenger.getId() + ",";
        }
        return passenger_ids;
    }
    ResultCallback<Result<IndentBean>> httpCallback = new ResultCallback<Result<IndentBean>>() {
        CustomProgressDialog dialog;

        @Override
        public void onStart() {
            // A new dialog is shown for each load request, then dismissed and dropped in onFinish.
            dialog = new CustomProgressDialog(mContext);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<IndentBean> response) {
            IndentBean mData = response.getResult();
            // Travel times are always forwarded, while route details and the intro URL are
            // forwarded only when present; otherwise their views keep their previous state.
            List<DataBeanWeek_H> week_h = mData.getTravle_times();
            RouteBean routes = mData.getRouteInfo();
            RouteInfo routeInfo = mData.getRouteIntro();
            listener.travelTimesSuccess(week_h);
            if (routes != null) {
                listener.routeSuccess(routes);
            }
            if (routeInfo != null) {
                listener.routeSuccess(routeInfo.getRouteIntroWebUrl());
            }
        }

        @Override
        public void onFinish() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    };
    ResultCallback<Result<String>> httpCreateIndentCallback = new ResultCallback<Result<String>>() {
        CustomProgressDialog dialog;

        @Override
        public void onStart() {
            // A dialog that is already showing is reused instead of a second one being stacked on
            // top.
            if (dialog == null) {
                dialog = new CustomProgressDialog(mContext);
                dialog.showDialog();
            }
        }

        @Override
        public void onResponse(Result<String> response) {
            String order_id = response.getResult();
            listener.success(order_id);
        }

        @Override
        public void onResponse(int code, String msg) {
            listener.failure(msg);
        }

        @Override
        public void onFinish() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    };
}
