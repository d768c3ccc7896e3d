/*
 * Generic wrapper for the bus-query response: a reason text plus a payload of type T.
 */
package cn.melrarix.mc.ui.tempresoult;

/**
 * 车次查询接口返回的数据：reason 为查询结果说明，result 为数据
 */
public class ResultSet<T> {
    String reason;
    T result;

    public String getReason() {
        return reason;
    }

    public T getResult() {
        return result;
    }
}
