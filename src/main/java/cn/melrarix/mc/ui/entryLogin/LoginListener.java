/*
 * Callbacks the presenter uses to tell the login screen that a code was sent or that login
 * finished.
 */
package cn.melrarix.mc.ui.entryLogin;

/**
 * 登录验证码成功后通知界面绘制
 *
 */
public interface LoginListener {

    /**
     * @param phoneNumber 电话号码返回
     */
    public void notificationLogin(final String phoneNumber);

    public void notificationSMS();
}
