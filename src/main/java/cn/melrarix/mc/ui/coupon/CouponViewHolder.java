/*
 * Holds the views of one coupon card, looked up once when the holder is created so binding only
 * sets their contents; CouponAdapter reads these package-private fields directly.
 */
package cn.melrarix.mc.ui.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;

public class CouponViewHolder extends RecyclerView.ViewHolder {
    /**
     * tvStatement shows the coupon type label, validityTime the expiry text and nominalSize the
     * face value.
     */
    TextView tvStatement, validityTime, nominalSize;
    ImageView ivBackground, ivTicketFlag;

    public CouponViewHolder(View itemView) {
        super(itemView);
        validityTime = (TextView) itemView.findViewById(R.id.tv_statement_date);
        nominalSize = (TextView) itemView.findViewById(R.id.tv_nominal_size);
        tvStatement = (TextView) itemView.findViewById(R.id.tv_statement_position);
        ivBackground = (ImageView) itemView.findViewById(R.id.iv_background_coupon);
        ivTicketFlag = (ImageView) itemView.findViewById(R.id.ic_ticket_flag);
    }
}
