/*
 * Holds one message row: an id, the belong_id it is filed under, title and content, a time, a
 * status and an un_read_message count. Each is a nullable boxed or String field, read and written
 * unchanged by its getter and setter.
 */
package cn.melrarix.mc.database.entity;

/**
 * Entity mapped to table MESSAGE.
 */
public class Message {

    /**
     * id is a boxed Long, so a Message from the no-argument constructor has a null id rather than
     * 0.
     */
    private Long id;
    private String belong_id;
    private String title;
    private String content;
    private Long time;
    private Integer status;
    private Integer un_read_message;

    public Message() {
    }

    /**
     * Arguments follow field order. id and time are both Long, and status and un_read_message are
     * both Integer, so swapping same-typed arguments still compiles.
     */
    public Message(Long id, String belong_id, String title, String content, Long time, Integer status, Integer un_read_message) {
        this.id = id;
        this.belong_id = belong_id;
        this.title = title;
        this.content = content;
        this.time = time;
        this.status = status;
        this.un_read_message = un_read_message;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBelong_id() {
        return belong_id;
    }

    public void setBelong_id(String belong_id) {
        this.belong_id = belong_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getUn_read_message() {
        return un_read_message;
    }

    public void setUn_read_message(Integer un_read_message) {
        this.un_read_message = un_read_message;
    }
}
