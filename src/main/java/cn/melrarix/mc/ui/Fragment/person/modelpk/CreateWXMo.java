/*
 * Checks and removes the current user's WeChat account binding and reports results through one
 * OnWithWXAccount listener set by setOnWithWXAccount. httpFindWXAssociat looks the binding up by
 * the user id read in the constructor. httpUNBindWXAssociat unbinds by a WeChat id the caller
 * supplies. Each request gets a new callback object that shows a progress dialog from onStart
 * until onFinish, and with no listener set every result is dropped.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

import android.content.Context;
import android.text.TextUtils;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

public class CreateWXMo {

    private Context context;
    private User user;

    private OnWithWXAccount onWithWXAccount;

    public CreateWXMo(Context context) {
        this.context = context;
        user = UserModel.getInstance().getCurrentUser();
    }

    /**
     * onBindWX, onUnBindWX and onCheckBindWXFailure answer the lookup; onToUnBindWX and
     * onToUnBindWXFailure answer the unbind request.
     */
    public interface OnWithWXAccount {
        void onBindWX(WXAccountBean wxAccount);

        void onUnBindWX();

        void onCheckBindWXFailure();

        void onToUnBindWX();

        void onToUnBindWXFailure();
    }

    public void setOnWithWXAccount(OnWithWXAccount onWithWXAccount) {
        this.onWithWXAccount = onWithWXAccount;
    }

    public void httpFindWXAssociat() {
        AbsGateway.getInstance().findWXAccount(context, String.valueOf(user.getId()), new callbackFindWXAccount());
    }

    public void httpUNBindWXAssociat(String wx_id) {
        AbsGateway.getInstance().unbindWXAccount(context, wx_id, new callbackUnBindWXAccount());
    }

    public class callbackFindWXAccount extends ResultCallback<Result<WXAccountBean>> {

        private CustomProgressDialog dialog;

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(context);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<WXAccountBean> response) {
            WXAccountBean wxAccount = response.getResult();

            // A null result is reported as unbound. A non-null account counts as bound only when
            // both nickname and head image are non-empty. For example, an account with a nickname
            // but an empty head image triggers no callback at all.
            if (null != wxAccount) {
                if (!TextUtils.isEmpty(wxAccount.getNick_name())
                        && !TextUtils.isEmpty(wxAccount.getHead_img())) {
                    if (null != onWithWXAccount) {
                        onWithWXAccount.onBindWX(wxAccount);
                    }
                }
            } else {
                if (null != onWithWXAccount) {
                    onWithWXAccount.onUnBindWX();
                }
            }

        }

        @Override
        public void onFailure(Exception e) {
            // The listener learns only that the lookup failed; the exception is not forwarded.
            if (null != onWithWXAccount)
                onWithWXAccount.onCheckBindWXFailure();
        }

        @Override
        public void onFinish() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public class callbackUnBindWXAccount extends ResultCallback<Result<String>> {
        private CustomProgressDialog dialog;

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(context);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<String> response) {
            // Any response counts as a successful unbind; the string result is not inspected.
            if (null != onWithWXAccount)
                onWithWXAccount.onToUnBindWX();
        }

        @Override
        public void onError(int code, String message) {
            // The error code and message are not passed on to the listener.
            if (null != onWithWXAccount)
                onWithWXAccount.onToUnBindWXFailure();
        }

        @Override
        public void onFinish() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
