/*
 * Sends the user's feedback text and drives the screen from the request's lifecycle. The presenter
 * is itself the ResultCallback handed to FeedbackMo. onStart opens a progress dialog, and the
 * response and error handlers post toasts. A successful Result also closes the activity, and
 * onFinish dismisses the dialog if it is still showing.
 */
package cn.melrarix.mc.ui.Fragment.person.presenterpk;

import android.content.Context;

import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.ui.Fragment.person.modelpk.FeedbackMo;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.FeedbackViewInter;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

public class FeedbackPresenter extends ResultCallback<Result<String>> {

    private Context context;

    private FeedbackMo feedbackMo;

    private FeedbackViewInter feedbackViewInter;

    private CustomProgressDialog dialog;


    public FeedbackPresenter(Context context, FeedbackViewInter feedbackViewInter) {
        this.context = context;
        feedbackMo = new FeedbackMo(context);
        this.feedbackViewInter = feedbackViewInter;
        feedbackMo.initDatas();
    }

    public void sendFeedback() {
        String feedback = feedbackViewInter.getContent();
        // Validation is left to FeedbackMo; when it rejects the text, no request is made and only
        // a toast is shown.
        if (feedbackMo.validateFeedback(feedback)) {
            feedbackMo.sendfeedback(this);
        } else {
            feedbackViewInter.showToat("反馈内容不能为空");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = new CustomProgressDialog(context);
        dialog.showDialog();
    }

    @Override
    public void onFailure(Exception e) {
        feedbackViewInter.showToat("发送出错,请检查网络或重试");
    }

    @Override
    public void onError(int code, String msg) {
        feedbackViewInter.showToat(msg);
    }

    @Override
    public void onResponse(Result<String> result) {
        feedbackViewInter.showToat("发送成功");
        // The dialog is dismissed before the activity closes and set to null, so the matching
        // check in onFinish skips it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        feedbackViewInter.closeActivity();
    }

    @Override
    public void onResponse(int code, String msg) {
        feedbackViewInter.showToat(msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
