/*
 * Holds the route introduction URL; an empty or missing URL keeps the scenic row hidden.
 */
package cn.melrarix.mc.ui.indentInfo;

import java.io.Serializable;

public class RouteInfo implements Serializable{

    String routeIntroWebUrl;

    public String getRouteIntroWebUrl() {
        return routeIntroWebUrl;
    }

    public void setRouteIntroWebUrl(String routeIntroWebUrl) {
        this.routeIntroWebUrl = routeIntroWebUrl;
    }
}
