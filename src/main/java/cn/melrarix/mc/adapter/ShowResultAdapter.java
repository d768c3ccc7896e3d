/*
 * Renders ResultShow route results with send time, start and end station, fare, a contact-driver
 * button and a collapsible path-line view. The contact button works only when the result carries a
 * driver id. Tapping it sends users without a token to login, opens a chat at once if the driver
 * is found in DriverModel, and otherwise fetches the driver through AbsGateway. In that case
 * callbackDriverInfo stores the driver, opens the chat and sends a notification message. Tapping
 * the row expands or collapses the path line with an animation.
 */
package cn.melrarix.mc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.mivetra.qm.QMLOG;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.DriverModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.adapter.BaseAdapterHelper;
import cn.melrarix.mc.framework.adapter.QuickAdapter;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.ui.EmptyLogin.LoginActivity;
import cn.melrarix.mc.ui.EmptyResultShow.ResultShow;
import cn.melrarix.mc.utils.animator.ExpandCollapseHelper;
import cn.melrarix.mc.view.pathLine.PathLineSeatView;

import java.util.List;

import io.rong.mc.RongTest;

public class ShowResultAdapter extends QuickAdapter<ResultShow> {


    public ShowResultAdapter(Context context, int layoutResId, List<ResultShow> data) {
        super(context, layoutResId, data);

    }

    @Override
    protected void convert(BaseAdapterHelper helper, final ResultShow item) {
        helper.setText(R.id.tv_result_show_time, item.getSend_time());
        helper.setText(R.id.tv_result_show_start_station, item.getStart_station_name());
        helper.setText(R.id.tv_result_show_arrive_station, item.getEnd_station_name());
        // The fare is inserted into the rmb_with format string through the inherited mContext.
        helper.setText(R.id.tv_result_show_monery, mContext.getString(R.string.rmb_with, item.getFare()));

        // A driver id of 0 means there is no driver to contact, so the button gets the grey
        // background and, in that branch, no click listener.
        if (item.getDriver_id() != 0) {
            helper.setOnClickListener(R.id.iv_linkman_drive, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到聊天页面
                    User user = UserModel.getInstance().getCurrentUser();
                    // TextUtils.isEmpty treats both a null and an empty token as logged out.
                    if (TextUtils.isEmpty(user.getToken())) {
                        mContext.startActivity(LoginActivity.getIntent(mContext));
                    } else {
                        //查本地库是否有这个用户
                        long driveId = item.getDriver_id();
                        Driver driver = DriverModel.getInstance().getDriverBymCode(String.valueOf(driveId));
                        // A local driver whose id is 0 counts as missing, so the driver is fetched
                        // from the server instead.
                        if (driver != null && driver.getId() != 0) {
                            // The event is logged only on this local path, not when the driver
                            // must be fetched.
                            QMLOG.event(UmengConfig.ON_EVENT_ACTIVITY_LINE_HELLO);
                            RongTest.startPrivateChat(mContext, driver.getId() + "", driver.getSurname() + mContext.getString(R.string.call_master));
                        } else {
                            httpFindDriveInfo(String.valueOf(driveId), item.getRoute_id());
                        }
                    }
                }
            }).setTextBackColor(R.id.iv_linkman_drive, R.drawable.bt_result_show_bg, true);
        }else{
            helper.setTextBackColor(R.id.iv_linkman_drive,R.drawable.bg_circle_not_press_grey,false);
        }

        // The path line is hidden on every bind, so a newly bound row always starts collapsed.
        final PathLineSeatView pathLineView = (PathLineSeatView) helper.getViewById(R.id.view_path_line_show);
        pathLineView.setVisibility(View.GONE);
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route id is set on every tap before toggling, and the current visibility
                // decides whether the line expands or collapses.
                pathLineView.setRouteId(item.getRoute_id(), true);
                final boolean isVisible = (pathLineView.getVisibility() == View.VISIBLE);
                if (isVisible) {
                    ExpandCollapseHelper.animateCollapsing(pathLineView);
                } else {
                    ExpandCollapseHelper.animateExpanding(pathLineView);
                }
            }
        });
    }

    /**
     * 查询司机信息
     */
    private void httpFindDriveInfo(String driverId, long route_id) {
        AbsGateway.getInstance().findDriveInfo(mContext, driverId, new callbackDriverInfo(String.valueOf(route_id)));
    }

    /**
     * Keeps the route id as a string so it can be set on the fetched driver.
     */
    protected class callbackDriverInfo extends ResultCallback<Result<Driver>> {
        String route_id;

        public callbackDriverInfo(String route_id) {
            this.route_id = route_id;
        }

        @Override
        public void onResponse(Result<Driver> response) {
            Driver driver = response.getResult();
            // The fetched driver is stored with IsAttention 0.
            driver.setIsAttention(0);

            DriverModel.getInstance().insertOrReplace(driver);

            driver.setRoute_id(route_id);

            RongTest.startPrivateChat(mContext, driver.getId() + "", driver.getSurname() + mContext.getString(R.string.call_master));

            // The notification with drive_chat_test_message goes to the same driver id after the
            // chat has been opened.
            RongTest.sendInformationNotificationMessage(driver.getId() + "", mContext.getString(R.string.drive_chat_test_message));
        }
    }

}
