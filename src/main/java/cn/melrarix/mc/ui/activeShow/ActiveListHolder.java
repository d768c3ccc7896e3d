/*
 * Finds the row's child views once for each inflated item_active_list layout, so the adapter's
 * bind step only has to fill them.
 */
package cn.melrarix.mc.ui.activeShow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;

public class ActiveListHolder extends RecyclerView.ViewHolder {

	ImageView ivPreview;
	TextView tvStart;// 起点
	TextView tvEnd;// 终点
	TextView tvResidueTime;// 剩余时间
	TextView tvCurMoney;// 当前金额
	TextView tvOldMoney;// 原金额
	TextView tvTitle;
	ImageView ivPriceState;
	ImageView ivShared;

	/**
	 * Each lookup is cast without a null check, so the layout must contain every id used here. The
	 * title TextView is looked up by the id iv_preview_title.
	 */
	public ActiveListHolder(View itemView) {
		super(itemView);
		ivPreview = (ImageView) itemView.findViewById(R.id.iv_active_preview);
		ivShared = (ImageView) itemView.findViewById(R.id.iv_shared_state);
		tvStart = (TextView) itemView.findViewById(R.id.tv_start_address);
		tvEnd = (TextView) itemView.findViewById(R.id.tv_end_address);
		tvResidueTime = (TextView) itemView.findViewById(R.id.tv_show_residue_time);
		tvCurMoney = (TextView) itemView.findViewById(R.id.tv_current_money);
		tvOldMoney = (TextView) itemView.findViewById(R.id.tv_old_money);
		tvTitle = (TextView) itemView.findViewById(R.id.iv_preview_title);
		ivPriceState = (ImageView) itemView.findViewById(R.id.iv_price_state);
	}
}
