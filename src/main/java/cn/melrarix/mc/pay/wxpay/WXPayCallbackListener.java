/*
 * WeChat payment callback: success receives a PayReq, while failure carries no detail.
 */
package cn.melrarix.mc.pay.wxpay;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface WXPayCallbackListener {
   void successWXPay(PayReq req);
   void failureWXPay();
}
