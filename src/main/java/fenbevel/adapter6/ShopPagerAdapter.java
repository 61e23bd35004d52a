/*
 * Feeds a ViewPager with the views of a list of BaseViewPager pages and, when enabled, one extra
 * trailing page built in code from an icon and a caption. setShowMore sets the flag and builds
 * that extra view once. getCount adds one slot for it. instantiateItem and destroyItem add and
 * remove views by position, mapping the position after the last page to the single shared moreView. A tap
 * on that view goes to the base class listener, and initViewPager supplies ShopInfoPagerView
 * pages.
 */
package fenbevel.adapter6;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.adapter.BaseViewPagerAdapter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.BaseViewPager;
import com.h3c.oasis.base.view.activity.BaseActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import fenbevel.homeshop.ShopInfoPagerView;

import java.util.ArrayList;

/**
 * 商铺信息分页适配器，可在末尾附加“查看更多”页
 */
public final class ShopPagerAdapter extends BaseViewPagerAdapter<ShopInfoPagerBean, ShopInfoPagerView> implements View.OnClickListener {
    /**
     * Only getCount reads this; changing it does not rebuild moreView or refresh the pager.
     */
    public boolean showMore;

    /**
     * Stays null until setShowMore is first called, with either true or false, and is then reused
     * for the life of the adapter.
     */
    public LinearLayout moreView;

    public ShopPagerAdapter(BaseActivity context, ArrayList<ShopInfoPagerView> pages) {
        super(context, pages);
    }

    @Override
    public void updateData() {
    }

    public final void setShowMore(boolean showMore) {
        this.showMore = showMore;

        if (moreView == null) {
            // Sizes are scaled by screen width over 750: on a 1080-pixel-wide screen scaleTime is
            // 1.44, so the icon is round(150 × 1.44) = 216 pixels square and the text size is
            // round(26 × 1.44) = 37.
            float scaleTime = DisplayUtil.getScreenWidthPixel(mContext) / 750f;
            LinearLayout layout = new LinearLayout(mContext);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setOrientation(LinearLayout.VERTICAL);

            ImageView imageView = ViewUtil.createView(mContext, ImageView.class,
                    layout, new int[]{
                            Math.round(150 * scaleTime), Math.round(150 * scaleTime)
                    }, LinearLayout.VERTICAL);
            imageView.setImageResource(R.mipmap.new_home_shop_info_more_img);

            TextView textView = ViewUtil.createView(mContext, TextView.class,
                    layout, new int[]{
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    }, LinearLayout.VERTICAL);
            ViewUtil.setTextView(textView, Math.round(26 * scaleTime),
                    mContext.getColor(R.color.text_color_333),
                    mContext.getString(R.string.new_home_scan_more));

            moreView = layout;
            // The whole column is the click target, and onClick forwards the tap to the base
            // listener.
            moreView.setOnClickListener(this);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 最后一页之后为“查看更多”页
        if (position >= mPagerList.size()) {
            // The position after the last page removes the same moreView, mirroring instantiateItem, so
            // the view is detached before it can be added again.
            container.removeView(moreView);
        } else {
            container.removeView(mPagerList.get(position).getView());
        }
    }

    @Override
    public int getCount() {
        // An empty or missing page list gives 0 even with showMore set, so the extra page never
        // appears alone.
        if (ArrayUtil.isEmpty(mPagerList)) {
            return 0;
        }

        int count = mPagerList.size();

        // With five pages and showMore true this returns 6, and position 5 is then moreView.
        return showMore ? ++count : count;
    }

    @Override
    public ShopInfoPagerView initViewPager(Bundle savedInstanceState) {
        return new ShopInfoPagerView(mContext, savedInstanceState);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 最后一页之后为“查看更多”页
        if (position >= mPagerList.size()) {
            // moreView exists only after setShowMore has run, so that call has to come before the
            // pager reaches that position. The same object is returned on every call, so it must have
            // been removed in destroyItem first.
            container.addView(moreView);
            return moreView;
        } else {
            View view = mPagerList.get(position).getView();
            container.addView(view);
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            // Reports the tap with no item and the value 6, and does nothing when no listener is
            // set.
            listener.onItemClickListener(null, 6);
        }
    }
}
