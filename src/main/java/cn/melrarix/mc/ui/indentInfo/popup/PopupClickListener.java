/*
 * Callbacks, one per share target, that a share dialog calls back into.
 */
package cn.melrarix.mc.ui.indentInfo.popup;

public interface PopupClickListener {

    void sharedWechatCircle();
    void sharedWechat();
    void sharedQQ();
    void sharedQZone();


}
