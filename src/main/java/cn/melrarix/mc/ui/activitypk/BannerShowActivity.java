/*
 * Shows a web page in an in-app WebView, taking the URL and title from the extras set by the
 * three-argument getIntent. initView binds the views and immediately calls initDatas, which first
 * checks connectivity. Offline, it hides the loading view, toasts and shows a tappable empty image
 * whose click retries initDatas. Online, it configures the WebView, loads the URL and hides the
 * loading view when a page finishes.
 */
package cn.melrarix.mc.ui.activitypk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.SystemInfo;

public class BannerShowActivity extends BaseActivity {

    ImageView imageEmpty;
    private WebView msgWebView;
    private View mProgressBar;
    private ImageView ivLeftReturn;

    public static Intent getIntent(Context act) {
        return new Intent(act, BannerShowActivity.class);
    }

    /**
     * The keys url and title must match the reads in initView and initDatas. With the one-argument
     * form both extras are absent.
     */
    public static Intent getIntent(Context act, String url, String title) {
        return getIntent(act).putExtra("url", url).putExtra("title", title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_show;
    }

    @Override
    protected void initView() {
        ivLeftReturn = (ImageView) getView(R.id.iv_left_return);
        ivLeftReturn.setOnClickListener(this);
        ((TextView) getView(R.id.tv_banner_title)).setText(getIntent().getStringExtra("title"));

        imageEmpty = (ImageView) findViewById(R.id.iv_empty_no_network);
        msgWebView = (WebView) findViewById(R.id.myWebView);
        mProgressBar = findViewById(R.id.animator_loading);
        // Loading starts during view setup, so the page request begins as soon as the views are
        // bound.
        initDatas();

    }


    @Override
    protected void onViewClick(int key) {
        switch (key) {
            case R.id.iv_empty_no_network:
                // Tapping the empty image retries the whole check-and-load sequence.
                initDatas();
                break;
            case R.id.iv_left_return:
                super.onBackPressed();
                break;

        }
    }

    /**
     * Has side effects: each call shows or hides the empty image. The click listener is attached
     * only in the offline branch, which makes the image act as a retry button.
     */
    private boolean isNetwork() {
        boolean connected = false;
        if (SystemInfo.isNetworkConnected(this) == false) {
            imageEmpty.setVisibility(View.VISIBLE);
            imageEmpty.setOnClickListener(this);
        } else {
            imageEmpty.setVisibility(View.GONE);
            connected = true;

        }
        return connected;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDatas() {
        if (isNetwork() == false) {
            // No page load starts in this branch, so without this the loading view would stay
            // visible.
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(BannerShowActivity.this, getString(R.string.toast_not_network), Toast.LENGTH_SHORT).show();

        } else {
            WebSettings ws = msgWebView.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持自适应手机屏幕
            // Wide viewport plus overview mode lay the page out at its declared width and then
            // zoom out to fit the screen.
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持自适应手机屏幕
            // The URL comes from the launching intent's url extra.
            msgWebView.loadUrl(getIntent().getStringExtra("url"));
            // Setting a WebViewClient keeps navigation inside this WebView instead of handing it
            // to a browser.
            msgWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The loading view is hidden when each page finishes, including pages reached
                    // by links.
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The default result lets the WebView load the link itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });//设置不用系统浏览器打开,直接显示在当前Webview


        }
    }
}
