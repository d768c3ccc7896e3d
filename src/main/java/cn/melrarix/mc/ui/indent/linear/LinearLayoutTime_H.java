/*
 * Lays out travel dates as a horizontal row of equal-width tabs, each a TextView with the date
 * above the weekday. Picking a tab turns it red, returns the previous one to gray, and passes that
 * date's time list and weekday to onItemDateClick. The first tab is picked automatically during
 * setViewAlls, but only if the listener was set beforehand.
 */
package cn.melrarix.mc.ui.indent.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.DensityUtil;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.indent.IndentCallbackListener;

import java.util.List;

public class LinearLayoutTime_H extends LinearLayout {

	Context mContext;
	/**
	 * Every tab shares this one LayoutParams object, so changing it changes all tabs.
	 */
	LinearLayout.LayoutParams params;
	/**
	 * The tab currently drawn in red; null until the first selection.
	 */
	TextView curTextView;
	IndentCallbackListener listener;

	public LinearLayoutTime_H(Context context) {
		super(context);
		init(context);
	}

	public LinearLayoutTime_H(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LinearLayoutTime_H(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setItemClickListener(IndentCallbackListener listener) {
		this.listener = listener;
	}

	private void init(Context context) {
		this.mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.height = DensityUtil.dip2px(context, 33);
		// Replaces the MATCH_PARENT width with a quarter of the screen width; a 1080 px wide
		// screen gives 270 px tabs, so four fit across.
		params.width = SystemInfo.getDeviceDisplayMetrics(context).widthPixels / 4;
		params.gravity = Gravity.CENTER;
	}

	/**
	 * Rebuilds every tab from mList; the tab at position 0 is highlighted and reported through
	 * setDefaultSelector.
	 */
	public void setViewAlls(List<DataBeanWeek_H> mList) {
		removeAllViews();
		int count = mList.size();
		for (int i = 0; i < count; i++) {
			DataBeanWeek_H bean = mList.get(i);
			View view = getView(bean, i);
			addView(view);
		}
	}

	public View getView(DataBeanWeek_H data_h, int position) {
		TextView convertView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_linear_time_h, null);
		convertView.setText(data_h.getTravelDate() + "\n" + data_h.getTravel_week());
		convertView.setLayoutParams(params);
		setListener(convertView, data_h);
		if (position == 0) {
			setDefaultSelector(convertView, data_h);
		}
		return convertView;
	}

	/** 设置默认日期选中并初始化时间数据列表 */
	private void setDefaultSelector(TextView convertView, DataBeanWeek_H data_h) {
		if (listener != null) {
			setTextViewColor(convertView);
			listener.onItemDateClick(data_h.getTravleTime(), data_h.getTravel_week());
		}
	}

	/**
	 * Clicks do nothing while no listener is set, so the highlight cannot move then.
	 */
	private void setListener(final TextView parent, final DataBeanWeek_H data) {
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					setTextViewColor(parent);
					listener.onItemDateClick(data.getTravleTime(), data.getTravel_week());
				}
			}
		});
	}

	/**
	 * Grays the previous tab before marking the new one, so clicking the already chosen tab ends
	 * up red again.
	 */
	private void setTextViewColor(TextView childTextView) {
		if (curTextView != null)
			curTextView.setTextColor(mContext.getResources().getColor(R.color.color_gray_text_3));
		curTextView = childTextView;
		curTextView.setTextColor(mContext.getResources().getColor(R.color.color_red_text));
	}

}
