/*
 * Wifi screen with a circle showing remaining flow and one RecyclerView that the radio group
 * switches between a grid of exchange options and a paged list of past exchanges. initView loads
 * the option grid. On each resume, if the current wifi name contains the app's network name, the
 * screen queries used flow and integration for the current user, or opens the login dialog when
 * there is no user or user id; otherwise it shows the disconnected view. The presenter reports
 * back through queryFlowSetSuccess, queryRecordSuccess and onRoundAssistant, and the record
 * adapter asks for more pages through scrollToBottom. The adapter field is kept only while the
 * record list is shown.
 */
package cn.melrarix.mc.ui.Fragment.wifi;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.melrarix.mc.MyApplication;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.team.TeamFragmentListener;
import cn.melrarix.mc.ui.Fragment.team.verify.VerifyFinishActivity;
import cn.melrarix.mc.ui.Fragment.wifi.exchange.WifiExchangeFlowActivity;
import cn.melrarix.mc.ui.Fragment.wifi.setting.WifiExchangeSettingActivity;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;
import cn.melrarix.mc.view.dialog.DialogWifiLogin;

import java.util.List;

/**
 * wifi页面
 */
public class WifiFuncActivity extends SwipeBackActivity implements RadioGroup.OnCheckedChangeListener,WifiFunctionListener,TeamFragmentListener {
    private RadioGroup mRadioGroup;
    private RecyclerView mRecycler;
    WifiFuncPresenter presenter;
    CircleDraw mCircleDraw;     //流量图
    User mUser;
    CustomProgressDialog dialog;
    /**
     * Non-null only while the record list is shown, so later record pages can be merged into it.
     */
    WifRecordAdapter adapter;

    private View viewLinkEmpty;        //断开连接的图

    public static Intent getIntent(Activity act){
        return new Intent(act,WifiFuncActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_func;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_free_online));
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        presenter=new WifiFuncPresenter(this,this);
        viewLinkEmpty=getView(R.id.link_not_wifi);
        mRecycler= (RecyclerView) getView(R.id.recycler_wifi_flow);
        mRadioGroup= (RadioGroup) getView(R.id.rg_exchange_flow_group);
        mCircleDraw= (CircleDraw) getView(R.id.view_circle_draw);

        mRadioGroup.setOnCheckedChangeListener(this);
        mRecycler.setHasFixedSize(true);
        // The first option load shows no progress dialog, unlike a later switch back to this tab.
        presenter.socketGetFlowSet();    //兑换流量
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogInfo.d("------------------------------onResume: ");

        // Read again on every resume so a login made elsewhere takes effect here.
        mUser= UserModel.getInstance().getCurrentUser();

        String wifiName= SystemInfo.getWifiName(this);
        LogInfo.d("------------------------------wifiName: "+wifiName);

        // The network is recognised only by its name containing the app's wifi name; an empty name
        // counts as not connected.
        if (!TextUtils.isEmpty(wifiName)&&wifiName.contains(getString(R.string.app_name_wifi))) {        //判断名字是否包含网络的名称
            viewLinkEmpty.setVisibility(View.GONE);

            //检查登录状态数据
            if (mUser != null) {
                if (mUser.getId() != null) {
                    presenter.socketQueryUsedFlow(mUser.getPhone());    //查询该手机号已用的流量
                    presenter.socketCheckFlowAndIntegration(mUser.getPhone());
                } else {
                    DialogWifiLogin dialog = new DialogWifiLogin(this);
                    dialog.showDialog(this);
                }
            } else {
                DialogWifiLogin dialog = new DialogWifiLogin(this);
                dialog.showDialog(this);
            }
        }else {
            viewLinkEmpty.setVisibility(View.VISIBLE);
        }

        SharedPrefUtil.getInstance(MyApplication.getInstance()).getInt(SharedPrefUtil.keyStateByWifi,0);
    }

    @Override
    protected void onClickView(int key) {
        switch (key){
            case R.id.tv_message_menu:
                // The settings screen needs the phone number, so without a user or phone only a
                // toast is shown.
                if (mUser!=null&&mUser.getPhone()!=null){
                    startActivity(WifiExchangeSettingActivity.getIntent(this,mUser.getPhone()));
                }else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab switch opens a progress dialog that the matching success callback dismisses.
        // The record tab needs a user with an id and always starts again from page 0.
        if (checkedId == R.id.rb_exchange_flow) {
            showDialog();
            presenter.socketGetFlowSet();
        } else if (checkedId == R.id.rb_exchange_record) {
            if (mUser != null) {
                if (mUser.getId() != null) {
                    showDialog();
                    presenter.socketWifiChangeRecord(mUser.getPhone(), 0);
                }
            }
        }
    }

    private void showDialog(){
        // Creates a new dialog every time and keeps only the latest one, which the success
        // callbacks dismiss.
        dialog =new CustomProgressDialog(this);
        dialog.showDialog();
    }

    @Override
    public void queryRecordSuccess(List<WifiChangeRecord> mData,int curTotal) {
        if (dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
        //查询流量记录成功，刷新列表
        if (adapter==null){
            mRecycler.setLayoutManager(new LinearLayoutManager(this));
            adapter=new WifRecordAdapter(this, mData,this,curTotal);
            mRecycler.setAdapter(adapter);
        }else {
            adapter.setViews(mData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickChange(WifiStatement bean) {
        if (mUser!=null&&mUser.getPhone()!=null){
            // Passes the chosen option, the phone and the presenter's current integration to the
            // exchange screen.
            startActivity(WifiExchangeFlowActivity.getIntent(this,bean,mUser.getPhone(),presenter.getIntegration()));
        }else {
            DialogWifiLogin dialog = new DialogWifiLogin(this);
            dialog.showDialog(this);
        }
    }

    //圆形流量图
    @Override
    public void onRoundAssistant(long curFlow, long totalFlow) {
        // The circle works out the used percentage and animates toward it.
        mCircleDraw.setDataProgress(curFlow,totalFlow);
    }

    @Override
    public void queryFlowSetSuccess(List<WifiStatement> data) {
        if (dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
        // Dropping the record adapter here makes the next record result build a fresh linear list
        // instead of feeding data into this grid.
        adapter=null;
        mRecycler.setLayoutManager(new GridLayoutManager(this,3));
        mRecycler.setAdapter(new WifiExchangeAdapter(this,data,this));
    }

    @Override
    public void scrollToBottom(int curPage) {
        // Reached only from the record list, which is loaded only when a user with an id exists.
        presenter.socketWifiChangeRecord(mUser.getPhone(), curPage);
    }

    @Override
    public void refreshChangeWifi() {
    }

    @Override
    public void querySuccess(long flow, int integration) {}

    @Override
    public void dialogClose() {}

    /**
     * The phone, integration and flow from the login go to the verification result screen.
     */
    @Override
    public void LoginWifiSuccess(String phone,int integration,long flow) {
        //登陆成功就跳转页面
        startActivity(VerifyFinishActivity.getIntent(this,phone,integration,flow));
    }

    @Override
    public void LoginWifiFailure() {

    }
}
