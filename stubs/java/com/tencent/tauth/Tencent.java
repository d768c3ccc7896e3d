// Stand-in for com.tencent.tauth.Tencent (QQ open SDK, not served by any registry).
// QQ is another app and is not here: so that the app's own code after a share runs, every share answers the listener
// with onComplete() at once, with a response as QQ gives one ({"ret":0}). No activity result is ever QQ's (the
// onActivityResult calls answer false and call nobody).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {

    private final QQToken mToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
