/*
 * Callback receiving a clicked row's view and its adapter position.
 */
package cn.melrarix.mc.framework.adapter;

import android.view.View;

public interface OnClickItemListener {

    void OnItemClick(View view, int position);
}
