// Stand-in for io.rong.imlib.model.MessageContent (RongCloud IMLib, not served by any registry): the base of the
// message kinds, carrying the sender's UserInfo.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
