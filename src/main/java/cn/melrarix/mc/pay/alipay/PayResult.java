/*
 * Extracts only the status value from a raw semicolon-separated payment result; the status stays
 * null when the input is empty or has no resultStatus part.
 */
package cn.melrarix.mc.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果："resultStatus={..};memo={..};result={..}"
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				// Keeps the text between "={" and the last "}", so resultStatus={abc} gives abc.
				resultStatus = resultParam.substring(resultParam.indexOf("={") + 2, resultParam.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
