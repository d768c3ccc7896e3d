/*
 * Holds the active-route response payload: the route list the screen displays and the share
 * details the presenter keeps for building share links.
 */
package cn.melrarix.mc.ui.activeShow;

import java.util.List;

public class ActiveInfoObj {
	List<ActiveInfoShow> routeList;
	RouteShareInfo routeShareInfo;

	public List<ActiveInfoShow> getRouteList() {
		return routeList;
	}

	public void setRouteList(List<ActiveInfoShow> routeList) {
		this.routeList = routeList;
	}

	public RouteShareInfo getRouteShareInfo() {
		return routeShareInfo;
	}

	public void setRouteShareInfo(RouteShareInfo routeShareInfo) {
		this.routeShareInfo = routeShareInfo;
	}
}
