// Stand-in for com.amap.api.services.busline.BusStationResult (AMap search SDK, not served by any registry).
// Only a parameter type in the app: no bus-station search is ever made.
package com.amap.api.services.busline;

public class BusStationResult {
}
