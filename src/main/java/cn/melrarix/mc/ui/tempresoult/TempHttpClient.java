/*
 * Sends the route query as an asynchronous HTTP GET, decodes the JSON reply with Gson and delivers
 * the outcome to a TempResultCallback. findBusPath builds the URL and hands it to getHttp, whose
 * OkHttp callback runs off the main thread and routes each outcome to one of three helpers. Each
 * helper posts a Runnable to the main-looper Handler, so callback methods run on the UI thread,
 * and every path ends with onFinish after onResponse, onError or onFailure. One shared instance,
 * created on the first getInstance call, reads the success text and server address from string
 * resources.
 */
package cn.melrarix.mc.ui.tempresoult;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TempHttpClient {

    // 车次查询接口：服务器地址（R.string.base_url）上的 /onebox/bus/query_ab，不直接访问外部主机
    private static final String API_FIND_BUS_PATH = "/onebox/bus/query_ab?key=YOUR_JUHE_API_KEY&from=";

    /**
     * Created lazily by getInstance; the context passed on later calls is not used.
     */
    private static TempHttpClient mInstance;

    private Gson mGson;

    private OkHttpClient client = new OkHttpClient();

    private Handler mDelivery; // 在主线程回调接口数据

    /**
     * Reason text that marks a successful reply; parse compares the server's reason field against
     * it.
     */
    private String SUCCESS;

    private String baseUrl;

    private static String sBaseUrl;//测试时可指向别的地址，为空时用R.string.base_url

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static TempHttpClient getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check keeps two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (TempHttpClient.class) {
                if (mInstance == null) {
                    mInstance = new TempHttpClient(context);
                }
            }
        }
        return mInstance;
    }

    private TempHttpClient(Context cxt) {
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
        SUCCESS = cxt.getString(R.string.search_success);
        baseUrl = cxt.getString(R.string.base_url);
    }

    public void findBusPath(String startCity, String arriveCity, TempResultCallback callback) {
        // Example: with base address B, start X and arrive Y, the URL becomes B + path + "X&to=Y";
        // the city names are appended exactly as given.
        String abs_url = (sBaseUrl != null ? sBaseUrl : baseUrl) + API_FIND_BUS_PATH + startCity + "&to=" + arriveCity;
        getHttp(callback, abs_url);
    }

    private void getHttp(final TempResultCallback callback, String url) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                onFailuerMessage(callback, call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any status other than 200 goes to onError with the HTTP code and reason
                    // phrase, and so does a 200 whose body is blank.
                    if (response.code() != 200) {
                        onErrorMessage(callback, response.code(), response.message());
                    } else {
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body.trim())) {
                            // callback.mType is the Type that Gson decodes the body into, so the
                            // callback object decides the shape of the decoded result.
                            ResultSet mResult = mGson.fromJson(body, callback.mType);
                            parse(callback, mResult);
                        } else {
                            onErrorMessage(callback, response.code(), response.message());
                        }
                    }
                } catch (Exception e) {
                    LogInfo.e("parse exception is: " + e.toString());
                    onFailuerMessage(callback, call.request(), new IOException(e));
                }
            }
        });
    }

    private void onFailuerMessage(final TempResultCallback callback, final Request request, final IOException e) {
        mDelivery.post(new Runnable() {

            @Override
            public void run() {
                callback.onFailure(request, e);
                callback.onFinish();
            }
        });
    }

    private void onErrorMessage(final TempResultCallback callback, final int code, final String message) {
        mDelivery.post(new Runnable() {

            @Override
            public void run() {
                callback.onError(code, message);
                callback.onFinish();
            }
        });
    }

    private void parse(final TempResultCallback callback, final ResultSet mResult) {
        mDelivery.post(new Runnable() {

            @Override
            public void run() {
                // A decoded reply counts as success only if its reason equals the SUCCESS resource
                // text. Otherwise the reason becomes the error message with code 0, and onFinish
                // then runs from that second posted Runnable.
                if (mResult.getReason().equals(SUCCESS)) {
                    callback.onResponse(mResult);
                    callback.onFinish();
                } else {
                    onErrorMessage(callback, 0, mResult.getReason());
                }
            }
        });
    }
}
