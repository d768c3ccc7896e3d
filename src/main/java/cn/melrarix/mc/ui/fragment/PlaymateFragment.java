/*
 * Hosts the play tab as a WebView page and lets that page hand game links and downloads back to
 * the app. initData first checks the connection: offline, it shows a tappable no-network image
 * that calls initData again, and online it configures the WebView and loads the base play URL.
 * Links on the base page's host stay inside the WebView, other http or https links go to an
 * external app, and other schemes are dropped. Page script reaches clickOnAndroid through the
 * qmGames bridge, which opens the game info screen.
 */
package cn.melrarix.mc.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import cn.mivetra.qm.QMLOG;
import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.Fragment.BaseFragment;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.browser.GameInfoDownLoadActivity;
import cn.melrarix.mc.ui.browser.OnClickJavaScript;
import cn.melrarix.mc.utils.Config;

public class PlaymateFragment extends BaseFragment implements OnClickJavaScript {


    private WebView msgWebView;
    ImageView imageEmpty;
    private View mProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playmate;
    }

    @Override
    protected void initView() {
        QMLOG.event(UmengConfig.ON_EVENT_TAB_PLAY);
        setToolbarTitle(R.string.title_play_game);
        imageEmpty = (ImageView) mView.findViewById(R.id.iv_empty_no_network);
        msgWebView = (WebView) mView.findViewById(R.id.myWebView);
        mProgressBar = mView.findViewById(R.id.animator_loading);


    }


    /**
     * Shows the no-network image and makes it a retry button when offline, and hides it when
     * connected. Returns true only when SystemInfo reports a connection.
     */
    private boolean isNetwork() {
        boolean isNetwork = false;
        if (!SystemInfo.isNetworkConnected(getActivity())) {
            imageEmpty.setVisibility(View.VISIBLE);
            imageEmpty.setOnClickListener(this);
        } else {
            isNetwork = true;
            imageEmpty.setVisibility(View.GONE);

        }
        return isNetwork;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initData() {
        // Offline, the loading animation is hidden and a toast is shown; the WebView is not
        // touched until the empty image is tapped.
        if (!isNetwork()) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getString(R.string.toast_not_network), Toast.LENGTH_SHORT).show();
        } else {
            WebSettings webSettings = msgWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            // Pages are always fetched from the network rather than from the WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            msgWebView.loadUrl(Config.FRAGMENT_PALY_ACTIVITY_URL);
            msgWebView.requestFocus();
            msgWebView.setDownloadListener(new MyWebViewDownLoadListener());
            // Page script sees this fragment as the object qmGames. Only methods annotated with
            // JavascriptInterface, here clickOnAndroid, can be called from it.
            msgWebView.addJavascriptInterface(this, "qmGames");
            msgWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    super.onPageFinished(view, url);
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap
                        favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Same-host links fall through to the default client, which returns false, so
                    // the WebView loads them itself. Returning true for every other URL keeps the
                    // WebView from loading it; only http or https URLs are then sent to an
                    // external app.
                    if (isGamePage(url)) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    if (isWebScheme(Uri.parse(url))) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // no browser available
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.iv_empty_no_network:
                initData();
                break;
            default:
                break;
        }
    }


    /**
     * Called from page script with a game link. The text after the last slash is appended to the
     * game info base URL, so a path ending in /game/42 adds "42". With no slash, lastIndexOf gives
     * -1, and the whole string is appended. Android calls bridge methods on a thread other than
     * the UI thread.
     */
    @JavascriptInterface
    @Override
    public void clickOnAndroid(String url) {

        if (!TextUtils.isEmpty(url))
        {
            String gameUrl = Config.FRAGMENT_PALY_ACTIVITY_GAME_URL + url.substring(url.lastIndexOf("/") + 1);
            startActivity(GameInfoDownLoadActivity.getIntent(getActivity(), gameUrl));
        }

    }


    /**
     * Case-insensitive test for the http or https scheme; a URI without a scheme yields null,
     * which fails both tests.
     */
    private static boolean isWebScheme(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * True only for an http or https URL whose host matches, ignoring case, the host of the base
     * play page. It is false when either host is missing.
     */
    private static boolean isGamePage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        String baseHost = Uri.parse(Config.FRAGMENT_PALY_ACTIVITY_URL).getHost();
        return isWebScheme(target) && baseHost != null && baseHost.equalsIgnoreCase(target.getHost());
    }

    /**
     * Passes WebView downloads to whichever app handles ACTION_VIEW, skipping empty URLs and
     * schemes other than http or https.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            if (!isWebScheme(uri)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

}
