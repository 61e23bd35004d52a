/*
 * Shows radio configuration rows inside the shared list of CfgBeanAdapter, with up to two radios
 * side by side, each giving type, on/off state, channel, bandwidth and power. CfgBeanAdapter's
 * getItemViewType handles config, title and error beans itself and asks getLayoutResource only for
 * other beans. Here that means the radio layout for DevMntCfgRadio and the placeholder for
 * anything else. CfgBeanAdapter's onCreateViewHolder likewise calls createViewHolder only for
 * types it does not own, and this class matches the radio layout id to build RadioCfgViewHolder.
 * The radio rows are display only: the holder is a plain BaseRecyclerViewHolder and registers no
 * click listeners.
 */
package fenbevel.cfg_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgRadio;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;

import java.util.List;

public final class RadioCfgAdapter extends CfgBeanAdapter
{
    public RadioCfgAdapter(BaseStacksFragmentActivity context, List itemBeanList)
    {
        super(context, itemBeanList);
    }

    @Override
    public final int getLayoutResource(Object dataBean)
    {
        return dataBean instanceof DevMntCfgRadio ? R.layout.list_new_dev_mnt_cfg_radio : R.layout.list_placeholder_layout;
    }

    @Override
    public final BaseRecyclerViewHolder createViewHolder(int viewType, View itemView)
    {
        if (viewType == R.layout.list_new_dev_mnt_cfg_radio) {
            return new RadioCfgViewHolder(itemView);
        }
        return super.createViewHolder(viewType, itemView);
    }

    /**
     * Looks up the left and right radio views once in initView, and onBind refills them for each
     * position it is given.
     */
    public final class RadioCfgViewHolder extends BaseRecyclerViewHolder
    {
        public ConstraintLayout contentLayout;
        public TextView leftTypeView, leftStateView, leftChannelView, leftBandwidthView, leftPowerView;
        public ConstraintLayout rightLayout;
        public TextView rightTypeView, rightStateView, rightChannelView, rightBandwidthView, rightPowerView;

        public RadioCfgViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            contentLayout = (ConstraintLayout) findViewById(R.id.content_layout);
            leftTypeView = (TextView) findViewById(R.id.left_radio_type_view);
            leftStateView = (TextView) findViewById(R.id.left_radio_state_view);
            leftChannelView = (TextView) findViewById(R.id.left_channel_view);
            leftBandwidthView = (TextView) findViewById(R.id.left_bandwidth_view);
            leftPowerView = (TextView) findViewById(R.id.left_power_view);
            rightLayout = (ConstraintLayout) findViewById(R.id.right_layout);
            rightTypeView = (TextView) findViewById(R.id.right_radio_type_view);
            rightStateView = (TextView) findViewById(R.id.right_radio_state_view);
            rightChannelView = (TextView) findViewById(R.id.right_channel_view);
            rightBandwidthView = (TextView) findViewById(R.id.right_bandwidth_view);
            rightPowerView = (TextView) findViewById(R.id.right_power_view);
        }

        @Override
        public final void onBind(int position)
        {
            DevMntCfgRadio radioCfg = (DevMntCfgRadio) mBeanList.get(position);
            // The background resource is chosen by the bean, not by the position.
            contentLayout.setBackgroundResource(radioCfg.getBgRes());
            // The left radio is read without a null check, so every DevMntCfgRadio bound here must
            // carry one.
            RespRadioBean bean = radioCfg.getLeftRadioBean();

            ViewUtil.setTextViewText(leftTypeView, bean.getType());
            // A status of 1 shows the on label; any other value, including 0, shows the off label.
            leftStateView.setText(bean.getStatus() == 1 ?
                    R.string.oasis_app_bracket_on : R.string.oasis_app_bracket_off);
            ViewUtil.setTextViewText(leftChannelView, bean.getChannel());
            ViewUtil.setTextViewText(leftBandwidthView, bean.getBandwidth());
            ViewUtil.setTextViewText(leftPowerView, bean.getPower());

            bean = radioCfg.getRightRadioBean();
            // With no right radio, the whole right half is hidden and binding stops here; the
            // right text views keep their old text, which cannot be seen while hidden.
            if (bean == null) {
                rightLayout.setVisibility(View.GONE);
                return;
            }
            // Set visible again explicitly, because a recycled holder may have hidden this half
            // for an earlier row with a single radio.
            rightLayout.setVisibility(View.VISIBLE);
            ViewUtil.setTextViewText(rightTypeView, bean.getType());
            rightStateView.setText(bean.getStatus() == 1 ?
                    R.string.oasis_app_bracket_on : R.string.oasis_app_bracket_off);
            ViewUtil.setTextViewText(rightChannelView, bean.getChannel());
            ViewUtil.setTextViewText(rightBandwidthView, bean.getBandwidth());
            ViewUtil.setTextViewText(rightPowerView, bean.getPower());
        }
    }
}
