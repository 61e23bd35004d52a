/*
 * Lists device-monitor panel items for a gateway in minimal mode. Every item uses the panel layout
 * and is bound by PanelViewHolder, which either draws the AC panel or shows a reason text in its
 * place.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.ui.panel.AcPanelLayout;

import java.util.List;

public class AdapterMinModeDeviceMonitorGateway extends AdapterMinModeDeviceMonitorBase {

    public AdapterMinModeDeviceMonitorGateway(BaseStacksFragmentActivity context, List beanList) {
        super(context, beanList);
    }

    /**
     * 获取子View的类型, 需要重写此方法
     *
     * @param object 数据
     * @return ViewType
     */
    @Override
    public final int getCustomViewType(Object object) {
        return R.layout.list_min_mode_device_monitor_panel;
    }

    /**
     * 创建不同类型的ViewHolder, 需要重写此方法
     *
     * @param parent    父视图
     * @param viewType 类型
     * @return RecyclerView.ViewHolder
     */
    @Override
    public final BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getCustomViewType always returns the panel layout, so the base adapter's path is reached
        // only for view types this class never produces.
        if (R.layout.list_min_mode_device_monitor_panel == viewType) {
            return new PanelViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Switches between a scrollable AcPanelLayout and a message text, depending on the item's
     * panel support code.
     */
    public final class PanelViewHolder extends BaseRecyclerViewHolder {

        public HorizontalScrollView scrollView;
        public AcPanelLayout acPanelLayout;
        public TextView textView;

        public PanelViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
            acPanelLayout = (AcPanelLayout) findViewById(R.id.ac_panel_layout);
            textView = (TextView) findViewById(R.id.text_view);
        }

        @Override
        public final void onBind(int position) {

            // The click listener is set on every bind, before the item type check, so the panel
            // always uses the adapter's current listener.
            acPanelLayout.setOtherClickListener(AdapterMinModeDeviceMonitorGateway.this.mOtherClickListener);

            Object object = mBeanList.get(position);
            if (object instanceof AcPanelBean) {

                AcPanelBean panelBean = (AcPanelBean) object;
                // Support codes: 1 shows the panel with this bean, 0 shows the panel area with no
                // bean, -1 shows the not-supported text, 5 shows no permission, 6 shows a missing
                // license, and any other value shows the failure text. For example, a code of 6
                // hides the scroll view and shows oasis_lack_license.
                int panel = panelBean.getPanelSupport();
                if(panel == 1 || panel == 0){
                    textView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    acPanelLayout.setAcPanelBean(panel == 1 ? panelBean : null);
                }
                else if(panel == -1){
                    textView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    acPanelLayout.setAcPanelBean(null);
                    textView.setText(R.string.oasis_panel_not_support_ac);
                }
                else {
                    textView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    acPanelLayout.setAcPanelBean(null);
                    textView.setText((panel == 5) ? R.string.oasis_no_permission : (panel == 6) ? R.string.oasis_lack_license : R.string.oasis_get_failure);
                }

            } else {
                // Items that are not an AcPanelBean hide the text and clear the panel.
                textView.setVisibility(View.GONE);
                acPanelLayout.setAcPanelBean(null);
            }
        }
    }

}
