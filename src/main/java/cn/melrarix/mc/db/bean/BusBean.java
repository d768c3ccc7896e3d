/*
 * Holds one vehicle in mutable form: driver id, plate number, model code, ride-mode code, seat
 * count and image string. BusModel copies these fields to and from its table columns, and toString
 * prints all six.
 */
package cn.melrarix.mc.db.bean;

/**
 * 车辆
 */
public class BusBean {
    /**
     * Fields are package-private, so classes in this package can set them directly without the
     * setters.
     */
    int drive_id;//司机id
    String bus_num;//车牌
    int bus_model;//车型
    int take_way;//乘坐方式 0站点上落、1当面直接搭坐、2站点搭载、3机动，有待商洽
    int seat_num;//车位数
    String bus_img;//车辆图片

    /**
     * 司机id
     * @return
     */
    public int getDrive_id() {
        return drive_id;
    }

    /**
     * Setters store values as given, with no range check, so take_way may hold codes outside 0 to
     * 3.
     */
    public void setDrive_id(int drive_id) {
        this.drive_id = drive_id;
    }

    /**
     * 车牌
     * @return
     */
    public String getBus_num() {
        return bus_num;
    }

    public void setBus_num(String bus_num) {
        this.bus_num = bus_num;
    }

    /**
     * 车型
     * @return
     */
    public int getBus_model() {
        return bus_model;
    }

    public void setBus_model(int bus_model) {
        this.bus_model = bus_model;
    }

    /**
     * 乘坐方式 0站点上落、1当面直接搭坐、2站点搭载、3机动，有待商洽
     * @return
     */
    public int getTake_way() {
        return take_way;
    }

    public void setTake_way(int take_way) {
        this.take_way = take_way;
    }

    /**
     * 车位数
     * @return
     */
    public int getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(int seat_num) {
        this.seat_num = seat_num;
    }

    /**
     * 车辆图片
     * @return
     */
    public String getBus_img() {
        return bus_img;
    }

    public void setBus_img(String bus_img) {
        this.bus_img = bus_img;
    }

    @Override
    public String toString() {
        return "BusBean [drive_id=" + drive_id + ", bus_num=" + bus_num + ", bus_model=" + bus_model + ", take_way=" + take_way + ", seat_num=" + seat_num + ", bus_img=" + bus_img + "]";
    }


}
