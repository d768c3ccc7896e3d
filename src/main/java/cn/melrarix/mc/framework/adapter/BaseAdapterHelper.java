/*
 * Inflates a row layout once, tags the row view with its helper, and caches child views by id. A
 * recycled row therefore reuses both the helper and its earlier findViewById results. Each set
 * method looks up a child and returns this for chaining.
 */
package cn.melrarix.mc.framework.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;

/**
 * QuickAdapter 每一项的视图持有者，set 方法可链式调用
 */
public class BaseAdapterHelper {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        // Passing parent with attachToRoot false lets the root's layout params resolve against the
        // list without adding the view to it.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId);
        }
        // A non-null convertView must be one this class inflated, since its tag is cast back to
        // BaseAdapterHelper; any other tag throws ClassCastException.
        return (BaseAdapterHelper) convertView.getTag();
    }

    /** 该项的根视图 */
    public View getView() {
        return convertView;
    }

    public View getViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The view at viewId must be a TextView, or the cast throws ClassCastException.
     */
    public BaseAdapterHelper setText(int viewId, String value) {
        ((TextView) getViewById(viewId)).setText(value);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getViewById(viewId).setOnClickListener(listener);
        return this;
    }

    /** 设置背景，enabled 为 false 时不可点击 */
    public BaseAdapterHelper setTextBackColor(int viewId, int backgroundRes, boolean enabled) {
        View view = getViewById(viewId);
        view.setBackgroundResource(backgroundRes);
        view.setEnabled(enabled);
        return this;
    }

    /** 圆形显示网络图片 */
    public BaseAdapterHelper setImageRoundResource(int viewId, String url) {
        ImageLoaderAbs.getInstance().roundDisplayImage(url, (ImageView) getViewById(viewId), R.mipmap.ic_avatar_default);
        return this;
    }
}
