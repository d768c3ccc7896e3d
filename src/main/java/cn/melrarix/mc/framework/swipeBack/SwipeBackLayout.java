/*
 * A frame layout bound to one Activity; while it is enabled, it finishes that Activity on request.
 */
package cn.melrarix.mc.framework.swipeBack;

import android.app.Activity;
import android.widget.FrameLayout;

/*****
 * @Function: 侧滑返回布局（不带手势，只负责关闭所在界面）
 ********/
public class SwipeBackLayout extends FrameLayout {
    private Activity mActivity;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * 关闭所在界面
     */
    public void scrollToFinishActivity() {
        // Checking isFinishing keeps repeated requests from calling finish twice.
        if (isEnabled() && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
