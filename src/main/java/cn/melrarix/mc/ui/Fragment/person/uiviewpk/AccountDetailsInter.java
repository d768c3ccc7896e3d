package cn.melrarix.mc.ui.Fragment.person.uiviewpk;

import cn.melrarix.mc.ui.Fragment.person.modelpk.CapitalDetailsBean;

/**
 * View contract for the account details screen. updateRecycler receives a flag together with the
 * data so the view can decide how to apply it.
 */
public interface AccountDetailsInter {
    /**
     * 显示吐司提示
     * @param msg
     */
    void showToastMsg(String msg);
    /**
     * 显示无数据的图片
     */
    void showNoResultImg();
    /**
     * 刷新流水
     * @param flag
     * @param details
     */
    void updateRecycler(int flag,CapitalDetailsBean details);
}
