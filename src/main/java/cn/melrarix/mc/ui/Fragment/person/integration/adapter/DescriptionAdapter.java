/*
 * Shows a list of point records in a RecyclerView, binding each IntegralDetails entry to one
 * inflated row. The description and time are shown as given, and the amount gets a sign taken from
 * the record's type. The list passed to the constructor is stored as is, not copied, and is read
 * on every bind and count.
 */
package cn.melrarix.mc.ui.Fragment.person.integration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegralDetails;

import java.util.List;

public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder> {

    Context mContext;
    /**
     * Held by reference, and getItemCount and onBindViewHolder both read it, so entries the caller
     * adds later appear once the adapter is notified.
     */
    List<IntegralDetails> mData;

    public DescriptionAdapter(Context cxt, List<IntegralDetails> data) {
        mContext = cxt;
        mData = data;

    }

    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DescriptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.intem_description_integration, parent, false));
    }

    @Override
    public void onBindViewHolder(DescriptionViewHolder holder, int position) {

        IntegralDetails integration = mData.get(position);
        holder.tvTitle.setText(integration.getIntegral_describe());
        holder.tvTime.setText(integration.getIntegral_time());
        String val = String.valueOf(integration.getIntegral());
        // Only detail_type 1 gets "+", and every other value, including the int default 0, gets
        // "-". For example, integral 20 with type 2 shows "-20".
        if (integration.getDetail_type() == 1) {
            val = "+" + val;
        } else {
            val = "-" + val;
        }
        holder.tvMoney.setText(val);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so later binds reuse them.
     */
    class DescriptionViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPicture;
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;

        public DescriptionViewHolder(View itemView) {
            super(itemView);

            ivPicture = (ImageView) itemView.findViewById(R.id.iv_desc_integration_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.iv_desc_integration_title);
            tvTime = (TextView) itemView.findViewById(R.id.iv_desc_integration_time);
            tvMoney = (TextView) itemView.findViewById(R.id.iv_desc_integration_money);
        }
    }
}
