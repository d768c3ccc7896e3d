/*
 * Hosts the app's four bottom tabs, showing one fragment per tab in a single container, and exits
 * only on a double back press. Each fragment is created on first selection from the fragments
 * class array and kept in a field. switchFragment hides the current fragment, shows or adds the
 * target and updates curFragment, which also receives forwarded activity results. During view
 * setup the first tab is shown, and if a signed-in user is on a matching Wi-Fi network, a socket
 * request is sent off the UI thread and a dialog appears when the reply is 1.
 */
package cn.melrarix.mc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.agent.WifiEventListener;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.BaseFragment;
import cn.melrarix.mc.ui.Fragment.active.ActiveFragment;
import cn.melrarix.mc.ui.Fragment.person.PersonFragment;
import cn.melrarix.mc.ui.Fragment.team.TeamShowFragment;
import cn.melrarix.mc.ui.Fragment.wifi.WifiFuncFragment;
import cn.melrarix.mc.view.dialog.DialogWifiPrompt;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedList;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private RadioGroup radioGroup;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until then,
     * so the first press always toasts.
     */
    long lastTime;
    private FragmentTransaction transaction;
    /**
     * onCheckedChanged depends on this index order: rb_tab_trip uses 0, rb_tab_active 1,
     * rb_tab_wifi 2 and rb_tab_mine 3, so reordering the array swaps which fragment a tab opens.
     */
    private Class[] fragments = {TeamShowFragment.class, ActiveFragment.class, WifiFuncFragment.class, PersonFragment.class};
    BaseFragment tripFragment;
    RadioButton tripRadioButton;
    BaseFragment activeFragment;
    BaseFragment wifiFragment;
    BaseFragment mineFragment;
    /**
     * The visible fragment: initView sets it first, switchFragment updates it after that, and
     * onActivityResult forwards results to it.
     */
    BaseFragment curFragment;

    public static Intent getIntent(Activity act) {
        return new Intent(act,MainActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        this.radioGroup = (RadioGroup) findViewById(R.id.rg_main_special_price);
        this.radioGroup.setOnCheckedChangeListener(this);
        tripRadioButton = (RadioButton) getView(R.id.rb_tab_trip);
        tripFragment = BaseFragment.newInstance(fragments[0]);
        curFragment = tripFragment;
        // Passing the same fragment as from and to still works: since it is not yet added, the
        // transaction hides it, adds it and then shows it, leaving it visible.
        switchFragment(curFragment, curFragment);
        // 连接到本应用的wifi时，通过socket上报
        socketEveryDay(MainActivity.this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {          //根据选择的单选按钮，找出相应的fragment，然后显示即可
            case R.id.rb_tab_trip:
                // Each tab builds its fragment only on first selection and reuses it afterwards,
                // so switching back shows the same instance.
                if (tripFragment == null) {
                    LogInfo.d("------------------------------tripFragment");
                    tripFragment = BaseFragment.newInstance(fragments[0]);
                }
                switchFragment(curFragment, tripFragment);
                break;
            case R.id.rb_tab_active:
                if (activeFragment == null) {
                    activeFragment = BaseFragment.newInstance(fragments[1]);
                }
                switchFragment(curFragment, activeFragment);
                break;
            case R.id.rb_tab_wifi:
                if (wifiFragment == null) {
                    wifiFragment = BaseFragment.newInstance(fragments[2]);
                }
                switchFragment(curFragment, wifiFragment);
                break;
            case R.id.rb_tab_mine:
                if (mineFragment == null) {
                    mineFragment = BaseFragment.newInstance(fragments[3]);
                }
                switchFragment(curFragment, mineFragment);
                break;
            // Unknown ids change nothing, and curFragment stays as it was.
            default:
                break;
        }
    }

    public void switchFragment(BaseFragment from, BaseFragment to) {
        // If either argument is null the call is a no-op and curFragment is left unchanged.
        if (from != null && to != null) {
            transaction = getSupportFragmentManager().beginTransaction();
            // 隐藏当前的fragment，add下一个到Activity中
            if (!to.isAdded()) {
                // Only a fragment's first add is recorded on the back stack; later switches are
                // plain hide and show calls.
                transaction.addToBackStack(to.getTag());
                // commitAllowingStateLoss lets the switch go through even after state has been
                // saved, at the cost of the change being lost if the activity is restored.
                transaction.hide(from).add(R.id.fragment_container_main, to)
                        .show(to).commitAllowingStateLoss();
            } else {
                // Fragments that are already added are only hidden and shown, so their views are
                // kept rather than rebuilt.
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
            curFragment = to;
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. For example, a press at t=10000 toasts and stores that
        // time; a press at t=11500 gives 1500 < 2000 and finishes, while one at t=12500 gives 2500
        // and toasts again.
        if ((currentTime - lastTime) < 2000) {
            this.finish();
        } else {
            Toast.makeText(this, getString(R.string.times_check_exit),
                    Toast.LENGTH_SHORT).show();
            lastTime = currentTime;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible fragment gets the result; hidden tab fragments are not called here.
        if (curFragment != null) {
            curFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Runs once per initView and returns early unless a signed-in user with an id exists and the
     * current Wi-Fi name is non-empty and contains the app's Wi-Fi label string.
     */
    private void socketEveryDay(Context cxt){
        User mUser =  UserModel.getInstance().getCurrentUser();
        String wifiName = SystemInfo.getWifiName(cxt);
        if(mUser == null  || mUser.getId() == null || TextUtils.isEmpty(wifiName)|| !wifiName.contains(getString(R.string.app_name_wifi))){
            return;
        }
        // 请求包：版本号、命令号、手机号、MAC地址
        LinkedList<Object> mData = new LinkedList<Object>();
        mData.add(ClientSocket.VERSION);
        mData.add(65573);
        mData.add(mUser.getPhone());
        WifiInfo info = SystemInfo.getLocalFromWifiInfo(cxt);
        mData.add(info.getMacAddress());
        // ClientSocket is handed to the thread pool, so the listener callbacks can arrive off the
        // UI thread; that is why the dialog is posted through runOnUiThread.
        ThreadPool.execute(new ClientSocket(mData,new WifiEventListener(){

            @Override
            public void wifiSuccess(DataInputStream in_data) {
                try {
                    // Reads one int reply; only 1 leads to the dialog, while any other value or a
                    // read error ends quietly.
                    int value = in_data.readInt();
                    if(value != 1){
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                MainActivity.this.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        new DialogWifiPrompt(MainActivity.this).showDialog();
                    }

                });
            }

            // Failure and error outcomes are ignored, with no dialog and no retry.
            @Override
            public void wifiFailure() {
            }

            @Override
            public void wifiError() {
            }
        }));
    }

}
