/*
 * Shows one shop's summary page in a view pager. getLayout picks an English or default layout,
 * initView looks up the text views in it, and notifyDataSetChanged copies one ShopInfoPagerBean
 * into them. The view fields are shared state filled only by initView, so notifyDataSetChanged
 * must not run before it. Formatting happens here: the WAN badge is styled by status, the device
 * count text shrinks as it grows longer, and rates and speeds get their units appended.
 */
package fenbevel.homeshop;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.BaseViewPager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;

import fenbevel.min_mode.format.TextViewUtil;

public final class ShopInfoPagerView extends BaseViewPager<ShopInfoPagerBean> {
    /**
     * Assigned only in initView; null until then.
     */
    public TextView apOnlineRateView;
    public TextView clientCountView;
    public TextView deviceCountView;
    public TextView downSpeedView;
    public TextView shopNameView;
    public TextView upSpeedView;
    public TextView wanStatusView;
    public LinearLayout wanStatusLayout;
    public TextView warningAmountView;

    public ShopInfoPagerView(Activity activity, Bundle bundle) {
        super(activity, bundle);
        DisplayUtil.getScreenWidthPixel(activity);
    }

    @Override
    public final void notifyDataSetChanged(ShopInfoPagerBean shopInfoPagerBean) {
        ViewUtil.setTextViewText(shopNameView, shopInfoPagerBean.getShopName());
        // A negative status hides the whole badge; 1 shows the green online style, and every other
        // non-negative value shows the grey offline style.
        int wanStatus = shopInfoPagerBean.getWanStatus();
        if (wanStatus < 0) {
            wanStatusLayout.setVisibility(View.GONE);
        } else {
            wanStatusLayout.setVisibility(View.VISIBLE);
            if (wanStatus == 1) {
                wanStatusView.setText(R.string.new_home_online);
                wanStatusView.setTextColor(mActivity.getColor(R.color.oasis_color_38c092));
                wanStatusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_daf4eb);
            } else {
                wanStatusView.setText(R.string.new_home_offline);
                wanStatusView.setTextColor(mActivity.getColor(R.color.text_color_999));
                wanStatusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_f7f7f7_sideline_daf4eb_r_10);
            }
        }
        // Online and total counts are joined as online/total, so 12 and 150 give "12/150".
        String deviceCount = shopInfoPagerBean.getDeviceOnlineCount() + "/" + shopInfoPagerBean.getDeviceAllCount();
        // Longer strings get smaller text so the count fits: "12/150" has length 6, which fails
        // the >9 and >7 tests and passes >5, so x24 is used; length 5 or less gets x28.
        int length = deviceCount.length();
        if (length > 9) {
            // The pixel sizes are passed with COMPLEX_UNIT_PX so they are not scaled a second
            // time.
            deviceCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x18));
        } else if (length > 7) {
            deviceCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x21));
        } else if (length > 5) {
            deviceCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x24));
        } else {
            deviceCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x28));
        }
        deviceCountView.setText(deviceCount);
        apOnlineRateView.setText(shopInfoPagerBean.getApOnlineRate() + "%");
        clientCountView.setText(shopInfoPagerBean.getClientCount());
        upSpeedView.setText(shopInfoPagerBean.getUpSpeed() + shopInfoPagerBean.getUpUnit());
        downSpeedView.setText(shopInfoPagerBean.getDownSpeed() + shopInfoPagerBean.getDownUnit());
        // The warning count is followed by a unit string, which is empty in the English version.
        TextViewUtil.appendAndShow(new StringBuilder().append(shopInfoPagerBean.getWarningCount()), CommonConstants.isEnglishVersion() ? "" : mActivity.getString(R.string.unit_ge), warningAmountView);
    }

    @Override
    public final int getLayout() {
        // Both layouts must contain every id that initView looks up.
        if (CommonConstants.isEnglishVersion()) {
            return R.layout.view_pager_new_home_shop_info_en;
        }
        return R.layout.view_pager_new_home_shop_info;
    }

    @Override
    public final void initView(Bundle bundle) {
        shopNameView = (TextView) findViewById(R.id.shop_name_view);
        wanStatusLayout = (LinearLayout) findViewById(R.id.wan_status_layout);
        wanStatusView = (TextView) findViewById(R.id.wan_status_view);
        deviceCountView = (TextView) findViewById(R.id.device_count_view);
        apOnlineRateView = (TextView) findViewById(R.id.ap_online_rate);
        clientCountView = (TextView) findViewById(R.id.client_count_view);
        upSpeedView = (TextView) findViewById(R.id.up_speed_view);
        downSpeedView = (TextView) findViewById(R.id.down_speed_view);
        warningAmountView = (TextView) findViewById(R.id.waring_amount_view);
    }
}
