package cn.melrarix.mc;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

/*****
 * @Function: 封装Activity（布局、参数、控件、点击、标题栏 layout/include_toolbar）
 ********/
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        setContentView(getLayoutId());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventBundle(extras);
        }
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
        currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 600L) {
            lastClickTime = currentTime;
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
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(resId);
            ivLeft.setOnClickListener(this);
        }
    }
}
