/*
 * Fills the region map's AP info panel from a single-AP response. When data is present it writes
 * the client count and the transmit and receive rates, then shows the panel. On an error or a null
 * data payload it hides the panel and shows the empty view instead. This observer always sets the
 * two views to opposite states.
 */
package fenbevel.shophealth;

import android.view.View;

import com.h3c.oasis.base.utils.FlowSpeedUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.response.ap_monitor.SingleApInfoBeanData;

public final class ApInfoCountObserver extends HttpObserverImpl {

    public final ShopHealthManageRegionMapFragment fragment;

    public ApInfoCountObserver(ShopHealthManageRegionMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable e) {
        fragment.apDetailLayout.setVisibility(View.GONE);
        fragment.apSnTextView.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onNext(Object o) {
        BaseJsonResponse<SingleApInfoBeanData> apInfoBeanBaseJsonResponse = (BaseJsonResponse<SingleApInfoBeanData>) o;
        if (apInfoBeanBaseJsonResponse.getData() != null) {
            SingleApInfoBeanData beanData = apInfoBeanBaseJsonResponse.getData();
            // The label ends with only the speed prefix. The actual rates go into the two separate
            // text views set just below.
            fragment.apStaCountView.setText(fragment.getString(R.string.new_home_client_colon) +
                    beanData.getStaCount() + " | " +
                    fragment.getString(R.string.oasis_speed_colon));
            // Each rate is multiplied by 1024 and rounded before FlowSpeedUtil formats it, e.g.
            // 1.5 becomes Math.round(1536.0) = 1536.
            fragment.apUpView.setText(FlowSpeedUtil.speedTransUnit(
                    Math.round(beanData.getTransmitRate() * 1024.0)));
            fragment.apDownView.setText(FlowSpeedUtil.speedTransUnit(
                    Math.round(beanData.getReceiveRate() * 1024.0)));
            fragment.apDetailLayout.setVisibility(View.VISIBLE);
            fragment.apSnTextView.setVisibility(View.GONE);
        } else {
            fragment.apDetailLayout.setVisibility(View.GONE);
            fragment.apSnTextView.setVisibility(View.VISIBLE);
        }
    }
}
