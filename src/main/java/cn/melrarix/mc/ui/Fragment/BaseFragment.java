/*
 * Base class for the app's fragments. onCreateView inflates the subclass layout from getLayoutId,
 * stores it in mView, and then calls initView followed by initData, so subclasses can look up
 * views from within those hooks. Every click this class receives passes through a 600 ms debounce
 * in onClick before it reaches onClickView with the view id. The title and right-menu helpers look
 * up their views from mView the first time they are used and cache them, so they only work after
 * onCreateView and only if the layout contains those ids.
 */
package cn.melrarix.mc.ui.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melrarix.mc.MyApplication;
import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

/*****
 * @Function: 封装Fragment
 ********/
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    //固定请求码
    public static final int INTENT_REQUEST_CODE = 0;
    /**
     * Root of the inflated layout, set in onCreateView. getView and the title and menu helpers all
     * read it, so calling them before onCreateView fails with a NullPointerException.
     */
    protected View mView;
    protected TextView tvTitle;
    protected TextView tvMenuRight;

    /**
     * 创建一个Fragment实例
     * 自定义
     */
    public static BaseFragment newInstance(Class<BaseFragment> c) {
        try {
            // Needs a public no-argument constructor; any reflection failure prints its stack
            // trace and is rethrown as a RuntimeException.
            return c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Fragment implements failure!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent returns the layout root unattached. The fragment manager
        // attaches the returned view to the container.
        mView = inflater.inflate(getLayoutId(), null);
        // initView always runs before initData, and both run after mView is assigned.
        initView();
        initData();
        return mView;
    }

    /***** 获取视图 ********/
    public final <E extends View> E getView(int resId) {
        try {
            // The cast target E comes from the caller's assignment. findViewById returns null when
            // the id is not in mView.
            return (E) mView.findViewById(resId);
        } catch (ClassCastException ex) {
            LogInfo.d("Could not cast View to concrete class." + ex);
            throw ex;
        }
    }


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

    /***** 防重复点击 ********/
    private long lastClickTime = 0;
    private long currentTime;

    @Override
    public void onClick(View v) {
        // A click counts only if more than 600 ms have passed since the last accepted click. For
        // example, clicks at 1000 and 1500 ms keep only the first, while a third at 1700 ms passes
        // because 1700 − 1000 = 700. lastClickTime starts at 0, so the first click always passes.
        currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 600L) {
            lastClickTime = currentTime;
            onClickView(v.getId());
        }
    }

    public void onClickLeftMenu() {
    }

    /***** 监听器 ********/
    protected void onClickView(int view) {

    }

    /**
     * 设置应用程序标题title
     */
    public void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    public void setToolbarTitle(String text) {
        getTitleTextView().setText(text);
    }

    public void setMenuRight(int resId) {
        if (tvMenuRight == null) {
            // Looked up once and cached for later calls.
            tvMenuRight = getView(R.id.tv_message_menu);
        }
        tvMenuRight.setVisibility(View.VISIBLE);
        // Menu clicks go through the debounced onClick and then reach onClickView with the menu
        // view's id.
        tvMenuRight.setOnClickListener(this);
        // A resId of 0 keeps the current drawable. Any other value is drawn at the left of the
        // text.
        if (resId != 0) {
            tvMenuRight.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    public void setMenuRight(String val, int resId) {
        if (tvMenuRight == null) {
            tvMenuRight = getView(R.id.tv_message_menu);
        }
        tvMenuRight.setVisibility(View.VISIBLE);
        tvMenuRight.setOnClickListener(this);
        tvMenuRight.setText(val);
        if (resId != 0) {
            tvMenuRight.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    private TextView getTitleTextView() {
        if (tvTitle == null) {
            tvTitle = getView(R.id.iv_fragment_title);
        }
        return tvTitle;
    }
    /****** support-v4 r7 的 Fragment 没有 getContext() *******/
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /****** 获取application 上下文 *******/
    public Context getAppContext() {
        // Application-wide context, which outlives this fragment.
        return MyApplication.getInstance();
    }


    /****** 获取Id *******/
    protected abstract int getLayoutId();

}
