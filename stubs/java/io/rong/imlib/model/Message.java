// Stand-in for io.rong.imlib.model.Message (RongCloud IMLib, not served by any registry): only named as the
// result type of RongIMClient.insertMessage.
package io.rong.imlib.model;

public class Message {
}
