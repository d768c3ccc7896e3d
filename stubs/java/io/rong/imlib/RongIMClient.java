// Stand-in for io.rong.imlib.RongIMClient (RongCloud IMLib 2.x, not served by any registry; used only by the
// older classes). There is no IM server: connect answers onError(RC_NET_UNAVAILABLE), so the client is never
// connected; getConversationList answers null (as the SDK does when not connected) and insertMessage onError.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RongIMClient {
    private static RongIMClient instance = new RongIMClient();

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void connect(String token, ConnectCallback callback) {
        callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
    }

    public List<Conversation> getConversationList() {
        return null;
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, ResultCallback<Message> callback) {
        callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
    }

    public void disconnect() {
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
