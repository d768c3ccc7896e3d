/*
 * Binds a list of User entries to rows through QuickAdapter, using the given context, row layout
 * id and data list. A caller can register one OnItemOptListener with setOnItemOptListener, and the
 * adapter keeps it in mListener's field for later calls.
 */
package cn.melrarix.mc.adapter;

import android.content.Context;
import android.view.View;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.framework.adapter.BaseAdapterHelper;
import cn.melrarix.mc.framework.adapter.QuickAdapter;

import java.util.List;

/**
 * 下拉列表界面适配器
 */
public class AreaAdapter extends QuickAdapter<User> {


    private OnItemOptListener mOnItemOptListener;

    /**
     * User item views
     *
     * @param context context
     * @param layoutResId layout resource id
     * @param data list
     */
    public AreaAdapter(Context context, int layoutResId, List<User> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper paramBaseAdapterHelper, final User user) {
        

    }


    /**
     * Callback that receives the User of a row, an int type code and the View involved in the
     * action.
     */
    public interface OnItemOptListener {
        void onOpt(User user, int type, View v);
    }

    public void setOnItemOptListener(OnItemOptListener l) {
        mOnItemOptListener = l;
    }
}
