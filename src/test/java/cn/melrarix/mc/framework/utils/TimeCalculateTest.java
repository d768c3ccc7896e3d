/*
 * Checks the flow sizes, integer parsing, countdowns and message times in the formats the screens
 * show.
 */
package cn.melrarix.mc.framework.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melrarix.mc.utils.TimeCalculate;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** Remaining Wi-Fi flow, exchange prices, activity countdowns and message times as the screens show them. */
@RunWith(RobolectricTestRunner.class)
public class TimeCalculateTest {

    @Test
    public void flowAndPriceFormats() {
        assertEquals("512.00KB", TimeCalculate.getFlowByName(512 * 1024));
        // 4608 * 1024 bytes is 4.5 * 1024 * 1024, shown as MB with two decimals.
        assertEquals("4.50MB", TimeCalculate.getFlowByName(4608 * 1024));
        assertEquals("1.25GB", TimeCalculate.getFlowByName(1280L * 1024 * 1024));
        assertEquals(500, TimeCalculate.getInteger("500"));
        // Text that is not a plain integer gives 0.
        assertEquals(0, TimeCalculate.getInteger("5元"));
    }

    @Test
    public void countdownAndMessageTimeFormats() {
        // 2 h 3 min 4 s, which is 7,384,000 ms; adding 86,400,000 gives one more day.
        long hms = ((2 * 60 + 3) * 60 + 4) * 1000L;
        assertEquals("2时3分4秒", TimeCalculate.getStringTime(RuntimeEnvironment.getApplication(), hms));
        assertEquals("1天2时3分4秒", TimeCalculate.getStringTime(RuntimeEnvironment.getApplication(), 86400000L + hms));
        Calendar c = Calendar.getInstance();
        // The seconds are left at the current time, and the format shows neither them nor the
        // year.
        c.set(2016, Calendar.MARCH, 5, 9, 7);
        assertEquals("03-05 09:07", TimeCalculate.getFormatTimeNotYear(c.getTimeInMillis()));
    }
}
