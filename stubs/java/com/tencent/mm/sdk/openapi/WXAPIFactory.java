// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat SDK libammsdk, not served by any registry).
// WeChat is never installed here: the api it hands out answers isWXAppInstalled() false, refuses registerApp and
// sendReq (false) and finds no WeChat answer in any intent (handleIntent false, the handler is never called), so no
// share, payment or sign-in through WeChat ever completes.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
