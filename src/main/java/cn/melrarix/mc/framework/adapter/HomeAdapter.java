/*
 * Adapts a list for RecyclerView by inflating the same layout resource for every row and attaching
 * a click handler; the list supplies only the row count, never row content. The listener is read
 * when a row binds, so rows bound while it is still null get no click handler.
 */
package cn.melrarix.mc.framework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HomeAdapter<T> extends RecyclerView.Adapter<HomeViewHolder> {

    Context cxt;
    List<T> mDatas;
    int resLayout;
    OnClickItemListener listener;

    public HomeAdapter(Context cxt, List<T> mData, int resLayout) {
        this.cxt = cxt;
        this.mDatas = mData;
        this.resLayout = resLayout;
    }

    public HomeAdapter(Context cxt, List<T> mData, int resLayout, OnClickItemListener listener){
        this.cxt = cxt;
        this.mDatas = mData;
        this.resLayout = resLayout;
        this.listener = listener;
    }

    public void setOnItemClickListener(OnClickItemListener listener){
        this.listener = listener;
    }

    /**
     * Inflating with attachToRoot false lets RecyclerView add the view itself while still applying
     * the parent's layout params.
     */
    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 布局
        return new HomeViewHolder(LayoutInflater.from(cxt).inflate(resLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {

        setItemClick(holder.getItemView(),position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    private void setItemClick(final View v, final int position){
        if(listener!=null){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnItemClick(v,position);
                }
            });
        }

    }
}
