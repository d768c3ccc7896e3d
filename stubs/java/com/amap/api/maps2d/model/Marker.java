// Stand-in for AMap's 2D map SDK (com.amap.api:map2d): the real library starts an authentication thread that contacts
// amap.com hosts, which no run here may do; this plain view draws nothing and keeps the markers and camera it is given.
// com.amap.api.maps2d.model.Marker: keeps its title, icon, position (or screen pixels) and whether its info window shows.
package com.amap.api.maps2d.model;

public final class Marker {

    private final String title;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private LatLng position;
    private int pixelX;
    private int pixelY;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        title = options.title;
        icon = options.icon;
        draggable = options.draggable;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
