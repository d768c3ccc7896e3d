/*
 * Binds a list of TempResult rows to a RecyclerView. Each row is inflated from
 * temp_item_result_show, and MyViewHolder looks up its four TextViews once. onBindViewHolder then
 * fills them with the date, start, arrival and price of the item at that position. The adapter
 * keeps a reference to the caller's list rather than its own copy, so reordering that list in
 * place and then calling notifyDataSetChanged redraws the rows in the new order.
 */
package cn.melrarix.mc.ui.tempresoult;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melrarix.mc.R;

import java.util.List;

class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    List<TempResult> mDatas;
    Context cxt;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView startStation;
        TextView arriveStation;
        TextView money;

        public MyViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.tv_result_show_time);
            startStation = (TextView) view.findViewById(R.id.tv_result_show_start_station);
            arriveStation = (TextView) view.findViewById(R.id.tv_result_show_arrive_station);
            money = (TextView) view.findViewById(R.id.tv_result_show_monery);
        }
    }

    public HomeAdapter(Context cxt, List<TempResult> mData) {
        this.cxt = cxt;
        mDatas = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        return new MyViewHolder(LayoutInflater.from(cxt).inflate(R.layout.temp_item_result_show, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TempResult result = mDatas.get(position);
        holder.time.setText(result.getDate());
        holder.startStation.setText(result.getStart());
        holder.arriveStation.setText(result.getArrive());
        holder.money.setText(result.getPrice());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
