/*
 * Generic holder for the response that starts a payment: a pay mode code, method-specific payment
 * info of type T, and the payment record id that CallbackListener's success methods pass on.
 */
package cn.melrarix.mc.ui.checkstand;

/**
 * 支付回调
 *
 * 文件名称: HttpPayResult
 */
public class HttpPayResult<T> {
    int pay_mode;
    /**
     * 支付宝口令 或 微信 config 信息
     */
    T payInfo;
    /**
     * 支付流水Id 如果支付失败可以用来取消支付
     */
    String orderPayDetailId;

    public int getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public T getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(T payInfo) {
        this.payInfo = payInfo;
    }

    public String getOrderPayDetailId() {
        return orderPayDetailId;
    }

    public void setOrderPayDetailId(String orderPayDetailId) {
        this.orderPayDetailId = orderPayDetailId;
    }
}
