/*
 * Adapts the applicant list to a RecyclerView, with one header row at position 0 showing the total
 * count, followed by one row per Person. Positions are shifted by one: row n shows mData.get(n -
 * 1), and getItemCount adds one for the header. Rows with a phone show it through
 * MatcheUtils.getPassTel and forward taps to ApplyListener.onClickItem with the raw number.
 */
package cn.melrarix.mc.ui.applyPeople;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.MatcheUtils;

import java.util.List;

/**
 * 申请报名Adapter
 *
 * 文件名称: ApplyAdapter
 */
public class ApplyAdapter extends RecyclerView.Adapter<ApplyViewHolder> {

    private Context mContext;

    /**
     * View type for position 0; every other position returns its own index, which
     * onCreateViewHolder treats as an item row.
     */
    private final int TYPE_ITEM_HEADER = 1001;

    List<Person> mData;

    ApplyListener listener;

    public ApplyAdapter(Context mContext, List<Person> mData, ApplyListener listener) {
        this.mContext = mContext;
        this.mData = mData;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        }
        return position;
    }

    @Override
    public ApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TYPE_ITEM_HEADER == viewType ?
                new ApplyViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_apply_people_header, parent, false), true) :
                new ApplyViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_apply_people, parent, false), false);
    }

    @Override
    public void onBindViewHolder(ApplyViewHolder holder, int position) {
        // The header formats the list size, e.g. three applicants show 3 even though getItemCount
        // returns 4.
        if (getItemViewType(position) == TYPE_ITEM_HEADER) {
            holder.tvPeopleNum.setText(mContext.getString(R.string.text_apply_people_num, mData.size()));
        } else {
            // Position 1 maps to index 0, since position 0 is the header.
            final Person person = mData.get(position - 1);

            holder.tvApplyName.setText(mContext.getString(R.string.text_apply_people_name, person.getTrue_name()));

            // A row without a phone gets no click listener, and its phone view keeps its space
            // while hidden.
            if (TextUtils.isEmpty(person.getPhone())) {
                holder.tvApplyPhone.setVisibility(View.INVISIBLE);
            } else {
                holder.tvApplyPhone.setText(MatcheUtils.getPassTel(person.getPhone()));

                setListener(holder.itemView, person.getPhone());
            }
        }
    }

    private void setListener(View mParent, final String phone) {
        mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickItem(phone);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return mData.size() + 1;
    }
}
