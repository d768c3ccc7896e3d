/*
 * Read-only record of one promotion's display data: title, description, images, date, page address
 * and title, and a status code. The fields have package access and only getters.
 */
package cn.melrarix.mc.ui.Fragment.active;

/**
 * 活动信息
 */
public class ActivityInfos {
    String activity_title;       //活动标题
    String activity_describe;    //活动描述
    String background_img;       //活动背景图
    /**
     * The date is kept as a raw string; nothing here parses or validates it.
     */
    String start_date;           //活动时间
    String web_url;              //活动页面地址
    String page_title;           //活动页面标题
    String icon_url;             //分享图标
    /**
     * Only the value 2 has a stated meaning; readers of getStatus interpret the other values.
     */
    int status;                  //2 已结束

    public String getActivity_title() {
        return activity_title;
    }

    public String getActivity_describe() {
        return activity_describe;
    }

    public String getBackground_img() {
        return background_img;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getPage_title() {
        return page_title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getStatus() {
        return status;
    }
}
