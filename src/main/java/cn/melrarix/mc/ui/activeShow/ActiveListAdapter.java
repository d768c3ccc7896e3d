/*
 * Binds each route item to a row: preview image, stations, current and struck-through original
 * price, an optional title, a countdown to closing and a status icon. Row taps and share-icon taps
 * go to the HttpCallbackListener given at construction. The presenter creates the adapter once and
 * later swaps its data through notifyDataSetChanged(List).
 */
package cn.melrarix.mc.ui.activeShow;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;

import java.util.List;

public class ActiveListAdapter extends RecyclerView.Adapter<ActiveListHolder> {

	Context mContext;
	List<ActiveInfoShow> mData;
	HttpCallbackListener listener;

	public ActiveListAdapter(Context cxt, List<ActiveInfoShow> data, HttpCallbackListener listener) {
		mContext = cxt;
		mData = data;
		this.listener = listener;
	}

	/**
	 * Replaces the backing list by reference, without copying, and redraws every row, so later
	 * changes to the caller's list appear on the next bind.
	 */
	public void notifyDataSetChanged(List<ActiveInfoShow> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ActiveListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ActiveListHolder(
				LayoutInflater.from(mContext).inflate(R.layout.item_active_list, parent, false));
	}

	@Override
	public void onBindViewHolder(ActiveListHolder holder, final int position) {
		final ActiveInfoShow data = mData.get(position);
		ImageLoaderAbs.getInstance().roundDisplayImageSmall(0, data.getBackground_img(), holder.ivPreview,
				R.drawable.ic_image_default_empty);
		holder.tvStart.setText(data.getStart_station_name());
		holder.tvEnd.setText(data.getEnd_station_name());
		holder.tvCurMoney.setText(mContext.getString(R.string.tv_show_yuan, data.getCurrent_price()));
		holder.tvOldMoney.setText(mContext.getString(R.string.tv_show_yuan, data.getOriginal_price()));

		if (!TextUtils.isEmpty(data.getTitle())) {
			holder.tvTitle.setText(String.valueOf(data.getTitle()));
			holder.tvTitle.setVisibility(View.VISIBLE);
		} else {
			holder.tvTitle.setVisibility(View.GONE);
		}

		holder.tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tvOldMoney.getPaint().setAntiAlias(true);
		// closing_time is multiplied by 1000, so it is in seconds while the clock is in
		// milliseconds; a closing time 1000 s ahead of now gives 1,000,000 ms. ComTimerTask
		// cancels any timer already tagged on this recycled TextView, so a reused row does not run
		// two countdowns.
		new ComTimerTask(holder.tvResidueTime, data.getClosing_time() * 1000L - System.currentTimeMillis(), true)
				.start();

		setListener(holder.itemView, data, data.getRoute_status());
		setSharedListener(holder.ivShared, data);
		holder.ivPriceState.setImageResource(showStateImage(data.getRoute_status()));
	}

	/**
	 * Maps route_status to an icon: 1 gives ic_going_sale, 2 gives ic_active_over, and any other
	 * value keeps the ic_price_not default.
	 */
	private int showStateImage(int state) {
		int stateImage = R.drawable.ic_price_not;
		switch (state) {
		case 1:
			stateImage = R.drawable.ic_going_sale;
			break;
		case 2:
			stateImage = R.drawable.ic_active_over;
			break;
		default:
			break;
		}
		return stateImage;
	}

	/**
	 * The item and its status are captured when the row is bound, and the click goes through
	 * NoDoubleClickListener before reaching the shared listener.
	 */
	private void setListener(View mParent, final ActiveInfoShow data, final int status) {

		mParent.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				listener.onItemClick(v, data, status);
			}
		});
	}

	private void setSharedListener(ImageView mParent, final ActiveInfoShow data) {

		mParent.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				listener.onItemSharedClick(data);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}
}
