package cn.melrarix.mc.ui.Fragment.person.uiviewpk;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.ui.Fragment.person.modelpk.UserOtherInfoBean;

/**
 * View contract for the person fragment. The two toast methods differ only in how long the toast
 * shows. initViewDatas fills the widgets from a User, and updateOtherInfo fills them from
 * UserOtherInfoBean.
 */
public interface PersonFragmentInter {
    /**
     * 显示吐司
     *
     * @param message
     */
    void showToastMsg(String message);

    /**
     * 显示吐司
     *
     * @param s
     */
    void showLongToastMsg(String s);

    /**
     * 更新界面
     *
     * @param bean
     */
    void updateOtherInfo(UserOtherInfoBean bean);

    /**
     * 初始化所有控件资源对象
     *
     * @param user
     */
    void initViewDatas(User user);

    /**
     * 显示签到状态
     */
    void setSignInEnable();

    /**
     * 显示微信绑定信息
     *
     * @param message
     */
    void showWXBindMessage(String message);
}
