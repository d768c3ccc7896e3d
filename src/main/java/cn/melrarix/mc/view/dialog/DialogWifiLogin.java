/*
 * Full-screen popup that logs a phone number into the Wi-Fi service over a socket protocol and
 * then into the app gateway. The code request and the login each build a LinkedList payload and
 * run a ClientSocket on ThreadPool. Replies arrive in WifiEventListener callbacks, whose UI work
 * is posted through AbsGateway's mDelivery. A successful socket login stores the returned ids in
 * shared preferences, sends a follow-up message and starts a gateway login. Its CallbackData
 * closes the progress dialog and this popup and reports to the TeamFragmentListener passed to
 * showDialog, which also hears failures and every dismissal.
 */
package cn.melrarix.mc.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.agent.ClientSocket;
import cn.melrarix.mc.agent.WifiEventListener;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.Fragment.team.TeamFragmentListener;
import cn.melrarix.mc.ui.UserArgumentActivity;
import cn.melrarix.mc.ui.entryLogin.TimeCount;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * 进入QMBUS-WIFI的登录页
 */
public class DialogWifiLogin extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    EditText etInputPhone;
    EditText etInputCode;
    Button btGetCode;
    CheckBox checkBox;
    TimeCount timer;
    Context mContext;
    /**
     * Progress dialog for the current login attempt. Each callback that ends the attempt dismisses
     * it and clears the field, so a later path does not dismiss it again.
     */
    CustomProgressDialog dialog;
    TeamFragmentListener listener ;
    /**
     * integration and flow are written while the socket reply is parsed and copied into
     * CallbackData when the gateway login runnable executes.
     */
    int integration;
    long flow;

    public DialogWifiLogin(Context context) {
        // The theme id is used as the popup's animation style, not as a window theme.
        this(context, R.style.MyDialog);
    }

    public DialogWifiLogin(Context context, int theme) {
        super(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_wifi_login, null, false);
        setContentView(mView);
        setOnDismissListener(this);
        etInputPhone = (EditText)mView.findViewById(R.id.et_wifi_inout_phone);
        etInputCode = (EditText)mView.findViewById(R.id.et_wifi_inout_code);
        btGetCode = (Button)mView.findViewById(R.id.bt_wifi_login_get_code);
        btGetCode.setOnClickListener(this);
        mView.findViewById(R.id.bt_wifi_login_commit).setOnClickListener(this);
        mView.findViewById(R.id.iv_wifi_position_close).setOnClickListener(this);
        mView.findViewById(R.id.tv_qm_protocol).setOnClickListener(this);
        checkBox = (CheckBox)mView. findViewById(R.id.checkbox_wifi_login);
        // One countdown object is reused for every code request; start receives the get-code
        // button.
        timer = new TimeCount(60 * 1000, 1000);
        init(context, theme);
    }

    private void init(Context mContext, int theme) {
        this.mContext = mContext;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Focusable lets the two EditText fields take keyboard input inside the popup.
        setFocusable(true);
        setAnimationStyle(theme);
        // Fully transparent ARGB colour, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    public void showDialog(TeamFragmentListener listener) {
        this.listener = listener;
        // etInputPhone serves as the anchor view for showAtLocation. A failed show is logged, and
        // the popup stays hidden.
        if (etInputPhone != null) {
            try {
                showAtLocation(etInputPhone, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                LogInfo.d("------------------------------showAtLocation：" + e.toString());
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogInfo.d("------------------------------showAtLocation-dismiss：" + e.toString());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_wifi_position_close:
                dismiss();
                break;
            case R.id.bt_wifi_login_get_code:
                String tel = etInputPhone.getText().toString();
                LogInfo.d("--------------------------tel: " + tel);
                // Validation comes before the button is disabled, so an invalid number leaves the
                // button clickable and starts no countdown.
                if ( !MatcheUtils.isMobileNumber(tel)) {
                    Toast.makeText(mContext, "手机号为空或错误， 请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is made unclickable and the countdown started before the request
                    // is queued, so further taps send nothing while it stays unclickable.
                    btGetCode.setClickable(false);
                    timer.start(mContext,btGetCode);
                    getCode(tel);
                }
                break;
            case R.id.tv_qm_protocol:
                mContext.startActivity(UserArgumentActivity.getIntent(mContext));
                break;
            case R.id.bt_wifi_login_commit:
                wifiCommitLogin(etInputPhone.getText().toString(),etInputCode.getText().toString());
                break;
        }
    }

    private void getCode(String tel){
        LogInfo.d("----------------------tel: " + tel);
        // The list order defines the message: a byte 0, an int message code, then the phone
        // number.
        LinkedList<Object> mData = new LinkedList<>();
        mData.add((byte)0);
        mData.add(65553);
        mData.add(tel);
        LogInfo.d("---------------------------else： " );
        // Only success gives the user feedback. Failure and error are just logged, and the
        // countdown already started is left running.
        ThreadPool.execute(new ClientSocket(mData, new WifiEventListener() {
            @Override
            public void wifiSuccess(DataInputStream in_data) {
                LogInfo.d("---------------------------验证码发送成功： " );
                // The Toast is handed to mDelivery rather than shown from the callback, which
                // comes from the ClientSocket task executed on ThreadPool.
                AbsGateway.getInstance().mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "验证码发送成功",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void wifiFailure() {
                LogInfo.d("---------------------------验证码失败： " );
            }

            @Override
            public void wifiError() {
                LogInfo.d("---------------------------验证码发送错误： " );
            }
        }));
    }

    private void wifiCommitLogin(final String tel, String code) {
        // Checks run in a fixed order: phone, code, then the protocol checkbox. Only the first
        // failing check shows a toast, and nothing is sent.
        if (!MatcheUtils.isMobileNumber(tel)) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_phone_wrong), Toast.LENGTH_SHORT).show();
        } else if (!MatcheUtils.isPhoneCode(code)) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_code_wrong), Toast.LENGTH_SHORT).show();
        } else if (!checkBox.isChecked()) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_please_select_protocol), Toast.LENGTH_SHORT).show();
        } else {
            // A new progress dialog is created for each attempt and kept in the shared field for
            // the callbacks to dismiss.
            dialog = new CustomProgressDialog(mContext); 
            dialog.showDialog();
            LinkedList<Object> mData = new LinkedList<>();
            mData.add((byte)0);
            mData.add(65554);
            mData.add(tel);
            mData.add(code);
            // MAC and IP come from the current Wi-Fi connection; intToIp turns the int address
            // into its string form for the payload.
            final WifiInfo info = SystemInfo.getLocalFromWifiInfo(mContext);
            mData.add(info.getMacAddress());
            mData.add(SystemInfo.intToIp(info.getIpAddress()));
            ThreadPool.execute(new ClientSocket(mData, new WifiEventListener() {
                @Override
                public void wifiSuccess(DataInputStream in_data) {
                    // Values must be read in the exact order the reply holds them; unneeded values
                    // are still read to advance the stream. Only uid, cid, integration, state and
                    // flow are kept.
                    try {
                        String uid = in_data.readUTF();
                        String cid = in_data.readUTF();
                        LogInfo.d("--------------------------cid： " + cid);
                        in_data.readUTF();
                        in_data.readByte();
                        in_data.readUTF();
                        integration = in_data.readInt();
                        in_data.readBoolean();
                        int state=in_data.readInt();
                        flow = in_data.readLong();

                        putChangeSate(state, cid, uid);
                    } catch (IOException e) {
                        e.printStackTrace();
                        wifiError();
                        return;
                    }
                    // The follow-up message is queued before the gateway login, and its outcome is
                    // not awaited.
                    socketEveryDay(tel,info.getMacAddress());
                    AbsGateway.getInstance().mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // CallbackData takes integration and flow as they are when this
                            // runnable runs on mDelivery.
                            AbsGateway.getInstance().login(mContext, "686868", tel, new CallbackData(integration,flow));
                        }
                    });
                }

                @Override
                public void wifiFailure() {
                    LogInfo.d("---------------------------登录失败： " );
                    AbsGateway.getInstance().mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.LoginWifiFailure();
                        }
                    });
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog=null;
                    }
                }

                @Override
                public void wifiError() {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog=null;
                    }
                }
            }));
        }
    }

    private void putChangeSate(int state, String cid, String uid) {
        // All three values are written and then committed together.
        SharedPrefUtil sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
        sharedPrefUtil.putInt(SharedPrefUtil.keyStateByWifi, state);
        sharedPrefUtil.putString(SharedPrefUtil.keyStateByWifiCID, cid);
        sharedPrefUtil.putString(SharedPrefUtil.keyStateByWifiUID, uid);
        sharedPrefUtil.commit();
    }

    /**
     * Carries the socket reply's integration and flow through the gateway login so they can be
     * reported with the user's phone.
     */
    class CallbackData extends ResultCallback<Result<User>> {
        int integration;
        long flow;
        public CallbackData(int integration,long flow){
            this.integration=integration;
            this.flow=flow;
        }
        @Override
        public void onResponse(Result<User> response) {
            if (dialog != null) {
                dialog.dismiss();
                dialog=null;
            }
            // Dismissing the popup also fires onDismiss, so the listener receives dialogClose in
            // addition to LoginWifiSuccess.
            DialogWifiLogin.this.dismiss();
            User user=response.getResult();
            UserModel.getInstance().insertOrReplace(user);
            if (listener!=null) {
                listener.LoginWifiSuccess(user.getPhone(), this.integration,this.flow);
            }
        }
    }

    @Override
    public void onDismiss() {
        if (listener!=null) {
            listener.dialogClose();
        }
    }

    private void socketEveryDay(String phone,String mac){
        // Uses the same header layout as the other messages, followed by phone and MAC. A null
        // WifiEventListener is passed, so no reply is handled.
        LinkedList<Object> mData = new LinkedList<>();
        mData.add((byte)0);
        mData.add(65573);
        mData.add(phone);
        mData.add(mac);
        ThreadPool.execute(new ClientSocket(mData,null));
    }

}
