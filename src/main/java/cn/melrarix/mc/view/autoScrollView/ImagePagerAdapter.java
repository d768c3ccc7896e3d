package cn.melrarix.mc.view.autoScrollView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.utils.ListUtils;

import java.util.List;

/**
 * AutoScrollViewPager 展示网络图片的适配器，可无限循环
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageIdList;
    private int size;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<String> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        // size is taken once, so later changes to the list are not seen.
        this.size = ListUtils.getSize(imageIdList);
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : size;
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Maps a virtual page to a real one: with 3 images, page 7 shows image 1.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is made for each page. The view is its own key, hence the identity check
        // in isViewFromObject.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderAbs.getInstance().displayImage(imageIdList.get(getPosition(position)), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // This changes getCount, so set it before the pager uses the adapter; ViewPager expects
        // count changes to come with notifyDataSetChanged.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
