// Stand-in for AMap's 2D map SDK (com.amap.api:map2d): the real library starts an authentication thread that contacts
// amap.com hosts, which no run here may do; this plain view draws nothing and keeps the markers and camera it is given.
// com.amap.api.maps2d.model.MarkerOptions: the title, icon and draggable flag a marker is added with.
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    String title;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
