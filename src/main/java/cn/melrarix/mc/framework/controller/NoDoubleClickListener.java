package cn.melrarix.mc.framework.controller;

import android.view.View;

/**
 * Click listener that ignores clicks arriving within MIN_CLICK_DELAY_TIME ms
 * of the last handled click.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 600;
    private long lastClickTime = 0;
    private long currentTime = 0;

    @Override
    public void onClick(View v) {
        currentTime = System.currentTimeMillis();
        // The gap must exceed 600 ms, so a click exactly 600 ms later is dropped, and dropped
        // clicks don't restart the window.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
