// Stand-in for com.amap.api.services.busline.BusStationSearch (AMap search SDK, not served by any registry).
// The app only implements its listener and never searches, so only the listener is here.
package com.amap.api.services.busline;

public class BusStationSearch {

    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult result, int rCode);
    }
}
