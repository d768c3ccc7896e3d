/*
 * Text-only wheel adapter: item and empty views both come from one layout resource, reused when a
 * convertView is passed, and the TextView with the given id gets the item's text or an empty
 * string. Subclasses supply only getItemText. Observers are accepted and ignored, so data changes
 * reach a wheel only when it rebuilds its items.
 */
package cn.melrarix.mc.framework.widget.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器: 项目布局 itemResource 中 id 为 itemTextResource 的 TextView 显示 getItemText
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/** 没有资源 */
	public static final int NO_RESOURCE = 0;

	protected Context context;
	protected int itemResource;
	protected int itemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/** 项目文字 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Inflating with attachToRoot false leaves adding the view to the caller, as AbstractWheel
		// does through addView.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemResource, parent, false);
		((TextView) view.findViewById(itemTextResource)).setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemResource, parent, false);
		((TextView) view.findViewById(itemTextResource)).setText("");
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
