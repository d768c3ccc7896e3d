/*
 * Tracks open activities on a stack. Callers can finish all but the main screen and an optional
 * kept one, check whether the main screen is present, and count open screens. Screens are matched
 * by fully qualified class name.
 */
package cn.melrarix.mc.framework.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/*****
 * @Function: Activity堆栈管理（BaseActivity / SwipeBackActivity 创建时入栈，销毁时出栈）
 ********/
public class ActivityStack {
    //主界面，返回主页时保留
    private static final String MAIN_ACTIVITY = "cn.melrarix.mc.ui.MainActivity";
    private static ActivityStack instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭主界面以外的所有界面（返回主页）
     */
    public void popAllActivity() {
        popAllActivity(MAIN_ACTIVITY);
    }

    /**
     * 关闭主界面和指定界面以外的所有界面
     */
    public void popAllActivity(String keepClassName) {
        // Iterates a copy, because removing from the stack while iterating it directly would throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            String name = activity.getClass().getName();
            // A null keepClassName keeps only the main screen, since equals(null) is false. For
            // example, a stack of Main, A, B with A kept finishes only B.
            if (!name.equals(MAIN_ACTIVITY) && !name.equals(keepClassName)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 堆栈中是否有主界面
     */
    public boolean isStackMain() {
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(MAIN_ACTIVITY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 堆栈中的界面数
     */
    public int getActivitySize() {
        return activityStack.size();
    }
}
