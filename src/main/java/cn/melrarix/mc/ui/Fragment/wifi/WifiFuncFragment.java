/*
 * Shows the free-online screen. When the phone is on a network whose SSID contains the app's
 * network name, it loads the user's used and current flow into a circle gauge; otherwise it shows
 * an empty view and lists nearby networks. A radio group switches one RecyclerView between a
 * three-column grid of exchange options and a paged list of exchange records. Server calls go
 * through WifiFuncPresenter, which answers through the WifiFunctionListener methods here, and a
 * progress dialog opened before a request is closed by the matching success callback. Vertical
 * moves on the list collapse or expand the title bar.
 */
package cn.melrarix.mc.ui.Fragment.wifi;

import android.Manifest;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivetra.qm.utils.PackageUtils;
import cn.melrarix.mc.MyApplication;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.BaseFragment;
import cn.melrarix.mc.ui.Fragment.team.TeamFragmentListener;
import cn.melrarix.mc.ui.Fragment.team.verify.VerifyFinishActivity;
import cn.melrarix.mc.ui.Fragment.wifi.exchange.WifiExchangeFlowActivity;
import cn.melrarix.mc.ui.Fragment.wifi.setting.WifiExchangeSettingActivity;
import cn.melrarix.mc.ui.Fragment.wifi.wifiSet.WifiSetCustomLinear;
import cn.melrarix.mc.utils.animator.ExpandCollapseHelper;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;
import cn.melrarix.mc.view.dialog.DialogWifiLogin;

import java.util.List;

public class WifiFuncFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener ,
        WifiFunctionListener ,TeamFragmentListener,View.OnTouchListener{
    private View viewLinkEmpty;
    private RecyclerView mRecycler;
    private RadioGroup mRadioGroup;
    View llTitle;
    CircleDraw mCircleDraw;
    TextView tvShowExchangePrompt;
    WifiSetCustomLinear llCustomSet;
    private TextView tvCurNetwork;
    private TextView tvCurNetworkDesc;
    /**
     * Non-null only while the record list is shown; queryFlowSetSuccess clears it so that the next
     * record reply builds a new list adapter.
     */
    WifRecordAdapter adapter;
    WifiFuncPresenter presenter;
    /**
     * Progress dialog of the latest request; the success callbacks dismiss it and set the field
     * back to null.
     */
    CustomProgressDialog dialog;
    /**
     * Whether llTitle is collapsed; onTouch checks it so each change of state animates only once.
     */
    boolean isCollapsed;
    /**
     * Y of the last ACTION_DOWN; 0 means no gesture is armed, which is also the value set after a
     * collapse or expand.
     */
    float lastY;
    float deltaY;
    /**
     * Refreshed from UserModel in each filterWifi call; null, or a user with a null id, counts as
     * not logged in.
     */
    User mUser;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_func;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_free_online));
        setMenuRight(getString(R.string.setting), 0);
        // The presenter must exist before socketGetFlowSet and filterWifi below, since both use
        // it.
        presenter = new WifiFuncPresenter(getActivity(), this);
        viewLinkEmpty = getView(R.id.link_not_wifi);
        mRecycler = (RecyclerView) getView(R.id.recycler_wifi_flow);
        mRadioGroup = (RadioGroup) getView(R.id.rg_exchange_flow_group);
        llTitle = getView(R.id.ll_title_exchange_flow);
        mCircleDraw = (CircleDraw) getView(R.id.view_circle_draw);
        mRecycler.setHasFixedSize(true);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRecycler.setOnTouchListener(this);
        // Requests the exchange options at start; the reply arrives in queryFlowSetSuccess.
        presenter.socketGetFlowSet();
        tvShowExchangePrompt = (TextView) getView(R.id.tv_show_prompt_exchange);
        llCustomSet = (WifiSetCustomLinear) getView(R.id.ll_wifi_custom_set);
        tvCurNetwork = (TextView) getView(R.id.tv_show_cur_network);
        tvCurNetworkDesc = (TextView) getView(R.id.tv_show_cur_network_desc);
        // Runs last because it writes to viewLinkEmpty, tvCurNetwork, tvCurNetworkDesc and
        // llCustomSet, which are looked up just above.
        filterWifi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // keyStateByWifi is written by the presenter's flow check. A value of 1 shows the open
        // prompt; any other value, including the default 0 when nothing is saved, shows the closed
        // prompt.
        if(SharedPrefUtil.getInstance(MyApplication.getInstance()).getInt(
                SharedPrefUtil.keyStateByWifi,0) == 1){
            tvShowExchangePrompt.setText(getString(R.string.wifi_moment_flow_open));
        }else{
            tvShowExchangePrompt.setText(getString(R.string.wifi_moment_flow_close));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks the connected network each time the fragment is shown again, because it may
        // have changed while hidden.
        if(!hidden){
            filterWifi();
        }
    }

    private void filterWifi(){
        String wifiName = "";
        WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        // With no manager or no connection info, wifiName stays empty and the not-connected branch
        // is taken.
        WifiInfo info = wifi==null?null:wifi.getConnectionInfo();
        if(info!=null)wifiName = info.getSSID();
        LogInfo.d("------------------------------wifiName: "+wifiName);
        mUser = UserModel.getInstance().getCurrentUser();
        // contains also matches when getSSID returns the name wrapped in quotes, as Android does
        // for UTF-8 SSIDs.
        if(!TextUtils.isEmpty(wifiName) && wifiName.contains(getString(R.string.app_name_wifi))){
            viewLinkEmpty.setVisibility(View.GONE);
            // Both queries feed setRoundFlow, which draws the gauge only once both have answered.
            if(mUser!=null && mUser.getId()!=null){
                presenter.socketQueryUsedFlow(mUser.getPhone());
                presenter.socketCheckFlowAndIntegration(mUser.getPhone());
            }else{
                DialogWifiLogin dialog = new DialogWifiLogin(getActivity());
                dialog.showDialog(this);
                // Resets the gauge to empty while nobody is logged in.
                mCircleDraw.setDataProgress(0, 0);
            }
        } else {
            viewLinkEmpty.setVisibility(View.VISIBLE);
            wifiSetDeal(wifi);
        }
    }

    // 当前非某一wifi时,直接查询周遍, 相关具体操作
    private void wifiSetDeal(WifiManager wifi){
        // Nothing is shown unless requestPermissions returns true for wifi state, and the scan
        // list also needs coarse location.
        if(SystemInfo.requestPermissions(getActivity(), Manifest.permission.ACCESS_WIFI_STATE)){
            String val = PackageUtils.getNetworkType(MyApplication.getInstance());
            tvCurNetwork.setText(getString(R.string.wifi_cur_connect_show, val));
            if(SystemInfo.requestPermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)){
                List<ScanResult> scanResults = wifi.getScanResults();
                llCustomSet.setWifiFunctionListener(this);
                // setViewAlls fills llCustomSet from the scan and returns whether an app network
                // was among the results. Registering the listener first lets that view call
                // refreshChangeWifi.
                boolean hasAppWifi = llCustomSet.setViewAlls(scanResults, wifi);
                if(hasAppWifi){
                    tvCurNetworkDesc.setText(getString(R.string.wifi_enable_check_around));
                }else{
                    tvCurNetworkDesc.setText(getString(R.string.wifi_not_check_around));
                    llCustomSet.setEmpty();
                }
            }
        }
    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            // The right menu item opens the exchange settings for the user's phone; without a
            // phone it shows a login toast instead.
            case R.id.tv_message_menu:
                if(getActivity()!=null && mUser!=null && mUser.getPhone()!=null){
                    startActivity(WifiExchangeSettingActivity.getIntent(getActivity(), mUser.getPhone()));
                }else{
                    Toast.makeText(MyApplication.getInstance(),getString(R.string.toast_input_please_login),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exchange tab: reloads the options grid under a progress dialog.
        if(checkedId == R.id.rb_exchange_flow){
            showDialog();
            presenter.socketGetFlowSet();
        }else if(checkedId == R.id.rb_exchange_record){
            // The record tab needs a logged-in user; page 0 makes the presenter clear the records
            // it has collected.
            if(mUser!=null && mUser.getId()!=null) {
                showDialog();
                presenter.socketWifiChangeRecord(mUser.getPhone(),0);
            }else{
                DialogWifiLogin dialog = new DialogWifiLogin(getActivity());
                dialog.showDialog(this);
            }
        }
    }

    private void showDialog(){
        // Each call makes a new dialog and overwrites the field, so a success callback dismisses
        // only the latest one.
        dialog = new CustomProgressDialog(getActivity());
        dialog.showDialog();
    }

    @Override
    public void queryRecordSuccess(List<WifiChangeRecord> mData,int curTotal) {
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }
        // The first record reply after a grid switches to a vertical list and builds the adapter
        // with the server total. Later pages hand the adapter the presenter's list, which has
        // grown by the new page.
        if(adapter ==null) {
            mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new WifRecordAdapter(getActivity(), mData,this,curTotal);
            mRecycler.setAdapter(adapter);
        }else{
            adapter.setViews(mData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToBottom(int curPage) {
        // Called by the record adapter for more rows; the presenter appends that page to the list
        // it passed earlier.
        presenter.socketWifiChangeRecord(mUser.getPhone(),curPage);
    }

    @Override
    public void querySuccess(long flow, int integration) {

    }

    @Override
    public void onClickChange(WifiStatement bean) {
        if(mUser!=null &&mUser.getPhone()!=null){
            // Opens the exchange screen with the chosen option and the integration from the last
            // flow check, which stays 0 until that reply has arrived.
            startActivity(WifiExchangeFlowActivity.getIntent(getActivity(), bean, mUser.getPhone(), presenter.getIntegration()));
        }else{
            DialogWifiLogin dialog = new DialogWifiLogin(getActivity());
            dialog.showDialog(this);
        }
    }

    @Override
    public void dialogClose() {

    }

    @Override
    public void LoginWifiSuccess(String phone, int curRank, long flow) {
        // Called when the login dialog reports success; opens the verify-finish screen with the
        // returned phone, rank and flow.
        startActivity(VerifyFinishActivity.getIntent(getActivity(), phone, curRank, flow));
    }

    @Override
    public void LoginWifiFailure() {

    }

    @Override
    public void refreshChangeWifi() {
        // Reloads the options and re-runs the network check, so the screen follows a network
        // change made from the custom list.
        presenter.socketGetFlowSet();
        filterWifi();
    }

    @Override
    public void onRoundAssistant(long curFlow, long totalFlow) {
        // totalFlow arrives as used plus current, as computed in the presenter's setRoundFlow.
        mCircleDraw.setDataProgress(curFlow, totalFlow);
    }

    @Override
    public void queryFlowSetSuccess(List<WifiStatement> data) {
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }
        // This grid replaces both the layout manager and the adapter. Dropping the list adapter
        // makes the next record reply set a LinearLayoutManager again.
        adapter = null;
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecycler.setAdapter(new WifiExchangeAdapter(getActivity(),data,this));
    }

    /**
     * Collapses llTitle when the finger moves up on a list that is already scrolled, and expands
     * it when the finger moves down while the list is at the top. Example: a press at y 500 and a
     * move to 480 give deltaY 20. With offset 0 nothing happens; with an offset above 0 and the
     * title open, the title collapses.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录手指按下时的位置
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // lastY is 0 after a toggle, so further moves are ignored until the next
                // ACTION_DOWN arms the gesture again.
                if (lastY == 0) {
                    break;
                } else {
                    //获得手指移动的距离
                    deltaY = lastY - event.getY();
                }
                float offset = mRecycler.computeVerticalScrollOffset();
                // Moving up while the list is at the top leaves the title as it is.
                if (deltaY > 0 && offset == 0) {
                    break;
                } else if (deltaY > 0 && offset > 0) { //上拉
                    if (!isCollapsed) {
                        lastY = 0;
                        isCollapsed = true;
                        ExpandCollapseHelper.animateCollapsing(llTitle);
                    }
                }else if (deltaY < 0 && offset == 0){//下拉
                    if (isCollapsed){
                        lastY = 0;
                        isCollapsed = false;
                        ExpandCollapseHelper.animateExpanding(llTitle);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Returning false leaves the event to the RecyclerView, so it still scrolls.
        return false;
    }
}
