/*
 * Callbacks through which PlaceOrderPresenter and the screen's selector and passenger views report
 * load results, order outcomes and user picks back to the order screen.
 */
package cn.melrarix.mc.ui.indent;

import cn.melrarix.mc.ui.indent.linear.DataBeanTime_V;
import cn.melrarix.mc.ui.indent.linear.DataBeanWeek_H;

import java.util.List;

public interface IndentCallbackListener {
    void removePassenger();

    void travelTimesSuccess(List<DataBeanWeek_H> mData);

    void routeSuccess(String routeIntroWebUrl);

    void routeSuccess(RouteBean mData);

    void success(String order_id);

    void failure(String msg);

    void onItemDateClick(List<DataBeanTime_V> mData, String week);

    void onItemTimeClick(DataBeanTime_V data, boolean isAnim);
}
