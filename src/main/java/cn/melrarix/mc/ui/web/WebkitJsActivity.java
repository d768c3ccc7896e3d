/*
 * Web page screen that reuses BannerShowActivity as it is; getIntent builds that class's intent
 * with its extras and retargets it here, so both screens read the same extras.
 */
package cn.melrarix.mc.ui.web;

import android.content.Context;
import android.content.Intent;

import cn.melrarix.mc.ui.activitypk.BannerShowActivity;

/**
 * 支持JavaScript的网页(车载wifi流量支付页)
 */
public class WebkitJsActivity extends BannerShowActivity {

    public static Intent getIntent(Context act, String url, String title) {
        return BannerShowActivity.getIntent(act, url, title).setClass(act, WebkitJsActivity.class);
    }
}
