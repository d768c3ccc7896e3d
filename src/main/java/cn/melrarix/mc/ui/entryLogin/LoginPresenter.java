/*
 * Validates login input, calls the gateway to send an SMS code or to log in, and reports results
 * to the screen through LoginListener. Both request callbacks share one progress dialog field,
 * which onStart creates and onFinish dismisses and clears. After a successful login that returns a
 * user, the user id is set as the push alias and reported to analytics and logging. The user is
 * stored before the listener is told.
 */
package cn.melrarix.mc.ui.entryLogin;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.mivetra.qm.QMLOG;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.util.Set;

public class LoginPresenter {
    Context cxt;
    LoginListener listener;
    CustomProgressDialog dialog;

    protected LoginPresenter(Context cxt, LoginListener listener) {
        this.cxt = cxt;
        this.listener = listener;
    }

    protected void getCode(final String phone) {
        // Validation runs here regardless of the screen's button state, so an invalid number never
        // reaches the gateway.
        if (!MatcheUtils.isMobileNumber(phone)) {
            Toast.makeText(cxt, cxt.getString(R.string.toast_loading_phone_error), Toast.LENGTH_SHORT).show();
        } else {
            AbsGateway.getInstance().sendCode(cxt, phone, new callbackSMS());
        }
    }

    /**
     * A new instance is created for each request; on success it lets the screen start its
     * countdown and shows the server message.
     */
    class callbackSMS extends ResultCallback<Result> {
        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(cxt);
            dialog.showDialog();
        }

        @Override
        public void onFinish() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        @Override
        public void onResponse(Result response) {
            listener.notificationSMS();
            Toast.makeText(cxt, response.getMsg(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(int code, String msg) {
            // The overload taking a code and a message only shows the message; no countdown
            // starts, so the user can request again.
            Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void submit(final String vCode, final String phone) {
        // Checks run in order: a bad phone number is reported first, then an empty code; the
        // code's format is not checked here.
        if (!MatcheUtils.isMobileNumber(phone)) {
            Toast.makeText(cxt, cxt.getString(R.string.toast_loading_phone_error), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(vCode)) {
            Toast.makeText(cxt, cxt.getString(R.string.toast_loading_code_empty), Toast.LENGTH_SHORT).show();
        } else {
            AbsGateway.getInstance().login(cxt,vCode, phone, callbackLogin);
        }
    }

    /**
     * A single callback object is reused for every login request, unlike callbackSMS.
     */
    ResultCallback callbackLogin = new ResultCallback<Result<User>>() {
        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(cxt);
            dialog.showDialog();
        }

        @Override
        public void onFinish() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        @Override
        public void onResponse(Result<User> response) {
            User user = response.getResult();
            // A null result still calls notificationLogin with an empty string, so the screen
            // closes without storing anything.
            if (user != null) {
                setAlias(String.valueOf(user.getId()));
                UmengWrapper.onProfileSignIn(String.valueOf(user.getId()));
                QMLOG.eventLogin(String.valueOf(user.getId()));
                // The user is saved before the listener is notified, so the record exists once the
                // screen returns.
                UserModel.getInstance().insertOrReplace(user);
                listener.notificationLogin(user.getPhone());
            } else {
                listener.notificationLogin("");
            }
        }

        @Override
        public void onResponse(int code, String msg) {
            Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
        }
    };

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Only logs the outcome: 0 as success, 6002 as a timeout, and any other code with its
            // number; nothing is retried.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogInfo.d("----------------------------ogs: " + logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    LogInfo.d("----------------------------ogs: " + logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    LogInfo.d("----------------------------ogs: " + logs);
            }

        }
    };


    private void setAlias(String alias) {
        LogInfo.d("-------------------------设置极光 alias: "+alias);
        // Tags are passed as null, so only the alias is given; the result arrives in
        // mTagsCallback.
        JPushInterface.setAliasAndTags(cxt, alias, null, mTagsCallback);
    }
}
