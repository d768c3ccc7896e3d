// Stand-in for com.amap.api.location.AMapLocationClientOption (AMap location SDK, not served by any registry).
// The stand-in client always reports its one fixed position, whatever the mode.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /**
     * Mode is ignored, unlike AMap's.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
