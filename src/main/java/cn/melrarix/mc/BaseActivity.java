/*
 * Base class for screens. onCreate registers the activity in ActivityStack, inflates the layout
 * from getLayoutId, passes any intent extras to eventBundle, then calls initView and then
 * initData. Subclasses can therefore read their arguments before they build views and load data.
 * onDestroy removes the activity from the stack again. Views whose listener is this activity share
 * one debounced onClick: the toolbar's left icon goes to onClickLeftMenu and every other id goes
 * to onViewClick and onClickView. The class also offers toolbar setters that skip absent views,
 * launch helpers with a slide animation, the current-user lookup and an update check.
 */
package cn.melrarix.mc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.db.bean.SoftwareBean;
import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.view.dialog.AlertDialogUpdate;

/*****
 * @Function: 封装Activity（布局、参数、控件、点击、标题栏 layout/include_toolbar）
 ********/
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered before any subclass hook below runs, so the stack already
        // includes it while those hooks execute.
        ActivityStack.getInstance().pushActivity(this);
        setContentView(getLayoutId());
        // eventBundle is called only when the starting intent carried extras; with no extras,
        // fields that a subclass sets there keep their default values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventBundle(extras);
        }
        // initView runs before initData, so data loading can use the views looked up in initView.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    /****** 获取布局Id *******/
    protected abstract int getLayoutId();

    /**
     * 子类重写
     */
    protected void initView() {
    }

    /**
     * 子类重写
     */
    protected void initData() {
    }

    /**
     * 子类重写，获取传递的参数
     */
    protected void eventBundle(Bundle extras) {
    }

    /***** 获取视图 ********/
    public final <E extends View> E getView(int resId) {
        try {
            // findViewById returns null when the current content view has no view with resId, so
            // callers get null rather than an exception in that case.
            return (E) findViewById(resId);
        } catch (ClassCastException ex) {
            LogInfo.d("Could not cast View to concrete class." + ex);
            throw ex;
        }
    }

    /***** 防重复点击 ********/
    private long lastClickTime = 0;
    private long currentTime;

    @Override
    public void onClick(View v) {
        // Example: a click at 1000 ms is accepted. A click at 1500 ms is dropped because 500 is
        // not above 600. A click at 1700 ms is accepted because lastClickTime still holds 1000,
        // since dropped clicks do not update it.
        currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 600L) {
            lastClickTime = currentTime;
            // Only the left toolbar icon goes to onClickLeftMenu. Every other id goes to both
            // onViewClick and onClickView, in that order, so a subclass may override either one.
            if (v.getId() == R.id.iv_actionbar_left) {
                onClickLeftMenu();
            } else {
                onViewClick(v.getId());
                onClickView(v.getId());
            }
        }
    }

    /***** 标题栏返回 ********/
    public void onClickLeftMenu() {
        // The default back action closes this screen; override it to intercept back navigation
        // from the toolbar.
        finish();
    }

    /***** 监听器 ********/
    protected void onViewClick(int view) {
    }

    protected void onClickView(int view) {
    }

    /**
     * 设置标题栏标题
     */
    public void settoolbarTitle(int resId) {
        settoolbarTitle(getString(resId));
    }

    public void settoolbarTitle(String text) {
        // A layout without the title view makes this a no-op instead of throwing.
        TextView tvTitle = (TextView) findViewById(R.id.text_actionbar_center);
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    /**
     * 设置标题栏返回图标
     */
    public void settoolbarNavigationIcon(int resId) {
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_actionbar_left);
        if (ivLeft != null) {
            // Makes the left icon visible and sends its clicks through the debounced onClick
            // above, which routes them to onClickLeftMenu.
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(resId);
            ivLeft.setOnClickListener(this);
        }
    }

    /************ 旧版页面（activity.*、io.rong.mc.*）用到的方法 ************/

    /**
     * 设置标题栏左边图标，点击回调 onClickLeftMenu()
     */
    public void setLeftMenu(int resource) {
        settoolbarNavigationIcon(resource);
    }

    /**
     * 设置标题栏右边图标，点击回调 onClickRightMenu()
     */
    public void setRightMenu(int resource) {
        ImageView ivRight = (ImageView) findViewById(R.id.iv_actionbar_right);
        if (ivRight != null) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(resource);
            // The right icon gets its own listener, so its clicks bypass the 600 ms debounce in
            // onClick.
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRightMenu();
                }
            });
        }
    }

    public void onClickRightMenu() {
    }

    /**
     * This String overload sits beside Activity.setTitle(CharSequence). A call with a String
     * argument picks this one and writes to the toolbar view, not the window title.
     */
    public void setTitle(String title) {
        settoolbarTitle(title);
    }

    public void setTitleResouce(int resouce) {
        settoolbarTitle(resouce);
    }

    /**
     * 封装Activity跳转
     */
    protected void SkipActivity(Activity act, Class<? extends Activity> cls) {
        // The empty Bundle lets both launch forms share one code path.
        SkipActivity(act, cls, new Bundle());
    }

    protected void SkipActivity(Activity act, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(act, cls);
        intent.putExtras(bundle);
        startActivity(intent);
        // The animation is applied to act, while the launch itself uses this activity's
        // startActivity.
        act.overridePendingTransition(R.anim.anim_back_right, R.anim.anim_back_left);
    }

    protected void SkipActivityFinish(Activity act, Class<? extends Activity> cls) {
        SkipActivity(act, cls);
        // finish comes after the launch, so this screen leaves the back stack once the next one
        // has been started.
        finish();
    }

    protected void SkipActivityForResult(Activity act, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(act, cls);
        intent.putExtras(bundle);
        // Every launch through this helper uses request code 0, so onActivityResult cannot tell
        // such launches apart by request code.
        startActivityForResult(intent, 0);
        act.overridePendingTransition(R.anim.anim_back_right, R.anim.anim_back_left);
    }

    /**
     * 当前登录的用户（未登录时 id 为空）
     */
    public User getUserInfo() {
        return UserModel.getInstance().getCurrentUser();
    }

    /**
     * 检查新版本，有新版本时弹出更新对话框，没有时提示toastMsg
     */
    public void httpCheckUpdate(final String toastMsg) {
        AbsGateway.getInstance().checkVersion(this, new ResultCallback<Result<SoftwareBean>>() {
            @Override
            public void onResponse(Result<SoftwareBean> softwareBean) {
                final SoftwareBean bean = softwareBean.getResult();
                // Status 2 or 3 shows the update dialog, and status 3 passes true as its second
                // argument. Any other status falls back to the toast, which is skipped when
                // toastMsg is null or empty; callers pass an empty message for a silent check.
                if (bean.getStatus() == 2 || bean.getStatus() == 3) {
                    new AlertDialogUpdate(BaseActivity.this).show(bean.getUpdate_info(), bean.getStatus() == 3, new AlertDialogUpdate.OnclickDialogListener() {
                        @Override
                        public void onClickSure() {
                            // Confirming hands the download URL to an ACTION_VIEW intent, so the
                            // system opens the link in whatever app handles it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownload_url())));
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                } else if (!TextUtils.isEmpty(toastMsg)) {
                    Toast.makeText(BaseActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
