/*
 * Loads the current user's income, payment and withdrawal records in one request and caches them.
 * The user is read once in the constructor, and its id is sent with every request, so a current
 * user must exist before httpFindMoneyDetails is called. Each call stores the listener and starts
 * a new callbackFindMoneyDetails carrying the caller's status, which comes back unchanged in
 * onSuccess so the caller can tell requests apart. A progress dialog covers each request from
 * start to finish.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

import android.content.Context;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.util.List;

public class CapitalDetailsMo {

    private Context context;

    private User user;

    private List<IncomeDetailsBean> incomeList;

    private List<PayDetailsBean> payList;

    private List<WithdrawDetailsBean> withdrawList;

    /**
     * Replaced on each call, so only the most recent caller is notified, including about earlier
     * requests still in flight.
     */
    private onFindMoneyDetailsListener onFindMoneyDetailsListener;

    public CapitalDetailsMo(Context context) {
        this.context = context;

        user = UserModel.getInstance().getCurrentUser();
    }

    public void httpFindMoneyDetails(int status, onFindMoneyDetailsListener onFindMoneyDetailsListener) {

        this.onFindMoneyDetailsListener = onFindMoneyDetailsListener;
        AbsGateway.getInstance().findMoneyDetails(context, String.valueOf(user.getId()),
                new callbackFindMoneyDetails(status));

    }

    private class callbackFindMoneyDetails extends ResultCallback<Result<CapitalDetailsBean>> {

        private CustomProgressDialog dialog;

        /**
         * An opaque value from the caller. It is only handed back through onSuccess.
         */
        private int status;

        private callbackFindMoneyDetails(int status) {
            this.status = status;
        }

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(context);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<CapitalDetailsBean> response) {

            CapitalDetailsBean capitalDetailsBean = response.getResult();

            // The lists are cached before the listener runs, so the getters already return the new
            // data inside onSuccess.
            incomeList = capitalDetailsBean.getIncomeList();
            payList = capitalDetailsBean.getPaydetailList();
            withdrawList = capitalDetailsBean.getCashApplys();

            if (null != onFindMoneyDetailsListener)
                onFindMoneyDetailsListener.onSuccess(status, capitalDetailsBean);

            super.onResponse(response);
        }

        @Override
        public void onFailure(Exception e) {
            // The listener gets a fixed "query failed" message; the exception is not passed on.
            if (null != onFindMoneyDetailsListener)
                onFindMoneyDetailsListener.onfailure("查询失败");
        }

        @Override
        public void onFinish() {
            // The dialog is dismissed only if it is still showing. Either way the reference is
            // dropped only in that case.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public List<IncomeDetailsBean> getIncomeList() {
        return incomeList;
    }

    public List<PayDetailsBean> getPayList() {
        return payList;
    }

    public List<WithdrawDetailsBean> getWithdrawList() {
        return withdrawList;
    }

    /**
     * Receives the outcome of httpFindMoneyDetails: the whole bean plus the caller's status on
     * success, or a message on failure.
     */
    public interface onFindMoneyDetailsListener {
        void onSuccess(int status, CapitalDetailsBean capitalDetailsBean);

        void onfailure(String message);
    }

}
