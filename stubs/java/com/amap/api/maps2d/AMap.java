// Stand-in for AMap's 2D map SDK (com.amap.api:map2d): the real library starts an authentication thread that contacts
// amap.com hosts, which no run here may do; this plain view draws nothing and keeps the markers and camera it is given.
// com.amap.api.maps2d.AMap: keeps its markers, the camera target and the listeners it is given.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
