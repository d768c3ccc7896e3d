/*
 * Base callback whose mType records its type argument so a response can be parsed into T; the four
 * hooks do nothing unless a subclass overrides them.
 */
package cn.melrarix.mc.ui.tempresoult;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * TempHttpClient 的回调，均在主线程中调用；mType 为子类泛型参数的类型（如 ResultSet<ResultBean>）
 */
public class TempResultCallback<T> {
    public Type mType;

    public TempResultCallback() {
        // For an anonymous subclass such as new TempResultCallback<ResultSet<X>>() {} this is a
        // ParameterizedType holding ResultSet<X>. A plain new TempResultCallback<...>() has Object
        // as its superclass, so mType falls back to the raw ResultSet class.
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]) : ResultSet.class;
    }

    public void onFinish() {
    }

    public void onResponse(T response) {
    }

    public void onError(int code, String message) {
    }

    public void onFailure(Request request, IOException e) {
    }
}
