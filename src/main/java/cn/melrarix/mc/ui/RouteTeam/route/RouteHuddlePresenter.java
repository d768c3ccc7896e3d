/*
 * Holds the booking state and the network calls behind the ride-share screen. The route query and
 * order creation go through AbsGateway, each showing a progress dialog while it runs, and results
 * go back through RouteHuddleListener. The schedule id taken from the route info and the linkman
 * set by the screen are kept here. httpCommit needs both of them, plus passengers and a valid
 * phone, before it sends an order.
 */
package cn.melrarix.mc.ui.RouteTeam.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.ui.RouteTeam.list.CusRouteInfo;
import cn.melrarix.mc.ui.indent.linear.LinearLayoutIndent;
import cn.melrarix.mc.ui.passengerList.PassengerBean;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ：拼车任务逻辑
 */

public class RouteHuddlePresenter {
    private Context mContext;
    RouteHuddleListener listener;
    String schedule_id;
    PassengerBean linkman;

    public RouteHuddlePresenter(Context cxt, RouteHuddleListener listener) {
        mContext = cxt;
        this.listener = listener;
    }

    /**
     * Universal Image Loader options: no caching, power-of-two downsampling, and RGB_565 at two
     * bytes per pixel to save memory.
     */
    protected DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    protected void setLinkman(PassengerBean linkman) {
        this.linkman = linkman;
    }

    protected PassengerBean getLinkman() {
        return linkman;
    }

    //----------------------------------------http-----------------------------
    ResultCallback<Result<CusRouteInfo>> callback = new ResultCallback<Result<CusRouteInfo>>() {
        // Created and shown in onStart, then dismissed and cleared in onFinish; each query makes a
        // new dialog.
        CustomProgressDialog dialog;
        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(mContext);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<CusRouteInfo> response) {
            // Passes the result as it is; httpSuccess ignores a null one.
            listener.httpSuccess(response.getResult());
        }

        @Override
        public void onFinish() {
            if (dialog!=null){
                dialog.dismiss();
                dialog = null;
            }
        }
    };

    protected void httpQueryRouteInfo(String route_id) {
        AbsGateway.getInstance().httpQueryRouteInfo(mContext, route_id, callback);
    }

    // ------------------购买拼车班次--------生成订单----------------------

    protected void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    /**
     * The checks run in order and stop at the first failure with a toast. For example, with no
     * passengers and no contact, only the passenger toast shows. The order is sent only when all
     * checks pass, with the linkman's id and name and the given phone.
     */
    protected void httpCommit(String user_id,String contact_phone,LinearLayoutIndent llPassenger) {

        if (TextUtils.isEmpty(schedule_id)) {
            listener.showToast(mContext.getString(R.string.toast_please_select_start_time));
        }else if (llPassenger.getPassengers().size() == 0) {
            listener.showToast(mContext.getString(R.string.toast_please_select_passenger));
        } else if (linkman == null) {
            listener.showToast(mContext.getString(R.string.toast_please_add_linkman));
        } else if (TextUtils.isEmpty(contact_phone)) {
            listener.showToast(mContext.getString(R.string.toast_please_inout_mobile_phone));
        } else if (!MatcheUtils.isMobileNumber(contact_phone)) {
            listener.showToast(mContext.getString(R.string.toast_mobile_phone));
        } else {
            AbsGateway.getInstance().commitIndent(mContext, user_id, schedule_id,
                    getPassengerIds(llPassenger),linkman.getId(),linkman.getTrue_name(), contact_phone, httpCreateIndentCallback);
        }
    }

    /**
     * Puts a comma after each id: ids 7 and 9 give "7,9,", and an empty list gives "".
     */
    private String getPassengerIds(LinearLayoutIndent llPassenger) {

        List<PassengerBean> mPassenger =  llPassenger.getPassengers();
        String passenger_ids = "";
        for (PassengerBean passenger : mPassenger){
            passenger_ids = passenger_ids + passenger.getId()+",";
        }
        return passenger_ids;
    }

    /**
     * Keeps the ids in the view's order; the passenger picker receives them as the current
     * selection.
     */
    protected ArrayList<String> getPassengerIdList(LinearLayoutIndent llPassenger) {
        ArrayList<String> array = new ArrayList<>();
        List<PassengerBean> mData = llPassenger.getPassengers();
        for (PassengerBean bean : mData)  array.add(bean.getId());
        return array;
    }

    /**
     * Returns an empty list when no linkman is set, otherwise a list with its one id.
     */
    protected ArrayList<String> getLinkmanIds() {
        ArrayList<String> array = new ArrayList<>();
        if (linkman != null) {
            array.add(linkman.getId());
        }
        return array;
    }

    ResultCallback<Result<String>> httpCreateIndentCallback = new ResultCallback<Result<String>>() {
        CustomProgressDialog dialog;
        @Override
        public void onStart() {
            // A dialog is made only when none is showing, so a second onStart before onFinish does
            // not stack dialogs.
            if (dialog == null) {
                dialog = new CustomProgressDialog(mContext);
                dialog.showDialog();
            }
        }

        @Override
        public void onResponse(Result<String> response) {
            String order_id = response.getResult();
            listener.httpCommitSuccess(order_id);
        }

        // The server's message goes to showToast, which drops empty text; code is not used.
        @Override
        public void onResponse(int code, String msg) {
            listener.showToast(msg);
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
