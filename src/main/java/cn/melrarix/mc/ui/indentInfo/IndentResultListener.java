/*
 * Lists the callbacks the presenter sends after loading an order, one for each handled order
 * status, plus a failure callback.
 */
package cn.melrarix.mc.ui.indentInfo;

import cn.melrarix.mc.ui.passengerList.PassengerBean;

import java.util.List;

public interface IndentResultListener {

    void successIndentCancel(TicketOrder ticketOrder, List<PassengerBean> list, String routeIntroWebUrl);
    void successIndentWaitPay(TicketOrder ticketOrder, List<PassengerBean> list, String routeIntroWebUrl);
    void successIndentAlreadyPay(TicketOrder ticketOrder, List<PassengerBean> list, String routeIntroWebUrl, RPInfo rpInfo);

    void failure();

}
