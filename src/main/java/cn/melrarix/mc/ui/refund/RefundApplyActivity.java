/*
 * Shows how the refund of one order will be split and lets the user submit it. initView asks the
 * server for the refund figures and turns them into labelled rows. The commit button sends the
 * refund request; on success the screen closes with RESULT_OK so the caller can react. order_id
 * from the launch intent is the only input both requests use.
 */
package cn.melrarix.mc.ui.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.ui.indentInfo.TicketOrder;
import cn.melrarix.mc.ui.indentInfo.linear.LinearIndentPayShow;

import java.util.LinkedHashMap;

/**
 * 申请退款：显示退款金额明细，提交成功后返回 RESULT_OK
 */
public class RefundApplyActivity extends SwipeBackActivity {
    String order_id;
    LinearIndentPayShow llRefundShow;

    public static Intent getIntent(Activity act, String order_id) {
        Intent intent = new Intent(act, RefundApplyActivity.class);
        intent.putExtra("order_id", order_id);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        order_id = bundle.getString("order_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_apply;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.indent_val_apply_refund);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        llRefundShow = getView(R.id.ll_refund_show);
        getView(R.id.bt_refund_commit, true);
        // Runs when the screen opens; the rows stay empty until this reply arrives.
        AbsGateway.getInstance().httpRequestRefund(this, order_id, new ResultCallback<Result<TicketOrder>>() {
            @Override
            public void onResponse(Result<TicketOrder> response) {
                TicketOrder order = response.getResult();
                // LinkedHashMap keeps insertion order, so rows appear as paid amount, escrow
                // refund, balance refund, then the ratio text; a repeated label would overwrite
                // its earlier row.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put(getString(R.string.indent_val_pay_info), getString(R.string.tv_show_original_price, order.getOrder_amt()));
                // The escrow row appears only for pay mode 2 (Alipay label) or 3 (WeChat label);
                // any other mode shows no escrow row.
                if (order.getPay_mode() == 2)
                    map.put(getString(R.string.indent_val_return_alipay), getString(R.string.tv_show_original_price, order.getRefund_escrow_money()));
                else if (order.getPay_mode() == 3)
                    map.put(getString(R.string.indent_val_return_wechat), getString(R.string.tv_show_original_price, order.getRefund_escrow_money()));
                // All amounts share the format string tv_show_original_price, with the amount as
                // its argument.
                map.put(getString(R.string.indent_val_return_platform), getString(R.string.tv_show_original_price, order.getRefund_balance_money()));
                map.put(getString(R.string.indent_val_ratio), order.getRefund_desc());
                llRefundShow.setAllViews(map);
            }
        });
    }

    @Override
    protected void onClickView(int id) {
        if (id == R.id.bt_refund_commit) {
            AbsGateway.getInstance().httpRequestRefundCommit(this, order_id, new ResultCallback<Result<String>>() {
                @Override
                public void onResponse(Result<String> response) {
                    Toast.makeText(RefundApplyActivity.this, getString(R.string.toast_refund_success), Toast.LENGTH_SHORT).show();
                    // Tells the calling screen that a refund went through; on failure the screen
                    // stays open and only shows the server message.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onResponse(int code, String msg) {
                    Toast.makeText(RefundApplyActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
