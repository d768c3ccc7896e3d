/*
 * Carries one conversation row for the message list in package-private fields. id and type have
 * only setters, while the other six fields have both a getter and a setter.
 */
package cn.melrarix.mc.db.bean;

/**
 * 消息列表的一项（一个会话）
 */
public class MessageCon {
    /**
     * id and time are primitive longs and unReadMessage an int, so an unset value reads as 0.
     * driverId, name and avatar stay null until set.
     */
    long id;//最新消息id
    int type;//消息类型 2文字、3图片、4语音、5位置、6小灰条
    String content;//消息内容
    int unReadMessage;//未读条数
    long time;//发送时间
    String driverId;//会话对方（司机）id
    String name;
    String avatar;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnReadMessage() {
        return unReadMessage;
    }

    public void setUnReadMessage(int unReadMessage) {
        this.unReadMessage = unReadMessage;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
