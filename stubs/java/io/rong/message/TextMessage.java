// Stand-in for io.rong.message.TextMessage (RongCloud IMLib, not served by any registry): a text message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private String content;

    public String getContent() {
        return content;
    }
}
