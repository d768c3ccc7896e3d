/*
 * Linked WeChat account as returned by the server: its id, nickname and avatar image, exposed only
 * through getters.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

/**
 * 绑定的微信账户(/ordinaryUser/findWXAssociatAccount)
 */
public class WXAccountBean {

    private String associat_account_id;

    private String nick_name;

    private String head_img;

    public String getAssociat_account_id() {
        return associat_account_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }
}
