/*
 * Holds the state of a feedback form: three on/off topic flags, the current user and a
 * FeedbackBean that is filled in and then sent. initDatas must run before the other methods,
 * because it creates the flag array and the bean and loads the user. changeNumber toggles flags,
 * validateFeedback copies the flags and text into the bean through setfeedback, and sendfeedback
 * hands that bean to the gateway with the user's id.
 */
package cn.melrarix.mc.ui.uimodelpk;

import android.content.Context;
import android.text.TextUtils;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.db.bean.FeedbackBean;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.ResultCallback;

public class FeedbackMo {
    private User user;
    private FeedbackBean feedback;
    private Context context;
    /**
     * Selected state of topics 0 to 2; the index passed to changeNumber must be in that range or
     * it throws.
     */
    private boolean[] isclick;
    public FeedbackMo(Context context){
        this.context = context;
    }
    public void initDatas(){
        user = getUserInfo();
        feedback = new FeedbackBean();
        isclick = new boolean[3];
        isclick[0] = false;
        isclick[1] = false;
        isclick[2] = false;
    }

    /**
     * Flips the flag at num and returns its new state, so true means the topic is now selected.
     */
    public boolean changeNumber(int num){
        boolean flages;
        if (!isclick[num]){
            isclick[num] = true;
            flages = true;
        }else {
            isclick[num] = false;
            flages = false;
        }
        return flages;
    }
    private User getUserInfo(){
        return UserModel.getInstance().getCurrentUser();
    }
    private boolean isStringOk(String str){
        return (!TextUtils.isEmpty(str));
    }
    public void setfeedback(String content){
        // 选中的主题编号以逗号连接
        String theme = "";
        if (isclick[0] == true){
            theme = "1";
        }
        if (isclick[1] == true){
            if (isStringOk(theme)){
                theme = theme +",";
            }
            theme = theme + "2";
        }
        if (isclick[2] == true){
            if (isStringOk(theme)){
                theme = theme +",";
            }
            theme = theme + "3";
        }
        // Empty text or an empty topic list is stored as null, which validateFeedback then
        // rejects; with flags 0 and 2 set, theme becomes "1,3".
        feedback.user_id = user.getId();
        feedback.content = isStringOk(content) ? content : null;
        feedback.theme = isStringOk(theme) ? theme : null;
    }
    public void sendfeedback(ResultCallback resultcallback){
        AbsGateway.getInstance().sendFeedback(context,String.valueOf(user.getId()),feedback,resultcallback);
    }

    /**
     * Rebuilds the bean from the current flags first, so the result reflects the latest clicks; it
     * is true only when there is text and at least one topic.
     */
    public boolean validateFeedback(String content){
        setfeedback(content);
        return !TextUtils.isEmpty(feedback.content)
                &&!TextUtils.isEmpty(feedback.theme);
    }

}
