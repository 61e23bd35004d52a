/*
 * Parses the shop topology from the fragment's resultJson in send and applies it to the local shop
 * fragment in receive. send turns a null parse result into the Integer 0, so receive tells failure
 * from success by the value's type. Either way, receive ends by making gatewayBean non-null,
 * finishing the loading state and requesting the station list.
 */
package fenbevel.minmode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalShopManageFragment;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

public final class TopoRefreshWork implements RxUtiles.RxWork {
    public final MinModeLocalShopManageFragment fragment;

    public TopoRefreshWork(MinModeLocalShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object send() {
        Object bean = MinModeLocalShopManageFragment.parseShopTopo(fragment, fragment.resultJson);
        // Returning 0 instead of null gives receive a value it can test with instanceof Integer.
        return bean == null ? 0 : bean;
    }

    @Override
    public void receive(Object data) {
        if (MinModeLocalShopManageFragment.isViewDestroyedCheck(fragment)) {
            return;
        }

        // On the failure path it shows the topology failure hint and restyles the up-to-cloud bar
        // with white text, a white chevron and the e47865 background. It also hides the client
        // count and shows the speed no-data layout; gatewayBean is left as it was.
        if (data instanceof Integer) {
            fragment.finishLoading(true);
            MinModeLocalShopManageFragment.findViewOfFifth(fragment, R.id.get_topo_failure).setVisibility(View.VISIBLE);
            ((TextView) MinModeLocalShopManageFragment.findViewOfFourth(fragment, R.id.up_to_cloud_text))
                .setTextColor(MinModeLocalShopManageFragment.getColorOf(fragment, R.color.white));
            ((ImageView) MinModeLocalShopManageFragment.findViewOf(fragment, R.id.next))
                .setImageResource(R.mipmap.ic_chevron_right_white_24dp);
            fragment.upToCloudLayout
                .setBackground(fragment.getResources().getDrawable(R.drawable.rectangle_background_e47865));
            fragment.clientColonView.setText(fragment.getString(R.string.oasis_connect_dev_list));
            fragment.clientCountView.setVisibility(View.GONE);
            // 无数据背景
            fragment.speedNothingLayout.setVisibility(View.VISIBLE);
            fragment.speedDataLayout.setVisibility(View.GONE);
            fragment.speedDescView.setText(R.string.oasis_no_data);
        } else {
            fragment.shopTopo = (DeviceSummaryTopoBean)data;
            // A null topology gets the same failure styling, but the client count stays visible
            // and the speed area is decided by the gateway check below.
            if (fragment.shopTopo != null) {
                fragment.topoLayout.setTopoBean(fragment.shopTopo.getTopoBean());
                // 网关信息
                fragment.gatewayBean = fragment.shopTopo.getGatewayBean();
            } else {
                MinModeLocalShopManageFragment.findViewOfAlt(fragment, R.id.get_topo_failure).setVisibility(View.VISIBLE);
                ((TextView) MinModeLocalShopManageFragment.findViewOfSecond(fragment, R.id.up_to_cloud_text))
                    .setTextColor(MinModeLocalShopManageFragment.getColorOfAlt(fragment, R.color.white));
                ((ImageView) MinModeLocalShopManageFragment.findViewOfThird(fragment, R.id.next))
                    .setImageResource(R.mipmap.ic_chevron_right_white_24dp);
                fragment.upToCloudLayout
                    .setBackground(fragment.getResources().getDrawable(R.drawable.rectangle_background_e47865));
                fragment.clientColonView.setText(fragment.getString(R.string.oasis_connect_dev_list));
            }
            // With no gateway there is no speed data, so the speed area switches to no data.
            if (fragment.gatewayBean == null) {
                fragment.finishLoading(true);
                fragment.speedNothingLayout.setVisibility(View.VISIBLE);
                fragment.speedDataLayout.setVisibility(View.GONE);
                fragment.speedDescView.setText(R.string.oasis_no_data);
            }
        }

        // After this block gatewayBean is non-null; an empty TopoDeviceBean fills the gap and
        // topoReady is cleared to record that no gateway was parsed.
        if (fragment.gatewayBean == null) {
            fragment.gatewayBean = new TopoDeviceBean();
            fragment.topoReady = false;
        }
        fragment.finishLoading(true);
        // requestStaList runs on every path, after loading has been finished.
        fragment.requestStaList();
    }

    @Override
    public void cancel(Disposable disposable) {

    }

}
