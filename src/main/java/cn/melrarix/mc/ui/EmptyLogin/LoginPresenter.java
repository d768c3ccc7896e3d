/*
 * Runs the phone login: it validates the number, asks AbsGateway to send an SMS code, then submits
 * code and phone for login. On login success it tells the view, requests the user's followed
 * drivers, hands the token to RongTest and stores the user locally. The SMS and login callbacks
 * share one progress-dialog field, shown in onStart and dismissed and cleared in onFinish.
 */
package cn.melrarix.mc.ui.EmptyLogin;

import android.content.Context;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.DriverModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.util.List;

import io.rong.mc.RongTest;

public class LoginPresenter {

    CustomProgressDialog dialog;
    Context cxt;
    LoginModel listener;

    protected LoginPresenter(Context cxt, LoginModel listener) {
        this.cxt = cxt;
        this.listener = listener;
    }

    protected void getCode(String phone) {
        // Only a number accepted by MatcheUtils.isMobileNumber reaches the network; otherwise a
        // toast is shown and nothing is sent.
        if (MatcheUtils.isMobileNumber(phone)) {
            AbsGateway.getInstance().sendCode(cxt, phone, new callbackSMS());
        } else {
            Toast.makeText(cxt, cxt.getString(R.string.toast_loading_phone_error), Toast.LENGTH_SHORT).show();
        }
    }

    protected void submit(String vCode, String phone) {
        // Unlike getCode, no local check is made here; the gateway's reply decides.
        AbsGateway.getInstance().login(cxt,vCode,phone,new callbackLogin());
    }

    private void getMyAttention(String user_id){
        AbsGateway.getInstance().getMyAttention(cxt, user_id, new callbackAttention());
    }

    class callbackSMS extends ResultCallback<Result> {

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(cxt);
            dialog.showDialog();
        }

        @Override
        public void onFinish() {
            // The null check plus clearing the field makes a repeated onFinish do nothing.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        @Override
        public void onResponse(Result response) {
            // Called only on a successful reply, so the countdown starts only when the code was
            // sent.
            listener.notificationSMS();
            Toast.makeText(cxt,response.getMsg(),Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(int code, String msg) {
            Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
        }
    }

    class callbackLogin extends ResultCallback<Result<User>>{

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
            // The view is notified before the user is read and stored.
            listener.notificationLogin();

            User user = response.getResult();
            // The numeric user id is sent as a string, e.g. 42 becomes "42".
            getMyAttention(String.valueOf(user.getId()));
            RongTest.httpGetTokenSuccess(cxt, user.getToken());
            UserModel.getInstance().insertOrReplace(user);
        }

        @Override
        public void onResponse(int code, String msg) {
            Toast.makeText(cxt,msg,Toast.LENGTH_SHORT).show();
        }
    }

    class callbackAttention extends ResultCallback<Result<List<Driver>>>{

        /**
         * This callback has no onStart or onFinish override, so no progress dialog is shown while
         * fetching.
         */
        @Override
        public void onResponse(Result<List<Driver>> response) {
            List<Driver> drivers = response.getResult();
            for(Driver driver: drivers){
                // Each returned driver gets its attention flag set to 1 before it is written with
                // insertOrReplace.
                driver.setIsAttention(1);
                DriverModel.getInstance().insertOrReplace(driver);
            }
        }

        @Override
        public void onResponse(int code, String msg) {
            Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
