/*
 * Counts down an order's remaining time once per second, writing the remaining minutes and seconds
 * into a TextView as HTML. When it finishes it calls TimerExecuteListener.pastTime. The timer
 * stores itself as the TextView's tag and cancels any timer already stored there. This way one
 * view never runs two countdowns, and the owner can cancel the timer through the tag.
 */
package cn.melrarix.mc.ui.checkstand;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import cn.melrarix.mc.R;

/**
 * 订单过期时间处理
 *
 * 文件名称: MyCountTimer
 */
public class MyCountTimer extends CountDownTimer {

    TextView textView;

    String timeTemp;

    TimerExecuteListener listener;

    public interface TimerExecuteListener {
        void pastTime();
    }

    public MyCountTimer(TextView text, final long millisInFuture, final TimerExecuteListener listener) {
        // Ticks every 1000 ms.
        super(millisInFuture, 1000);

        // The tag must be either null or a MyCountTimer, or this cast fails.
        MyCountTimer ins = (MyCountTimer) text.getTag();
        if (ins != null) {
            ins.cancel();
        }
        text.setTag(this);

        this.textView = text;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // E.g. 125000 ms gives 2分5秒: minutes by whole division by 60000, seconds as (ms /
            // 1000) mod 60; minutes are not capped at 60.
            timeTemp = (millisUntilFinished / (1000 * 60))
                    + "分"
                    + (millisUntilFinished / 1000) % 60
                    + "秒";
            textView.setText(Html.fromHtml(" <font size='26' color='#333333'>" +
                    textView.getContext().getString(R.string.tv_show_timer_please)
                    + "</font><font size='26' color='#df0126'>"
                    + timeTemp
                    + "</font><font size='26' color='#333333'>" +
                    textView.getContext().getString(R.string.tv_show_timer_going)
                    + "</font>"));
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.pastTime();
        }
    }
}
