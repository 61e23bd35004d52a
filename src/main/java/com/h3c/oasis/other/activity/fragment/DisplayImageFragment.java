/*
 * Shows a swipeable, zoomable gallery of images whose paths and starting index arrive as a sticky
 * EventBus message. onCreate registers on the bus, onParamsEvent stores the list and position and
 * removes the sticky event, and initView then builds the pager, or closes the fragment if the list
 * is empty. The adapter builds one ImageHolder per path up front in itemViews and hands those same
 * views to the pager, so pager positions match list indices. Leaving a page reloads its image to
 * undo zoom.
 */
package com.h3c.oasis.other.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.DisplayImageFragmentMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisplayImageFragment
        extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Set only by onParamsEvent; each entry is passed to the image loader as the path to show.
     */
    public List<String> imagePathList;

    public int imagePosition;
    /**
     * One holder per path, built eagerly by the adapter constructor; index i holds the view for
     * imagePathList.get(i).
     */
    public List<ImageHolder> itemViews;
    /**
     * The page shown before the latest selection, so onPageSelected knows which page to reset.
     */
    public int currentPosition;

    @Override
    public int getContentView() {
        return R.layout.fragment_display_image;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 如果上个Fragment未提供有效的参数、就直接finish掉
        if (ArrayUtil.isEmpty(imagePathList)) {
            mActivity.finishCurrFragment();
            return;
        }

        // 显示返回View
        initBackView(R.mipmap.back_white, this);
        // 显示TitleBar
        initTitleLayout(R.color.oasis_color_0fff, "");

        // 显示照片
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Creating the adapter fills itemViews, which onPageSelected reads, so this must happen
        // before the listener is added.
        viewPager.setAdapter(new ImagePagerAdapter());
        // 显示用户选中的那一张图片
        viewPager.setCurrentItem(imagePosition);
        // Read back from the pager instead of copying imagePosition, because ViewPager clamps an
        // out-of-range index.
        currentPosition = viewPager.getCurrentItem();
        // Added after setCurrentItem, so the initial jump does not trigger onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back icon handler; closes this fragment through the hosting activity.
        mActivity.finishCurrFragment();
    }

    // v----- 实现 ViewPager.OnPageChangeListener 的事件 -----v

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: swiping from page 2 to page 3 reloads itemViews.get(2) with
        // imagePathList.get(2), which replaces the zoomed view with a fresh load; the newly
        // selected page is left as it is.
        int oldPosition = currentPosition;
        currentPosition = position;
        // 记得每次切换图片时，图片要缩放到原始大小
        ImageHolder imageHolder;
        // Equal positions mean nothing changed, so nothing is reloaded.
        if (oldPosition != position) {
            imageHolder = itemViews.get(oldPosition);
            ImageHolder.loadImage(imageHolder, imagePathList.get(oldPosition));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    // ^----- END 实现 ViewPager.OnPageChangeListener 的事件 -----^

    public final class ImagePagerAdapter extends PagerAdapter {

        public ImagePagerAdapter() {
            // 初始化要加载的每一条item的页数
            itemViews = new ArrayList<>();
            // getCount already treats a null or empty list as zero, so no holders are built in
            // that case.
            int count = getCount();
            ImageHolder imageHolder;
            for (int i = 0; i < count; i++) {
                imageHolder = new ImageHolder();
                itemViews.add(imageHolder);
                // Every image starts loading here at once, not lazily as each page is shown.
                ImageHolder.loadImage(imageHolder, imagePathList.get(i));
            }
        }

        @Override
        public final int getCount() {
            if (ArrayUtil.isEmpty(imagePathList)) {
                return 0;
            }

            return imagePathList.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // The page object is the holder's root view itself, so comparing identity is enough.
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view for this position instead of inflating a new one;
            // destroyItem must remove it, because a view can have only one parent when it is added
            // again later.
            View rootView = itemViews.get(position).rootView;
            container.addView(rootView);
            return rootView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position,
                                      Object object) {
            container.removeView(itemViews.get(position).rootView);
        }
    }

    public final class ImageHolder {

        public View rootView;

        public PhotoView photoView;

        public static void loadImage(ImageHolder imageHolder, String imagePth) {
            // Loads through the outer fragment's activity, passing ViewUtil's default image
            // resource along with the path.
            ViewUtil.glideLoadImage(imageHolder.getOuterFragment().mActivity, imageHolder.photoView, imagePth, ViewUtil.getDefaultImgRes());
        }

        ImageHolder() {
            // Inflated without a parent; instantiateItem attaches it to the pager later.
            rootView = View.inflate(mActivity,
                    R.layout.pager_display_image, null);

            photoView = rootView.findViewById(R.id.photo_view);
        }

        private DisplayImageFragment getOuterFragment() {
            return DisplayImageFragment.this;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DisplayImageFragmentMessage message) {
        // Removing the sticky copy keeps it from being delivered again to a later instance.
        EventBus.getDefault().removeStickyEvent(message);
        imagePathList = message.getImagePathList();
        imagePosition = message.getPosition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Also clears any message of this type that is still pending and was never consumed.
        EventBus.getDefault().removeStickyEvent(DisplayImageFragmentMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
