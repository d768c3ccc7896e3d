/*
 * Counts down to a deadline on a TextView, rewriting the remaining time once per second and
 * showing a finished message at the end.
 */
package cn.melrarix.mc.ui.activeShow;

import android.os.CountDownTimer;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.utils.TimeCalculate;

public class ComTimerTask extends CountDownTimer {
    private static long countDownInterval = 1000;
    TextView textView;
    boolean isShowText = false;

	/**
	 * The TextView's tag holds its current timer, so a new timer first cancels the old one and
	 * then takes the tag; start() must still be called. isShowText wraps the time in the
	 * tv_show_timer_task format.
	 */
	public ComTimerTask(TextView textView, long millisInFuture, boolean isShowText) {

		super(millisInFuture, countDownInterval);
		ComTimerTask task = (ComTimerTask) textView.getTag();
		if (task != null) {
			task.cancel();
		}
		this.textView = textView;
		this.isShowText = isShowText;
		textView.setTag(this);
	}

	public void onTick(long millisUntilFinished) {
		if (isShowText) {

			textView.setText(textView.getContext().getString(R.string.tv_show_timer_task,
					TimeCalculate.getStringTime(textView.getContext(), millisUntilFinished)));

		} else {
			textView.setText(TimeCalculate.getStringTime(textView.getContext(), millisUntilFinished));
		}

	}

	public void onFinish() {
		textView.setText(textView.getContext().getString(R.string.tv_already_over));
	}

}
