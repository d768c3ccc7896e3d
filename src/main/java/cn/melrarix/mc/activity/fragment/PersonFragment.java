/*
 * Runs the personal-center screen: a row of entries plus a sign-out button, all reflecting whether
 * a current user is stored. Each resume calls initData, which reloads the user through UserModel
 * and then sets the info label and the button's visibility. Clicks on every registered view reach
 * onViewClick. Entries that need an account send a user with no id to LoginActivity, carrying the
 * intended screen's class name under "cls". logout clears the user, bus and drive tables, then
 * re-runs initData so the screen switches to the signed-out state at once.
 */
package cn.melrarix.mc.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.activity.AboutUsActivity;
import cn.melrarix.mc.activity.FeedBackActivity;
import cn.melrarix.mc.activity.LoginActivity;
import cn.melrarix.mc.activity.MyAttentionActivity;
import cn.melrarix.mc.activity.PersonInfoActivity;
import cn.melrarix.mc.activity.ShareAppActivity;
import cn.melrarix.mc.ui.UserArgumentActivity;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.model.BusModel;
import cn.melrarix.mc.db.model.DriveModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.utils.MatcheUtils;

/**
 * 个人中心
 *
 */
public class PersonFragment extends BaseFragment {

    private TextView /** 个人信息 */
            tv_personifo,
    /** 关注工单 */
    tv_attention,
    /** 用户协议 */
    tv_protocol,
    /** 意见反馈 */
    tv_feedback,
    /** 关于我们 */
    tv_about,
    /** 分享软件 */
    tv_share;

    /**
     * Shown only when the stored user has an id, so a signed-out user never sees a sign-out
     * button.
     */
    private Button bt_exitsign;

    /**
     * Filled by loadUser; logout reuses this same instance to delete the stored users, so loadUser
     * must have run first.
     */
    private UserModel user_model;
    /**
     * Snapshot from the last initData; every login check in onViewClick reads this object rather
     * than querying again.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means a change to the stored user made while another screen
        // was on top, such as signing in, shows when the fragment returns.
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        super.setTitleResouce(R.string.Pfragment_title_text);

        tv_personifo = (TextView) this.mView.findViewById(R.id.fragment_person_tv_info);
        tv_attention = (TextView) this.mView.findViewById(R.id.fragment_person_tv_attention);
        tv_protocol = (TextView) this.mView.findViewById(R.id.fragment_person_tv_protocol);
        tv_feedback = (TextView) this.mView.findViewById(R.id.fragment_person_tv_feedback);
        tv_about = (TextView) this.mView.findViewById(R.id.fragment_person_tv_about);
        tv_share = (TextView) this.mView.findViewById(R.id.fragment_person_tv_share);
        bt_exitsign = (Button) this.mView.findViewById(R.id.fragment_person_bt_exitsigin);

        // The fragment is the listener for all seven views, and onViewClick receives each view's
        // id as its key.
        tv_personifo.setOnClickListener(this);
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
        // Signed-in is decided by a null id, not a null user; loadUser is expected to return an
        // object even when nobody is logged in.
        if (user.getId() == null) {
            tv_personifo.setText(getResources().getText(R.string.Pfragment_not_login));
            bt_exitsign.setVisibility(View.GONE);
        } else {
            bt_exitsign.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(user.getNick_name())) {
                // With no nickname the label falls back to the phone number as returned by
                // MatcheUtils.getPassTel, so a user with an id always gets some text.
                tv_personifo.setText(MatcheUtils.getPassTel(user.getPhone()));
            } else {
                tv_personifo.setText(user.getNick_name());
            }
        }
    }

    @Override
    protected void onViewClick(int key) {
        super.onViewClick(key);
        // The bundle is filled only on the branches that redirect to LoginActivity; direct
        // navigation passes nothing.
        Bundle bundle = new Bundle();
        switch (key) {
            // 查看个人信息
            case R.id.fragment_person_tv_info:
                // Example: tapping the info entry with no id opens LoginActivity with "cls" set to
                // PersonInfoActivity's full class name; with an id it opens PersonInfoActivity
                // directly.
                if (user.getId() == null) {
                    bundle.putString("cls", PersonInfoActivity.class.getName());
                    SkipActivity(getActivity(), LoginActivity.class, bundle);
                } else {
                    SkipActivity(getActivity(), PersonInfoActivity.class);
                }
                break;
            // 关注工单
            case R.id.fragment_person_tv_attention:
                if (user.getId() == null) {
                    bundle.putString("cls", MyAttentionActivity.class.getName());
                    SkipActivity(getActivity(), LoginActivity.class, bundle);
                } else {
                    SkipActivity(getActivity(), MyAttentionActivity.class);
                }
                break;
            // 用户协议
            case R.id.fragment_person_tv_protocol:
                // The protocol and about entries open without any login check.
                SkipActivity(getActivity(), UserArgumentActivity.class);
                break;
            // 意见反馈
            case R.id.fragment_person_tv_feedback:
                if (user.getId() == null) {
                    bundle.putString("cls", FeedBackActivity.class.getName());
                    SkipActivity(getActivity(), LoginActivity.class, bundle);
                } else {
                    SkipActivity(getActivity(), FeedBackActivity.class);
                }
                break;
            // 关于我们
            case R.id.fragment_person_tv_about:
                SkipActivity(getActivity(), AboutUsActivity.class);
                break;
            // 分享
            case R.id.fragment_person_tv_share:
                if (user.getId() == null) {
                    bundle.putString("cls", ShareAppActivity.class.getName());
                    SkipActivity(getActivity(), LoginActivity.class, bundle);
                } else {
                    SkipActivity(getActivity(), ShareAppActivity.class);
                }
                break;
            // 退出登录
            case R.id.fragment_person_bt_exitsigin:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 从数据库获取当前用户
     */
    public void loadUser() {
        // Fetches the current user again on each call instead of caching it, so initData after
        // logout sees the cleared table.
        user_model = UserModel.getInstance();
        user = user_model.getCurrentUser();
    }

    /**
     * 退出登录方法
     */
    public void logout() {
        // Clears the user table through the model loaded earlier, then the bus and drive tables
        // obtained from DBHelper.getDAO. initData must come last so loadUser reads the emptied
        // state and the screen updates without leaving the fragment.
        user_model.deleteAll();
        BusModel busModel = DBHelper.getDAO(BusModel.class);
        busModel.deleteAll();
        DriveModel driveModel = DBHelper.getDAO(DriveModel.class);
        driveModel.deleteAll();
        initData();
    }

}
