/*
 * Shows a remote page, Config.FRAGMENT_PALY_ACTIVITY_URL, in a WebView, reusing the layout of the
 * user-agreement screen. initData first checks connectivity through isNetwork. When offline it
 * hides the progress bar, shows a toast and makes the empty-state image clickable; tapping that
 * image runs initData again. When online it enables JavaScript, loads the page, sends downloads to
 * an external viewer and hides the progress bar once the page finishes. initData relies on the
 * three views looked up in initView.
 */
package cn.melrarix.mc.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.utils.Config;

/**
 * 寻找玩伴
 *
 */
public class PlaymateFragment extends BaseFragment {

    /**
     * Placeholder image for the offline case; it doubles as the retry button.
     */
    ImageView imageEmpty;
    private WebView msgWebView;
    private ProgressBar mProgressBar;

    @Override
    protected int getLayoutId() {
        // Borrows the agreement layout, which is why the WebView and progress bar ids come from
        // that screen.
        return R.layout.activity_user_argument;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.title_play_game));
        imageEmpty = (ImageView) mView.findViewById(R.id.iv_empty_no_network);
        msgWebView = (WebView) mView.findViewById(R.id.myWebView);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_user_protocol);
    }

    /**
     * 是否有网络
     */
    private boolean isNetwork() {
        // Besides returning connectivity, this toggles the placeholder's visibility, so callers
        // get the UI update as a side effect.
        boolean isFlag = false;
        if (!SystemInfo.isNetworkConnected(getActivity())) {
            imageEmpty.setVisibility(View.VISIBLE);
            // The click listener is attached only in the offline case; its click reaches
            // onViewClick under the iv_empty_no_network id.
            imageEmpty.setOnClickListener(this);
        } else {
            isFlag = true;
            imageEmpty.setVisibility(View.GONE);
        }
        return isFlag;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        if (!isNetwork()) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getString(R.string.toast_not_network), Toast.LENGTH_SHORT).show();
        } else {
            // JavaScript is switched on only on the online path, just before the page is loaded.
            msgWebView.getSettings().setJavaScriptEnabled(true);
            msgWebView.loadUrl(Config.FRAGMENT_PALY_ACTIVITY_URL);
            msgWebView.requestFocus();
            msgWebView.setDownloadListener(new MyWebViewDownLoadListener());
            msgWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The progress bar is hidden when loading ends, and also on the offline path.
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Adds nothing beyond the default behavior.
                    super.onPageStarted(view, url, favicon);
                }
            });
        }
    }

    @Override
    protected void onViewClick(int key) {
        switch (key) {
            case R.id.iv_empty_no_network:
                // Retrying goes through the same connectivity check, so a still-offline device
                // shows the toast again.
                initData();
                break;
            default:
                break;
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are not handled in-app; the URL is handed to whichever activity answers
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
