/*
 * RecyclerView adapter for the order list. A single orderFlag applies to every row and decides the
 * status text, the button labels and which listener callback each button fires. The list is shared
 * by reference with the screen, which removes items itself and then notifies the adapter. Click
 * handlers look up the row's current index at click time rather than capturing the bound position.
 * setOrderFlag, setOrderDatas and setOnItemButtonClickListener should all be called before rows
 * are bound.
 */
package cn.melrarix.mc.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.order.OrderBean;

import java.util.List;

/**
 * 我的订单列表；orderFlag 1：已支付，2：未支付，3：已取消
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    Context mContext;
    List<OrderBean> orderDatas;
    /**
     * 1 paid, 2 unpaid, 3 cancelled; set once for the whole list, not per row.
     */
    int orderFlag;
    OnItemButtonClickListener listener;

    /**
     * Callbacks for the two row buttons and for the row itself; the adapter only decides which one
     * fires, and the screen carries out the action.
     */
    public interface OnItemButtonClickListener {
        //再次购买
        void onPayAgainOrderButton(String orderId);

        //删除订单
        void onRemoveOrderButton(int pos, String orderId);

        //取消订单
        void onCancleOrderButton(int pos, String orderId);

        //去支付
        void onPayOrderButton(String orderId);

        //订单详情
        void onRecyclerItemClick(int pos, String orderId);
    }

    public OrderListAdapter(Context cxt) {
        this.mContext = cxt;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.listener = listener;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    //与界面共用同一个列表，界面删除后 notifyItemRemoved
    public void setOrderDatas(List<OrderBean> orderDatas) {
        this.orderDatas = orderDatas;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // order and id are final so the click listeners below can capture them.
        final OrderBean order = orderDatas.get(position);
        final String id = order.getOrder_id();
        holder.tvOrderNum.setText("订单号：" + order.getOrder_num());
        holder.tvStation.setText(order.getStation_name());
        holder.tvTime.setText(order.getTravel_date() + " " + order.getTravel_time());
        holder.tvMoney.setText(order.getTicket_num() + "张  ￥" + order.getOrder_amt());
        // Paid orders show only the right button; the other flags show both.
        holder.btLeft.setVisibility(orderFlag == 1 ? View.GONE : View.VISIBLE);
        switch (orderFlag) {
            case 1:
                holder.tvStatus.setText("已支付");
                holder.btRight.setText("再次购买");
                break;
            case 2:
                holder.tvStatus.setText("待支付");
                holder.btLeft.setText("取消订单");
                holder.btRight.setText("去支付");
                break;
            case 3:
                holder.tvStatus.setText("已取消");
                holder.btLeft.setText("删除订单");
                holder.btRight.setText("再次购买");
                break;
        }
        holder.btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 cancels the order; any other flag removes it, which here means flag 3,
                // because flag 1 hides this button.
                if (orderFlag == 2) {
                    // indexOf is used instead of the bound position because once the screen
                    // removes earlier items from the shared list, a captured position would point
                    // at a different order.
                    listener.onCancleOrderButton(orderDatas.indexOf(order), id);
                } else {
                    listener.onRemoveOrderButton(orderDatas.indexOf(order), id);
                }
            }
        });
        holder.btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 pays the pending order; flags 1 and 3 both buy again with the same id.
                if (orderFlag == 2) {
                    listener.onPayOrderButton(id);
                } else {
                    listener.onPayAgainOrderButton(id);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup by object, so the reported index matches the shared list at the
                // moment of the tap.
                listener.onRecyclerItemClick(orderDatas.indexOf(order), id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as zero rows instead of failing.
        return orderDatas == null ? 0 : orderDatas.size();
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNum, tvStatus, tvStation, tvTime, tvMoney;
        Button btLeft, btRight;

        OrderViewHolder(View itemView) {
            super(itemView);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            tvStation = (TextView) itemView.findViewById(R.id.tv_order_station);
            tvTime = (TextView) itemView.findViewById(R.id.tv_order_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_order_money);
            btLeft = (Button) itemView.findViewById(R.id.bt_order_left);
            btRight = (Button) itemView.findViewById(R.id.bt_order_right);
        }
    }
}
