/*
 * Callbacks a screen implements for request success, failure and toasts.
 */
package cn.melrarix.mc.ui.RouteTeam.launch;

/**
 * 抽象发起包车的界面
 */

public interface CustomRouteListener {
    void httpSuccess();

    void httpFail();

    void showToast(String msg);
}
