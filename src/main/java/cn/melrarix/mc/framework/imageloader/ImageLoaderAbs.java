/*
 * Wraps the Universal Image Loader singleton. Each display method builds options from one shared
 * base (memory and disk caching, RGB_565 bitmaps, and one resource for loading, empty URIs and
 * failures), then adds a circle or rounded-corner displayer where asked. A lazily created
 * singleton is the entry point, and setDrawableRight sizes a resource drawable for a TextView.
 */
package cn.melrarix.mc.framework.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载（Universal Image Loader 封装），ImageLoader 在 MyApplication 中初始化
 */
public class ImageLoaderAbs {
    private static ImageLoaderAbs instance;

    public static synchronized ImageLoaderAbs getInstance() {
        if (instance == null) {
            instance = new ImageLoaderAbs();
        }
        return instance;
    }

    /**
     * Returns the builder unbuilt so callers can add a displayer before build. RGB_565 stores 2
     * bytes per pixel instead of the 4 of ARGB_8888, with no alpha channel.
     */
    private DisplayImageOptions.Builder options(int defaultRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public void displayImage(String uri, ImageView imageView) {
        // Uses 0 as the placeholder resource id, with the shared caching settings.
        ImageLoader.getInstance().displayImage(uri, imageView, options(0).build());
    }

    public void displayImage(DisplayImageOptions options, String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * 圆形显示，加载中/失败/地址为空时显示 defaultRes
     */
    public void roundDisplayImage(String uri, ImageView imageView, int defaultRes) {
        ImageLoader.getInstance().displayImage(uri, imageView,
                options(defaultRes).displayer(new CircleBitmapDisplayer()).build());
    }

    /**
     * 圆角显示，cornerPx 为圆角半径
     */
    public void roundDisplayImageSmall(int cornerPx, String uri, ImageView imageView, int defaultRes) {
        ImageLoader.getInstance().displayImage(uri, imageView,
                options(defaultRes).displayer(new RoundedBitmapDisplayer(cornerPx)).build());
    }

    /**
     * 圆角显示（旧版调用），cornerPx 为圆角半径
     */
    public void roundDisplayImage(int cornerPx, String uri, ImageView imageView) {
        // Delegates with 0 as defaultRes; e.g. cornerPx 8 rounds the corners to an 8px radius.
        roundDisplayImageSmall(cornerPx, uri, imageView, 0);
    }

    /**
     * 设置 TextView 右边的图片，宽高为 0 时用图片本身的大小
     */
    public void setDrawableRight(TextView textView, int resId, int width, int height) {
        Drawable drawable = textView.getResources().getDrawable(resId);
        // setCompoundDrawables draws with the bounds set here, so they must be set first. For
        // example, width 0 and height 24 gives the intrinsic width by 24.
        drawable.setBounds(0, 0, width == 0 ? drawable.getIntrinsicWidth() : width,
                height == 0 ? drawable.getIntrinsicHeight() : height);
        textView.setCompoundDrawables(null, null, drawable, null);
    }
}
