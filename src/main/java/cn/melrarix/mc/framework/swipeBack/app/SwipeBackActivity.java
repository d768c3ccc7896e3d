/*
 * Activity base that lazily creates one SwipeBackLayout bound to itself and forwards enable and
 * finish requests to it, so disabling the layout blocks scrollToFinishActivity. It also adds
 * camel-case wrappers around the base class's toolbar setters, a view lookup that can register
 * this Activity as the click listener, and a helper that hides the soft keyboard.
 */
package cn.melrarix.mc.framework.swipeBack.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.framework.swipeBack.SwipeBackLayout;

/*****
 * @Function: 可侧滑返回的Activity，标题栏方法为驼峰命名
 ********/
public abstract class SwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // The layout is created on first use and every later call returns the same instance, so
        // the enabled flag set through setSwipeBackEnable persists.
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnabled(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /***** 获取视图，setClick为true时设置点击监听 ********/
    public final <E extends View> E getView(int resId, boolean setClick) {
        E view = getView(resId);
        if (setClick) {
            // Passing this compiles only because this Activity is a View.OnClickListener, so
            // clicks arrive at its onClick.
            view.setOnClickListener(this);
        }
        return view;
    }

    public void setToolbarTitle(int resId) {
        settoolbarTitle(resId);
    }

    public void setToolbarTitle(String text) {
        settoolbarTitle(text);
    }

    public void setToolbarNavigationIcon(int resId) {
        settoolbarNavigationIcon(resId);
    }

    /***** 隐藏软键盘 ********/
    public void hideSortInput(View v) {
        InputMethodManager inputmanger = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so v must be attached to a window for the keyboard to
        // close.
        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
