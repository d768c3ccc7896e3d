/*
 * Checkout presenter callbacks: order loaded, paid in full, WeChat or Alipay parameters ready, or
 * failure.
 */
package cn.melrarix.mc.ui.checkstand;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface CallbackListener {

    void successFindIndent(HttpIndent indent);

    void success();
    //微信参数反馈
    void success(PayReq payReq, String orderPayDetailId);
    //支付宝口令反馈
    void success(String sign, String orderPayDetailId);

    void failure(String msg);
}
