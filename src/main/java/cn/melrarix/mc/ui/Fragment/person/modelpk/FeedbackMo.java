/*
 * Builds and sends a feedback entry for the current user. initDatas must run first, because it
 * loads the user and creates the FeedbackBean that the other methods write to. validateFeedback
 * fills that bean through setfeedback and reports whether the content is non-empty, and
 * sendfeedback then posts the same bean along with the user id.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

import android.content.Context;
import android.text.TextUtils;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.db.bean.FeedbackBean;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;

public class FeedbackMo {
    private Context context;

    private User user;

    private FeedbackBean feedback;

    public FeedbackMo(Context context) {
        this.context = context;
    }

    public void initDatas() {
        user = getUserInfo();
        feedback = new FeedbackBean();
    }

    private User getUserInfo() {
        return UserModel.getInstance().getCurrentUser();
    }

    private boolean isStringOk(String str) {
        return !TextUtils.isEmpty(str);
    }

    public void setfeedback(String content){
        feedback.user_id = user.getId();

        // Empty text is stored as null so that validation and the request see one form. For
        // example, "" becomes null and validateFeedback returns false.
        feedback.content = isStringOk(content) ? content : null;
    }

    public void sendfeedback(ResultCallback callback){
        AbsGateway.getInstance().sendFeedback(context,String.valueOf(user.getId()),feedback,callback);
    }

    public boolean validateFeedback(String content){
        setfeedback(content);

        return !TextUtils.isEmpty(feedback.content);

    }
}
