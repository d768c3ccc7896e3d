/*
 * Shows the user protocol by loading HTML text from a string resource into a WebView.
 */
package cn.melrarix.mc.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;

/**
 * 用户协议
 */
public class UserArgumentActivity extends SwipeBackActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, UserArgumentActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_argument;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_user_protocol);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        WebView webView = getView(R.id.myWebView);
        // Loaded with no base URL, so the page is rendered from the resource text alone; the
        // progress view is hidden right away because there is no network load to wait for.
        webView.loadDataWithBaseURL(null, getString(R.string.user_protocol_content), "text/html", "utf-8", null);
        getView(R.id.progress_user_protocol).setVisibility(View.GONE);
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }
}
