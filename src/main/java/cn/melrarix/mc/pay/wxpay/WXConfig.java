/*
 * Holds the WeChat app id that AppRegister passes to registerApp.
 */
package cn.melrarix.mc.pay.wxpay;

public class WXConfig {
	
	// APP_ID 替换为你的应用从官方网站申请到的合法appId
			public static final String APP_ID = "YOUR_WX_APP_ID";
	
}
