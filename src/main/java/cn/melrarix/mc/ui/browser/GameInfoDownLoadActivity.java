/*
 * Full-screen WebView page that opens the address passed in its launch intent. initView reads the
 * address and the views, then initDatas checks connectivity: offline it shows a tappable
 * placeholder and a toast, online it configures the WebView, exposes this activity to page scripts
 * under the QMGAMES name and loads the page. A script call to clickOnAndroid opens another
 * instance of this activity on the given address, and file downloads are handed to whatever app
 * handles the link.
 */
package cn.melrarix.mc.ui.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import cn.mivetra.qm.QMLOG;
import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.utils.SystemInfo;

/**
 * @Func: 启动活动的WebView
 * @desc: 通过点击事件传递链接地址，加载该链接的活动
 */

public class GameInfoDownLoadActivity extends BaseActivity implements OnClickJavaScript {
    private static final String QM_GAMES_URL = "qm_games_url";

    private WebView msgWebView;
    ImageView imageEmpty;
    private View mProgressBar;
    String url = "";

    public static Intent getIntent(Activity act, String url) {
        Intent intent = new Intent(act, GameInfoDownLoadActivity.class);
        intent.putExtra(QM_GAMES_URL, url);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broswer_info_activity;
    }

    @Override
    protected void initView() {
        QMLOG.event(UmengConfig.ON_EVENT_TAB_PLAY);
        settoolbarNavigationIcon(R.mipmap.ic_left_return);
       
        url = getIntent().getStringExtra(QM_GAMES_URL);
        imageEmpty = (ImageView) findViewById(R.id.iv_empty_no_network);
        msgWebView = (WebView) findViewById(R.id.myWebView);
        mProgressBar = findViewById(R.id.animator_loading);
        initDatas();
    }

    /**
     * Shows the no-network image and makes it clickable when offline, hides it otherwise; returns
     * true only when connected.
     */
    private boolean isNetwork() {
        boolean isNetwork = false;
        if (!SystemInfo.isNetworkConnected(this)) {
            imageEmpty.setVisibility(View.VISIBLE);
            imageEmpty.setOnClickListener(this);

        } else {
            imageEmpty.setVisibility(View.GONE);
            isNetwork = true;
        }
        return isNetwork;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDatas() {
        // Offline, the loading indicator is hidden here because no page will finish loading to
        // hide it.
        if (!isNetwork()) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(GameInfoDownLoadActivity.this, getString(R.string.toast_not_network), Toast.LENGTH_SHORT).show();
        } else {
            WebSettings webSettings = msgWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Page scripts reach clickOnAndroid through the object registered under QMGAMES.
            msgWebView.addJavascriptInterface(this, QMGAMES);
            msgWebView.loadUrl(url);
            //设置监听
            msgWebView.setDownloadListener(new MyWebViewDownLoadListener());
            // The client only hides the loading indicator once a page finishes; the other
            // overrides defer to the default behaviour.
            msgWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
    }

    @Override
    protected void onViewClick(int key) {
        switch (key) {
            case R.id.iv_empty_no_network: //网络重新连接
                // Tapping the placeholder retries the whole check-and-load sequence.
                initDatas();
                break;
        }
    }

    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    @Override
    @JavascriptInterface
    public void clickOnAndroid(String url) {
        // Calls the static two-argument getIntent, so the script's address opens as a new page on
        // top of this one rather than navigating in place.
        startActivity(getIntent(GameInfoDownLoadActivity.this, url));
    }

    /**
     * 自定义webview下载类
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Any download link is given to the system as a view intent, leaving the download to
            // another app; startActivity throws if no app can handle it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

}
