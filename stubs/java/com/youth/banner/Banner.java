// Stand-in for the banner 1.x library (not served): an image carousel. A FrameLayout holding the
// item list, the ImageLoader and the listeners, with one ImageView child: start() shows the first
// item through the loader, auto play moves to the next item every delay while attached, a tap
// reports the shown position to the OnBannerListener, and page changes go to the page listener.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> imageUrls = new ArrayList<>();
    private ImageLoader imageLoader;
    private ImageView imageView;
    /**
     * The style, the indicator gravity and the animation class are only stored. This stub draws no
     * indicator and applies no page transformer, unlike banner 1.x, which draws its indicator and
     * sets the transformer on its ViewPager.
     */
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = BannerConfig.CENTER;
    private int delayTime = BannerConfig.TIME;
    private boolean isAutoPlay = BannerConfig.IS_AUTO_PLAY;
    private boolean playing;
    private Class<? extends ViewPager.PageTransformer> transformer;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentItem;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (playing && imageUrls.size() > 1) {
                show((currentItem + 1) % imageUrls.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(v -> {
            if (listener != null && !imageUrls.isEmpty()) {
                listener.OnBannerClick(currentItem);
            }
        });
    }

    public Banner setImages(List<?> urls) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        return this;
    }

    public int getBannerStyle() {
        return bannerStyle;
    }

    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        return this;
    }

    public int getIndicatorGravity() {
        return indicatorGravity;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        this.transformer = transformer;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Shows the first item and starts auto play if it is on. */
    public Banner start() {
        if (imageView == null) {
            imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        currentItem = 0;
        if (!imageUrls.isEmpty()) {
            show(0);
        }
        if (isAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    /** Replaces the items and starts again from the first. */
    public void update(List<?> urls) {
        setImages(urls);
        start();
    }

    public void startAutoPlay() {
        playing = true;
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(task);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public List<Object> getImages() {
        return imageUrls;
    }

    /**
     * There are no swipeable pages in this stub, so items change only through start and auto play.
     * Only onPageSelected reaches the page listener, while banner 1.x also passes on scroll and
     * scroll-state events.
     */
    private void show(int position) {
        currentItem = position;
        if (imageLoader != null && imageView != null) {
            imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, delayTime);
        }
    }
}
