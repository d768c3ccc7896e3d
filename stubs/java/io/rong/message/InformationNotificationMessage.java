// Stand-in for io.rong.message.InformationNotificationMessage (RongCloud IMLib, not served by any registry):
// the grey notice line inserted into a conversation.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    private String message;

    public InformationNotificationMessage(String message) {
        this.message = message;
    }
}
