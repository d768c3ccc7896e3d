/*
 * A chat screen for a private conversation with a driver. The target id and title come from the
 * query of the launch intent's data URI. The driver with that id is loaded from the local
 * database, and the screen connects to RongIM with the stored token when no connection is flagged.
 * It offers follow, route panel and call actions on that driver, a right menu to the driver's info
 * screen and a left menu that goes back. initView and initData read targetId, so they rely on
 * eventBundle having set it first.
 */
package io.rong.mc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.activity.DriveInfoActivity;
import cn.melrarix.mc.activity.MainActivity;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.model.DriveModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.http.HttpResponseResult;
import cn.melrarix.mc.view.pathLine.PathLineSeatView;

import io.rong.mc.RongTest;

/**
 *
 * @Todo 聊天界面
 */
@SuppressLint("NewApi")
public class ConversationStaticActivity extends BaseActivity {

    private TextView tvPathLine;
    /**路线*/
    PathLineSeatView viewPathLine;
    private TextView tvAttention;
    private TextView tvCallDriver;
    Driver driveBean;
    User userBean;
    /**聊天人Id*/
    String targetId;
    boolean isDown = false;
    DriveModel driveModel;
    UserModel userModel;
    @Override protected int getLayoutId() {
        return R.layout.conversation;
    }

    @Override protected void eventBundle(Bundle bundle) {
        Uri uri = getIntent().getData();
        // getQueryParameter returns null for an absent parameter, so the URI has to carry both
        // targetId and title.
        targetId = uri.getQueryParameter("targetId").toString();
        String title = uri.getQueryParameter("title").toString();
        setTitle(title);
    }

    @Override protected void initView() {
        userModel = UserModel.getInstance();
        driveModel = DBHelper.getDAO(DriveModel.class);
        // initData and the click actions call methods on driveBean, so a driver row with this id
        // has to exist.
        driveBean = driveModel.queryById(targetId);

        setRightMenu(R.drawable.ic_drive_avatar_menu);
        setLeftMenu(R.drawable.ic_return_menu_left);

        userBean = userModel.getCurrentUser();

        tvPathLine = (TextView) findViewById(R.id.tv_message_path_line);
        tvPathLine.setOnClickListener(this);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvAttention.setOnClickListener(this);
        tvCallDriver = (TextView) findViewById(R.id.tv_call_driver);
        tvCallDriver.setOnClickListener(this);
        viewPathLine = (PathLineSeatView) findViewById(R.id.view_path_line);

        // This connects only when nothing is flagged as connected and a current user exists. A
        // rejected token starts RongTest's token refresh.
        if(!RongTest.isConnect && userBean != null)
            RongTest.httpGetTokenSuccess(this,userBean.getToken());


    }

    @Override protected void initData() {
        /** 判断是否已被关注 */
        LogInfo.d("------------driveBean.getIsAttention(): " + driveBean.getIsAttention());
        // An isAttention of 1 means the driver is already followed. Any other value keeps the
        // layout's default label.
        if(driveBean.getIsAttention() == 1){
            tvAttention.setText(getString(R.string.already_attention));
        }
    }

    /**
     * 跳转司机信息
     */
    @Override public void onClickRightMenu() {
        Bundle bundle = new Bundle();
        bundle.putString("driveId",targetId);
        // targetId is passed as driveId so the info screen shows this same driver.
        SkipActivity(this,DriveInfoActivity.class, bundle);
    }

    @Override public void onClickLeftMenu() {
        /** 判断是否启动过主页面，没启动过跳转主页面 */
        if(ActivityStack.getInstance().getActivitySize() == 1) {
            // A stack size of 1 means no other activity is open, so the main screen is opened
            // instead of going back to nothing.
            SkipActivity(this,MainActivity.class);
        }else{
            onBackPressed();
        }
    }

    @Override protected void onViewClick(int key) {
        switch (key){
            /** 关注 */
            case R.id.tv_attention:
                // The follow request uses the current user's id and the driver's route id.
                httpAttention(String.valueOf(userBean.getId()),driveBean.getRoute_id());

                break;
            /** 路线 */
            case R.id.tv_message_path_line:
                // The route id is set on every click before the toggle, so the panel shows the
                // driver's route each time it opens.
                viewPathLine.setRouteId(driveBean.getRoute_id(), false);
                showDialogRoute();
                break;
            /** 呼叫司机 */
            case R.id.tv_call_driver:
                callDrive(driveBean.getPhone());
                break;
        }
    }

    /** 路线显示关闭*/
    private void showDialogRoute() {
        // isDown tracks whether the route panel is open. Each click flips it, swaps the arrow
        // icon, and plays scale_in when hiding or scale_out when showing.
        if(isDown){
            isDown = false;
            viewPathLine.setVisibility(View.GONE);
            ImageLoaderAbs.getInstance().setDrawableRight(tvPathLine,R.drawable.ic_down_line,0,0);
            viewPathLine.startAnimation(AnimationUtils.loadAnimation(this,R.anim.scale_in));
        }else{
            isDown = true;
            viewPathLine.setVisibility(View.VISIBLE);
            ImageLoaderAbs.getInstance().setDrawableRight(tvPathLine,R.drawable.ic_up_line,0,0);
            viewPathLine.startAnimation(AnimationUtils.loadAnimation(this,R.anim.scale_out));
        }
    }

    /** 关注 */
    private void httpAttention(String user_id,long route_id) {
        /** 判断是否已被关注 */
        if(driveBean.getIsAttention() == 1){
            // If the driver is already followed, only a toast is shown and no request is sent.
            Toast.makeText(this,getString(R.string.already_attention_driver),Toast.LENGTH_SHORT).show();
        }else{
            // On success the label, the in-memory flag and the stored driver row are all updated.
            // A second click then shows the toast, and a reopened screen shows the followed label.
            Api.addDriveFriend(this, user_id, targetId,route_id, new HttpResponseResult(this,true) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    tvAttention.setText(getString(R.string.already_attention));
                    driveBean.setIsAttention(1);
                    driveModel.updateById(driveBean);
                }
            });
        }

    }

    /** 呼叫司机 */
    private void callDrive(String tel) {
        // ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
        // permission. The number is the stored driver's phone.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
