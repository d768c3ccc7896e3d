/*
 * Holds the text views of either one applicant row or the header row; the isHead flag decides
 * which views are looked up.
 */
package cn.melrarix.mc.ui.applyPeople;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melrarix.mc.R;

/**
 * ViewHolder
 *
 * 文件名称: ApplyViewHolder
 */
public class ApplyViewHolder extends RecyclerView.ViewHolder {
    //申请的总人数
    TextView tvPeopleNum;
    //申请的人名
    TextView tvApplyName;
    //申请人的电话
    TextView tvApplyPhone;

    public ApplyViewHolder(View itemView, boolean isHead) {
        super(itemView);

        // Only the fields for the chosen layout are set and the others stay null, so the adapter
        // must bind using the same header test.
        if (isHead) {
            tvPeopleNum = (TextView) itemView.findViewById(R.id.tv_person_apply_num);
        } else {
            tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
            tvApplyPhone = (TextView) itemView.findViewById(R.id.tv_apply_phone);
        }
    }
}
