/*
 * Holds one station of a route: its seq number, city and station names, and arrival time as a
 * String. Only station_name can be changed through a setter; the rest are read-only through
 * getters.
 */
package cn.melrarix.mc.db.bean;

/**
 * 线路途经的站点
 */
public class RouteStation {
    int seq;//站点序号
    String city_name;
    String station_name;
    String arrive_time;//到站时间

    public int getSeq() {
        return seq;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getArrive_time() {
        return arrive_time;
    }
}
