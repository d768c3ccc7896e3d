/*
 * Carries one driver in primitive long and int fields plus Strings, so unset numbers read as 0
 * rather than null. Two setters for route_id both end by storing a long.
 */
package cn.melrarix.mc.database.entity;

/**
 * 司机（关注的司机、聊天对象），存于旧的司机表（db.model.DriveModel）
 */
public class Driver {

    /**
     * id is a primitive, so a Driver built with the implicit constructor has id 0 until setId
     * runs.
     */
    private long id;
    private String surname;
    private String phone;
    private String head_img;
    private String often_route;
    private int isAttention;//是否关注（0否1是）
    private long route_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getOften_route() {
        return often_route;
    }

    public void setOften_route(String often_route) {
        this.often_route = often_route;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public long getRoute_id() {
        return route_id;
    }

    public void setRoute_id(long route_id) {
        this.route_id = route_id;
    }

    public void setRoute_id(String route_id) {
        // Parses a decimal String, e.g. "42" stores 42L. Null or non-digit input throws
        // NumberFormatException and leaves route_id unchanged.
        this.route_id = Long.parseLong(route_id);
    }
}
