package cn.melrarix.mc.ui.Fragment.person.uiviewpk;

import cn.melrarix.mc.ui.Fragment.person.modelpk.WXAccountBean;

/**
 * 创建微信账号
 */
public interface CreatewxInter {
    /**
     * 显示吐司提示
     * @param mess
     */
    void showToastMsg(String mess);

    /**
     * 更新UI
     * @param bean
     */
    void updateUIBound(WXAccountBean bean);

    /**
     * Counterpart of updateUIBound for when no account is bound, so it takes no bean.
     */
    void updateUIUnbound();
}
