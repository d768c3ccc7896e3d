/*
 * Shows a success screen that counts down and then closes every activity on ActivityStack.
 * execTimer runs a loop on ThreadPool that decrements secondsLeft once a second and signals
 * handler. The handler updates the label and, once the count drops below zero, clears isCounting
 * and pops the stack. onDestroy also clears isCounting so that the loop ends.
 */
package cn.melrarix.mc.ui.Fragment.wifi.finish;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;

public class WifiPayFinishActivity extends SwipeBackActivity {
    TextView tvTimerCalc;
    int secondsLeft = 5;
    /**
     * Volatile because the loop reads it on a ThreadPool thread while handler and onDestroy write
     * it.
     */
    volatile boolean isCounting = true;

    public static Intent getIntent(Activity act) {
        return new Intent(act, WifiPayFinishActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acivity_wifi_pay_finish;
    }

    @Override
    protected void initView() {
        setToolbarTitle("兑换成功");
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        tvTimerCalc = (TextView) getView(R.id.iv_timer_calc);
        execTimer();
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCounting = false;
    }

    Handler handler = new Handler() {
        @Override
            public void handleMessage(Message msg) {
                tvTimerCalc.setText(secondsLeft + "s后返回主页");
                // Starting at 5, the label shows 4, 3, 2, 1, 0 and then -1 after the sixth tick,
                // which is when the stack is popped. Clearing isCounting first means a later
                // queued message will not pop it again.
                if (secondsLeft < 0 && isCounting) {
                    isCounting = false;
                    ActivityStack.getInstance().popAllActivity();
                }
            }
    };

    private void execTimer() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (isCounting) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    secondsLeft--;
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

}
