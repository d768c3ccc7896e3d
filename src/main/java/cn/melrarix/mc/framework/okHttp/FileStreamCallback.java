/*
 * Callbacks for a file download's start, integer progress, finished file, or failure message.
 */
package cn.melrarix.mc.framework.okHttp;

import java.io.File;

public interface FileStreamCallback {
    void onDownloadStart();
    void onDownloadProgress(int progress);
    void onDownloadFinish(File file);
    void onDownloadFailure(String error);
}
