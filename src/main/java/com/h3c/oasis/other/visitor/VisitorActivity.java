/*
 * Shows a welcome pager for visitor mode with a row of indicator views under it, and sends the
 * user on to the main screen once a mode is picked. initView builds the indicators, puts a
 * VisitorModeAdapter into the ViewPager2 and registers IndicatorPageListener so each page change
 * restyles the indicators. onDestroy unregisters that same listener. Clicks from the adapter
 * arrive in onItemClickListener, which records the chosen mode in shared preferences, passes it to
 * the main activity as an intent extra and closes this screen.
 */
package com.h3c.oasis.other.visitor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;

import java.util.ArrayList;

import fenbevel.visitormode.VisitorModeAdapter;

/**
 * 导览模式引入欢迎界面
 */
public class VisitorActivity extends OasisActivity<IBasePresenter> implements OnItemClickListener<View> {
    public ViewPager2 viewPager;
    public LinearLayout indicatorContainer;
    /**
     * Holds one entry per indicator view, in the same order as the container's children, so
     * onPageSelected can index it by page position.
     */
    public ArrayList<View> indicators;
    /**
     * Gives the height of every indicator and the width of an unselected one, read in pixels from
     * a dimension resource in initView.
     */
    public int dotSize;
    /**
     * Gives the width of the selected indicator, so it stretches into a pill while the others stay
     * round dots.
     */
    public int selectedDotWidth;

    @Override
    public int getContentView() {
        return R.layout.activity_visitor_oasis;
    }

    @Override
    public void initView() {
        // Both sizes must be read before the loop below, because the loop uses them for layout
        // params.
        dotSize = getResources().getDimensionPixelSize(R.dimen.x10);
        selectedDotWidth = getResources().getDimensionPixelSize(R.dimen.x30);

        viewPager = findViewById(R.id.view_pager);
        indicatorContainer = findViewById(R.id.indicator_container_layout);

        indicators = new ArrayList<>();
        // With a bound of 1 the loop builds a single indicator at i = 0, so it takes the selected
        // style and the i > 0 branch is not reached.
        for (int i = 0; i < 1; i++) {
            View indicator = new View(this);

            // Adding the view first lets the container give it default LinearLayout params, which
            // is why the cast on the next line works and the params can then be edited.
            indicatorContainer.addView(indicator);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            if (i > 0) {
                layoutParams.width = dotSize;
                // Setting the left margin equal to the dot width places each unselected dot one
                // dot-width after the previous one.
                layoutParams.leftMargin = layoutParams.width;

                indicator.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
            } else {
                layoutParams.width = selectedDotWidth;

                //选中的cricleindicator，需要拉长
                indicator.setBackgroundResource(R.drawable.rounded_rectangle_bg_5b7ef7);
            }
            // Both styles share this height, so selected and unselected indicators line up.
            layoutParams.height = dotSize;
            indicator.setLayoutParams(layoutParams);
            indicators.add(indicator);
        }

        BeanRecyclerAdapter<View> adapter = new VisitorModeAdapter(this);
        viewPager.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Kept in a field so onDestroy can unregister the very same callback instance.
        pageListener = new IndicatorPageListener();
        viewPager.registerOnPageChangeCallback(pageListener);
    }

    public IndicatorPageListener pageListener;

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the pager stops calling back into this activity's
        // indicators.
        viewPager.unregisterOnPageChangeCallback(pageListener);

        super.onDestroy();
    }

    /**
     * ViewPager2页面滑动时，indicator跟随变化
     */
    public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {

        /**
         * Positions past the last indicator are ignored, so with one indicator any page after the
         * first leaves it unchanged. Each indicator's existing params are edited in place rather
         * than passed to setLayoutParams, so the requestLayout call on the container is what
         * applies the new widths. Example: selecting page 0 gives indicator 0 the width
         * selectedDotWidth and the rounded-rectangle background, and gives every other indicator
         * dotSize and the circle background.
         */
        @Override
        public final void onPageSelected(int position) {
            if (position >= indicators.size()) {
                return;
            }

            for (int i = 0; i < indicators.size(); i++) {
                View indicator = indicators.get(i);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                if (i == position) {
                    //当前item的indicator
                    layoutParams.width = selectedDotWidth;

                    indicator.setBackgroundResource(R.drawable.rounded_rectangle_bg_5b7ef7);
                } else {
                    layoutParams.width = dotSize;

                    indicator.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
                }
                layoutParams.height = dotSize;
                indicatorContainer.requestLayout();
            }
        }
    }

    /**
     * The position argument carries the clicked view's id and is compared against R.id values. The
     * min-mode flag is always cleared first. The id use_common_mode_view stores and sends mode 10,
     * use_min_mode_view stores and sends mode 20, and any other id starts the main activity with
     * no mode extra and no stored mode. finish() then closes this welcome screen.
     */
    @Override
    public void onItemClickListener(int position, View data) {
        SpUtil.putValue(this, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_MIN_MODE, false);

        // The main activity class is resolved by its configured name instead of being referenced
        // directly.
        Class<?> mainClass = CommonConstants.getClassByName(AppConfig.MAIN_ACT_NAME);
        Intent goMainIntent = new Intent(getApplication(), mainClass);
        if (position == R.id.use_common_mode_view) {
            //普通模式
            SpUtil.putValue(this, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, 10);
            goMainIntent.putExtra(getString(R.string.param_mode), 10);
        } else if (position == R.id.use_min_mode_view) {
            //精简模式
            SpUtil.putValue(this, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, 20);
            goMainIntent.putExtra(getString(R.string.param_mode), 20);
        }
        startActivity(goMainIntent);
        finish();
    }
}
