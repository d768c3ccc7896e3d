package cn.melrarix.mc.ui.uiviewpk;

/**
 * 邀请好友的接口
 */

public interface InviteFriendViewInter {
    public void TextChange(boolean mTimerFlage, int time);
    public void ToastTick(long millisUntilFinished, int time);
    public void ToastFinishAnimation();
    public void showToast(int response);
    public String getNumberText();
    public void setCode(String invite_code);
    public void viewInviteSuccess();

    public void setTitleImg();
    public void setLogoView();
}
