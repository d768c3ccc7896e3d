/*
 * Opens the web page passed as "url" in the launch intent inside an in-app WebView, with
 * JavaScript turned on.
 */
package cn.melrarix.mc.ui.routeInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;

/**
 * 线路（景点）介绍网页
 */
public class RouteReferralActivity extends SwipeBackActivity {
    String url;

    public static Intent getIntent(Activity act, String url) {
        Intent intent = new Intent(act, RouteReferralActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        url = bundle.getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_referral;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_route_referral);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        WebView webView = getView(R.id.wv_route_referral);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load in this WebView instead of being
        // handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // url is set by eventBundle from the launch intent.
        webView.loadUrl(url);
    }
}
