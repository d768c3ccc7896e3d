/*
 * Fetches a URL as raw bytes with an AsyncHttpClient and, on success, writes the whole body to the
 * given path, replacing any existing file. download and stop share one client, and stop cancels
 * requests tied to the same Context that was passed to download. Progress, retries and failures
 * are only logged through LogInfo.
 */
package cn.melrarix.mc.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

/**
 * 下载文件并保存到指定路径.
 */
public class DownloadFile {
	/**
	 * One client per instance, so stop only reaches requests made through this object.
	 */
	AsyncHttpClient client = new AsyncHttpClient();

	public void download(final Context context, String url, final String filePath) {
		client.get(context, url, new BinaryHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] binaryData) {
				LogInfo.d("下载成功");
				// The whole body is held in memory as binaryData before it is written.
				saveFile(binaryData, filePath);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
				LogInfo.d("下载失败");
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
				// Logs raw byte counts, for example "512 / 2048".
				LogInfo.d("下载 Progress>>>>>",  bytesWritten + " / "
						+ totalSize);
			}

			@Override
			public void onRetry(int retryNo) {
				super.onRetry(retryNo);
			}
		});
	}

	private File saveFile(final byte[] binaryData, String filePath) {
		// 将下载的数据写入文件
		File file = new File(filePath);
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			// Deleting first, plus FileOutputStream truncating on open, means the old contents are
			// replaced rather than appended to.
			if (file.exists()) {
				file.delete();
			}
			// Creates any missing parent directories so that opening the FileOutputStream does not
			// fail for a new folder.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(binaryData);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// bos is closed before fos, and closing the buffered stream flushes its pending
				// bytes to the file.
				if (bos != null) {
					bos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Always null; download ignores the return value.
		return null;
	}

	public void stop(Context context) {
		client.cancelRequests(context, true);
	}

}
