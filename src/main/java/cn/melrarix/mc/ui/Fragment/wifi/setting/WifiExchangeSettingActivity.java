/*
 * Shows a switch for the automatic WiFi flow setting and keeps it in step with the server and
 * SharedPrefUtil. initView reads the stored keyStateByWifi value to set isOff and the icon. A
 * click sends the opposite state over ClientSocket. Only when wifiSuccess runs does changeUIImage
 * flip isOff, store the new value and swap the icon. A stored value of 1 means on, and anything
 * else means off.
 */
package cn.melrarix.mc.ui.Fragment.wifi.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.agent.WifiEventListener;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.io.DataInputStream;
import java.util.LinkedList;

public class WifiExchangeSettingActivity extends SwipeBackActivity {

    ImageView ivSwitch;
    /**
     * Mirrors the stored state: true when keyStateByWifi is not 1.
     */
    private boolean isOff = false;
    String mobilePhone;
    SharedPrefUtil shared;
    CustomProgressDialog dialog;

    public static Intent getIntent(Activity act, String phone) {
        Intent intent = new Intent(act, WifiExchangeSettingActivity.class);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        mobilePhone = bundle.getString("phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_setting;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.setting));
        setToolbarNavigationIcon(R.drawable.ic_left_return);

        ivSwitch = (ImageView) getView(R.id.iv_switch_wifi_flow);
        ivSwitch.setOnClickListener(this);
        shared = SharedPrefUtil.getInstance(this);
        // Defaults to 0, so a device with nothing stored starts with the switch off.
        int state = shared.getInt(SharedPrefUtil.keyStateByWifi, 0);
        if (state == 1) {
            isOff = false;
            ivSwitch.setImageResource(R.drawable.ic_flow_seletor_no);
        } else {
            isOff = true;
            ivSwitch.setImageResource(R.drawable.ic_flow_seletor_off);
        }
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.iv_switch_wifi_flow:
                // Sends the state the switch would move to: 1 when it is off, 0 when it is on.
                // isOff itself is not changed here.
                if (isOff) {
                    switchAutoFlow(mobilePhone, 1);
                } else {
                    switchAutoFlow(mobilePhone, 0);
                }
                break;
        }
    }

    /**
     * Socket请求服务端WiFi权限
     *
     * @param phone
     * @param state
     */
    private void switchAutoFlow(final String phone, final int state) {
        dialog = new CustomProgressDialog(this);
        dialog.showDialog();
        final LinkedList<Object> mData = new LinkedList<Object>();
        mData.add(ClientSocket.VERSION);
        // ClientSocket receives version, request code, phone, CID, UID and the target state in
        // this order. A missing CID or UID is sent as an empty string.
        mData.add(65561);
        mData.add(phone);
        SharedPrefUtil shared = SharedPrefUtil.getInstance(this);
        String cid = shared.getString(SharedPrefUtil.keyStateByWifiCID, "");
        mData.add(cid);
        String uid = shared.getString(SharedPrefUtil.keyStateByWifiUID, "");
        mData.add(uid);
        mData.add(state);
        ThreadPool.execute(new ClientSocket(mData, new WifiEventListener() {
            @Override
            public void wifiSuccess(DataInputStream in_data) {
                // The switch and the stored value change only on success; wifiFailure and
                // wifiError do nothing.
                changeUIImage();
            }

            @Override
            public void wifiFailure() {
            }

            @Override
            public void wifiError() {
            }
        }));
    }

    private void changeUIImage() {
        // Posted through mDelivery because it is called from the socket callback and touches the
        // dialog and the ImageView.
        AbsGateway.getInstance().mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Flips from the current isOff rather than from the state that was sent. When the
                // switch was off, isOff becomes false, 1 is stored and the on icon is shown;
                // otherwise 0 is stored with the off icon.
                if (isOff) {
                    isOff = false;
                    shared.putInt(SharedPrefUtil.keyStateByWifi, 1);
                    ivSwitch.setImageResource(R.drawable.ic_flow_seletor_no);
                } else {
                    isOff = true;
                    shared.putInt(SharedPrefUtil.keyStateByWifi, 0);
                    ivSwitch.setImageResource(R.drawable.ic_flow_seletor_off);
                }
                shared.commit();
            }
        });
    }
}
