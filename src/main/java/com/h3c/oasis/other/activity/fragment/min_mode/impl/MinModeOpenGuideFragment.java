/*
 * Shows a three-page swipeable image guide with a row of dot indicators that follow the current
 * page, then lets the user move on to the next step of the flow. initView fills imageList first,
 * because both the dot loop and the adapter read it. It then creates one dot per image and
 * registers a page callback that recolors the dots whenever the page changes. The adapter and view
 * holder are inner classes that share the fragment's imageList. The callback is unregistered in
 * onDestroyView.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import java.util.ArrayList;

public class MinModeOpenGuideFragment extends BaseMinModeFragment implements View.OnClickListener {
    public LinearLayout indicatorContainer;
    public ArrayList<Integer> imageList;
    /**
     * One dot per entry in imageList, in the same order, so a page position indexes both lists.
     */
    public ArrayList<View> indicatorViews;
    public IndicatorPageCallback pageCallback;
    public ViewPager2 viewPager;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_open_guide;
    }

    @Override
    public int getStatusBarBgColor() {
        return Color.WHITE;
    }

    @Override
    public int getStatusBarTextColor() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.status_bar_view).setVisibility(View.GONE);
        initBackView(this);
        imageList = new ArrayList<>();
        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
        initTitleView(R.string.wifi_guide_title);
        imageList.add(R.mipmap.local_open_img_1);
        imageList.add(R.mipmap.local_open_img_2);
        imageList.add(R.mipmap.local_open_img_3);
        viewPager = (ViewPager2) findViewById(R.id.view_pager);
        indicatorViews = new ArrayList<>();
        // With three images this makes dots 0 to 2, and only dot 0 starts with the 5a7df8 circle,
        // matching the pager's first page.
        for (int i = 0; i < imageList.size(); i++) {
            View indicatorView = new View(mActivity);
            indicatorContainer.addView(indicatorView);
            // The params are read after addView because the LinearLayout supplies default
            // LinearLayout.LayoutParams when the view is added; before that getLayoutParams
            // returns null.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
            int size = getResources().getDimensionPixelSize(R.dimen.x18);
            linearParams.width = size;
            linearParams.height = size;
            // The left margin equals the dot size, so dots are spaced one diameter apart, and the
            // first dot is also inset by that amount.
            linearParams.leftMargin = size;
            if (i == 0) {
                indicatorView.setBackgroundResource(R.drawable.circle_bg_5a7df8);
            } else {
                indicatorView.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
            }
            indicatorViews.add(indicatorView);
        }
        pageCallback = new MinModeOpenGuideFragment.IndicatorPageCallback();
        viewPager.registerOnPageChangeCallback(pageCallback);
        viewPager.setAdapter(new GuideAdapter());
        findViewById(R.id.to_connect_gateway).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // Only back and to_connect_gateway use this listener, so every other id is the connect
        // button, which opens MinModeOpenOtherFragment.
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else {
            mActivity.nextFragment(MinModeOpenOtherFragment.class);
        }
    }

    @Override
    public void onDestroyView() {
        // The null checks cover a view torn down before initView assigned both fields.
        if (viewPager != null && pageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        super.onDestroyView();
    }

    /**
     * Gives the 5a7df8 circle to the dot whose index equals the selected page and the d7d7d7
     * circle to the rest; for position 2 of three pages, dots 0 and 1 are d7d7d7 and dot 2 is
     * 5a7df8.
     */
    public final class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {
        @Override
        public final void onPageSelected(int position) {
            for (int i = 0; i < indicatorViews.size(); i++) {
                View indicatorView = indicatorViews.get(i);
                if (i == position) {
                    indicatorView.setBackgroundResource(R.drawable.circle_bg_5a7df8);
                } else {
                    indicatorView.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
                }
                // Runs once per dot inside the loop, so the container is asked to lay out again
                // after each background change.
                indicatorContainer.requestLayout();
            }
        }
    }

    /**
     * Feeds the pager from imageList, which must already be filled because the constructor passes
     * it to the base adapter.
     */
    public final class GuideAdapter extends BeanRecyclerAdapter<Integer> {
        public GuideAdapter() {
            super(mActivity, imageList);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout frameLayout = new FrameLayout(mActivity);
            ViewGroup.LayoutParams rLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(rLayoutParams);
            int screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
            // Each image is full width and 1.4 times the screen width tall; on a 1080 px wide
            // screen that is Math.round(1512.0f) = 1512 px, inside a frame that fills the page.
            ImageView imageView = ViewUtil.createView(mActivity, ImageView.class, frameLayout, new int[]{ViewGroup.LayoutParams.MATCH_PARENT, Math.round(screenWidth * 1.4f)});
            // FIT_XY scales the drawable to the view's full width and height, so the image fills
            // the sized view.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new GuideViewHolder(frameLayout, imageView);
        }
    }

    public final class GuideViewHolder extends BaseRecyclerViewHolder {
        public final ImageView imageView;

        public GuideViewHolder(@NonNull FrameLayout itemView, ImageView imageView) {
            super(itemView);
            this.imageView = imageView;
        }

        @Override
        public final void onBind(int position) {
            // The position is used directly as an index into imageList, the same list the adapter
            // was built on, so pages and drawables stay in the same order.
            imageView.setImageResource(imageList.get(position));
        }
    }
}
