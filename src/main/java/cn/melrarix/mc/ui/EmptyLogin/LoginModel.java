/*
 * Callbacks the presenter makes after a code request or login succeeds.
 */
package cn.melrarix.mc.ui.EmptyLogin;

public interface LoginModel {

    void  notificationSMS();

    void  notificationLogin();
}
