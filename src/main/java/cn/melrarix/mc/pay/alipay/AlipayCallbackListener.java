/*
 * Receives the payment outcome, with failureAlipay getting the status code that was not the
 * success code.
 */
package cn.melrarix.mc.pay.alipay;

public interface AlipayCallbackListener {
	  void successAlipay();
	  void failureAlipay(String result);
}
