/*
 * Holds one order as delivered in the order-list result and handed to the order list screen.
 * Amount, ticket count and all dates and times are kept as Strings, so any arithmetic, comparison
 * or date formatting needs parsing by the caller. Only the two route type fields are ints, and
 * they read 0 when never set. Every getter and setter reads or writes its field directly, with no
 * checks or conversion.
 */
package cn.melrarix.mc.ui.order;

public class OrderBean{
	private String order_id;        //订单ID
	private String order_status;   //订单状态
	private String pay_time;        //支付日期
	private String order_date;//下单时间
	/**
	 * An int, so an unset value reads 0 rather than null.
	 */
	private int route_type;//线路类型
	/**
	 * Same int default of 0 applies when unset.
	 */
	private int travel_route_type;//去程线路类型
	private String return_time;     /*返程时间*/
	private String travel_date;  /*去程出发时间*/
	private String station_name;  /*站点*/
	/**
	 * Stored as text, so it must be parsed before any counting.
	 */
	private String ticket_num;//下单张数
	private String travel_time;     /*出发时间*/
    private String order_num;  //订单编号
    /**
     * Stored as text, so it must be parsed before any sum or comparison.
     */
    private String order_amt; //订单金额
    public String getTravel_date() {
        return travel_date;
    }

    public void setTravel_date(String travel_date) {
        this.travel_date = travel_date;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(String ticket_num) {
        this.ticket_num = ticket_num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public String getTravel_time() {
        return travel_time;
    }

    public void setTravel_time(String travel_time) {
        this.travel_time = travel_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public int getTravel_route_type() {
        return travel_route_type;
    }

    public void setTravel_route_type(int travel_route_type) {
        this.travel_route_type = travel_route_type;
    }

    public int getRoute_type() {
        return route_type;
    }

    public void setRoute_type(int route_type) {
        this.route_type = route_type;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }
}
