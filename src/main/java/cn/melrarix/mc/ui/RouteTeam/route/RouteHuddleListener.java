/*
 * Callbacks that hand route details, a new order id and messages from the presenter to the screen.
 */
package cn.melrarix.mc.ui.RouteTeam.route;

import cn.melrarix.mc.ui.RouteTeam.list.CusRouteInfo;

/**
 * desc  : 拼车任务接口
 */

public interface RouteHuddleListener {

    void httpSuccess(CusRouteInfo cusRouteInfo);

    void httpCommitSuccess(String order_id);

    void showToast(String value);
}
