package cn.melrarix.mc.framework.widget.spinnerwheel;

/**
 * 滚轮滚动监听器接口
 */
public interface OnWheelScrollListener {
	/**
	 * 滚轮滚动开始回调方法触发
	 * 
	 * @param wheel
	 *            滚轮视图
	 */
	void onScrollingStarted(AbstractWheel wheel);

	/**
	 * 滚轮滚动结束回调方法触发
	 * 
	 * @param wheel
	 *            滚轮 view
	 */
	void onScrollingFinished(AbstractWheel wheel);
}
