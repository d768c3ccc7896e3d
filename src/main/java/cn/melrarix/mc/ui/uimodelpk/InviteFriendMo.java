/*
 * Backs the invite-friend screen: it reads the current user once at construction, exposes that
 * user's invite code, checks a phone number with MatcheUtils.isMobileNumber and sends the invite
 * through the gateway with the user's id.
 */
package cn.melrarix.mc.ui.uimodelpk;

import android.content.Context;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.utils.MatcheUtils;

public class InviteFriendMo {
    private Context context;
    private User user;
    public InviteFriendMo(Context context){
        this.context = context;
        user = getUserInfo();
    }
    private User getUserInfo(){
        return UserModel.getInstance().getCurrentUser();
    }
    public boolean isPhoneNumber(String number) {
        return MatcheUtils.isMobileNumber(number);
    }
    public String getCode(){
        return user.getInvite_code();
    }
    public boolean validate(String sharePhone){
        return isPhoneNumber(sharePhone);
    }
    /**
     * Sends sharePhone as given; validate is the separate check for it.
     */
    public void httpSharedUser(String sharePhone,ResultCallback callback){
        AbsGateway.getInstance().inviteFriend(context, String.valueOf(user.getId()), sharePhone, callback);
    }

}
