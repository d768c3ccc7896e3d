/*
 * Holds a route's take_way code and station list with getters only. getStationList returns the
 * held list itself, which may be null.
 */
package cn.melrarix.mc.db.bean;

import java.util.List;

/**
 * 线路的站点与乘坐方式
 */
public class RouteBean {
    int take_way;//乘坐方式 1当面直接搭坐，其他为站点搭载
    List<RouteStation> stationList;//途经站点

    public int getTake_way() {
        return take_way;
    }

    public List<RouteStation> getStationList() {
        return stationList;
    }
}
