/*
 * Shows the user's profile summary: phone, avatar, a profile completion percentage, wallet
 * balance, coupon and points counts, WeChat binding text, and a sign-in entry in the toolbar. A
 * PersonFragmentPresenter created in initView fetches the data, and results come back through this
 * class's PersonFragmentInter methods such as initViewDatas, updateOtherInfo and
 * showWXBindMessage. onRefresh starts those fetches. It runs on the first resume after each pause
 * and whenever the fragment is shown again. Clicks go through onClickView, which sends users
 * without an id to login and otherwise opens the matching screen, rate-limited. A finished QQ
 * share (onComplete) or a "sign_success" event both trigger the presenter's sign-in request.
 */
package cn.melrarix.mc.ui.Fragment.person;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.MyApplication;
import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.framework.monitor.Cache;
import cn.melrarix.mc.framework.monitor.EventListener;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.BaseFragment;
import cn.melrarix.mc.ui.activitypk.AboutUsActivity;
import cn.melrarix.mc.ui.Fragment.person.activitypk.CreateWeixinAccActivity;
import cn.melrarix.mc.ui.Fragment.person.activitypk.FeedBackActivity;
import cn.melrarix.mc.ui.Fragment.person.activitypk.MyWalletActivity;
import cn.melrarix.mc.ui.Fragment.person.activitypk.PersonInfoActivity;
import cn.melrarix.mc.ui.Fragment.person.integration.QMIntegrationActivity;
import cn.melrarix.mc.ui.Fragment.person.invitate.InvitationFriendActivity;
import cn.melrarix.mc.ui.Fragment.person.modelpk.SignInfo;
import cn.melrarix.mc.ui.Fragment.person.modelpk.UserOtherInfoBean;
import cn.melrarix.mc.ui.Fragment.person.presenterpk.PersonFragmentPresenter;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.PersonFragmentInter;
import cn.melrarix.mc.ui.Fragment.team.TeamFragmentListener;
import cn.melrarix.mc.ui.coupon.CouponListActivity;
import cn.melrarix.mc.ui.customization.MyCustomActivity;
import cn.melrarix.mc.ui.entryLogin.LoginActivity;
import cn.melrarix.mc.ui.order.OrderHostActivity;
import cn.melrarix.mc.ui.passengerList.PassengerSelectorActivity;
import cn.melrarix.mc.view.dialog.DialogWifiLogin;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * "我的"模块
 */
public class PersonFragment extends BaseFragment implements PersonFragmentInter, EventListener, IUiListener, TeamFragmentListener {

    /**
     * Overlay shown by initViewDatas when there is no user or no user id, and hidden otherwise.
     */
    private View viewLoginHide;//登陆按钮

    private LinearLayout ll_click_wallet;//钱包

    private TextView tvFlowShow;//资料完成度展示

    private ProgressBar progressBar;//资料填写完成进度展示

    private PersonFragmentPresenter presenter;

    private TextView tvPersonPhone;

    private TextView tv_wx_message;//微信绑定详细情况显示

    private TextView tv_user_wallet_money;

    private TextView tv_user_wallet_coupon;//优惠卷

    private TextView tv_show_integral;//积分

    private View tr_click_person_info;//我的信息

    private TextView tv_click_feedback;//意见反馈

    private TextView tv_click_about_us;//关于我们

    private LinearLayout ll_normal_coupon;//我的快车优惠卷

    private TableRow tr_click_my_weixin;//我的微信号

    private ImageView ivDriveAvatar;//用户头像

    /**
     * Passed unchanged to SignShareDialog. It is replaced only by a non-empty URL from
     * updateOtherInfo, so it stays null until the first such update and otherwise keeps the last
     * good value.
     */
    private String imgUri;//签到分享图片url

    /**
     * 用于双击/快速点击判断的成员变量
     */
    private long lastClickTime = 0;
    /**
     * Set only in onClickView. A click is handled only when it comes strictly later than
     * lastClickTime plus MIN_CLICK_DELAY_TIME, so a second click exactly one delay after the first
     * is ignored.
     */
    private long currentTime = 0;

    /**
     * Completion value shown by setPercent. It restarts at 10 on each call and gains 10 per filled
     * field across nine checks, so it always ends between 10 and 100.
     */
    int percent = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.framgent_person;
    }


    @Override
    protected void initView() {
        setToolbarTitle(R.string.frgment_mine);
        // Must exist before onResume, because onRefresh and onClickView dereference it without a
        // null check.
        presenter = new PersonFragmentPresenter(getActivity(), this);
        tr_click_person_info = mView.findViewById(R.id.tr_click_person_info);
        ll_click_wallet = (LinearLayout) mView.findViewById(R.id.ll_click_wallet);
        ivDriveAvatar = (ImageView) mView.findViewById(R.id.ivDriveAvatar);
        tv_click_feedback = (TextView) mView.findViewById(R.id.tv_click_feedback);
        tv_click_about_us = (TextView) mView.findViewById(R.id.tv_click_about_us);
        tv_wx_message = (TextView) mView.findViewById(R.id.tv_wx_message);
        tv_user_wallet_money = (TextView) mView.findViewById(R.id.tv_user_wallet_money);
        tv_user_wallet_coupon = (TextView) mView.findViewById(R.id.tv_user_wallet_coupon);
        tv_show_integral = (TextView) mView.findViewById(R.id.tv_show_integral);
        tr_click_my_weixin = (TableRow) mView.findViewById(R.id.tr_click_my_weixin);
        ll_normal_coupon = (LinearLayout) mView.findViewById(R.id.ll_normal_coupon);

        progressBar = (ProgressBar) getView(R.id.pb_circle_progressbar);
        tvFlowShow = (TextView) getView(R.id.tv_progress_flow);

        tvPersonPhone = (TextView) getView(R.id.tv_person_phone_num);

        // Every listener here is this fragment. The view ids registered below are the keys
        // switched on in onClickView.
        getView(R.id.ll_integration).setOnClickListener(this);//积分
        getView(R.id.ll_normal_money).setOnClickListener(this);

        tr_click_person_info.setOnClickListener(this);
        ll_click_wallet.setOnClickListener(this);
        mView.findViewById(R.id.tv_my_wish_lines).setOnClickListener(this);

        getView(R.id.tv_my_indent_info).setOnClickListener(this);
        tv_click_feedback.setOnClickListener(this);
        tv_click_about_us.setOnClickListener(this);
        getView(R.id.tv_normal_contactor).setOnClickListener(this);

        tr_click_my_weixin.setOnClickListener(this);
        ll_normal_coupon.setOnClickListener(this);

        viewLoginHide = getView(R.id.rl_mine_login_hide);
        getView(R.id.bt_mine_login_hide).setOnClickListener(this);

        // Registers this fragment with Cache. As an EventListener it is the receiver of
        // onMessageNotification, where "sign_success" triggers the sign-in request.
        Cache.put(this);

        setMenuVisibility(true);
        setHasOptionsMenu(true);

        // Sets the sign-in entry in the toolbar. updateOtherInfo later makes tvMenuRight visible,
        // and onClickView handles its id R.id.tv_message_menu.
        setMenuRight("签到", R.drawable.ic_clendar);
    }

    /**
     * 计算个人资料完成度信息并 展示
     *
     * @param user
     */
    private void setPercent(User user) {
        // Reset first so repeated refreshes don't keep adding. For example, a custom avatar, a
        // nickname and sex 2 with everything else empty give 10+10+10+10 = 40.
        percent = 10;
        //1.完成头像设置
        if (!TextUtils.isEmpty(user.getHead_img()) && !"http://static.example/ordinaryImg.png".equals(user.getHead_img())) {
            percent += 10;
        }
        //2.完成昵称设置
        if (!TextUtils.isEmpty(user.getNick_name())) {
            percent += 10;
        }
        //3. 完成性别设置
        if (user.getSex() != null && (user.getSex() == 1 || user.getSex() == 2)) {
            percent += 10;
        }
        //4.完成身份证号码信息
        if (!TextUtils.isEmpty(user.getIdcard_no())) {
            percent += 10;
        }
        //5.完成家庭住址信息
        if (!TextUtils.isEmpty(user.getHometown_address())) {
            percent += 10;
        }
        //6.完成现居住地信息
        if (!TextUtils.isEmpty(user.getPresent_address())) {
            percent += 10;
        }
        //7.完成公司信息
        if (!TextUtils.isEmpty(user.getCompany_name())) {
            percent += 10;
        }
        //8.完成公司地址信息
        if (!TextUtils.isEmpty(user.getCompany_address())) {
            percent += 10;
        }
        //9.完成个人职业信息
        if (!TextUtils.isEmpty(user.getProfession())) {
            percent += 10;
        }
        // The progress bar and the label always show the same number, e.g. 40 and "40%".
        progressBar.setProgress(percent);
        tvFlowShow.setText(percent + "%");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengWrapper.onResume("PersonFragment");
        // isHiddenChanged is false at start and after every onPause, so the first resume after a
        // pause refreshes once and sets it. onHiddenChanged then refreshes only when the fragment
        // is shown again while still resumed, so the two paths don't refresh twice.
        if(!isHiddenChanged){
            onRefresh();
            isHiddenChanged=true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengWrapper.onPause("PersonFragment");
        // Clearing the flag makes the next onResume refresh again.
        isHiddenChanged=false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogInfo.d( "------------------------PersonFragment--hidden: " + hidden);
        if(!hidden&&isHiddenChanged){//说明已经隐藏过  当再次显示的时候 自动刷新数据
             onRefresh();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears every options-menu item, so this fragment adds none. The sign-in entry is the
        // toolbar text set by setMenuRight.
        menu.clear();
    }

    /**
     * Shared by onResume, onPause and onHiddenChanged; see onResume for how they use it.
     */
    boolean isHiddenChanged = false;

    /**
     * 刷新界面
     */
    private void onRefresh(){
        // Runs the presenter's onResume hook, then initViewDatas, then the three HTTP queries. The
        // results are shown through this class's PersonFragmentInter methods.
        presenter.onResume();
        presenter.initViewDatas();
        presenter.httpFindUserOthserInfo();//查询用户其他金额
        presenter.httpFindWXBind();//获取微信绑定信息
        presenter.httpUpdateUserInfo();
    }

    /**
     * If the current Wi-Fi name contains the app_name_wifi string, shows the Wi-Fi login dialog
     * with this fragment as its listener, whose LoginWifiSuccess refreshes the data. An empty or
     * null name, or any other network, opens LoginActivity instead.
     */
    private void filter() {
        String wifiName = SystemInfo.getWifiName(getContext());
        if (!TextUtils.isEmpty(wifiName) && wifiName.contains(getString(R.string.app_name_wifi))) {
            DialogWifiLogin dialog = new DialogWifiLogin(getActivity());
            dialog.showDialog(this);
        } else {
            startActivity(LoginActivity.getIntent(getActivity()));
        }
    }


    @Override
    protected void onClickView(int key) {
        // Every click without a user or a user id goes to filter, including the login button and
        // the sign-in entry. The cases in the switch are reached only once an id is known.
        if (presenter.getUser() == null || presenter.getUser().getId() == null) {
            filter();
        } else {
            currentTime = System.currentTimeMillis();
            //防止重复点击
            if (currentTime - lastClickTime > NoDoubleClickListener.MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                switch (key) {
                    case R.id.tr_click_person_info:
                        startActivity(PersonInfoActivity.getIntent(getActivity()));
                        break;
                    case R.id.bt_mine_login_hide:
                        startActivity(LoginActivity.getIntent(getActivity()));
                        break;
                    case R.id.ll_click_wallet:
                        startActivity(MyWalletActivity.getIntent(getActivity()));
                        break;
                    case R.id.ll_normal_coupon:
                        // The user id is passed as a string, and the same conversion is used for
                        // the other screens that need it.
                        startActivity(CouponListActivity.getIntent(getActivity(), String.valueOf(presenter.getUser().getId()), "", false));
                        break;
                    case R.id.ll_integration:
                        startActivity(QMIntegrationActivity.getIntent(getActivity()));
                        break;
                    case R.id.tv_my_indent_info:
                        startActivity(OrderHostActivity.getIntent(getActivity()));
                        break;
                    case R.id.tv_my_wish_lines:
                        startActivity(MyCustomActivity.getIntent(getActivity(), String.valueOf(presenter.getUser().getId())));
                        break;
                    case R.id.tv_normal_contactor:
                        startActivity(PassengerSelectorActivity.getIntent(getActivity(), String.valueOf(presenter.getUser().getId()), 3, null));
                        break;
                    case R.id.ll_normal_money:
                        startActivity(InvitationFriendActivity.getIntent(getActivity(), String.valueOf(presenter.getUser().getId())));
                        break;
                    case R.id.tv_click_feedback:
                        startActivity(FeedBackActivity.getIntent(getActivity()));
                        break;
                    case R.id.tv_click_about_us:
                        startActivity(AboutUsActivity.getIntent(getActivity()));
                        break;
                    case R.id.tr_click_my_weixin:
                        startActivity(CreateWeixinAccActivity.getIntent(getActivity()));
                        break;
                    // Records the analytics event, then opens the share dialog with the current
                    // imgUri. This fragment is its IUiListener, so QQ share results come back to
                    // onComplete, onError and onCancel.
                    case R.id.tv_message_menu://签到
                        UmengWrapper.onEvent(getActivity(), UmengConfig.UMENG_SIGN_TIMES);
                        SignShareDialog dialog = new SignShareDialog(getActivity(), imgUri);
                        dialog.setIUiListener(this);
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public void initViewDatas(User user) {
        // Shows the login overlay when no id is known. setPercent still runs for any non-null
        // user, even one without an id.
        if (user == null || user.getId() == null) {
            viewLoginHide.setVisibility(View.VISIBLE);
        } else {
            viewLoginHide.setVisibility(View.GONE);
            tvPersonPhone.setText(MatcheUtils.getPassTel(user.getPhone()));
            ImageLoaderAbs.getInstance().roundDisplayImageSmall(180, user.getHead_img(), ivDriveAvatar, R.drawable.ic_avatar_default);
        }
        if (user != null) {
            setPercent(user);
        }
    }

    @Override
    public void showWXBindMessage(String msg) {
        tv_wx_message.setText(msg);
    }

    @Override
    public void updateOtherInfo(UserOtherInfoBean otherInfoBean) {
        // otherInfoBean must be non-null. When signInfo is missing, isSign stays 0 and the entry
        // is shown as already signed; only isSign == 1 leaves it clickable.
        SignInfo signInfo = otherInfoBean.getSignInfo();
        int isSign = 0;
        //首先获取签到状态以及签到的图片url
        if (signInfo != null) {
            isSign = signInfo.getIsSign();
            String imguri = signInfo.getImgUrl();
            if (!TextUtils.isEmpty(imguri)) {
                // An empty URL keeps the previous imgUri instead of clearing it.
                imgUri = imguri;
            }
        }
        if (isSign == 1) {//未签到
            tvMenuRight.setClickable(true);
        } else {//已经签到
            setSignInEnable();
        }
        tvMenuRight.setVisibility(View.VISIBLE);

        // A null balance, coupon count or points value shows as 0. The balance always has two
        // decimals, e.g. 12.5 becomes "12.50".
        Double money = otherInfoBean.getBalance();
        if (money == null) money = 0d;
        tv_user_wallet_money.setText(String.format("%.2f", money));

        Integer couponNumber = otherInfoBean.getCoupon_num();
        if (couponNumber == null) couponNumber = 0;
        tv_user_wallet_coupon.setText(String.valueOf(couponNumber));

        Integer integral = otherInfoBean.getIntegral();
        if (integral == null) integral = 0;
        tv_show_integral.setText(String.valueOf(integral));
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToastMsg(String msg) {
        // Does nothing for an empty message or when the fragment has no activity. Otherwise it
        // shows the custom layout centered for the long duration.
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast toast = new Toast(getActivity());
            toast.setGravity(Gravity.CENTER, 0, 0);
            View toast_view = LayoutInflater.from(getActivity()).inflate(R.layout.custome_toast_view, null);
            TextView toast_tv = (TextView) toast_view.findViewById(R.id.TextViewInfo);
            toast.setView(toast_view);
            toast_tv.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * 展示已经签到
     */
    @Override
    public void setSignInEnable() {
        // Changes the toolbar text only while the fragment is attached to an activity.
        if (getActivity() != null) {
            tvMenuRight.setText(MyApplication.getInstance().getString(R.string.wifi_already_sign));
        }
    }

    @Override
    public void onMessageNotification(String event, int status) {
        LogInfo.d( "----------------------onMessageNotification---------event: " + event);
        // Any other event name is only logged.
        if ("sign_success".equals(event)) {//用户签到成功， 调用签到请求接口
            presenter.httpUserSignIn();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the Tencent SDK with this fragment as listener, so the QQ share
        // outcome reaches onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object o) {
        LogInfo.d("----------------------BaseUiListener---------onComplete");
        // A completed QQ share is treated as a sign-in, and triggers the same request as the
        // "sign_success" event.
        presenter.httpUserSignIn();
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
     * Left empty; among the Wi-Fi dialog callbacks this fragment acts only on LoginWifiSuccess.
     */
    @Override
    public void querySuccess(long flow, int integration) {

    }

    @Override
    public void dialogClose() {

    }

    @Override
    public void LoginWifiSuccess(String phone, int integration, long flow) {
        onRefresh();//如果是wifi登入  重新刷新刷新数据
    }

    @Override
    public void LoginWifiFailure() {

    }
}
