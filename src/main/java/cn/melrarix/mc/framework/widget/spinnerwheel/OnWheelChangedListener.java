package cn.melrarix.mc.framework.widget.spinnerwheel;

/**
 * 滚轮改变监听器
 */
public interface OnWheelChangedListener {
	/**
	 * 滚动时回调方法触发
	 * 
	 * @param wheel
	 *            滚轮的view
	 * @param oldValue
	 *            旧的值
	 * @param newValue
	 *            新的值
	 */
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
