/*
 * Carries one feedback entry in public fields; only content has a getter.
 */
package cn.melrarix.mc.db.bean;

/**
 * 意见反馈
 */
public class FeedbackBean {
    public long user_id;//用户id
    public String content;//反馈内容
    public String theme;//反馈主题

    public String getContent() {
        return content;
    }
}
