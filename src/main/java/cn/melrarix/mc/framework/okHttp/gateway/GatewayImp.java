/*
 * Sends form or multipart POST requests through one OkHttpClient and reports each outcome on the
 * main thread through the Handler stored in the inherited mDelivery field. deliveryResult posts
 * onStart, enqueues the call, and on OkHttp's worker thread either parses the body with Gson into
 * the callback's mType or reports an HTTP or I/O failure; sendResult and sendFailure then post the
 * outcome followed by onFinish. httpDownloadTask streams a file into the public Downloads
 * directory the same way, posting percentage progress.
 */
package cn.melrarix.mc.framework.okHttp.gateway;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.FileStreamCallback;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp3实现：参数按键名排序以表单POST到服务器地址（R.string.base_url）+接口路径，
 * 返回的数据按回调的泛型类型解析，结果通过mDelivery在主线程回调
 */
public class GatewayImp extends AbsGateway {

    private static String sBaseUrl;//测试时可指向别的地址，为空时用R.string.base_url
    private OkHttpClient mOkHttpClient;
    private Gson mGson;

    /**
     * Package-private, so instances come from this package; connect timeout is 10 s and read
     * timeout 30 s.
     */
    GatewayImp() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        mGson = new Gson();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    private String getUrl(Context context, String path) {
        // With sBaseUrl set, the result is sBaseUrl + path; otherwise the base_url resource is
        // prefixed. The static override applies to every instance.
        return (sBaseUrl != null ? sBaseUrl : context.getString(R.string.base_url)) + path;
    }

    @Override
    Request buildRequest(Context context, String path, TreeMap params) {
        FormBody.Builder builder = new FormBody.Builder();
        // The TreeMap yields entries in ascending key order, so fields are written sorted; null
        // values are skipped, and keys and values are sent as their String.valueOf text.
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getValue() != null) {
                builder.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return new Request.Builder().url(getUrl(context, path)).post(builder.build()).build();
    }

    @Override
    Request buildRequest(Context context, String path, TreeMap<String, String> params, String fileField, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The file part goes last, always typed application/octet-stream under the file's own
        // name.
        builder.addFormDataPart(fileField, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return new Request.Builder().url(getUrl(context, path)).post(builder.build()).build();
    }

    @Override
    void deliveryResult(Context context, final ResultCallback callback, Request request) {
        // Posted before the call is enqueued, so on the main thread onStart runs ahead of anything
        // posted later through the same Handler.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Result result;
                try {
                    // A non-2xx status skips parsing and reaches onError; the finally block still
                    // closes the response after this return.
                    if (!response.isSuccessful()) {
                        sendResult(callback, response.code(), response.message(), null);
                        return;
                    }
                    // A null parse result, as from an empty body, becomes an IOException so it
                    // reaches onFailure the same way a malformed body does.
                    result = mGson.fromJson(response.body().string(), callback.mType);
                    if (result == null) {
                        throw new IOException("empty response");
                    }
                } catch (Exception e) {
                    sendFailure(callback, e);
                    return;
                } finally {
                    response.close();
                }
                sendResult(callback, result.getCode(), result.getMsg(), result);
            }
        });
    }

    /** result为空时为HTTP错误，code为1时成功，其他为服务器返回的错误 */
    private void sendResult(final ResultCallback callback, final int code, final String msg, final Result result) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // Example: HTTP 500 gives onError(500, message); a parsed body with code 1 gives
                // onResponse(result); code 0 with a msg gives onResponse(0, msg). onFinish follows
                // in each case.
                if (result == null) {
                    callback.onError(code, msg);
                } else if (code == 1) {
                    callback.onResponse(result);
                } else {
                    callback.onResponse(code, msg);
                }
                callback.onFinish();
            }
        });
    }

    private void sendFailure(final ResultCallback callback, final Exception e) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // onFinish follows here too, so each request ends with exactly one onFinish.
                callback.onFailure(e);
                callback.onFinish();
            }
        });
    }

    @Override
    public void httpDownloadTask(String url, final FileStreamCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadStart();
            }
        });
        mOkHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendDownloadFailure(callback, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    sendDownloadFailure(callback, response.code() + " " + response.message());
                    response.close();
                    return;
                }
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dir.mkdirs();
                // Named after the last URL path segment; getName keeps only the part after any
                // separator, and an existing file with that name is overwritten.
                final File file = new File(dir, new File(response.request().url().pathSegments().get(response.request().url().pathSize() - 1)).getName());
                long total = response.body().contentLength();
                byte[] buf = new byte[8192];
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    long sum = 0;
                    int len, last = -1;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // Whole percentage of bytes written; with no length from the server,
                        // contentLength is -1 and progress stays 0. Example: 409,600 of 1,024,000
                        // bytes gives 40.
                        final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // Only changes are posted, so a download produces at most 101 progress
                        // callbacks rather than one per 8 KB read.
                        if (progress != last) {
                            last = progress;
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDownloadProgress(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    sendDownloadFailure(callback, e.toString());
                    return;
                }
                // Posted only after try-with-resources has closed both streams, so the file is
                // complete when the callback receives it.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadFinish(file);
                    }
                });
            }
        });
    }

    private void sendDownloadFailure(final FileStreamCallback callback, final String error) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadFailure(error);
            }
        });
    }
}
