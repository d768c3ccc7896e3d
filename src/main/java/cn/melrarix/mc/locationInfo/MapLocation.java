/*
 * Takes a single high-accuracy location fix with the AMap client. The constructor starts the
 * shared static client only when none exists. The first callback stores the city, fires a launch
 * event, then stops and destroys the client. Because the client is static and set to null in that
 * callback, a new instance can start another fix only after the previous one has reported.
 */
package cn.melrarix.mc.locationInfo;

import android.content.Context;
import android.text.TextUtils;

import cn.mivetra.qm.QMLOG;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class MapLocation implements AMapLocationListener {
	private AMapLocationClientOption mLocationOption = null;
	private static AMapLocationClient mlocationClient = null;

	public MapLocation(Context cxt) {
		// A second instance created while a fix is still pending skips setup entirely, so its own
		// listener is never registered.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(cxt);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}
	

	@Override
	public void onLocationChanged(AMapLocation location) {
		// An empty or null city leaves the stored location untouched, but the launch event below
		// still fires either way.
		if (!TextUtils.isEmpty(location.getCity())) {
			QMLOG.setLocation(location.getCity());
			//设置当前城市
		}
		QMLOG.eventLaunch();
		mlocationClient.stopLocation();
		mlocationClient.unRegisterLocationListener(this);
		mlocationClient.onDestroy();
		// Clearing the static reference lets the next constructor build a fresh client.
		mlocationClient = null;
		mLocationOption = null;
	}

}
