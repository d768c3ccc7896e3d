/*
 * Vertical ticker of text notices: it inflates a layout holding a ViewFlipper, bindData fills the
 * flipper with one item view per string and sets slide animations, and startFlip and stopFlip
 * control automatic advancing.
 */
package cn.melrarix.mc.view.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.melrarix.mc.R;

import java.util.List;

public class NoticeView extends LinearLayout {

    private Context mContext;
    ViewFlipper mNoticeFlipper;
    public NoticeView(Context context) {
        this(context,null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // attachToRoot is true, so the layout becomes a child of this view and the returned view
        // is this view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_notice, this,true);
        mNoticeFlipper = (ViewFlipper)view.findViewById(R.id.view_flipper);

    }


    public void bindData(List<String> notices) {

        // Removes old items so that rebinding replaces the list.
        this.mNoticeFlipper.removeAllViews();
        mNoticeFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.animationuobottom));
        mNoticeFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.animationouttop));
        // With auto start, the flipper begins cycling once it is attached to a window, even
        // without startFlip.
        mNoticeFlipper.setAutoStart(true);
        for (String notice : notices) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);

            TextView tvContent = (TextView) view
                    .findViewById(R.id.tv_noticeContent);

            tvContent.setText(notice);

            mNoticeFlipper.addView(view);
        }
    }

    public void startFlip(){
        // 2000 ms gives two seconds between notices.
        mNoticeFlipper.setFlipInterval(2000);
        mNoticeFlipper.startFlipping();
    }

    public void stopFlip(){
        mNoticeFlipper.stopFlipping();
    }
}
