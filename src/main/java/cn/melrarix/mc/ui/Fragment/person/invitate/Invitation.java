/*
 * Invite record plus share content: the number of invited people and the points earned, with the
 * title, description, link and image used when sharing, all read-only through getters.
 */
package cn.melrarix.mc.ui.Fragment.person.invitate;

/**
 * 邀请记录及分享内容(/ordinaryUser/findInviteRecord)
 */
public class Invitation {

    int invite_count;//已邀请人数
    int integral;//获得积分
    String title;
    String description;
    String share_url;
    String imgUrl;

    public int getInvite_count() {
        return invite_count;
    }

    public int getIntegral() {
        return integral;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
