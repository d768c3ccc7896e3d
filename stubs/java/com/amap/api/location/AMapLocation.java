// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK, not served by any registry).
// One located position as the stand-in client reports it (error code 0 = located).
package com.amap.api.location;

/**
 * Holds one located position; here getErrorCode is always 0 and getErrorInfo always "success",
 * unlike AMap, where a failed fix reports a nonzero code.
 */
public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    AMapLocation(double latitude, double longitude, String province, String city, String district, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return province + city + district + street;
    }
}
