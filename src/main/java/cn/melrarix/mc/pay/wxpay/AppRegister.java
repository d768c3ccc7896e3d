/*
 * Broadcast receiver that, for any broadcast it receives, creates a WeChat API handle and
 * registers the app under WXConfig.APP_ID.
 */
package cn.melrarix.mc.pay.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// No app id is given at creation; the id is supplied through registerApp on the next line
		// instead.
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		
		// 将该app注册到微信
		api.registerApp(WXConfig.APP_ID);
	}
}
