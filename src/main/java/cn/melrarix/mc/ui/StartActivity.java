/*
 * Splash screen. It fades in the start layout, and when the animation ends it continues to skip
 * directly if the device is offline; otherwise it asks the server for the version status. Status 2
 * shows an optional update dialog, status 3 shows a forced one, and any other status or any failed
 * request goes on to skip. skip opens the main screen on later launches. On the first launch it
 * stores the launched flag, starts city parsing on a pool thread, and opens the guide screen. Both
 * branches then finish the splash. As a FileStreamCallback it logs download progress and opens an
 * installer for a finished file.
 */
package cn.melrarix.mc.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.jpush.android.api.JPushInterface;
import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.db.bean.SoftwareBean;
import cn.melrarix.mc.framework.ThreadPool;
import cn.melrarix.mc.framework.okHttp.FileStreamCallback;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SharePreferenceUtils.SharedPrefUtil;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.ui.guide.GuideActivity;
import cn.melrarix.mc.utils.CityUtils;
import cn.melrarix.mc.view.dialog.AlertDialogUpdate;

import java.io.File;

public class StartActivity extends BaseActivity implements FileStreamCallback {


    /**
     * Preferences key whose boolean records that the first launch has already happened.
     */
    private final String KEY_LAUNCHED = "single^?^%Top";
    private SharedPrefUtil sharedPref;

    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        sharedPref = SharedPrefUtil.getInstance(this);
        // The layout is inflated here and set as the content view, and the reference is kept so
        // the animation can be started on it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_start, null);
        setContentView(view);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_animation);
        view.startAnimation(animation);
        // The end of the animation drives the next step, so nothing moves on before the fade
        // completes.
        animation.setAnimationListener(new AnimationImpl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push library is resumed and paused together with the activity's lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /****
     * 跳转
     */
    private void skip() {
        // Defaults to false, so a fresh install takes the first-launch branch.
        boolean launched = sharedPref.getBoolean(KEY_LAUNCHED, false);
        if (launched) {
            startActivity(MainActivity.getIntent(this));
        } else {
            // The flag is committed before the guide starts, so the next launch goes straight to
            // the main screen.
            sharedPref.putBoolean(KEY_LAUNCHED, true);
            sharedPref.commit();
            // Runs on a pool thread and is not waited for; the guide opens at once.
            readCityUtils();
            startActivity(GuideActivity.getIntent(this));
        }
        // Finishes the splash in both branches, so Back does not return to it.
        finish();
    }

    //读取城市工具类
    private void readCityUtils() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                CityUtils.jsonParser(StartActivity.this);
            }
        });
    }

    /*****
     * 监听器
     */
    private class AnimationImpl implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // When there is no network, the version check is skipped entirely.
            if (!SystemInfo.isNetworkConnected(StartActivity.this)) {
                skip();
            } else {
                httpCheckUpdate();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }


    /****
     * 网络检测版本
     */
    public void httpCheckUpdate() {
        AbsGateway.getInstance().checkVersion(this, new ResultCallback<Result<SoftwareBean>>() {
            @Override
            public void onResponse(Result<SoftwareBean> softwareBean) {
                SoftwareBean mSoftwareBean = softwareBean.getResult();
                int status = mSoftwareBean.getStatus();
                LogInfo.d("-------------------------------------status: " + status);
                // Status 2 shows the dialog as optional and status 3 shows it as forced. Any other
                // value continues startup.
                if (status == 2) {
                    showUpdate(mSoftwareBean, false);
                } else if (status == 3) {
                    showUpdate(mSoftwareBean, true);
                } else {
                    skip();
                }
            }

            @Override
            public void onResponse(int code, String msg) {
                // The error-response, exception, and error callbacks all call skip, so a failed
                // check never blocks startup.
                skip();
            }

            @Override
            public void onFailure(Exception e) {
                skip();
            }

            @Override
            public void onError(int code, String message) {
                skip();
            }
        });
    }

    /****
     * 显示更新dialog
     */
    private void showUpdate(SoftwareBean bean, final boolean isForced) {
        final String url = bean.getDownload_url();
        String log = bean.getUpdate_info();
        AlertDialogUpdate dialog = new AlertDialogUpdate(StartActivity.this);
        dialog.show(log, isForced, new AlertDialogUpdate.OnclickDialogListener() {
            @Override
            public void onClickSure() {
                // Confirming opens the download URL with a VIEW intent. The splash is not finished
                // here, so it stays open behind.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                LogInfo.d("-------------------------------------onClickSure-");
            }

            @Override
            public void onClickCancel() {
                // Cancelling the dialog continues startup as normal.
                skip();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                LogInfo.d("-------------------------------------setOnKeyListener-");
                // For a forced dialog, a key press dismisses it, continues startup, and finishes
                // the activity, and the event is consumed. For an optional dialog, false is
                // returned so the dialog handles the key itself.
                if (isForced) {
                    dialog.dismiss();
                    skip();
                    finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    @Override
    public void onDownloadProgress(final int val) {
        // Progress is only logged here.
        LogInfo.d("------------------------------val：" + val);
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadFinish(File file) {
        LogInfo.d("--------------------onDownloadFinish----------file：" + file.getAbsolutePath());
        // The install screen is opened only when the permission helper reports that the permission
        // is granted.
        boolean isGranted = SystemInfo.requestPermissions(StartActivity.this, Manifest.permission.INSTALL_PACKAGES);
        if (isGranted) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The APK MIME type together with a file Uri lets the system package installer handle
            // the downloaded file.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    public void onDownloadFailure(String exception) {

    }
}
