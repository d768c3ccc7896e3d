/*
 * Shows the departure times for one date as a vertical list, each row with time, struck-through
 * original price, current price and a check icon. One row is checked at a time, tracked by
 * schedule id across rebuilds. When no held id matches, the first row built is checked and
 * reported to onItemTimeClick, as a tap also does.
 */
package cn.melrarix.mc.ui.indent.linear;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.indent.IndentCallbackListener;

import java.util.List;

public class LinearLayoutTime_V extends LinearLayout {

	Context mContext;
	LinearLayout.LayoutParams params;
	ImageView curCheckBox;
	/**
	 * An empty value means nothing is chosen; the id survives setViewAlls so the same schedule
	 * stays checked if the new list still holds it.
	 */
	String curScheduleId = "";
	IndentCallbackListener listener;

	public LinearLayoutTime_V(Context context) {
		super(context);
		init(context);
	}

	public LinearLayoutTime_V(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LinearLayoutTime_V(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setItemClickListener(IndentCallbackListener listener) {
		this.listener = listener;
	}

	private void init(Context context) {
		this.mContext = context;
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setViewAlls(List<DataBeanTime_V> mList) {
		removeAllViews();
		// If the held id is absent from the new list it is cleared, which makes getView check the
		// first row. Example: held id A, new ids B and C, so the id is cleared and B is checked
		// and reported.
		boolean isContain = false;
		for (DataBeanTime_V bean : mList) {
			isContain = isContain || bean.getSchedule_id().equals(curScheduleId);
		}
		if (!isContain) {
			curScheduleId = "";
		}
		int count = mList.size();
		for (int i = 0; i < count; i++) {
			View view = getView(mList.get(i));
			addView(view);
		}
		// Resets this layout's own params to full width and wrap-content height after the rows
		// change.
		params.height = LayoutParams.WRAP_CONTENT;
		setLayoutParams(params);
	}

	public View getView(DataBeanTime_V bean_v) {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_linear_time_v, null);
		TextView tvShowTime = (TextView) convertView.findViewById(R.id.tv_time_show);
		TextView tvMoneyOld = (TextView) convertView.findViewById(R.id.tv_money_old);
		TextView tvMoneyNew = (TextView) convertView.findViewById(R.id.tv_money_new);
		ImageView check = (ImageView) convertView.findViewById(R.id.im_selector_time);
		tvShowTime.setText(bean_v.getTravel_time());
		tvMoneyOld.setText(mContext.getString(R.string.tv_show_original_price, bean_v.getOriginal_price()));
		// setFlags replaces all paint flags with strike-through only, which drops anti-aliasing,
		// so the next line turns it back on.
		tvMoneyOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tvMoneyOld.getPaint().setAntiAlias(true);
		tvMoneyNew.setText(mContext.getString(R.string.tv_show_original_price, bean_v.getCurrent_price()));
		setListener(check, bean_v);

		// This path calls the listener with no null check, so setItemClickListener must come
		// before setViewAlls whenever no id is held.
		if (TextUtils.isEmpty(curScheduleId)) {
			curScheduleId = bean_v.getSchedule_id();
			setCheckBox(check);
			listener.onItemTimeClick(bean_v, false);
		} else {
			if (bean_v.getSchedule_id().equals(curScheduleId)) {
				setCheckBox(check);
			}
		}
		return convertView;
	}

	private void setListener(final ImageView check, final DataBeanTime_V bean_v) {
		check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					curScheduleId = bean_v.getSchedule_id();
					setCheckBox(check);
					listener.onItemTimeClick(bean_v, false);
				}
			}
		});
	}

	/**
	 * Reverts the previous icon before marking the new one, so only one icon shows checked.
	 */
	private void setCheckBox(ImageView checkBox) {
		if (curCheckBox != null) {
			curCheckBox.setImageResource(R.drawable.ic_checked_false);
		}
		curCheckBox = checkBox;
		curCheckBox.setImageResource(R.drawable.ic_checked_true);
	}

}
