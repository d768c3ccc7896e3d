/*
 * Base callback for server requests whose constructor records the generic argument given by a
 * subclass, so a parser can read mType to know what to build. Subclasses override only the hooks
 * they need, since every hook here is empty.
 */
package cn.melrarix.mc.framework.okHttp;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调，均在主线程中调用：onStart最先，onFinish最后
 * mType为子类泛型参数的类型（如Result<List<OrderBean>>），未给出泛型时为Result
 */
public class ResultCallback<T> {
    public Type mType;

    public ResultCallback() {
        Type superclass = getClass().getGenericSuperclass();
        // An anonymous subclass such as new ResultCallback<Result<X>>(){} exposes Result<X> as its
        // first type argument. A plain new ResultCallback() has Object as its superclass, which is
        // not parameterized, so it falls back to raw Result.
        mType = superclass instanceof ParameterizedType
                ? $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]) : Result.class;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    /** code为1时的结果 */
    public void onResponse(T response) {
    }

    /** code不为1时服务器的信息 */
    public void onResponse(int code, String msg) {
    }

    /** HTTP错误 */
    public void onError(int code, String message) {
    }

    /** 无法连接或数据无法解析 */
    public void onFailure(Exception e) {
    }
}
