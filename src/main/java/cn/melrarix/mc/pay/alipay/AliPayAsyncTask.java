/*
 * Runs an Alipay payment off the UI thread and reports the outcome to a listener on the UI thread.
 * doInBackground calls PayTask.pay with the stored order string and reduces the raw result to its
 * status code. onPostExecute treats "9000" as success and passes any other code, including null,
 * to failureAlipay.
 */
package cn.melrarix.mc.pay.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

public class AliPayAsyncTask extends AsyncTask<String, String, String> {
	Activity act;
	String payInfo;
	AlipayCallbackListener listener;

	public AliPayAsyncTask(Activity act, String payInfo, AlipayCallbackListener listener) {
		this.act = act;
		this.payInfo = payInfo;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(String result) {
		// 支付宝返回此次支付结果状态码
		if (TextUtils.equals(result, "9000")) {
			//支付成功
			listener.successAlipay();
		} else {
			//支付失败
			listener.failureAlipay(result);
		}
	}
	@Override
	protected String doInBackground(String... params) {
		PayTask alipay = new PayTask(act);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo, true);
		PayResult payResult = new PayResult(result);
		// Only the status code leaves the background thread; the rest of the raw result is
		// discarded here.
		return payResult.getResultStatus();
	}
}
