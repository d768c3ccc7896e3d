/*
 * A popup window whose content is a route seat view for one route id. It fills the screen width
 * and is sized to its content vertically. Each show method toggles: when the popup is hidden it
 * sets an animation style and shows it, either as a drop-down from an anchor or at a position near
 * the anchor. When it is already showing, the same call only dismisses it.
 */
package cn.melrarix.mc.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.melrarix.mc.R;
import cn.melrarix.mc.view.pathLine.PathLineSeatView;

public class DialogPathLine extends PopupWindow {
    Context mContext;

    public DialogPathLine(Context context, long route_id) {
        mContext = context;

        PathLineSeatView viewPathLine = new PathLineSeatView(context);
        viewPathLine.setRouteId(route_id, false);
        // 设置弹出窗体的View
        this.setContentView(viewPathLine);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus, outside touches and the non-null background drawable set below, a touch
        // outside the popup dismisses it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    public void setArrayString(String[] datas) {

    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopDown(View parent) {
        this.setAnimationStyle(R.style.DialogAnimation);
        // The style above is applied when the popup is shown. The x offset is the anchor's layout
        // width value, which is a pixel count only when the anchor has a fixed width.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width, 0);
        } else {
            this.dismiss();
        }
    }

    public void showPopUp(View parent) {
        this.setAnimationStyle(R.style.DialogAnimation_2);
        if (!this.isShowing()) {
            int location[] = new int[2];
            parent.getLocationOnScreen(location);
            // getHeight() returns the WRAP_CONTENT value set in the constructor (-2), so the added
            // y offset is -4. An anchor at (10, 500) puts the popup at (10, 496).
            this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]
                    + this.getHeight() * 2);
        } else {
            this.dismiss();
        }
    }
}
