/*
 * Read-only holder for payment request fields; the fields have package access and no setters, so
 * only code in this package or reflection can fill them.
 */
package cn.melrarix.mc.pay.wxpay;

/**
 * 微信支付参数（服务端下单返回）
 */
public class ReqPayValue {
    String appid;
    String partnerid;
    String prepayid;
    /**
     * Named packageValue because package is a Java keyword.
     */
    String packageValue;
    String noncestr;
    String timestamp;
    String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
