// Stand-in for com.amap.api.services.help.Tip (AMap search SDK, not served by any registry).
// One input tip (a place); Parcelable like the SDK's, as the app passes it in an Intent.
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class Tip implements Parcelable {

    /**
     * Only name, district and point are kept and parcelled. The SDK's Tip also carries a poi id,
     * address and adcode.
     */
    private String name;
    private String district;
    private LatLonPoint point;

    public Tip() {
    }

    protected Tip(Parcel in) {
        name = in.readString();
        district = in.readString();
        if (in.readInt() == 1) {
            point = new LatLonPoint(in.readDouble(), in.readDouble());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPostion(LatLonPoint point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(district);
        dest.writeInt(point != null ? 1 : 0);
        if (point != null) {
            dest.writeDouble(point.getLatitude());
            dest.writeDouble(point.getLongitude());
        }
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            return new Tip(in);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
