/*
 * Holds one departure-time entry: date, time, schedule id, current and original price, a purchase
 * limit and a refund status, with plain getters and setters. LinearLayoutTime_V renders one row
 * per instance and uses the schedule id to track which row is checked.
 */
package cn.melrarix.mc.ui.indent.linear;

/***
 * 时间-线路详情结构类
 * 
 */
public class DataBeanTime_V {
	int limit_buy_num;
	int refund_status;
	String travel_date;
	/**
	 * Serves as the selection key in LinearLayoutTime_V, which calls equals on it, so it must be
	 * non-null for listed entries.
	 */
	String schedule_id;
	String travel_time;
	/**
	 * Current price is a double while original price is a String; LinearLayoutTime_V formats both
	 * with the same string resource.
	 */
	double current_price;
	String original_price;

	public int getRefund_status() {
		return refund_status;
	}
	public void setRefund_status(int refund_status) {
		this.refund_status = refund_status;
	}
	public int getLimit_buy_num() {
		return limit_buy_num;
	}
	public void setLimit_buy_num(int limit_buy_num) {
		this.limit_buy_num = limit_buy_num;
	}
	public String getTravel_date() {
		return travel_date;
	}
	public void setTravel_date(String travel_date) {
		this.travel_date = travel_date;
	}
	public String getSchedule_id() {
		return schedule_id;
	}
	public void setSchedule_id(String schedule_id) {
		this.schedule_id = schedule_id;
	}
	public String getTravel_time() {
		return travel_time;
	}
	public void setTravel_time(String travel_time) {
		this.travel_time = travel_time;
	}
	public double getCurrent_price() {
		return current_price;
	}
	public void setCurrent_price(double current_price) {
		this.current_price = current_price;
	}
	public String getOriginal_price() {
		return original_price;
	}
	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}
	
}
