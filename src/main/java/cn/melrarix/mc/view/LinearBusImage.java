/*
 * Vertical layout that shows a stack of images from URLs: setDateImage clears its children and
 * adds one rounded ImageView per URL, each sized from dimension resources.
 */
package cn.melrarix.mc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;

public class LinearBusImage extends LinearLayout {

    private  Context mContext;
    public LinearBusImage(Context context,  AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void  setDateImage(String[] strings){
        int scollHeight = mContext.getResources()
                .getDimensionPixelOffset(R.dimen.drive_bus_image_height);

        int marginSzie  = mContext.getResources().getDimensionPixelOffset(R.dimen.drive_bus_image_margin);

        // Full width with a fixed height from resources, plus side and bottom margins; every
        // ImageView gets this same params object.
        LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, scollHeight);
        ll.gravity = Gravity.CENTER;
        ll.leftMargin=marginSzie;
        ll.rightMargin=marginSzie;
        ll.bottomMargin=marginSzie;

        // Clears the previous images, so repeated calls replace the stack rather than append to
        // it.
        removeAllViews();
        ImageView image;
        getResources().getDrawable(R.drawable.ic_empty_stub);
        // An empty array leaves the layout empty; a null array throws in the for-each.
        for (String url :strings){
            image = new ImageView(mContext);
            image.setLayoutParams(ll);
            ImageLoaderAbs.getInstance().roundDisplayImageSmall(10, url, image,  R.drawable.ic_empty_stub);
            addView(image);
        }
    }


}
