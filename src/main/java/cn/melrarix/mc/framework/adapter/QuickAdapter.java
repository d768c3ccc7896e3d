/*
 * Maps list positions to rows. getView fetches or creates a BaseAdapterHelper for the row and
 * passes it, with the item at that position, to the subclass's convert, which fills the views.
 */
package cn.melrarix.mc.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表通用适配器：每项用 layoutResId 布局，子类在 convert 中通过 BaseAdapterHelper 填数据。
 * 持有传入的列表本身，列表排序/修改后调用 notifyDataSetChanged 即可刷新
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final int layoutResId;
    protected final List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(mContext, convertView, parent, layoutResId);
        // convert runs on every call, including recycled rows, so it must set every view it
        // touches or values from a previous item remain.
        convert(helper, getItem(position));
        return helper.getView();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);
}
