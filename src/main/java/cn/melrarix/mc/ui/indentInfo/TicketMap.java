/*
 * Order detail response grouping the ticket order, its passengers, the route introduction and the
 * red-packet share info; it only holds and returns these parts.
 */
package cn.melrarix.mc.ui.indentInfo;

import cn.melrarix.mc.ui.passengerList.PassengerBean;

import java.util.List;

/**
 * 订单详情：订单、乘车人、线路介绍、红包分享
 */
public class TicketMap {
    TicketOrder ticketOrder;
    List<PassengerBean> passenger;
    RouteInfo routeInfo;
    RPInfo rpInfo;

    public TicketOrder getTicketOrder() {
        return ticketOrder;
    }

    public List<PassengerBean> getPassenger() {
        return passenger;
    }

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public RPInfo getRpInfo() {
        return rpInfo;
    }
}
