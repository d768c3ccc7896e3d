/*
 * View side of the feedback form: closing, toasts, button background by index, and the typed text.
 */
package cn.melrarix.mc.ui.uiviewpk;

public interface FeedbackViewInter {
    public void closeActivity();
    public void showToat(String message);
    public void setButtonbg(int index, int drawableid);
    public String getContent();
}
