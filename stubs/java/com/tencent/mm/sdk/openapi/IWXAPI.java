// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat SDK libammsdk, not served by any registry).
// The only implementation (WXAPIFactory) reports WeChat as not installed; nothing sent ever completes.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
