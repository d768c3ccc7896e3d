/*
 * Callbacks through which a calendar picker reports a chosen day or range and asks for its last
 * year.
 */
package cn.melrarix.mc.view.calendar;

public interface DatePickerController {

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    int getMaxYear();

}
