/*
 * Invite-friend screen operations: toasts and countdown ticks, share button state, invite code
 * display, the entered number and the success view.
 */
package cn.melrarix.mc.ui.uiviewpk;

/**
 * 邀请好友的接口
 */

public interface InviteFriendViewInter {
    public void setShareButtonState(boolean enabled, int backgroundId);
    public void ToastTick(long millisUntilFinished, int msgId);
    public void ToastFinishAnimation();
    public void showToast(int msgId);
    public String getNumberText();
    public void setCode(String invite_code);
    public void viewInviteSuccess();

    public void setTitleImg();
    public void setLogoView();
}
