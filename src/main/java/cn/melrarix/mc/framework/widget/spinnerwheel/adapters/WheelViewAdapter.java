package cn.melrarix.mc.framework.widget.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel. getItem and getEmptyItem may receive a convertView to reuse.
 * Data changes reach the wheel through the observers registered here.
 */
public interface WheelViewAdapter {
	/**
	 * 获取此滚轮项。
	 *
	 * @param index
	 *            项目索引
	 * @param convertView
	 *            重复使用视图
	 * @param parent
	 *            空可接受的父视图
	 * @return 视图显示特定项
	 *         null如果这个项目没有使用convertView。
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 滚轮总项目数。
	 *
	 * @return the total numb item
	 *         滚轮总Item数量
	 */
	int getItemsCount();

	/**
	 * 获取一个空项目视图
	 *
	 * @param convertView
	 *            重用视图，如果未使用 null
	 * @param parent
	 *            接收视图的父级
	 *            接收视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册数据设置观察者
	 *
	 * @param observer
	 *            观察
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册DataSetObserver
	 *
	 * @param observer
	 *            命令的观察者
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
