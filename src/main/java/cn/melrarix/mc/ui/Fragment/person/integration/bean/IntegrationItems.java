/*
 * Describes one point-earning task row for IntegrationAdapter: display fields (icon, name, points,
 * button label), whether the button is active, and where a tap leads. Values are stored as given,
 * so unset String fields read as null and int fields read as 0.
 */
package cn.melrarix.mc.ui.Fragment.person.integration.bean;

public class IntegrationItems {
    /**
     * Compared as a String against IntegrationConfigProtocol constants in a switch, so it must be
     * non-null whenever url_type is 1.
     */
    String app_function;//"app功能":1.行摇一行 2.绑定qq 3.绑定微信 4.修改用户信息 5.邀请好友 6.更多
    String item_name;//项目名
    /**
     * Fills the award_flow string resource in each row's description text.
     */
    int integral_num;//5
    String button_name;//"分享"
    String web_url;//当url_type 为0 则传入
    String icon_url;
    /**
     * IntegrationAdapter treats only 1 as clickable, and every other value gets a grey, inactive
     * button.
     */
    int click_status;//可否点击:1是0否
    /**
     * 1 sends a tap to the native action named by app_function, and any other value, including the
     * default 0, opens web_url.
     */
    int url_type;

    public String getApp_function() {
        return app_function;
    }

    public void setApp_function(String app_function) {
        this.app_function = app_function;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getIntegral_num() {
        return integral_num;
    }

    public void setIntegral_num(int integral_num) {
        this.integral_num = integral_num;
    }

    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getClick_status() {
        return click_status;
    }

    public void setClick_status(int click_status) {
        this.click_status = click_status;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }
}
