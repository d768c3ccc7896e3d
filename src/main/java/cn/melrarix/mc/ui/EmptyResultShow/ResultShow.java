/*
 * Plain data holder for one route result: route and driver ids, departure date and time, start and
 * end city and station names, and fare. ResultPressenter sorts lists of these by send_time, fare
 * and driver_id and hands them to the results list adapter.
 */
package cn.melrarix.mc.ui.EmptyResultShow;

public class ResultShow {
    /**
     * In the driver sort, driver_id 0 marks a route without a driver, and positive ids sort first.
     */
    long route_id,driver_id;
    /**
     * send_time is compared as a string when sorting by time.
     */
    String send_Date,send_time,end_city_name,end_station_name,start_city_name,start_station_name;
    /**
     * Fare as a double, compared numerically in the fare sort.
     */
    double fare;

    public String getStart_station_name() {
        return start_station_name;
    }

    public void setStart_station_name(String start_station_name) {
        this.start_station_name = start_station_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public long getRoute_id() {
        return route_id;
    }

    public void setRoute_id(long route_id) {
        this.route_id = route_id;
    }

    public String getSend_Date() {
        return send_Date;
    }

    public void setSend_Date(String send_Date) {
        this.send_Date = send_Date;
    }

    public String getEnd_city_name() {
        return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
    }

    public double getFare() {
        return fare;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public String getEnd_station_name() {
        return end_station_name;
    }

    public void setEnd_station_name(String end_station_name) {
        this.end_station_name = end_station_name;
    }

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }

    public String getStart_city_name() {
        return start_city_name;
    }

    public void setStart_city_name(String start_city_name) {
        this.start_city_name = start_city_name;
    }
}
