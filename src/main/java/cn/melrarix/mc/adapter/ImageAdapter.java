/*
 * Supplies ImageViews for a list of image strings, and each view is filled through ImageLoaderAbs.
 * With infinite loop off, the count is the list size. With it on, the count is Integer.MAX_VALUE
 * and each adapter position wraps back onto the list modulo its size. getView reuses a recycled
 * view through the ViewHolder kept in its tag. It also attaches a click listener that reports the
 * adapter position to the onViewPagerClick callback given at construction.
 */
package cn.melrarix.mc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.utils.ListUtils;

import java.util.List;

/**
 * viewpager展示图片的适配器，无限的适配器
 *
 */

public class ImageAdapter extends BaseAdapter{

    private Context context;

    /**
     * viewpager 图片集合
     */
    private List<String> imageIdList;

    /**
     * List length taken once in the constructor through ListUtils.getSize, so getPosition wraps by
     * the length the list had at that moment.
     */
    private int size;

    /**
     * Starts false, so a new adapter shows the list once until setInfiniteLoop(true) is called.
     */
    private boolean isInfiniteLoop;


    private onViewPagerClick onPagerClick;

    public ImageAdapter(Context context, List<String> imageIdList, onViewPagerClick onPagerClick) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = ListUtils.getSize(imageIdList);
        isInfiniteLoop = false;
        this.onPagerClick = onPagerClick;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
    }

    /**
     * get really position
     */
   private int getPosition(int position) {
       // With looping on and 3 images, position 7 maps to 7 % 3 = 1, the second image; with
       // looping off the position is used as is.
       return isInfiniteLoop ? position % size : position;
   }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A new ImageView is made only when there is no recycled view, and its holder is stored as
        // the tag so that later calls can read it back.
        if (view == null) {
            holder = new ViewHolder();
            view = holder.imageView = new ImageView(context);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The image string is looked up by the wrapped position, so a recycled view always gets
        // the image for its current position.
        ImageLoaderAbs.getInstance().displayImage(imageIdList.get(getPosition(position)),holder.imageView);
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A new listener is set on every bind so that it captures this call's position rather than
        // the position the recycled view had before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onPagerClick!=null){
                    // Passes the raw adapter position, not the wrapped one: with 3 images and
                    // looping on, position 7 is reported as 7.
                    onPagerClick.OnPagerItemClick(position, view);
                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    interface onViewPagerClick{
        void  OnPagerItemClick(int position, View v);
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public ImageAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }


}
