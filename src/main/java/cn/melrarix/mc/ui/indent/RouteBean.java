/*
 * Holds one route's data as plain mutable fields: an id, an int insure status, and start and end
 * station and city names. Each getter and setter stores or returns its value with no checks or
 * conversion.
 */
package cn.melrarix.mc.ui.indent;

public class RouteBean {
	/**
	 * The fields have package access, so classes in this package can use them without the
	 * accessors; an unset int reads 0 and unset Strings read null.
	 */
	int insure_status;
	String route_id;
	String start_station_name;
	String end_station_name;
	String start_city_name;
	String end_city_name;
	
	public int getInsure_status() {
		return insure_status;
	}
	public void setInsure_status(int insure_status) {
		this.insure_status = insure_status;
	}
	public String getRoute_id() {
		return route_id;
	}
	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}
	public String getStart_station_name() {
		return start_station_name;
	}
	public void setStart_station_name(String start_station_name) {
		this.start_station_name = start_station_name;
	}
	public String getEnd_city_name() {
		return end_city_name;
	}
	public void setEnd_city_name(String end_city_name) {
		this.end_city_name = end_city_name;
	}
	public String getEnd_station_name() {
		return end_station_name;
	}
	public void setEnd_station_name(String end_station_name) {
		this.end_station_name = end_station_name;
	}
	public String getStart_city_name() {
		return start_city_name;
	}
	public void setStart_city_name(String start_city_name) {
		this.start_city_name = start_city_name;
	}
}
