/*
 * Shows the trip screen: a banner carousel, entry buttons that open other activities, and a Wi-Fi
 * notice bar with one action button. Each resume refreshes the message icon, restarts auto scroll,
 * requests banners and checks the current Wi-Fi. On the app's Wi-Fi, a logged-in user gets a flow
 * query whose result arrives in querySuccess, while a logged-out user sees a login prompt and, on
 * the first check only, a forced login dialog. The fragment is the listener for both the presenter
 * and DialogWifiLogin, so those callbacks drive the bar and button afterwards.
 */
package cn.melrarix.mc.ui.Fragment.team;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melrarix.mc.MyApplication;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.MessageModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.BaseFragment;
import cn.melrarix.mc.ui.Fragment.team.verify.VerifyFinishActivity;
import cn.melrarix.mc.ui.Fragment.wifi.WifiFuncActivity;
import cn.melrarix.mc.ui.RouteTeam.list.SpellTeamActivity;
import cn.melrarix.mc.ui.activeShow.ActiveListShowActivity;
import cn.melrarix.mc.ui.message.MessageSystemActivity;
import cn.melrarix.mc.ui.activitypk.BannerShowActivity;
import cn.melrarix.mc.utils.TimeCalculate;
import cn.melrarix.mc.view.autoScrollView.AutoScrollViewPager;
import cn.melrarix.mc.view.dialog.DialogWifiLogin;

/**
 * 拼团Fragment
 */
public class TeamShowFragment extends BaseFragment implements TeamFragmentListener {
    FragmentTeamPresenter presenter;
    View viewWifiToast;
    AutoScrollViewPager mViewPager;

    /**
     * Chooses what bt_check_login_toast does: true opens WifiFuncActivity to claim flow, false
     * opens the Wi-Fi login dialog; only querySuccess sets it true.
     */
    boolean isExchangeButton = false;

    Button btCommitLogin;
    TextView tvToastText;

    /**
     * Turns true at the end of the first checkWifiState; it limits the forced login dialog to that
     * first check and lets onHiddenChanged recheck only after it.
     */
    boolean isAlreadyShow = false;

    public static Intent getIntent(Activity act) {
        return new Intent(act, TeamShowFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active_list_show;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_trip));
        presenter = new FragmentTeamPresenter(getActivity(), this);
        mViewPager = (AutoScrollViewPager) getView(R.id.view_pager);
        viewWifiToast = getView(R.id.link_toast_login_wifi);
        getView(R.id.tv_main_bus).setOnClickListener(this);
        getView(R.id.tv_main_special).setOnClickListener(this);
        getView(R.id.tv_main_team).setOnClickListener(this);
        getView(R.id.tv_main_trip).setOnClickListener(this);
        btCommitLogin = (Button) getView(R.id.bt_check_login_toast);
        tvToastText = (TextView) getView(R.id.tv_toast_wifi_text);
        btCommitLogin.setOnClickListener(this);
        setMenuVisibility(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengWrapper.onPause("ActiveListShowFragment");
        if (mViewPager != null) {
            mViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        UmengWrapper.onResume("ActiveListShowFragment");
        //获取所有的未读消息
        if (MessageModel.getInstance().getMessageByUnRead().size() > 0) {
            // The red icon is used when at least one message is unread, checked again on each
            // resume.
            setMenuRight(R.drawable.icon_custome_route_news_red);
        } else {
            setMenuRight(R.drawable.icon_custome_route_news);
        }
        // Auto scroll restarts here, and the banner request below starts it again once its
        // callback sets a new adapter.
        if (mViewPager != null) {
            mViewPager.startAutoScroll(5000);
        }
        //添加轮播图
        presenter.httpQueryBanner(mViewPager);
        LogInfo.d("-------------------------TeamShowFragment-------onResume");
        checkWifiState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogInfo.d("-------------------------TeamShowFragment-------hidden: " + hidden);
        if (isAlreadyShow) {
            if (!hidden) {
                checkWifiState();
            }
        }
    }

    @Override
    protected void onClickView(int id) {
        switch (id) {
            case R.id.tv_main_team:
                //智能拼单
                startActivity(SpellTeamActivity.getIntent(getActivity()));
                break;
            case R.id.tv_main_special:
                //专线列表
                startActivity(ActiveListShowActivity.getIntent(getActivity()));
                break;
            case R.id.tv_main_trip:
                //汽车购票
                startActivity(BannerShowActivity.getIntent(getActivity(), "https://m.ctrip.com/webapp/bus", getString(R.string.bus_buy_ticket)));
                break;
            case R.id.bt_check_login_toast:
                if (isExchangeButton) {
                    //领取流量
                    startActivity(WifiFuncActivity.getIntent(getActivity()));
                } else {

                    DialogWifiLogin dialogLogin = new DialogWifiLogin(getActivity());
                    dialogLogin.showDialog(this);
                }
                break;
            case R.id.tv_message_menu:
                //消息
                startActivity(MessageSystemActivity.getIntent(getActivity()));
                break;
        }
    }

    private void checkWifiState() {
        // The activity check comes first because getString needs an attached fragment; the Wi-Fi
        // name only has to contain the app_name_wifi string, so a longer network name also
        // matches.
        String wifiName = SystemInfo.getWifiName(MyApplication.getInstance());
        LogInfo.d("---------------------team---------------wifiName: " + wifiName);
        //如果为遨游wifi则判断登陆状态
        if (getActivity() != null && !TextUtils.isEmpty(wifiName) && wifiName.contains(getString(R.string.app_name_wifi))) {
            // A user counts as logged in only if one exists and its id is non-null.
            User user = UserModel.getInstance().getCurrentUser();
            //如果未登陆,则跳出来，强制登陆
            if (user != null && user.getId() != null) {
                //如果已经登陆
                viewWifiToast.setVisibility(View.GONE);
                btCommitLogin.setVisibility(View.GONE);
                tvToastText.setText("");
                // The bar stays hidden until querySuccess shows it with the remaining flow.
                presenter.socketQueryFlowAndIntegration(user.getPhone());
            } else {
                if (!isAlreadyShow) {
                    //强制登陆
                    showPopupWindow();
                }
                // Resetting the flag makes the button open the login dialog instead of the flow
                // screen, even if an earlier query set it true.
                isExchangeButton = false;
                viewWifiToast.setVisibility(View.VISIBLE);
                tvToastText.setText(getString(R.string.wifi_toast_network));
                btCommitLogin.setVisibility(View.VISIBLE);
                btCommitLogin.setText(getString(R.string.wifi_check_login));
            }
        } else {
            viewWifiToast.setVisibility(View.GONE);
        }
        isAlreadyShow=true;
    }

    private void showPopupWindow() {
        if (viewWifiToast != null) {
            // Posting to the bar view defers the dialog until that view's message queue runs it,
            // rather than opening it in the middle of checkWifiState.
            viewWifiToast.post(new Runnable() {
                @Override
                public void run() {
                    DialogWifiLogin dialog = new DialogWifiLogin(getActivity());
                    dialog.showDialog(TeamShowFragment.this);
                }
            });
        }
    }

    //流量信息显示
    @Override
    public void querySuccess(long flow, int integration) {
        // The reply arrives asynchronously, so a detached fragment ignores it.
        if (getActivity() != null) {
            viewWifiToast.setVisibility(View.VISIBLE);
            // Flow is divided by 1,048,576; for example 4,194,304 gives 4.0, below 5, so the
            // exchange button appears, while 6,291,456 gives 6.0 and hides it.
            if (flow / (1024.0 * 1024) < 5) {
                btCommitLogin.setText(getString(R.string.click_exchange_flow));
                btCommitLogin.setVisibility(View.VISIBLE);
                isExchangeButton = true;
            } else {
                btCommitLogin.setVisibility(View.GONE);
            }
            tvToastText.setText(getString(R.string.current_residue_flow, TimeCalculate.getFlowByName(flow)));
        }
    }

    @Override
    public void dialogClose() {
        // After the login dialog closes, a logged-in user loses the bar; otherwise the button
        // reverts to a login prompt that reopens the dialog.
        User user = UserModel.getInstance().getCurrentUser();
        //如果未登陆,则跳出来，强制登陆
        if (user != null && user.getId() != null) {
            viewWifiToast.setVisibility(View.GONE);
        } else {
            isExchangeButton = false;
            btCommitLogin.setText(getString(R.string.click_login));
            btCommitLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void LoginWifiSuccess(String varifyPhone, int integration, long flow) {
        btCommitLogin.setVisibility(View.GONE);
        // Hands the phone, integration and flow from the login result to VerifyFinishActivity.
        startActivity(VerifyFinishActivity.getIntent(getActivity(), varifyPhone, integration, flow));
    }

    @Override
    public void LoginWifiFailure() {
        viewWifiToast.setVisibility(View.GONE);
        btCommitLogin.setVisibility(View.VISIBLE);
    }
}
