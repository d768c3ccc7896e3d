/*
 * Data for a chartered custom route that a user publishes and that is then reviewed. Each place is
 * kept both as coordinates and as full and short text, and coordinates, dates and the price are
 * all strings, so nothing is parsed here. The class is Serializable, so a whole route can be put
 * in an intent extra between screens. With no serialVersionUID declared, Java derives one from the
 * class shape, so adding or removing fields stops older serialized instances from reading back.
 */
package cn.melrarix.mc.ui.RouteTeam.launch;

import java.io.Serializable;

/**
 * 定制包车线路
 */
public class CustomRoute implements Serializable {

    /**
     * No setter here; like status, audit_msg, total_num and the two city ids, it can only be read
     * by code in this class's users, never set.
     */
    private String route_id;//线路id
    private String user_id;//发布用户id
    /**
     * Longitude and latitude are strings; callers must parse them before using them as numbers.
     */
    private String start_lng;//出发地经度
    private String start_lat;//出发地纬度
    private String end_lng;//目的地经度
    private String end_lat;//目的地纬度
    private String start_address;//出发地地址
    private String end_address;//目的地地址
    private String start_short_address;//出发地简称
    private String end_short_address;//目的地简称
    private String start_city_name;//出发城市
    private String end_city_name;//到达城市
    private String start_city_id;//出发城市id
    private String end_city_id;//到达城市id
    /**
     * Held as text; no date format is enforced in this class.
     */
    private String start_date;//出发时间
    private String return_time;//返程时间
    /**
     * Estimated price as text, not a number.
     */
    private String estimate_money;//预估价格
    private String publisher_name;//发布人
    private String publisher_phone;//发布人电话
    private String audit_msg;//审核信息
    /**
     * Only the two codes in the field comment are named; other values have no meaning defined
     * here.
     */
    private int route_type;//1单程 2往返
    private int estimate_num;//预估人数
    /**
     * Only codes 1 to 3 are named in the field comment.
     */
    private int status;//审核状态 1待审核 2审核中 3审核未通过
    private int total_num;//已报名人数

    public String getRoute_id() {
        return route_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStart_lng() {
        return start_lng;
    }

    public void setStart_lng(String start_lng) {
        this.start_lng = start_lng;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public String getEnd_lng() {
        return end_lng;
    }

    public void setEnd_lng(String end_lng) {
        this.end_lng = end_lng;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getStart_short_address() {
        return start_short_address;
    }

    public void setStart_short_address(String start_short_address) {
        this.start_short_address = start_short_address;
    }

    public String getEnd_short_address() {
        return end_short_address;
    }

    public void setEnd_short_address(String end_short_address) {
        this.end_short_address = end_short_address;
    }

    public String getStart_city_name() {
        return start_city_name;
    }

    public void setStart_city_name(String start_city_name) {
        this.start_city_name = start_city_name;
    }

    public String getEnd_city_name() {
        return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
    }

    public String getStart_city_id() {
        return start_city_id;
    }

    public String getEnd_city_id() {
        return end_city_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }

    public String getEstimate_money() {
        return estimate_money;
    }

    public void setEstimate_money(String estimate_money) {
        this.estimate_money = estimate_money;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getPublisher_phone() {
        return publisher_phone;
    }

    public void setPublisher_phone(String publisher_phone) {
        this.publisher_phone = publisher_phone;
    }

    public String getAudit_msg() {
        return audit_msg;
    }

    public int getRoute_type() {
        return route_type;
    }

    public void setRoute_type(int route_type) {
        this.route_type = route_type;
    }

    public int getEstimate_num() {
        return estimate_num;
    }

    public void setEstimate_num(int estimate_num) {
        this.estimate_num = estimate_num;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal_num() {
        return total_num;
    }
}
