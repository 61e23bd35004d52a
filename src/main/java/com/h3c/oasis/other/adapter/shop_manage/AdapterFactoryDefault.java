/*
 * Recycler adapter for a factory-reset list of devices. Each row shows a checked or unchecked box,
 * the device alias, its online duration and a restore-status icon. Rows are read straight from
 * mBeanList and cast to FactoryDefaultFragment.Bean. Tapping the row goes to the base adapter's
 * mListener, while tapping the icon goes to restoreListener, and only when the row's status value
 * is non-zero.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.FactoryDefaultFragment;

import java.util.List;

public final class AdapterFactoryDefault extends BeanRecyclerAdapter {

    /**
     * May stay null; restore icon taps are then ignored.
     */
    public OnRestoreFactoryStatusClickListener restoreListener;

    public AdapterFactoryDefault(FragmentActivity context, List<?> beanList) {
        super(context, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int resId = R.layout.list_adapter_factory_default;
        View itemView = mLayoutInflater.inflate(resId, parent, false);
        return new FactoryDefaultViewHolder(itemView);
    }

    public void setOnRestoreFactoryStatusClickListener(OnRestoreFactoryStatusClickListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    /**
     * Receives the tapped row's position and its IntStrBean status.
     */
    public interface OnRestoreFactoryStatusClickListener {
        void onRestoreFactoryStatusClickListener(int position, IntStrBean bean);
    }

    /**
     * An inner class, so it can reach the adapter's mBeanList, mListener and restoreListener.
     */
    public final class FactoryDefaultViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView statusView;
        public TextView deviceNameView;
        public TextView onlineTimeView;
        public ImageView restoreButton;
        public View lineView;


        public FactoryDefaultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            lineView = findViewById(R.id.line_view);
            statusView = (ImageView) findViewById(R.id.status_view);
            deviceNameView = (TextView) findViewById(R.id.device_name_view);
            onlineTimeView = (TextView) findViewById(R.id.online_time_view);
            restoreButton = (ImageView) findViewById(R.id.restore_factory_status);
            // The holder listens to both the restore icon and the whole row, and onClick tells
            // them apart by view id.
            restoreButton.setOnClickListener(this);
            findViewById(R.id.item_layout).setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            // Positions outside the list are skipped, which leaves the row's views as they were.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            FactoryDefaultFragment.Bean bean = (FactoryDefaultFragment.Bean) mBeanList.get(position);
            // A true status shows the checked box image; false shows the plain outlined rectangle.
            if (bean.isStatus()) {
                statusView.setImageResource(R.mipmap.check_box_2_true);
            } else {
                statusView.setImageResource(R.drawable.rectangle_sideline_cccccc);
            }
            ViewUtil.setTextViewText(deviceNameView, bean.getDeviceBean().getDevAlias());
            // The divider is hidden only under the last row, and is set on every bind because
            // holders are reused.
            lineView.setVisibility(position == mBeanList.size() - 1 ? View.GONE : View.VISIBLE);
            ViewUtil.setTextViewText(onlineTimeView, bean.getDeviceBean().getOnlineDurationStr());
            IntStrBean intStrBean = bean.getIntStrBean();
            // No status bean hides the icon. Int value 0 shows
            // wifi_connect_gateway_finish_success, and any other value shows tan_hao_img.
            if (intStrBean == null) {
                restoreButton.setVisibility(View.GONE);
            } else {
                restoreButton.setVisibility(View.VISIBLE);
                if (intStrBean.getIntValue() == 0) {
                    restoreButton.setImageResource(R.mipmap.wifi_connect_gateway_finish_success);
                } else {
                    restoreButton.setImageResource(R.mipmap.tan_hao_img);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return -1 while the list is being laid out, and the range
            // check drops that case.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            if (v.getId() == R.id.item_layout) {
                if (mListener != null) {
                    mListener.onItemClickListener(position, mBeanList.get(position));
                }
            } else if (v.getId() == R.id.restore_factory_status) {
                if (restoreListener != null) {
                    FactoryDefaultFragment.Bean bean = (FactoryDefaultFragment.Bean) mBeanList.get(position);
                    IntStrBean intStrBean = bean.getIntStrBean();
                    // Mirrors the icon rule in onBind: with no status or a 0 value the tap does
                    // nothing, so only rows showing tan_hao_img reach restoreListener.
                    if (intStrBean == null) {
                        return;
                    } else if (intStrBean.getIntValue() == 0) {
                        return;
                    }
                    restoreListener.onRestoreFactoryStatusClickListener(position, intStrBean);
                }
            }
        }
    }
}
