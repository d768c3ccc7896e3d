// Stand-in for AMap's 2D map SDK (com.amap.api:map2d): the real library starts an authentication thread that contacts
// amap.com hosts, which no run here may do; this plain view draws nothing and keeps the markers and camera it is given.
// com.amap.api.maps2d.MapView: a plain FrameLayout holding one AMap; the lifecycle calls do nothing.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
