package cn.melrarix.mc.ui.Fragment.person.uiviewpk;

/**
 * View contract for feedback. getContent is the only call that reads from the view; the rest push
 * state to it.
 */
public interface FeedbackViewInter {
    /**
     * 弹出吐司
     * @param s
     */
    void showToat(String s);

    /**
     * 返回拟反馈的问题
     * @return
     */
    String getContent();

    /**
     * 设置按钮的背景
     */
    void setButtonbg(int color, int res);

    /**
     * 关闭当前Activity
     */
    void closeActivity();
}
