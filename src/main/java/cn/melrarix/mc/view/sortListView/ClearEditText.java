package cn.melrarix.mc.view.sortListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
