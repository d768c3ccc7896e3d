/*
 * Holds one bus record as plain fields, with a no-argument constructor, a full constructor, and a
 * getter and setter per field that pass the value through unchanged. Every field is a boxed type
 * or a String, so each can be null. The no-argument constructor leaves all seven null until
 * setters fill them.
 */
package cn.melrarix.mc.database.entity;

/**
 * Entity mapped to table BUS_INFO.
 */
public class BusInfo {

    private Integer driverId;
    private String bus_num;
    private Integer take_way;
    private Long group_id;
    private Integer seat_num;
    private Integer bus_model;
    private String bus_img;

    public BusInfo() {
    }

    /**
     * Arguments are taken in field order, from driverId to bus_img. Adjacent Integer parameters
     * such as take_way and seat_num can be swapped by a caller without any compile error.
     */
    public BusInfo(Integer driverId, String bus_num, Integer take_way, Long group_id, Integer seat_num, Integer bus_model, String bus_img) {
        this.driverId = driverId;
        this.bus_num = bus_num;
        this.take_way = take_way;
        this.group_id = group_id;
        this.seat_num = seat_num;
        this.bus_model = bus_model;
        this.bus_img = bus_img;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public String getBus_num() {
        return bus_num;
    }

    public void setBus_num(String bus_num) {
        this.bus_num = bus_num;
    }

    public Integer getTake_way() {
        return take_way;
    }

    public void setTake_way(Integer take_way) {
        this.take_way = take_way;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public Integer getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(Integer seat_num) {
        this.seat_num = seat_num;
    }

    public Integer getBus_model() {
        return bus_model;
    }

    public void setBus_model(Integer bus_model) {
        this.bus_model = bus_model;
    }

    public String getBus_img() {
        return bus_img;
    }

    public void setBus_img(String bus_img) {
        this.bus_img = bus_img;
    }
}
