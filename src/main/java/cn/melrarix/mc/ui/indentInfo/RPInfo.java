package cn.melrarix.mc.ui.indentInfo;

/**
 * 红包分享信息
 */
public class RPInfo {
    String title;
    String description;
    String webPageUrl;
    String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
