/*
 * Groups one travel date with its weekday label and that date's DataBeanTime_V entries.
 * LinearLayoutTime_H shows travelDate and travel_week on a tab and passes travleTime to its
 * listener when the tab is picked.
 */
package cn.melrarix.mc.ui.indent.linear;

import java.util.List;

/***
 * 日期-时间集合类
 * 
 */
public class DataBeanWeek_H {
	String travel_date;
	String travel_week;
	/**
	 * Kept apart from travel_date; travelDate is the one LinearLayoutTime_H displays.
	 */
	String travelDate;
	List<DataBeanTime_V> travleTime;

	public String getTravel_date() {
		return travel_date;
	}
	public void setTravel_date(String travel_date) {
		this.travel_date = travel_date;
	}
	public String getTravel_week() {
		return travel_week;
	}
	public void setTravel_week(String travel_week) {
		this.travel_week = travel_week;
	}
	public String getTravelDate() {
		return travelDate;
	}
	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}
	public List<DataBeanTime_V> getTravleTime() {
		return travleTime;
	}
	public void setTravleTime(List<DataBeanTime_V> travleTime) {
		this.travleTime = travleTime;
	}
}
