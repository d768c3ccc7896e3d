/*
 * Wraps RongIM and RongIMClient calls for private chat: opening a chat, caching and providing user
 * names and avatars, inserting notice messages, and connecting with a token. Connection state
 * lives in the static isConnect flag. The connect callbacks and disconnect set it, and it stops
 * repeated connects. When the server rejects a token, the callback posts the context to a static
 * Handler. The Handler asks the app server for a new token, reconnects through httpGetTokenSuccess
 * and saves the token on the current user. At most three refreshes run before a connect succeeds.
 */
package io.rong.mc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.http.HttpResponseResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

/**
 *
 * @Todo 融云集成
 */
@SuppressLint("NewApi") public class RongTest {
    /**token失效后的重试次数*/
    private static int retryTimes = 0;
    /**RONG IM是否连上*/
    public static boolean isConnect = false;

    /**
     * @Todo 启动聊天页面
     * @param mContext
     * @param userId
     * @param userName
     */
    public static void startPrivateChat(Context mContext, String userId, String userName) {
        RongIM.getInstance().startPrivateChat(mContext, userId, userName);
    }

    /**
     * @Todo 刷新用户信息缓存（使用默认头像）
     * @param user
     */
    public static void RefreshPrivateUserInfo(User user){
        if (user!=null){
            // Null users are skipped. Otherwise the cache entry uses the string form of the user's
            // numeric id and always the fixed default avatar, not the user's own head image.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(user.getId()),user.getNick_name(), Uri.parse("http://static.avatar-host.example/ordinaryImg.png")));
        }
    }

    /**
     * 插入小灰条提示消息
     * @param user_id
     * @param message
     */
    public static void sendInformationNotificationMessage(String user_id,String message) {
        InformationNotificationMessage messageContent = new InformationNotificationMessage(message);
        // The message goes into the private conversation with user_id as both target and sender.
        // Either callback only logs the outcome.
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, user_id,user_id, messageContent,
                new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        LogInfo.d("--------------小灰条消息发送成功！");
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogInfo.d("--------------小灰条消息发送失败！");
                    }
                });
    }

    /**
     * @Todo 用token连接融云，token失效时重新获取
     * @param cxt
     * @param token
     */
    public static void httpGetTokenSuccess(final Context cxt,String token) {
        LogInfo.d("----------------------isContent: "+isConnect);
        // Nothing happens while isConnect is true, so a call with a new token only takes effect
        // after disconnect or a failed connect clears the flag.
        if (!isConnect){
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    isConnect =true;
                    retryTimes = 0;
                }
                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    isConnect=false;
                }
                @Override
                public void onTokenIncorrect() {
                    isConnect=false;
                    // Only a successful connect resets retryTimes. Counts 0, 1 and 2 each start
                    // one refresh, so a fourth rejection in a row starts none.
                    if(retryTimes < 3){
                        retryTimes++;
                        // The refresh goes through the Handler rather than running here, and
                        // msg.obj carries the context to resetToken.
                        Message mes = new Message();
                        mes.obj = cxt;
                        handler.sendMessage(mes);
                    }
                }
            });
        }
    }
    /** 收到消息后重新获取token */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built without a Looper, so it binds to the looper of the thread that
            // first loads RongTest, and this refresh runs on that thread.
            resetToken((Context)msg.obj);
        }
        ;
    };


    /** 失败后重新获取token */
    private static void resetToken(final Context context) {
        final UserModel userModel = UserModel.getInstance();
        // A current user must exist here; the new token is requested for that user's id.
        final User user = userModel.getCurrentUser();
        Api.getRongIMToken(context, String.valueOf(user.getId()), new HttpResponseResult(context,false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                String token = response.toString();
                // It reconnects with the fresh token first, then stores the token on the current
                // user so later connects from the stored token use it.
                RongTest.httpGetTokenSuccess(context, token);
                user.setToken(token);
                userModel.update(user);
            }
        });
    }

    /**
     * @Todo 设置用户信息提供者（头像和名字）
     * @param userInfo
     */
    public static void setPrivateUserInfo(final User userInfo) {
        // The provider captures this one user, so every userId asked for gets that user's name and
        // avatar. The true argument lets RongIM cache what it returns.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                String avatar =  userInfo.getHead_img();
                if (avatar == null) {
                    avatar = "http://static.avatar-host.example/ordinaryImg.png";
                }
                return new UserInfo(userId, userInfo.getNick_name(), Uri.parse(avatar));
            }
        }, true);
    }

    /**
     * @Todo 断开连接
     */
    public static void disconnect() {
        // The flag is cleared first so the next httpGetTokenSuccess call connects again.
        isConnect =false;
        RongIMClient.getInstance().disconnect();
    }
}
