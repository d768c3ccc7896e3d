/*
 * Builds a horizontal row of station items for a route. Each station's city name is stacked one
 * character per line, the stations are sorted by seq, and each becomes an inflated item marked
 * start, middle or end. A two-station route gets a third, connector item between its ends.
 * setPathLine is the only way into initView.
 */
package cn.melrarix.mc.view.pathLine;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.db.bean.RouteStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PathLineView extends LinearLayout{
	
	/**
	 * Scratch buffer reused by texViewVertical, cleared on each call.
	 */
	StringBuffer buf = new StringBuffer();
	
	public PathLineView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}
	
	public void setPathLine(List<RouteStation> routeStations){
		// A null list fails at once with a RuntimeException; an empty list adds no items.
		if(routeStations == null){
			throw new RuntimeException("routeStations is null");
		}
		// The copy lets sorting reorder stations without touching the caller's list. The
		// RouteStation objects themselves are shared, so station_name is overwritten on the
		// caller's objects too.
		List<RouteStation> rout = new ArrayList<RouteStation>(routeStations);
		int length = routeStations.size();
		for(int i=0;i<length;i++){
			rout.get(i).setStation_name(texViewVertical(routeStations.get(i).getCity_name()));
		}
		initView(getContext(),rout);
	}

	private void initView(Context cxt,final List<RouteStation> routeStations) {
		final List<RouteStation> list = sortNumber(routeStations);
		final int length = list.size();
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.weight = 1f;
		// For other sizes the first item is marked start, the last end, and those between get the
		// round line image; a single station shows only the start mark.
		if(length==2){
			// Passing size + 1 gives three slots: 0 for the first station, 1 for the connector and
			// 2 for the second station.
			intitViewBy2(cxt, list, length+1,layoutParams);
		}
		else{
			for(int i=0;i<length;i++){
				final View v = LayoutInflater.from(cxt).inflate(
						R.layout.custom_path_icon_item, null);
				TextView time = (TextView)v.findViewById(R.id.custom_path_time);
				TextView pathName = (TextView)v.findViewById(R.id.custom_path_name);
				TextView mark = (TextView)v.findViewById(R.id.tv_custom_path_mark);
				if(i==0){
					mark.setText(cxt.getString(R.string.custom_path_start_station));
				}
				else if(i==length-1){
					mark.setText(cxt.getString(R.string.custom_path_end_station));
				}
				else{
					mark.setBackgroundResource(R.drawable.ic_round_line_img);
				}
				
				final RouteStation routeStation = list.get(i);
				
				pathName.setText(routeStation.getStation_name());
				time.setText(routeStation.getArrive_time());
				
				v.setLayoutParams(layoutParams);
				addView(v);
			}
		}
	}

	/**
	 * Lays out a two-station route with an extra connector item between start and end.
	 */
	private void intitViewBy2(Context cxt, final List<RouteStation> routeStations, final int length,
			LayoutParams layoutParams) {
		for(int i=0;i<length;i++){
			final View v = LayoutInflater.from(cxt).inflate(
					R.layout.custom_path_icon_item, null);
			
			TextView time = (TextView)v.findViewById(R.id.custom_path_time);
			TextView pathName = (TextView)v.findViewById(R.id.custom_path_name);
			TextView mark = (TextView)v.findViewById(R.id.tv_custom_path_mark);
			if(i==0){
				mark.setText(cxt.getString(R.string.custom_path_start_station));
				final RouteStation routeStation = routeStations.get(i);
				pathName.setText(routeStation.getStation_name());
				time.setText(routeStation.getArrive_time());
			}
			else if(i==1){
				// The connector shows no station, only the line drawable; INVISIBLE keeps its
				// space so the weighted row stays evenly spaced.
				time.setVisibility(View.INVISIBLE);
				pathName.setVisibility(View.INVISIBLE);
				mark.setBackgroundResource(R.drawable.ic_zero_line);
			} else if (i == length - 1) {
				// Slot 2 reads station i - 1, the second station, because slot 1 used no station.
				final RouteStation routeStation = routeStations.get(i - 1);
				pathName.setText(routeStation.getStation_name());
				time.setText(routeStation.getArrive_time());
				mark.setText(cxt.getString(R.string.custom_path_end_station));
			} else {
				mark.setBackgroundResource(R.drawable.ic_round_line_img);
			}
			
			v.setLayoutParams(layoutParams);
			addView(v);
		}
	}
	
	/**
	 * 文字自动换行
	 * @param text
	 * @return
	 */
	private String texViewVertical(String text){
		if(buf == null){
			buf = new StringBuffer();
		}
		else{
			buf.delete(0, buf.length());
		}
		// Each character is followed by a newline except the last, so "abc" becomes "a\nb\nc".
		int length = text.length();
		int j=0;
		for(int i=1;i<=length;i++){
			String character = text.substring(j, i);
			j=i;
			if(length==i){
				buf.append(character);
			}
			else{
				buf.append(character+"\n");	
			}
		}
		return buf.toString();
	}
	
	/**
	 * 按照一定序号排序
	 * @param mList
	 */
	private List<RouteStation> sortNumber(List<RouteStation> mList) {
		// Sorts the list in place by ascending seq; stations with equal seq keep their input order
		// because Collections.sort is stable.
		Collections.sort(mList, new Comparator<RouteStation>(){
			@Override
			public int compare(RouteStation object1, RouteStation object2) {
				int result;
				if (object1.getSeq() > object2.getSeq())
					result = 1;
				else if (object1.getSeq() == object2.getSeq())
					result = 0;
				else
					result = -1;
				return result;
			}
		});
		return mList;
	}
}
