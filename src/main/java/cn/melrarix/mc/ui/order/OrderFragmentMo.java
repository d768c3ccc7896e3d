/*
 * Forms the data layer of the order screen. It caches the current user and sends three gateway
 * requests: list orders by status, cancel an order, and delete an order. Each result is passed on
 * to a listener. The list listener is supplied with each request, while the cancel/delete listener
 * must be set through setOnDoWithOrderListener before results arrive. Each callback class shows a
 * progress dialog in onStart and dismisses it in onFinish, and it carries the status or row
 * position so the listener can update the right tab or row.
 */
package cn.melrarix.mc.ui.order;

import android.app.ProgressDialog;
import android.content.Context;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.util.List;

public class OrderFragmentMo {
    private Context context;
    private User user;
    private OnFindOrderListListener onFindOrderListListener;
    private OnDoWithOrderListener onDoWithOrderListener;
    public OrderFragmentMo(Context context) {
        this.context = context;
        // Snapshot of the logged-in user; onResume and updateUserInfo refresh it, since login
        // state can change while the screen lives.
        user = UserModel.getInstance().getCurrentUser();
    }
    public void onResume() {
        user = UserModel.getInstance().getCurrentUser();
    }

    public void updateUserInfo() {
        user = UserModel.getInstance().getCurrentUser();
    }

    public boolean ifLogin() {
        // Only a positive id counts as logged in: a null user, a null id, 0 or a negative id all
        // return false.
        return user != null && user.getId() != null && (user.getId() > 0);
    }

    protected String getUserId(){
        // Same test as ifLogin; for example id 42 yields "42", and any failing case yields null.
        return (user != null && user.getId() != null && user.getId() > 0) ? String.valueOf(user.getId()) : null;
    }

    public void httpGetOrderListByStatus(int status, OnFindOrderListListener onFindOrderListListener) {
        // Overwrites the stored listener, so the latest caller's listener also receives the
        // response of any earlier request still in flight.
        this.onFindOrderListListener = onFindOrderListListener;
        // Reads user.getId() directly, so callers must ensure a user is logged in;
        // OrderFragmentPresenter.httpGetOrder checks ifLogin first.
        AbsGateway.getInstance().httpFindOrderListByStatus(context, String.valueOf(user.getId()), status, new callbackFindOrderList(status));
    }

    public interface OnFindOrderListListener {
        void onSuccess(int status, List<OrderBean> response);
        void onGetOrdersfailure(String message);
    }

    class callbackFindOrderList extends ResultCallback<Result<List<OrderBean>>> {
        private CustomProgressDialog dialog;
        private int status;
        private callbackFindOrderList(int status) {
            // The status travels with the request so onSuccess can report which tab the list
            // belongs to, for example 5 for cancelled orders.
            this.status = status;
        }
        @Override
        public void onStart() {
            // Built from the stored context when the request starts and kept so onFinish can close
            // it.
            dialog = new CustomProgressDialog(context);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<List<OrderBean>> response) {
            List<OrderBean> orderdatas = response.getResult();
            LogInfo.d("----------------orderdatas.size:" + orderdatas.size());
            if (onFindOrderListListener != null) {
                // Listener is null-checked because responses may arrive after the caller has
                // cleared it.
                onFindOrderListListener.onSuccess(status, orderdatas);
            }
        }


        @Override
        public void onError(int code, String message) {
            if (onFindOrderListListener != null) {
                onFindOrderListListener.onGetOrdersfailure(message);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // Clearing the field makes a repeated onFinish a no-op.
                dialog = null;
            }
        }
    }

    public void setOnDoWithOrderListener(OnDoWithOrderListener onDoWithOrderListener) {
        this.onDoWithOrderListener = onDoWithOrderListener;
    }
    public void httpCancleOrder(int position, String order_id) {
        // The row position is passed through so a successful cancel can remove that row.
        AbsGateway.getInstance().httpCancleOrder(context, order_id, new callbackCanclehOrder(position));
    }

    class callbackCanclehOrder extends ResultCallback<Result> {
        private CustomProgressDialog dialog;
        private int position;
        public callbackCanclehOrder(int position) {
            this.position = position;
        }
        @Override
        public void onStart() {
            super.onStart();
            dialog = new CustomProgressDialog(context);
            dialog.showDialog();
        }
        @Override
        public void onResponse(Result response) {
            if (onDoWithOrderListener != null) {
                // Only reports the position; the response body is not inspected.
                onDoWithOrderListener.onCancleSuccess(position);
            }
        }
        @Override
        public void onError(int code, String message) {
            if (onDoWithOrderListener != null) {
                onDoWithOrderListener.onCancleFailure(message);
            }
        }
        @Override
        public void onFinish() {
            super.onFinish();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public void httpdeleteOrder(int position, String order_id) {
        AbsGateway.getInstance().deleteOrder(context, order_id, new callbackDeleteOrder(position));
    }

    class callbackDeleteOrder extends ResultCallback<Result> {
        /**
         * Unlike the other two callbacks, this one uses the platform ProgressDialog and its show
         * method.
         */
        private ProgressDialog dialog;
        private int position;
        public callbackDeleteOrder(int position) {
            this.position = position;
        }
        @Override
        public void onStart() {
            super.onStart();
            dialog = new ProgressDialog(context);
            dialog.show();
        }
        @Override
        public void onResponse(Result response) {
            if (onDoWithOrderListener != null) {
                // The deleted row is identified only by the position captured when the request was
                // made.
                onDoWithOrderListener.onRemoveSuccess(position);
            }
        }
        @Override
        public void onError(int code, String message) {
            if (onDoWithOrderListener != null) {
                onDoWithOrderListener.onRemoveFailure(message);
            }
        }
        @Override
        public void onFinish() {
            super.onFinish();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Results of cancel and delete requests; set once through setOnDoWithOrderListener and shared
     * by both callback classes.
     */
    public interface OnDoWithOrderListener {
        void onCancleSuccess(int position);
        void onCancleFailure(String msg);
        void onRemoveSuccess(int position);
        void onRemoveFailure(String errorMsg);
    }
}
