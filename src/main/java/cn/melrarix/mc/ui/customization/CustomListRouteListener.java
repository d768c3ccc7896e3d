/*
 * Callbacks for the route list request and for taps on a route card or its person count.
 */
package cn.melrarix.mc.ui.customization;

import cn.melrarix.mc.ui.RouteTeam.launch.CustomRoute;

import java.util.List;

public interface CustomListRouteListener {
    void httpFailure();

    void httpSuccess(List<CustomRoute> routes);

    void onItemClickRoute(CustomRoute mCustomRoute);

    void onItemClickApply(String route_id);
}
