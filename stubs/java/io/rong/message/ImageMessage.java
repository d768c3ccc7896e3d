// Stand-in for io.rong.message.ImageMessage (RongCloud IMLib, not served by any registry): a message kind, nothing more.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
}
