package cn.melrarix.mc.ui.Fragment.person.integration;

import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegralDetails;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegrationIntroduce;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegrationItems;

import java.util.List;

/**
 * Screen-side callbacks for the integral page. The three *Success methods receive the request
 * result as returned, which may be null; signInByUser is called only when sign-in info is present.
 */
public interface IntegrationListener {
    /**
     * 用户签到
     */
    void signInShared();

    /**
     * 完善资料
     */
    void modifyUserInfo();

    /**
     * 邀请好友
     */
    void invitationFriends();

    /**
     * 绑定微信
     */
    void bindWeChat();

    /**
     * 加载网页
     *
     * @param url
     * @param title
     */
    void loadWeb(String url, String title);

    /**
     * 返回用户签到参数
     *
     * @param imgUrl 用户图片地址
     */
    void signInByUser(String imgUrl);

    /**
     * 加载数据回调
     *
     * @param mData
     */
    void integrationDetailSuccess(List<IntegralDetails> mData);

    /**
     * 加载数据回调
     *
     * @param mData
     */
    void integrationItemsSuccess(List<IntegrationItems> mData);

    /**
     * 积分规则
     *
     * @param mData
     */
    void integrationIntroduceSuccess(IntegrationIntroduce mData);
}
