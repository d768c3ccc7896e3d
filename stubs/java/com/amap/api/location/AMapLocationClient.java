// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK, not served by any registry; the
// position comes from a device). It reports one fixed position from a setting: the system property
// "amap.location" = "latitude,longitude,province,city,district,street" (default: Nanshan, Shenzhen).
// startLocation() delivers it once to the listener through the main looper, as the SDK calls back later on
// that thread; stopLocation(), unRegisterLocationListener() or onDestroy() before then cancel the delivery.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "amap.location";
    static final String DEFAULT_LOCATION = "22.540503,113.934528,广东省,深圳市,南山区,深南大道";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            String[] f = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",", -1);
            AMapLocationListener listener = mListener;
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(Double.parseDouble(f[0]), Double.parseDouble(f[1]),
                        f[2], f[3], f[4], f[5]));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mHandler.removeCallbacks(mDeliver);
        mHandler.post(mDeliver);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mDeliver);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
