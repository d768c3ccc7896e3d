/*
 * Holds one inflated row view and exposes it so the adapter can attach click handlers when
 * binding.
 */
package cn.melrarix.mc.framework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeViewHolder extends RecyclerView.ViewHolder {

    View itemView;

    public HomeViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
