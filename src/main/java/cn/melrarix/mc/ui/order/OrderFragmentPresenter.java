/*
 * Links the order screen to OrderFragmentMo: it registers itself as both the list listener and the
 * cancel/delete listener and turns model results into view calls. Requests go out only when a user
 * is logged in. A list request while logged out immediately reports a null list so the view shows
 * its placeholder, while cancel and delete are skipped without notice.
 */
package cn.melrarix.mc.ui.order;

import android.content.Context;

import java.util.List;

public class OrderFragmentPresenter implements OrderFragmentMo.OnFindOrderListListener, OrderFragmentMo.OnDoWithOrderListener{
    private OrderFragmentInter inter;
    private OrderFragmentMo mo;
    public OrderFragmentPresenter(Context context, OrderFragmentInter inter) {
        this.inter = inter;
        this.mo = new OrderFragmentMo(context);
        // Must be set here, or cancel and delete results would have no receiver.
        mo.setOnDoWithOrderListener(this);
    }
    public void onResume() {
        mo.onResume();
    }
    public void updateUser() {
        mo.updateUserInfo();
    }
    public boolean ifLogin() {
        return mo.ifLogin();
    }
    protected String getUserId() {
        return mo.getUserId();
    }
    public void httpGetOrder(int status) {
        if (!ifLogin()) {
            // A null list makes the view show its placeholder layout.
            inter.updateRecycler(status, null);
        } else {
            mo.httpGetOrderListByStatus(status, this);
        }
    }
    public void httpCancleOrder(int position, String order_id) {
        if (ifLogin()) {
            mo.httpCancleOrder(position, order_id);
        }
    }
    public void httpDeleteOrder(int position, String order_id) {
        if (ifLogin()) {
            mo.httpdeleteOrder(position, order_id);
        }
    }

    @Override
    public void onSuccess(int status, List<OrderBean> response) {
        inter.updateRecycler(status, response);
    }
    @Override
    public void onGetOrdersfailure(String message) {
        // The failure message is dropped; the view only switches to its placeholder.
        inter.showImgWhenErrorhttp();
    }

    @Override
    public void onCancleSuccess(int position) {
        inter.removeRecyclerItem(position);
    }

    @Override
    public void onCancleFailure(String msg) {
        // Shows fixed text instead of the server's message.
        inter.showToastMsg("取消订单失败");
    }

    @Override
    public void onRemoveSuccess(int position) {
        inter.removeRecyclerItem(position);

    }

    @Override
    public void onRemoveFailure(String errorMsg) {
        inter.showToastMsg("删除订单失败");

    }
}
