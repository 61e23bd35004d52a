/*
 * Shows a swipeable set of full-width guide images before the connect step, picking title and
 * images by the activity's getFrom() value and the language. onCreate sets scale from screen width
 * over a 750-pixel design width, and initView relies on it already being set for pager height,
 * image width and dot sizes. Only the path where getFrom() is not 5 builds indicator dots and
 * registers this fragment as page listener, so onPageSelected only runs where indicatorViews
 * exists. The connect button moves the activity to the next fragment, chosen by the same value and
 * language.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

import java.util.ArrayList;

/**
 * wifi引导界面
 **/
public class WifiGuideFragment extends BaseStacksFragment<IBasePresenter, WifiOpeningActivity> implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Design sizes are multiplied by this: on a 1080-pixel-wide screen scale is 1.44, so 16
     * becomes Math.round(23.04) = 23 pixels.
     */
    public float scale;
    /**
     * Drawable IDs stored boxed as Integer; the pager's page count and the number of dots both
     * follow its size.
     */
    public ArrayList imageResIds;

    public LinearLayout indicatorContainer;
    /**
     * One dot per guide image, in page order; it is built only when getFrom() is not 5 and stays
     * null otherwise.
     */
    public ArrayList indicatorViews;

    @Override
    public int getStatusBarBgColor() {
        return Color.WHITE;
    }

    @Override
    public int getStatusBarTextColor() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_wifi_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 隐藏statusBar
        View statusBar = findViewById(R.id.status_bar_view);
        statusBar.setVisibility(View.GONE);

        // 返回按钮
        initBackView(this);

        imageResIds = new ArrayList();
        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);

        // 判断是否是cloudap
        if (mActivity.getFrom() == 5) {
            // cloudap
            initTitleView(R.string.common_tool_cloud_ap);
            // The cloud AP path has a single image, and no dots are built for it below.
            if (CommonConstants.isEnglishVersion()) {
                imageResIds.add(R.mipmap.cloud_ap_guide_img_1_en);
            } else {
                imageResIds.add(R.mipmap.cloud_ap_guide_img_1);
            }
        } else {
            // wifi开启
            initTitleView(R.string.wifi_guide_title);
            if (CommonConstants.isEnglishVersion()) {
                imageResIds.add(R.mipmap.wifi_guide_img_1_en);
                imageResIds.add(R.mipmap.wifi_guide_img_2_en);
                imageResIds.add(R.mipmap.wifi_guide_img_3_en);
                imageResIds.add(R.mipmap.wifi_guide_img_4_en);
                imageResIds.add(R.mipmap.wifi_guide_img_5_en);
            } else {
                imageResIds.add(R.mipmap.wifi_guide_img_1);
                imageResIds.add(R.mipmap.wifi_guide_img_2);
                imageResIds.add(R.mipmap.wifi_guide_img_3);
                imageResIds.add(R.mipmap.wifi_guide_img_4);
                imageResIds.add(R.mipmap.wifi_guide_img_5);
            }
        }

        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        LinearLayout.LayoutParams pagerLayoutParams = (LinearLayout.LayoutParams) pager.getLayoutParams();

        // 判断是否是cloudap
        if (mActivity.getFrom() == 5) {
            // cloudap
            if (CommonConstants.isEnglishVersion()) {
                // Heights are in design pixels; at scale 1.44, 885 becomes 1274 pixels.
                pagerLayoutParams.height = Math.round(885 * scale);
            } else {
                pagerLayoutParams.height = Math.round(749 * scale);
            }
        } else {
            pagerLayoutParams.height = Math.round(812 * scale);

            // 引导点
            indicatorViews = new ArrayList();
            for (int i = 0; i < imageResIds.size(); i ++) {
                View indicator = new View(getActivity());

                // The dot is added before its params are read, because addView gives it the
                // container's default LinearLayout params to edit; before that getLayoutParams
                // would be null.
                indicatorContainer.addView(indicator);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.width = Math.round(16 * scale);
                layoutParams.height = Math.round(16 * scale);
                layoutParams.leftMargin = Math.round(16 * scale);

                // Only the first dot starts highlighted, matching the pager's starting page 0.
                if (i == 0) {
                    indicator.setBackgroundResource(R.drawable.circle_bg_5a7df8);
                } else {
                    indicator.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
                }

                indicatorViews.add(indicator);
            }

            // Registered only here, so onPageSelected never runs on the cloud AP path where
            // indicatorViews is null.
            pager.addOnPageChangeListener(this);
        }

        pager.setAdapter(new GuideImagePagerAdapter());

        // 连接路由器
        findViewById(R.id.to_connect_gateway).setOnClickListener(this);
    }

    /**
     * Builds one page per image up front and hands the same views back to the pager, adding and
     * removing them as pages come and go.
     */
    public final class GuideImagePagerAdapter extends PagerAdapter {

        public ArrayList layouts;

        public GuideImagePagerAdapter() {
            populateLayouts();
        }

        /**
         * Called from the constructor, so imageResIds must be filled before the adapter is
         * created; an empty list gives a pager with no pages.
         */
        public final void populateLayouts() {
            layouts = new ArrayList();
            for (int i = 0; i < imageResIds.size(); i ++) {
                FrameLayout frameLayout = new FrameLayout(mActivity);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView imageView;
                // The cloud AP image is 621 design pixels wide and centred; other images fill the
                // whole page.
                if (mActivity.getFrom() == 5) {
                    imageView = ViewUtil.createView(mActivity, ImageView.class, frameLayout,
                            new int[] { Math.round(621 * scale), ViewGroup.LayoutParams.MATCH_PARENT }, Gravity.CENTER_HORIZONTAL);
                } else {
                    imageView = ViewUtil.createView(mActivity, ImageView.class, frameLayout,
                            new int[] { ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT });
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource((Integer) imageResIds.get(i));

                layouts.add(frameLayout);
            }
        }

        @Override
        public final int getCount() {
            return layouts.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = (View) layouts.get(position);
            // The cached view is added as it is; destroyItem removes it so it has no parent when
            // the pager asks for that page again.
            container.addView(view);

            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) layouts.get(position));
        }
    }

    @Override
    public void onClick(View v) {

        // Taps for which the base class's isClickIllegal returns true are dropped.
        if (isClickIllegal()) {
            return;
        }

        int vId = v.getId();
        // Any clicked view other than back is taken as the connect button, which chooses the next
        // fragment by getFrom() and language.
        if (vId == R.id.back) {
            mActivity.finishCurrFragment();
        } else {
            if (mActivity.getFrom() == 5) {
                mActivity.nextFragment(CloudApOpeningFragment.class);
            } else {
                if (CommonConstants.isEnglishVersion()) {
                    mActivity.nextFragment(ConnectWifiFragmentEn.class);
                } else {
                    mActivity.nextFragment(ConnectWifiFragment.class);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // scale is set right after super.onCreate; on a 720-pixel-wide screen it is 720 / 750 =
        // 0.96.
        super.onCreate(savedInstanceState);
        // 计算scale
        scale = DisplayUtil.getScreenWidthPixel(getActivity()) / 750f;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 更新引导点
        for (int i = 0; i < indicatorViews.size(); i ++) {
            View indicatorView = (View) indicatorViews.get(i);
            // Every dot up to and including the selected page is highlighted: selecting page 2
            // colours dots 0, 1 and 2 and greys dots 3 and 4.
            if (i <= position) {
                indicatorView.setBackgroundResource(R.drawable.circle_bg_5a7df8);
            } else {
                indicatorView.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
            }
            indicatorContainer.requestLayout();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
