/*
 * Holds the latest version's status code, download URL and update text in private fields with
 * getters only, so callers can read them but not change them.
 */
package cn.melrarix.mc.db.bean;

/**
 * 最新版本信息（/ordinaryUser/findLatestSoftwareInfo）
 */
public class SoftwareBean {
    private int status;//2:可选更新,3:强制更新,其他:不更新
    private String download_url;//下载地址
    private String update_info;//更新内容

    public int getStatus() {
        return status;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getUpdate_info() {
        return update_info;
    }
}
