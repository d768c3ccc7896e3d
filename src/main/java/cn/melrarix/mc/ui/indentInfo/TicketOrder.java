/*
 * Plain data holder for one ticket order: status, payment, route, passenger and refund details. It
 * has no logic beyond getters and setters, and no setter checks its input. Fields are
 * package-private, so code in the same package can read or write them without the accessors. Any
 * field never set keeps the Java default: null for Strings, 0 for int and long, 0.0 for double.
 */
package cn.melrarix.mc.ui.indentInfo;

public class TicketOrder {

    /**
     * 1001	待支付—待付款
     * 1002	待支付—待确认
     * 1003	待检票—待检票（已支付）
     * 1004	已检票
     * 1005	支付失败
     * 1006	支付失败---超时交易已关闭
     * 1007    申请退款服务中
     * 1008    退款成功（占不可用）
     */
    int order_status;

    /**
     * 支付方式:1微信 2支付宝
     */
    int pay_mode;

    /**
     * 优惠券价格
     */
    double coupon_money;

    /**
     * 订单号
     */
    String order_id;

    /**
     * 支付时间
     */
    String pay_time;

    /**
     * Has no documented meaning and is used only by getReturn_time and setReturn_time; the String
     * is stored as given, with no format check.
     */
    String return_time;

    /**
     * 乘车时间 08:00-0900 时间段
     */
    String travel_time;

    /**
     * 下单时间
     */
    String order_date;

    /**
     * 乘车人电话 os用户的电话号码
     */
    String contact_phone;

    /**
     * 乘车人姓名 os用户的姓名
     */
    String contact_name;

    /**
     * 发车班次
     */
    String order_num;

    /**
     * 订单金额
     */
    String order_amt;

    /**
     * 起始城市
     */
    String start_city_name;

    /**
     * 400 直通车;  1 智能路线;
     */
    int route_type;

    /**
     * 目标城市
     */
    String end_city_name;

    /**
     * Kept separately from route_type and never derived from it, so callers must set each one
     * themselves; it is 0 when unset.
     */
    int travel_route_type;

    /**
     * 电子票费用
     */
    String balance_money;

    /**
     * 超时未支付
     */
    long overdue_time;

    /**
     * 电子票原价
     */
    String original_price;

    /**
     * 优惠价
     */
    String current_price;

    /**
     * 乘车日期
     */
    String travel_date;
    /**
     * Not computed from travel_date anywhere in this class, so a caller that changes the date must
     * also set the weekday to keep the two consistent.
     */
    String travel_date_week;

    /**
     * 出发站
     */
    String start_station_name;

    /**
     * 目的站
     */
    String end_station_name;

    /**
     * 乘车人数
     */
    int ticket_num;

    /**
     * 购票乘客的证件id，身份证
     */
    String contact_id_card;

    /**
     * 托管费用
     */
    String escrow_money;

    /**
     * 申请退款时包含几种状态：10成功，9失败，0申请中
     */
    int refund_status;

    /**
     * 返回给用户的票面金额
     */
    String refund_balance_money;

    /**
     * 返回给用户的托管费用
     */
    String refund_escrow_money;

    /**
     * 退款描述
     */
    String refund_desc;

    /**
     * 退款时间
     */
    String refund_time;

    /**
     * 失败的原因
     */
    String refund_msg;

    /**
     * Only this amount is held as a double; the other money fields (order_amt, balance_money,
     * escrow_money and the refund amounts) are Strings and must be parsed before being combined
     * with it.
     */
    public double getCoupon_money() {
        return coupon_money;
    }

    /**
     * Stored without rounding; an order whose coupon was never set reads 0.0.
     */
    public void setCoupon_money(double coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getTravel_date_week() {
        return travel_date_week;
    }

    public void setTravel_date_week(String travel_date_week) {
        this.travel_date_week = travel_date_week;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    /**
     * Returns the raw String, or null if never set; parse it before doing arithmetic.
     */
    public String getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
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

    public String getTravel_time() {
        return travel_time;
    }

    public void setTravel_time(String travel_time) {
        this.travel_time = travel_time;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getBalance_money() {
        return balance_money;
    }

    public void setBalance_money(String balance_money) {
        this.balance_money = balance_money;
    }

    /**
     * Returns 0 when the value was never set; this class does not interpret its unit.
     */
    public long getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(long overdue_time) {
        this.overdue_time = overdue_time;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getTravel_date() {
        return travel_date;
    }

    public void setTravel_date(String travel_date) {
        this.travel_date = travel_date;
    }

    public String getStart_station_name() {
        return start_station_name;
    }

    public void setStart_station_name(String start_station_name) {
        this.start_station_name = start_station_name;
    }

    public String getEnd_station_name() {
        return end_station_name;
    }

    public void setEnd_station_name(String end_station_name) {
        this.end_station_name = end_station_name;
    }

    /**
     * Defaults to 0, and the setter accepts any int, including zero or a negative count.
     */
    public int getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(int ticket_num) {
        this.ticket_num = ticket_num;
    }

    public String getContact_id_card() {
        return contact_id_card;
    }

    public void setContact_id_card(String contact_id_card) {
        this.contact_id_card = contact_id_card;
    }

    /**
     * Returns the raw code; compare it against the table on the field, for example 1003 for a paid
     * ticket waiting to be checked.
     */
    public int getOrder_status() {
        return order_status;
    }

    /**
     * Any int is stored as is, so a code outside the listed 1001 to 1008 is kept unchanged.
     */
    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    /**
     * Per the field note, 400 and 1 are the documented values; the default of 0 matches neither.
     */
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

    public int getTravel_route_type() {
        return travel_route_type;
    }

    public void setTravel_route_type(int travel_route_type) {
        this.travel_route_type = travel_route_type;
    }

    /**
     * The documented values are 1 and 2, so an order with no payment mode set reads 0, which
     * matches neither.
     */
    public int getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getEscrow_money() {
        return escrow_money;
    }

    public void setEscrow_money(String escrow_money) {
        this.escrow_money = escrow_money;
    }

    /**
     * The default of 0 is the same as the documented in-progress code, so an order with no refund
     * data also reads 0; check order_status before treating it as a refund in progress.
     */
    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    /**
     * Held as a String like the other amounts, and null until a refund amount is set.
     */
    public String getRefund_balance_money() {
        return refund_balance_money;
    }

    public void setRefund_balance_money(String refund_balance_money) {
        this.refund_balance_money = refund_balance_money;
    }

    public String getRefund_escrow_money() {
        return refund_escrow_money;
    }

    public void setRefund_escrow_money(String refund_escrow_money) {
        this.refund_escrow_money = refund_escrow_money;
    }

    public String getRefund_desc() {
        return refund_desc;
    }

    public void setRefund_desc(String refund_desc) {
        this.refund_desc = refund_desc;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getRefund_msg() {
        return refund_msg;
    }

    public void setRefund_msg(String refund_msg) {
        this.refund_msg = refund_msg;
    }
}
