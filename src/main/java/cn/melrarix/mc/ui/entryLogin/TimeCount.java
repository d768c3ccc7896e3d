/*
 * Counts down a fixed time on a TextView, showing the seconds left on each tick and restoring the
 * get-code label and clickability at the end. Use start(Context, TextView) so the view and context
 * are set before counting begins.
 */
package cn.melrarix.mc.ui.entryLogin;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.melrarix.mc.R;

public class TimeCount extends CountDownTimer {

    Context cxt;
    TextView btGetCode;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (null != btGetCode && null != cxt) {
            // Integer division truncates the remaining time: 42,300 ms remaining shows 42.
            btGetCode.setText(cxt.getString(R.string.second_rest, (millisUntilFinished / 1000)));
        }
    }

    public void start(Context cxt, TextView v) {
        this.cxt = cxt;
        this.btGetCode = v;
        super.start();
    }

    @Override
    public void onFinish() {
        if (null != btGetCode && null != cxt) {
            btGetCode.setText(cxt.getString(R.string.bu_get_code));
            btGetCode.setClickable(true);
        }
    }
}
