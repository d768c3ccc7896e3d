/*
 * A special-price route shown in a list: title, background image, stations, current and original
 * price as text, a closing time and a sale status, all read-only.
 */
package cn.melrarix.mc.ui.activeShow;

/**
 * 特价专线
 */
public class ActiveInfoShow {
	String route_id;
	String title;
	String background_img;
	String start_station_name;
	String end_station_name;
	String current_price;
	String original_price;
	/**
	 * In seconds, so it must be multiplied by 1000 before it is passed to millisecond APIs such as
	 * TimeCalculate.getStringTime.
	 */
	long closing_time;// 截止时间(秒)
	int route_status;// 1 销售中 2 已结束 其他 未开始

	public String getRoute_id() {
		return route_id;
	}

	public String getTitle() {
		return title;
	}

	public String getBackground_img() {
		return background_img;
	}

	public String getStart_station_name() {
		return start_station_name;
	}

	public String getEnd_station_name() {
		return end_station_name;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public long getClosing_time() {
		return closing_time;
	}

	public int getRoute_status() {
		return route_status;
	}
}
