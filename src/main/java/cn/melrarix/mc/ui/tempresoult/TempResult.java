/*
 * One bus found by the query: departure time, stations and fare, all kept as plain strings with
 * nothing parsed here.
 */
package cn.melrarix.mc.ui.tempresoult;

/**
 * 查询到的一班车
 */
public class TempResult {
    String date;//发车时间
    String start;//出发站
    String arrive;//到达站
    String price;//票价

    public String getDate() {
        return date;
    }

    public String getStart() {
        return start;
    }

    public String getArrive() {
        return arrive;
    }

    public String getPrice() {
        return price;
    }
}
