/*
 * Typed holder for one server reply: a status code, a message and a payload of type T, exposed
 * read-only through getters.
 */
package cn.melrarix.mc.framework.okHttp;

/**
 * 服务器返回的数据：{"code":1,"msg":"...","result":...}，code为1时成功
 */
public class Result<T> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
