/*
 * Edits the current user's profile in two steps. httpUpdateUser records which of nick name, real
 * name and sex differ from the stored user and sends only those to the gateway, and updateUser
 * then writes the recorded values into the User and saves it through UserModel.
 */
package cn.melrarix.mc.ui.uimodelpk;

import android.content.Context;
import android.text.TextUtils;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.ResultCallback;

public class PersonInfoMo {
    private User user;
    /**
     * Sex chosen on the form, defaulting to 1; httpUpdateUser sets it to 0 when it equals the
     * stored value, and updateUser treats 0 as no change.
     */
    private int sex =1;

    /**
     * New names captured by httpUpdateUser, or an empty string when a name is unchanged;
     * updateUser skips empty ones.
     */
    private String text_name;
    private String text_true_name;
    public User getUser () {
        return user;
    }
    public PersonInfoMo(){
        this.user=UserModel.getInstance().getCurrentUser();
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void updateUser(){
        if (!TextUtils.isEmpty(text_name)){
            user.setNick_name(text_name);
        }
        if (!TextUtils.isEmpty(text_true_name)){
            user.setTrue_name(text_true_name);
        }
        if (sex >0 && user.getSex() != sex){
            user.setSex(sex);
        }
        UserModel.getInstance().update(user);
    }
    public void httpUpdateUser(Context context,String nick_name,String true_name,ResultCallback callback){
        if (!user.getNick_name().equals(nick_name)){
            this.text_name =nick_name;
        }else {
            this.text_name ="";
        }
        if (!user.getTrue_name().equals(true_name)){
            this.text_true_name =true_name;
        }else {
            this.text_true_name ="";
        }
        if (user.getSex() == sex){
            sex =0;
        }
        AbsGateway.getInstance().updateUserInfo(context,String.valueOf(user.getId()),text_name,text_true_name,sex,callback);
    }

    /**
     * Returns 0 when either name is empty, 2 when a name or the sex differs from the stored user,
     * and 1 when nothing changed.
     */
    public int validate(String nick_name,String true_name){
        if (TextUtils.isEmpty(nick_name) || TextUtils.isEmpty(true_name)){
            return 0;
        }
        boolean changed =false;
        if(!user.getTrue_name().equals(true_name)){
            changed =true;
        }
        if(!user.getNick_name().equals(nick_name)){
            changed =true;
        }
        if (user.getSex() != sex){
            changed =true;
        }
        return changed?2:1;
    }
}
