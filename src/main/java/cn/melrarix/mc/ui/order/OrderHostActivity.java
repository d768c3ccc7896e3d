/*
 * Shows the order list screen, with three radio tabs for paid, unpaid and cancelled orders.
 * setCurrentItem maps the chosen tab to a status code and asks the presenter for that status.
 * Results come back through OrderFragmentInter, where updateRecycler swaps the adapter's data and
 * toggles between the list and a placeholder layout. Row buttons from OrderListAdapter lead to
 * payment, details, cancel, or a delete that needs confirming, and a successful cancel or delete
 * removes the row by position. initData relies on the recycler and presenter created in initView.
 */
package cn.melrarix.mc.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.ui.activeShow.ActiveListShowActivity;
import cn.melrarix.mc.ui.checkstand.PayMoneyActivity;
import cn.melrarix.mc.ui.indentInfo.IndentInfoActivity;
import cn.melrarix.mc.ui.order.adapter.OrderListAdapter;
import cn.melrarix.mc.ui.order.adapter.SpaceItemDecoration;
import cn.melrarix.mc.utils.ListUtils;
import cn.melrarix.mc.view.dialog.DialogView;

import java.util.List;

public class OrderHostActivity extends SwipeBackActivity implements OrderFragmentInter, OrderListAdapter.OnItemButtonClickListener, RadioGroup.OnCheckedChangeListener {
    private OrderFragmentPresenter presenter;
    private RecyclerView order_recycler;
    private OrderListAdapter orderAdapter;
    private List<OrderBean> orderdata;
    //订单状态：1：未支付，2：已支付，5：已取消
    private int orderTypeFlag = 2; //默认为已付款状态
    private RelativeLayout rl_no_login_normal;
    private RadioGroup rg_order_check_group;
    private DialogView deleteDialog;

    public static Intent getIntent(Activity act) {
        return new Intent(act, OrderHostActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_host;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.frgment_order);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        // This activity is both the context and the view the presenter reports to.
        presenter = new OrderFragmentPresenter(this, this);
        order_recycler = (RecyclerView)getView(R.id.rl_order_list);
        rl_no_login_normal = (RelativeLayout) getView(R.id.rl_no_login_normal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false );
        order_recycler.setLayoutManager(layoutManager);
        order_recycler.setItemAnimator(new DefaultItemAnimator());
        order_recycler.addItemDecoration(new SpaceItemDecoration(30));
        // Sets visibility by login state at creation; every later updateRecycler or error result
        // overrides it.
        if (presenter.ifLogin()) {
            rl_no_login_normal.setVisibility(View.GONE);
            order_recycler.setVisibility(View.VISIBLE);
        } else {
            rl_no_login_normal.setVisibility(View.VISIBLE);
            order_recycler.setVisibility(View.GONE);
        }
        // Tab switching itself is driven by the group's checked-change listener set below, not by
        // these click listeners, whose handler onClickView is empty.
        getView(R.id.rg_already_pay).setOnClickListener(this);
        getView(R.id.rg_wait_topay).setOnClickListener(this);
        rg_order_check_group = (RadioGroup) getView(R.id.rg_order_check_group);
        rg_order_check_group.setOnCheckedChangeListener(this);
        getView(R.id.rg_cancle_pay).setOnClickListener(this);
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengWrapper.onResume("OrderHostFragment");
        presenter.onResume();
    }

    @Override
    protected void initData() {
        orderAdapter = new OrderListAdapter(this);
        orderAdapter.setOnItemButtonClickListener(this);
        order_recycler.setAdapter(orderAdapter);
        // Loads the default tab: index 0 maps to status 2, paid orders.
        setCurrentItem(0);
    }

    @Override
    protected void onClickView(int key) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio id maps to tab index: paid 0, unpaid 1, cancelled 2; any other id is ignored.
        switch (checkedId){
            case R.id.rg_already_pay:
                setCurrentItem(0);
                break;
            case R.id.rg_wait_topay:
                setCurrentItem(1);
                break;
            case R.id.rg_cancle_pay:
                setCurrentItem(2);
                break;
        }
    }

    /**
     * Tab index maps to status: 0 to 2, 1 to 1, 2 to 5; any other index does nothing.
     */
    private void setCurrentItem(int i){
        switch (i){
            case 0:
                orderTypeFlag = 2;
                presenter.httpGetOrder(2);
                break;
            case 1:
                orderTypeFlag = 1;
                presenter.httpGetOrder(1);
                break;
            case 2:
                orderTypeFlag = 5;
                presenter.httpGetOrder(5);
                break;
        }
    }

    private boolean isLogin() {
        User user = UserModel.getInstance().getCurrentUser();
        // Counts any non-null id as logged in, including 0 or negative, unlike the presenter's
        // ifLogin, which needs a positive id.
        return user == null || user.getId() == null ? false : true;
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showImgWhenErrorhttp() {
        // The same placeholder layout serves for logged out, empty list and load error.
        rl_no_login_normal.setVisibility(View.VISIBLE);
        order_recycler.setVisibility(View.GONE);

    }

    @Override
    public void updateRecycler(int status, List<OrderBean> orderdatas) {
        // A null list (the logged-out case) and an empty list both show the placeholder.
        if (ListUtils.isEmpty(orderdatas)) {
            rl_no_login_normal.setVisibility(View.VISIBLE);
            order_recycler.setVisibility(View.GONE);
        } else {
            rl_no_login_normal.setVisibility(View.GONE);
            order_recycler.setVisibility(View.VISIBLE);
        }
        orderTypeFlag = status;
        // Status maps to the adapter flag: 1 to 2, 2 to 1, 5 to 3; any other status keeps the
        // previous flag.
        switch (status){
            case 1://未支付
                orderAdapter.setOrderFlag(2);
                break;
            case 2://已支付
                orderAdapter.setOrderFlag(1);
           break;
            case 5://已取消
                orderAdapter.setOrderFlag(3);
                break;
        }
        // orderdata keeps the last shown list, and removeRecyclerItem removes rows from it by
        // position.
        orderdata = orderdatas;
        orderAdapter.setOrderDatas(orderdata);
        orderAdapter.notifyDataSetChanged();
        // Jumps back to the top whenever a new list is shown, such as after a tab switch.
        order_recycler.scrollToPosition(0);
    }


    @Override
    public void removeRecyclerItem(int position) {
        // The row is removed from the data first so the removal animation matches the data.
        orderdata.remove(position);
        orderAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onPayAgainOrderButton(String orderId) {
        // Opens the activity list screen; orderId is not passed on.
        startActivity(ActiveListShowActivity.getIntent(this));
    }

    @Override
    public void onRemoveOrderButton(int position, String orderId) {
        deleteOrder(position, orderId);
    }

    @Override
    public void onCancleOrderButton(int position, String orderId) {
        // An empty or null id only shows a toast, and no cancel request is sent.
        if (TextUtils.isEmpty(orderId)){
            showToastMsg("删除订单出错");
        } else {
            presenter.httpCancleOrder(position,orderId);
        }

    }

    @Override
    public void onPayOrderButton(String orderId) {
        startActivity(PayMoneyActivity.getIntent(this, orderId));
    }
    @Override //进入订单详情
    public void onRecyclerItemClick(int position, String orderId) {
        startActivity(IndentInfoActivity.getIntent(this,  orderId));
    }

    public void deleteOrder(int position, String orderId) {
        // A new dialog is created on each delete and replaces the field.
        deleteDialog = new DialogView(this, true);
        deleteDialog.showDialog("删除订单", "确认删除订单？", new DialogView.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                // Only dismissed if still showing; the field is then cleared so the finished
                // dialog is not held.
                if (deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }
                // The delete request is sent only after confirming; its result returns through the
                // presenter to removeRecyclerItem or a toast.
                presenter.httpDeleteOrder(position, orderId);

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking uses the same page name as onResume, so the start and end calls
        // match.
        UmengWrapper.onPause("OrderHostFragment");
    }
}
