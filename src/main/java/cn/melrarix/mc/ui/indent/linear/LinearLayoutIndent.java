/*
 * Shows passengers as a vertical stack of rows, each inflated with a name and a formatted ID card
 * number, and keeps a backing list in step with the rows. setViewAlls replaces rows and list,
 * while addViewAlls and addView append. When delete icons are enabled, a tap animates the row out,
 * drops the bean from the list at once and then calls removePassenger on the listener if one is
 * set.
 */
package cn.melrarix.mc.ui.indent.linear;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.ui.indent.IndentCallbackListener;
import cn.melrarix.mc.ui.passengerList.PassengerBean;
import cn.melrarix.mc.utils.animator.FlipInXAnimator;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutIndent extends LinearLayout {

	Context mContext;
	/**
	 * After setViewAlls this is the caller's own list object, so later adds and deletions here
	 * also change that list.
	 */
	List<PassengerBean> passengers;
	IndentCallbackListener listener;

	public LinearLayoutIndent(Context context) {
		super(context);
		init(context);
	}

	public LinearLayoutIndent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LinearLayoutIndent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setRemovePassengerListener(IndentCallbackListener listener) {
		this.listener = listener;
	}

	public List<PassengerBean> getPassengers() {
		return passengers;
	}

	private void init(Context context) {
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		passengers = new ArrayList<PassengerBean>();
	}

	/**
	 * Clears every row and adopts mList as the backing list, then builds one row per bean in list
	 * order.
	 */
	public void setViewAlls(List<PassengerBean> mList, boolean showDelete) {
		removeAllViews();
		passengers = mList;
		int count = mList.size();
		for (int i = 0; i < count; i++) {
			View view = getView(mList.get(i), showDelete);
			addView(view);
		}
	}

	/**
	 * Appends to the current backing list without checking for beans already present, so a
	 * repeated passenger gets a second entry and row.
	 */
	public void addViewAlls(List<PassengerBean> mList, boolean showDelete) {
		int count = mList.size();
		passengers.addAll(mList);
		for (int i = 0; i < count; i++) {
			View view = getView(mList.get(i), showDelete);
			addView(view);
		}
	}

	/**
	 * The row is appended at the end whether or not the bean is already listed; only the backing
	 * list skips duplicates, and contains relies on PassengerBean's equals.
	 */
	public void addView(PassengerBean mPassengerBean, boolean showDelete) {
		super.addView(getView(mPassengerBean, showDelete), getChildCount());
		if (mPassengerBean != null && !passengers.contains(mPassengerBean))
			passengers.add(mPassengerBean);
	}

	/**
	 * The row is removed only from onAnimationEnd, so it stays in the layout during the flip; a
	 * cancelled animation leaves it in place.
	 */
	public void removeChildView(final View v) {
		FlipInXAnimator flip = new FlipInXAnimator();
		AnimatorSet mAnimatorSet = flip.transitionAnimator(v);
		mAnimatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				removeView(v);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
	}

	/**
	 * Inflated without a parent, so the row takes this layout's params when added. The delete icon
	 * is made visible and wired only when showDelete is true; otherwise it keeps the item layout's
	 * own visibility.
	 */
	public View getView(PassengerBean passenger, boolean showDelete) {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_passenger_line, null);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_passenger_name);
		TextView tvNum = (TextView) convertView.findViewById(R.id.tv_passenger_card_no);
		tvName.setText(passenger.getTrue_name());
		tvNum.setText(MatcheUtils.formatIDCard(passenger.getId_card()));
		if (showDelete) {
			ImageView tvDel = (ImageView) convertView.findViewById(R.id.tv_passenger_delete);
			tvDel.setVisibility(View.VISIBLE);
			setListener(tvDel, passenger, convertView);
		}
		return convertView;
	}

	/**
	 * The bean leaves the backing list immediately, so getPassengers reflects the removal before
	 * the animated row disappears and before the listener is told.
	 */
	private void setListener(View childView, final PassengerBean passenger, final View mParentView) {
		childView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeChildView(mParentView);
				passengers.remove(passenger);

				if (listener != null) {
					listener.removePassenger();
				}
			}
		});
	}

}
