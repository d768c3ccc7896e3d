/*
 * Holds one entry of the custom route list as plain fields with matching getters and setters and
 * no logic of its own. CustomRouteAdapter reads these values to fill each row, and
 * SpellTeamPresenter receives a list of these entries from the gateway's route query.
 */
package cn.melrarix.mc.ui.RouteTeam.list;

public class CusRouteInfo {

    /**
     * Handed back through onItemClickRoute when the row is clicked; the activity uses it to open
     * that route's detail screen.
     */
    String route_id;
    String start_station_name;
    String end_station_name;
    String start_city_name;
    String end_city_name;
    /**
     * The adapter shows the single-trip icon for 1 and the round-trip icon for any other value,
     * including the default 0.
     */
    int route_type;
    String return_time;
    /**
     * Formatted into the total price string resource on each row.
     */
    double current_price;
    /**
     * Shown on the row only while the adapter's isTotal flag is true.
     */
    int total_num;
    /**
     * Formatted into the departure string resource on each row.
     */
    String start_date;
    int imit_buy_num;
    /**
     * The adapter gives values 1 to 4 their own audit icons. Any other value, including the
     * default 0, gets the over icon.
     */
    int status;
    String schedule_id;
    String audit_msg;
    long overdue_time;
    int refund_status;
    /**
     * Shown on the row while the adapter's isTotal flag is false, which is its starting value.
     */
    int ticket_num;
    int insure_status; // 保险状态

    public int getInsure_status() {
        return insure_status;
    }

    public void setInsure_status(int insure_status) {
        this.insure_status = insure_status;
    }

    public int getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(int ticket_num) {
        this.ticket_num = ticket_num;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public long getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(long overdue_time) {
        this.overdue_time = overdue_time;
    }

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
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

    public double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public int getImit_buy_num() {
        return imit_buy_num;
    }

    public void setImit_buy_num(int imit_buy_num) {
        this.imit_buy_num = imit_buy_num;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAudit_msg() {
        return audit_msg;
    }

    public void setAudit_msg(String audit_msg) {
        this.audit_msg = audit_msg;
    }

}
