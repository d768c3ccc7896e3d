// Stand-in for io.rong.imlib.model.Conversation (RongCloud IMLib, not served by any registry): a plain holder of
// the getters the older message list reads; the stand-in client never returns any (see RongIMClient).
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private int latestMessageId;
    private int unreadMessageCount;
    private long sentTime;

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public long getSentTime() {
        return sentTime;
    }

    /**
     * Only PRIVATE; RongCloud's enum also has GROUP and more.
     */
    public enum ConversationType {
        PRIVATE
    }
}
