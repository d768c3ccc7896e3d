/*
 * Plain holder for a banner entry: image address, web page address and page title, each read and
 * written through unchecked getters and setters.
 */
package cn.melrarix.mc.ui.activeShow;

public class Banner {
    String banner_img;
    String web_url;
    String page_title;

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }
}
