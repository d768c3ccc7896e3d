// Stand-in for AMap's 2D map SDK (com.amap.api:map2d): the real library starts an authentication thread that contacts
// amap.com hosts, which no run here may do; this plain view draws nothing and keeps the markers and camera it is given.
// com.amap.api.maps2d.model.BitmapDescriptorFactory: only defaultMarker(hue), the one the app calls.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
