package cn.melrarix.mc.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.widget.spinnerwheel.AbstractWheel;
import cn.melrarix.mc.framework.widget.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 出发时间选择: 日期(今天起30天)、小时、分钟(10分钟一档)
 */
public class TimerSelectTreatment extends AlertDialog implements View.OnClickListener {
    /**
     * Choices are fixed when the dialog is built. The day list starts at the construction date, so
     * a dialog kept past midnight still offers the old range.
     */
    private static final int DAYS = 30;
    //服务器时间格式
    private final SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final String[] days = new String[DAYS];
    private final String[] hours = new String[24];
    private final String[] minutes = new String[6];

    private AbstractWheel wheelDay, wheelHour, wheelMinute;
    private OnSelectTimeValue listener;
    private int index;

    public TimerSelectTreatment(Context context) {
        super(context, R.style.DialogSlideAnim);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            days[i] = dayFormat.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < hours.length; i++) {
            hours[i] = context.getString(R.string.timer_select_hour, i);
        }
        for (int i = 0; i < minutes.length; i++) {
            // Six steps: 0, 10, ..., 50 minutes.
            minutes[i] = context.getString(R.string.timer_select_minute, i * 10);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView; window features cannot be requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_timer_select);
        findViewById(R.id.tv_timer_select_cancel).setOnClickListener(this);
        findViewById(R.id.tv_timer_select_sure).setOnClickListener(this);
        wheelDay = (AbstractWheel) findViewById(R.id.wheel_timer_day);
        wheelHour = (AbstractWheel) findViewById(R.id.wheel_timer_hour);
        wheelMinute = (AbstractWheel) findViewById(R.id.wheel_timer_minute);
        wheelDay.setViewAdapter(new TextAdapter(getContext(), days));
        wheelHour.setViewAdapter(new TextAdapter(getContext(), hours));
        wheelMinute.setViewAdapter(new TextAdapter(getContext(), minutes));
    }

    public void setOnSelectTimeValue(OnSelectTimeValue listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    /**
     * 显示, 参数为上次选择的值(可为空)
     */
    public void showDialog(String day, String hour, String minute) {
        // show() comes first because the wheels are created in onCreate, which runs on the first
        // show; before that they are null.
        show();
        // A null or unmatched value selects the first entry: today, hour 0, minute 0.
        wheelDay.setCurrentItem(indexOf(days, day));
        wheelHour.setCurrentItem(indexOf(hours, hour));
        wheelMinute.setCurrentItem(indexOf(minutes, minute));
    }

    /**
     * 服务器时间转为 {日期, 小时, 分钟}
     */
    public String[] getCurTime(String serverDate) {
        // If parsing fails, the current time is used. Minutes are not rounded, so 08:25 gives a
        // label for 25, which is not a choice, and showDialog falls back to the first minute. A
        // day before today likewise falls back to today.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(serverFormat.parse(serverDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new String[]{dayFormat.format(calendar.getTime()),
                getContext().getString(R.string.timer_select_hour, calendar.get(Calendar.HOUR_OF_DAY)),
                getContext().getString(R.string.timer_select_minute, calendar.get(Calendar.MINUTE))};
    }

    private int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        // Not found maps to 0 rather than -1, so the result is always a valid wheel index.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog. Only "sure" with a listener set reports a value.
        dismiss();
        if (v.getId() == R.id.tv_timer_select_sure && listener != null) {
            String day = days[wheelDay.getCurrentItem()];
            // The hour index is the hour itself, and the minute index times 10 is the minute.
            // Indices 8 and 2 give "08:20" after the day, matching serverFormat.
            int hour = wheelHour.getCurrentItem();
            int minute = wheelMinute.getCurrentItem() * 10;
            listener.onSelectTimeValue(index, day, hours[hour], minutes[wheelMinute.getCurrentItem()],
                    String.format(Locale.CHINA, "%s %02d:%02d", day, hour, minute));
        }
    }

    public interface OnSelectTimeValue {
        /**
         * index is the value given to setOnSelectTimeValue, passed back unchanged so one listener
         * can tell its callers apart.
         */
        void onSelectTimeValue(int index, String day, String hour, String minute, String dateTemp);
    }

    class TextAdapter extends AbstractWheelTextAdapter {
        String[] values;

        TextAdapter(Context context, String[] values) {
            super(context, R.layout.item_wheelview, R.id.tvShow);
            this.values = values;
        }

        @Override
        public int getItemsCount() {
            return values.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return values[index];
        }
    }
}
