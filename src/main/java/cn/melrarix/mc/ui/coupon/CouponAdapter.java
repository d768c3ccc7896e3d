/*
 * Shows a list of coupons as cards with face value, expiry text, a type label, an available or
 * disabled background, and a tick on the currently chosen coupon. The constructor and
 * notifyDataSetChanged(List) both pass data through setCoupons. In selection mode setCoupons keeps
 * every coupon; otherwise it keeps only usable ones (status 1). In selection mode, tapping a
 * usable card hands its bean to the HttpCouponCallback. couponId and isClick are fixed at
 * construction and apply to every later refresh.
 */
package cn.melrarix.mc.ui.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melrarix.mc.R;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {
    Context mContext;
    List<CouponBean> mData;
    HttpCouponCallback listener;
    /**
     * Id of the coupon the caller already chose; null or empty means no card gets the tick.
     */
    String couponId;
    boolean isClick;

    public CouponAdapter(Context cxt, List<CouponBean> data, HttpCouponCallback listener, String couponId, boolean isClick) {
        this.mContext = cxt;
        this.isClick = isClick;
        mData = new ArrayList<>();
        this.listener = listener;
        this.couponId = couponId;
        // mData must already be non-null here, because the non-selection branch of setCoupons
        // clears it and appends to it.
        setCoupons(data);
    }

    public void notifyDataSetChanged(List<CouponBean> data) {
        setCoupons(data);
        notifyDataSetChanged();
    }

    /**
     * In selection mode the caller's list is stored as is; otherwise it is rebuilt from usable
     * coupons only, so statuses [1, 0, 1] give two rows. data must be non-null.
     */
    private void setCoupons(List<CouponBean> data) {
        if (isClick) {
            mData = data;
        } else {
            mData.clear();
            for (CouponBean bean : data) {
                if (bean.getCoupon_status() == 1) {
                    mData.add(bean);
                }
            }
        }
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        final CouponBean coupon = mData.get(position);
        holder.nominalSize.setText(String.valueOf(coupon.getMoney()));
        holder.validityTime.setText(coupon.getExpire_date());
        holder.tvStatement.setText(getTypeText(coupon.getCoupon_type()));
        //如果可用  设置背景图片  监听
        if (coupon.getCoupon_status() == 1) {
            holder.ivBackground.setImageResource(R.drawable.ic_available_ticket_bg);
            if (isClick) {
                setListener(holder.itemView, coupon);
            }
        } else {
            holder.ivBackground.setImageResource(R.drawable.ic_disabled_ticket_bg);
            // Cleared because a recycled holder may still carry the listener of an available
            // coupon it showed before.
            holder.itemView.setOnClickListener(null);
        }
        //相同时，左上角显示√
        if (TextUtils.isEmpty(couponId) || !couponId.equals(coupon.getCoupon_id())) {
            holder.ivTicketFlag.setVisibility(View.GONE);
        } else {
            holder.ivTicketFlag.setVisibility(View.VISIBLE);
        }
    }

    private void setListener(final View mView, final CouponBean coupon) {
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(coupon);
            }
        });
    }

    /**
     * Types 1 and 2 map to their label strings; any other type yields an empty label.
     */
    private String getTypeText(int coupon_type) {
        String value = "";
        switch (coupon_type) {
            case 1:
                value = mContext.getString(R.string.text_coupon_often);
                break;
            case 2:
                value = mContext.getString(R.string.text_coupon_often_other);
                break;
        }
        return value;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
