/*
 * Lets the route list screen receive row clicks, query results, failures and messages.
 */
package cn.melrarix.mc.ui.RouteTeam.list;

import java.util.List;

public interface SpellCallbackListener {

    void onItemClickRoute(String route_id);

    void httpSuccess(List<CusRouteInfo> temp);

    void httpFailure(); // 失败回调

    void showToast(String msg);

}
