/*
 * Holds a download's URL, DownloadFile, status code and local file path.
 */
package cn.melrarix.mc.db.bean;

import cn.melrarix.mc.http.DownloadFile;

/**
 * 文件下载的bean类
 *
 */
public class DownLoadBean {
    String url;
    DownloadFile download;
    int status;//0成功，1失败
    String filePath;
}
