/*
 * Pager adapter whose pages are prebuilt Views. Each View is itself the key object: it is added to
 * the container when its page is created and removed when the page is destroyed.
 */
package cn.melrarix.mc.ui.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 列表为页面的适配器（指引页、首页 banner）
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> viewList;

    public ViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the View itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // Adds the same View instance each time, so destroyItem must have removed it first, since
        // a View can have only one parent.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
