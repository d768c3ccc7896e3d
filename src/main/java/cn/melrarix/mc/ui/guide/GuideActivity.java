/*
 * Shows three guide images in a pager and reveals the enter button only on the last page. Pressing
 * the button opens MainActivity and finishes this screen, so back does not return to the guide.
 */
package cn.melrarix.mc.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.MainActivity;
import cn.melrarix.mc.view.autoScrollView.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 指引页／欢迎页
 */
public class GuideActivity extends BaseActivity {
    private AutoScrollViewPager mViewPager;
    private List<View> viewList;
    Button mBtn;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * 调用入口
     */
    public static Intent getIntent(Activity activity) {
        return new Intent(activity, GuideActivity.class);
    }

    @Override
    protected void initView() {
        mViewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        mBtn = (Button) findViewById(R.id.bt_check_in);
        mBtn.setOnClickListener(this);
        initPager();

    }

    private void initPager() {
        viewList = new ArrayList<>();
        // The page count comes from this array, and the last-page check in onPageSelected follows
        // its length.
        int[] images = {R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3};
        for (int i = 0; i < images.length; i++) {
            viewList.add(addView(images[i]));
        }
        mViewPager.setAdapter(new ViewPagerAdapter(viewList));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three images the button shows only at position 2 and is hidden again when
                // the user swipes back.
                if (position == viewList.size() - 1) {
                    mBtn.setVisibility(View.VISIBLE);
                } else {
                    mBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private View addView(int res) {
        // Inflated with a null parent, so the layout parameters on the item layout's root are not
        // applied here.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide);
        imageView.setImageResource(res);
        return view;
    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.bt_check_in:
                // Calling finish() after starting MainActivity removes the guide from the back
                // stack.
                startActivity(MainActivity.getIntent(this));
                finish();
                break;
        }
    }
}
