/*
 * Lists the view callbacks the order presenter uses for order lists, load errors, toasts and row
 * removal.
 */
package cn.melrarix.mc.ui.order;

import java.util.List;

public interface OrderFragmentInter {
    void showToastMsg(String msg);
    void showImgWhenErrorhttp();
    void updateRecycler(int status, List<OrderBean> orderdata);
    void removeRecyclerItem(int position);
}
