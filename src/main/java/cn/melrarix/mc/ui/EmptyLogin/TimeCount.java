/*
 * Countdown for the get-code label: start binds the label and context, each tick shows the
 * remaining seconds, and finishing restores the label text and clickability.
 */
package cn.melrarix.mc.ui.EmptyLogin;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.melrarix.mc.R;

public class TimeCount extends CountDownTimer {

    TextView btGetCode;
    Context cxt;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(btGetCode != null){
            // Whole seconds left, truncated: 59400 ms shows 59.
            btGetCode.setText(cxt.getString(R.string.second,millisUntilFinished / 1000));
        }
    }
    protected void start(Context cxt, TextView v){
        // These fields must be set before super.start() so the first tick finds them.
        this.cxt = cxt;
        this.btGetCode = v;
        super.start();
    }
    @Override
    public void onFinish() {
        if(btGetCode != null) {
            btGetCode.setText(cxt.getString(R.string.bu_get_code));
            btGetCode.setClickable(true);
        }
    }
}
