/*
 * Lists an AP's key/value details followed by a fixed run of operation rows (restart, delete,
 * light) and forwards taps to an OtherListener. Positions below mBeanList.size() are bean rows
 * bound by KeyValueViewHolder. The rest are operation rows, whose action comes from their offset
 * past the last bean. The locked flag and lightStatus are read at bind time to enable or grey out
 * actions, so changes to them show only on rows bound afterwards.
 */
package com.h3c.oasis.other.adapter.ap_monitor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.KeyValueBean;

import java.util.List;

public final class RecyclerAdapterApInfo extends BeanRecyclerAdapter {

    public OtherListener listener;
    public boolean locked;
    public int lightStatus;

    @Override
    public final int getItemCount() {
        // An empty or null bean list hides the operation rows as well; otherwise, with 5 beans and
        // extraItemCount 3, there are 8 rows.
        return ArrayUtil.isEmpty(this.mBeanList) ? 0 : this.mBeanList.size() + extraItemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 is a bean row and type 2 an operation row; with 5 beans, positions 0–4 are type 1
        // and 5–7 are type 2.
        if (position < this.mBeanList.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bean rows inflate an English or default layout chosen by
        // CommonConstants.isEnglishVersion(); both layouts must contain the key, value and modify
        // views that KeyValueViewHolder.initView looks up.
        return viewType == 1
                ? CommonConstants.isEnglishVersion()
                ? new KeyValueViewHolder(this.mLayoutInflater.inflate(R.layout.list_ap_client_info_recycler_adapter_en, parent, false))
                : new KeyValueViewHolder(this.mLayoutInflater.inflate(R.layout.list_ap_client_info_recycler_adapter, parent, false))
                : new OperateViewHolder(this.mLayoutInflater.inflate(R.layout.list_ap_client_operate_recycler_adapter, parent, false));
    }

    // 列表末尾的操作项数量（重启、删除、点灯）
    public int extraItemCount = 3;

    public RecyclerAdapterApInfo(BaseStacksFragmentActivity context, List<KeyValueBean> beanList) {
        super(context, beanList);
    }

    /**
     * These setters only store state and refresh nothing, so rows already on screen keep their old
     * enabled state until they are rebound.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public final void setListener(OtherListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the row actions. The holders call them without a null check, so a listener
     * must be set through setListener before rows can be tapped.
     */
    public interface OtherListener {

        void onModifyApNameEvent();

        void onDeleteApEvent();

        void onReplaceEvent();

        void onRestartApEvent();

        void onModifyApLightEvent();
    }

    public final class KeyValueViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView keyView, valueView, modifyView;

        public KeyValueViewHolder(View view) {
            super(view);
        }

        @Override
        public final void initView() {
            this.keyView = (TextView) this.findViewById(R.id.key);
            this.valueView = (TextView) this.findViewById(R.id.value);
            this.modifyView = (TextView) this.findViewById(R.id.modify);
            // Only the modify link is clickable; taps on the key or value text are not routed
            // anywhere.
            this.modifyView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            KeyValueBean bean = (KeyValueBean) RecyclerAdapterApInfo.this.mBeanList.get(position);
            this.keyView.setText(bean.getKey());
            this.valueView.setText(bean.getValue());

            // Only positions 1 and 2 offer an inline action: position 1 a modify link and position
            // 2 a replace link; every other bean row hides it.
            if (position == 1) {
                this.modifyView.setText(R.string.oasis_app_modify);
                this.modifyView.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                this.modifyView.setText(R.string.oasis_app_replace);
                this.modifyView.setVisibility(View.VISIBLE);
            } else {
                this.modifyView.setVisibility(View.GONE);
            }

            // When locked, only the position 1 link is disabled; when unlocked, the link is
            // re-enabled on whatever row it is bound to.
            if (locked) {
                this.modifyView.setEnabled(position != 1);

            } else {
                this.modifyView.setEnabled(true);
            }
        }

        @Override
        public final void onClick(View v) {
            // Dispatch uses the live adapter position, so it follows the same 1 → name change and
            // 2 → replace mapping as onBind.
            if (this.getAdapterPosition() == 1) {
                listener.onModifyApNameEvent();
            } else if (this.getAdapterPosition() == 2) {
                listener.onReplaceEvent();
            }
        }
    }

    public final class OperateViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView operateView;

        public OperateViewHolder(View view) {
            super(view);
        }

        @Override
        public final void initView() {
            operateView = (TextView) this.findViewById(R.id.operate);
            this.operateView.setVisibility(View.VISIBLE);
            this.operateView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            // The offset past the last bean picks the action: with 5 beans, position 5 gives index
            // 0 (restart), 6 gives index 1 (delete) and 7 gives index 2 (light).
            int index = position - RecyclerAdapterApInfo.this.mBeanList.size();
            if (index == 0) {
                operateView.setText(R.string.oasis_app_restart);
                operateView.setBackgroundResource(R.drawable.selector_ap_client_operate);
                // Restart is greyed out when locked, or when the first bean's value equals the
                // offline string, so the status check always reads bean 0.
                if (locked || RecyclerAdapterApInfo.this.mContext.getString(R.string.offline).equals(((KeyValueBean) RecyclerAdapterApInfo.this.mBeanList.get(0)).getValue())) {
                    operateView.setEnabled(false);
                    operateView.setTextColor(RecyclerAdapterApInfo.this.getColor(R.color.text_color_999));
                } else {
                    operateView.setEnabled(true);
                    operateView.setTextColor(RecyclerAdapterApInfo.this.getColor(R.color.oasis_color_f0703c));
                }

            } else if (index == 1) {
                operateView.setText(R.string.oasis_app_delete);
                operateView.setBackgroundResource(R.drawable.selector_ap_client_operate);
                if (locked) {
                    operateView.setTextColor(RecyclerAdapterApInfo.this.getColor(R.color.text_color_999));
                    operateView.setEnabled(false);
                } else {
                    operateView.setTextColor(RecyclerAdapterApInfo.this.getColor(R.color.oasis_color_f0703c));
                    operateView.setEnabled(true);
                }
            } else {
                operateView.setText(R.string.ap_detail_info_open_light);
                operateView.setBackgroundResource(R.drawable.selector_ap_light_operate);
                // The light action also needs lightStatus to be zero or more; any negative value
                // disables it, while the default of 0 leaves it enabled.
                if (locked || lightStatus < 0) {
                    operateView.setTextColor(RecyclerAdapterApInfo.this.getColor(R.color.text_color_999));
                    operateView.setEnabled(false);
                } else {
                    operateView.setTextColor(RecyclerAdapterApInfo.this.getColor(R.color.oasis_color_5a7df8));
                    operateView.setEnabled(true);
                }
            }
        }

        @Override
        public final void onClick(View v) {
            // Uses the same offset as onBind, so any offset other than 0 or 1 is treated as the
            // light action.
            int index = this.getAdapterPosition() - RecyclerAdapterApInfo.this.mBeanList.size();
            if (index == 0) {
                listener.onRestartApEvent();
            } else if (index == 1) {
                listener.onDeleteApEvent();
            } else {
                listener.onModifyApLightEvent();
            }
        }
    }
}
