package cn.melrarix.mc.framework.widget.spinnerwheel;

/**
 * 滚轮点击监听器接口
 */
public interface OnWheelClickedListener {
	/**
	 * 滚轮项被点击时回调方法触发
	 * 
	 * @param wheel
	 *            滚轮 view
	 * @param itemIndex
	 *            项目索引
	 */
	void onItemClicked(AbstractWheel wheel, int itemIndex);
}
