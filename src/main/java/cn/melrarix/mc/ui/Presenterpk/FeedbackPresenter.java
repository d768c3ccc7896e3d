/*
 * Runs the feedback screen. The constructor builds the model and loads its data. Option taps
 * toggle a button background from the model's answer. Sending validates the text, then passes this
 * object as the network callback. Every outcome ends in a toast.
 */
package cn.melrarix.mc.ui.Presenterpk;

import android.content.Context;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.ui.uimodelpk.FeedbackMo;
import cn.melrarix.mc.ui.uiviewpk.FeedbackViewInter;

public class FeedbackPresenter extends ResultCallback<Result<String>> {
    private FeedbackViewInter feedbackViewInter;
    private FeedbackMo feedbackMo;


    public FeedbackPresenter(Context context, FeedbackViewInter feedbackViewInter) {
        feedbackMo = new FeedbackMo(context);
        this.feedbackViewInter = feedbackViewInter;
        feedbackMo.initDatas();
    }


    public void changeBtBg(int num) {
        // changeNumber's result picks the drawable: true gives radius2, false gives radius1.
        if (feedbackMo.changeNumber(num)) {
            feedbackViewInter.setButtonbg(num, R.drawable.feedback_button_radius2);
        } else {
            feedbackViewInter.setButtonbg(num, R.drawable.feedback_button_radius1);
        }
    }


    public void sendFeedback() {
        String content = feedbackViewInter.getContent();
        if (feedbackMo.validateFeedback(content)) {
            // Passing this presenter routes the request's outcome to the overrides below.
            feedbackMo.sendfeedback(this);
        } else {
            feedbackViewInter.showToat("内容或主题不能为空");
        }
    }


    @Override
    public void onFailure(Exception e) {
        feedbackViewInter.showToat("发送出错,请检查网络或重试");

    }

    @Override
    public void onError(int code, String message) {
        feedbackViewInter.showToat(message);

    }

    @Override
    public void onResponse(Result<String> response) {
        // Only this response path also closes the screen after the toast.
        feedbackViewInter.showToat("发送成功");
        feedbackViewInter.closeActivity();

    }

    @Override
    public void onResponse(int code, String msg) {
        feedbackViewInter.showToat(msg);

    }

}
