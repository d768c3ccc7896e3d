/*
 * Hosts a 2D map that finds the device's position once and reports it. initMap, which takes the
 * saved state, must be called before anything else: it creates the map, registers this view for
 * marker and info-window callbacks, and starts a high-accuracy location client. A successful fix
 * with a city is turned into a Tip, drawn as a marker by setPosition and reported through the
 * listener. Any successful fix then tears the client down. The host activity must pass its resume,
 * pause, save-state and destroy calls on through the matching methods here.
 */
package cn.melrarix.mc.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;

public class MapSensorView extends LinearLayout implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
        BusStationSearch.OnBusStationSearchListener, AMapLocationListener {

    private AMap aMap;
    private MapView mapView;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * This must be set before a successful fix with a city arrives, because onLocationChanged
     * calls it without a null check.
     */
    MapCallbackListener listener;


    public MapSensorView(Context context) {
        super(context);
        this.init(context);
    }

    public MapSensorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public MapSensorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Only inflates the layout and keeps the MapView; the map itself is usable only after initMap.
     */
    private void init(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.location_sensor_view, this);

        mapView = (MapView) findViewById(R.id.mapview_show_location);
    }

    public void initMap(Bundle bundle) {
        mapView.onCreate(bundle);
        // The map and the client are created only when null, so a repeated initMap call does not
        // start a second location client.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMarkerClickListener(this);//点击标志物事件
        aMap.setInfoWindowAdapter(this);//加载自定义布局信息

        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this.getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //更新定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    public void setMapCallbackListener(MapCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBusStationSearched(BusStationResult busStationResult, int i) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success. On failure the error is only logged and the client keeps
        // running, so a later fix can still arrive.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

            if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                Tip tip = new Tip();
                // The later setDistrict call with the full address overwrites this value. The Tip
                // therefore ends up with the street as its name and the address as its district.
                tip.setDistrict(aMapLocation.getDistrict());
                LatLonPoint point = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                tip.setPostion(point);
                tip.setName(aMapLocation.getStreet());
                tip.setDistrict(aMapLocation.getAddress());
                this.setPosition(tip);
                LogInfo.d("-------------------------onLocationChanged: " + tip.getName() + "-" + tip.getDistrict());
                LogInfo.d("-------------------------onLocationChanged: " + aMapLocation.getCity());
                listener.locationAddress(aMapLocation.getCity(), tip);
            }

            LogInfo.d("-------------------------成功: " + aMapLocation.getErrorCode());
            //停止定位
            mlocationClient.stopLocation();
            mlocationClient.unRegisterLocationListener(this);
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        } else {
            String errText = aMapLocation == null ? "定位失败"
                    : "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            LogInfo.d("-------------------------errText: " + errText);
        }
    }

    /**
     * Removes everything from the map and adds one marker titled with the name and district on two
     * lines. It centers the camera on the tip's point and opens the marker's info window. The tip
     * must carry a point.
     */
    public void setPosition(Tip tip) {

        LatLonPoint point = tip.getPoint();
        aMap.clear();

        String address = tip.getName() + "\n" + tip.getDistrict();
        Marker marker = aMap.addMarker(new MarkerOptions().title(address)
                .icon(BitmapDescriptorFactory.defaultMarker(210))
                .draggable(true));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
        // The marker is first placed at screen pixel (400, 400) and then moved to the geographic
        // point below, so it finally sits on the tip's coordinates.
        marker.setPositionByPixels(400, 400);
        marker.showInfoWindow();

        marker.setPosition(new LatLng(point.getLatitude(), point.getLongitude()));

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default handling.
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both adapter methods makes the map use its default info window,
        // which shows the marker title.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onPause() {
        mapView.onPause();
    }

    /**
     * Also destroys the location client if no successful fix ever arrived to release it earlier.
     */
    public void onDestroy() {
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }
}
