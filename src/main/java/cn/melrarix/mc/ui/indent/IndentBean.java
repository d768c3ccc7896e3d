/*
 * Holds the data returned for the order screen: the travel times for the week selector, the route
 * details and the route introduction, which PlaceOrderPresenter reads and passes on to the screen.
 */
package cn.melrarix.mc.ui.indent;

import cn.melrarix.mc.ui.indent.linear.DataBeanWeek_H;
import cn.melrarix.mc.ui.indentInfo.RouteInfo;

import java.util.List;

//下单界面的实体类
public class IndentBean {
    List<DataBeanWeek_H> travle_times;
    RouteBean routeInfo;
    RouteInfo routeIntro;

    public RouteBean getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(RouteBean routeInfo) {
        this.routeInfo = routeInfo;
    }

    public List<DataBeanWeek_H> getTravle_times() {
        return travle_times;
    }

    public void setTravle_times(List<DataBeanWeek_H> travle_times) {
        this.travle_times = travle_times;
    }

    public RouteInfo getRouteIntro() {
        return routeIntro;
    }

    public void setRouteIntro(RouteInfo routeIntro) {
        this.routeIntro = routeIntro;
    }
}
