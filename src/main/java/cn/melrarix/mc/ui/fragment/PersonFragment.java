/*
 * Shows the account tab: whether someone is signed in, their avatar and display name, and rows
 * that open account screens. initView finds the views and registers this fragment as their click
 * listener, so taps arrive in onClickView through the base fragment. initData reloads the
 * signed-in user from UserModel on every onResume, so the header is redrawn whenever the tab comes
 * back into view. The cached user field is the shared state: onClickView reads it to choose
 * between the requested screen and the login screen. logout wipes local data and then calls
 * initData to redraw the signed-out state.
 */
package cn.melrarix.mc.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivetra.qm.QMLOG;
import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.Fragment.BaseFragment;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.db.Model.DriverModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.db.model.BusModel;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.ui.EmptyLogin.LoginActivity;
import cn.melrarix.mc.ui.activitypk.AboutUsActivity;
import cn.melrarix.mc.ui.activitypk.FeedBackActivity;
import cn.melrarix.mc.ui.activitypk.InviteFriendActivity;
import cn.melrarix.mc.ui.activitypk.MyAttentionActivity;
import cn.melrarix.mc.ui.activitypk.MyWalletActivity;
import cn.melrarix.mc.ui.activitypk.PersonInfoActivity;
import cn.melrarix.mc.ui.UserArgumentActivity;
import cn.melrarix.mc.framework.utils.MatcheUtils;

import io.rong.imlib.RongIMClient;

public class PersonFragment extends BaseFragment {


    private TextView tv_personifo;
    private TextView tv_about;
    private TextView tv_share;
    private TextView tv_feedback;
    private TextView tv_protocol;
    private TextView tv_attention;
    private Button bt_exitsign;
    /**
     * Snapshot of the current user taken by loadUser and refreshed only through initData, so
     * clicks act on the state from the last resume or logout. A null user and a user with a null
     * id both count as signed out.
     */
    private User user;
    private ImageView ivDriveAvatar;
    private TextView fragmentPersonMoney;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initView() {
        QMLOG.event(UmengConfig.ON_EVENT_TAB_MINE);
        mView.findViewById(R.id.app_bar).setBackgroundColor(getResources().getColor(R.color.color_orange_driver));
        ivDriveAvatar = (ImageView) mView.findViewById(R.id.iv_drive_portrait);
        tv_personifo = (TextView) mView.findViewById(R.id.fragment_person_tv_info);
        tv_attention = (TextView) mView.findViewById(R.id.fragment_person_tv_attention);
        tv_protocol = (TextView) mView.findViewById(R.id.fragment_person_tv_protocol);
        tv_feedback = (TextView) mView.findViewById(R.id.fragment_person_tv_feedback);
        fragmentPersonMoney = (TextView) mView.findViewById(R.id.fragment_person_tv_money);
        fragmentPersonMoney.setOnClickListener(this);
        tv_about = (TextView) mView.findViewById(R.id.fragment_person_tv_about);
        tv_share = (TextView) mView.findViewById(R.id.fragment_person_tv_share);
        bt_exitsign = (Button) mView.findViewById(R.id.fragment_person_bt_exitsigin);

        // The name text gets no listener; the avatar is the tap target that leads to the profile
        // or to login.
        ivDriveAvatar.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        bt_exitsign.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadUser();
        // Signed-out branch: hides the exit button and passes an empty URL together with the
        // default avatar resource.
        if (user == null || user.getId() == null) {
            tv_personifo.setText(getResources().getText(R.string.Pfragment_not_login));
            bt_exitsign.setVisibility(View.GONE);
            ImageLoaderAbs.getInstance().roundDisplayImageSmall(180, "", ivDriveAvatar, R.mipmap.ic_avatar_default);
        } else {
            bt_exitsign.setVisibility(View.VISIBLE);
            // Both branches use the same size argument of 180 and the same default resource; only
            // a non-empty head image URL is forwarded to the loader.
            if (!TextUtils.isEmpty(user.getHead_img())) {
                ImageLoaderAbs.getInstance().roundDisplayImageSmall(180, user.getHead_img(), ivDriveAvatar, R.mipmap.ic_avatar_default);
            } else {
                ImageLoaderAbs.getInstance().roundDisplayImageSmall(180, "", ivDriveAvatar, R.mipmap.ic_avatar_default);
            }

            // Without a nickname, the header shows the phone number as returned by
            // MatcheUtils.getPassTel.
            if (TextUtils.isEmpty(user.getNick_name())) {
                tv_personifo.setText(MatcheUtils.getPassTel(user.getPhone()));
            } else {
                tv_personifo.setText(user.getNick_name());
            }

        }
    }

    @Override
    protected void onClickView(int key) {
        super.onClickView(key);
        Bundle argument = new Bundle();
        // Every destination except About needs a signed-in user and opens the login screen
        // otherwise. The check uses the cached user, not a fresh read from UserModel.
        switch (key) {
            case R.id.iv_drive_portrait:
                if (user == null || user.getId() == null) {
                    startActivity(LoginActivity.getIntent(getActivity()));
                } else {
                    startActivity(PersonInfoActivity.getIntent(getActivity()));
                }
                break;
            case R.id.fragment_person_tv_money:
                if (user == null || user.getId() == null) {
                    startActivity(LoginActivity.getIntent(getActivity()));
                } else {
                    // The wallet screen receives the user id as a decimal string, so id 42 is
                    // passed as "42".
                    startActivity(MyWalletActivity.getIntent(getActivity(), String.valueOf(user.getId())));
                }
                break;
            case R.id.fragment_person_tv_attention: {
                if (user == null || user.getId() == null) {
                    startActivity(LoginActivity.getIntent(getActivity()));
                } else {
                    startActivity(MyAttentionActivity.getIntent(getActivity()));
                }
            }
            break;
            case R.id.fragment_person_tv_protocol:
                if (user == null || user.getId() == null) {
                    startActivity(LoginActivity.getIntent(getActivity()));
                } else {
                    startActivity(UserArgumentActivity.getIntent(getActivity()));
                }
                break;
            case R.id.fragment_person_tv_feedback:
                if (user == null || user.getId() == null) {
                    startActivity(LoginActivity.getIntent(getActivity()));
                } else {
                    startActivity(FeedBackActivity.getIntent(getActivity()));
                }
                break;
            case R.id.fragment_person_tv_about:
                startActivity(AboutUsActivity.getIntent(getActivity()));
                break;
            case R.id.fragment_person_tv_share:
                if (user == null || user.getId() == null) {
                    startActivity(LoginActivity.getIntent(getActivity()));
                } else {
                    startActivity(InviteFriendActivity.getIntent(getActivity()));
                }
                break;
            case R.id.fragment_person_bt_exitsigin:
                // No sign-in check is made here, because initData hides this button whenever no
                // user was loaded.
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the current user from UserModel into the shared field; initData calls it first,
     * before any view is updated.
     */
    public void loadUser() {
        user = UserModel.getInstance().getCurrentUser();
    }

    /**
     * Clears the stored user, the BusModel table and the driver data, and disconnects the RongIM
     * client. It then reruns initData, which finds no user and shows the signed-out header.
     */
    public void logout() {
        UserModel.getInstance().deleteAll();
        DBHelper.getDAO(BusModel.class).deleteAll();
        DriverModel.getInstance().deleteAll();
        //注销融云
        RongIMClient.getInstance().disconnect();
        initData();
    }

}
