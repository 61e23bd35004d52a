/*
 * Lists KeyValueBean pairs as key/value rows, optionally followed by one footer row holding a
 * logout action when hasFooter is true. View type 1 is a pair row and type 2 is the footer, chosen
 * by whether the position is past the end of mBeanList. In the English version the pair rows use a
 * separate layout and centered keys. Tapping the footer calls mListener with R.id.operate in place
 * of a position and a null bean.
 */
package fenbevel.client_monitor;

import android.view.Gravity;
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

/**
 * 终端详情Adapter.
 */

public final class ClientInfoAdapter extends BeanRecyclerAdapter<KeyValueBean> {

    /**
     * When true, one extra row follows the beans. It has no effect while the list is empty.
     */
    public boolean hasFooter;

    public ClientInfoAdapter(BaseStacksFragmentActivity context, List<KeyValueBean> beanList) {
        super(context, beanList);
    }

    @Override
    public final int getItemCount() {
        // An empty list gives zero rows even when hasFooter is true, so the footer never appears
        // by itself.
        if (ArrayUtil.isEmpty(mBeanList)) {
            return 0;
        }
        return hasFooter ? mBeanList.size() + 1 : mBeanList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // 1: 键值条目, 2: 底部操作条目
        return (position < mBeanList.size()) ? 1 : 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The language check happens when a holder is created, so every pair row built in one
            // run uses the same layout.
            return CommonConstants.isEnglishVersion() ? new KeyValueViewHolder(mLayoutInflater
                    .inflate(R.layout.list_ap_client_info_recycler_adapter_en, parent, false)) :
                    new KeyValueViewHolder(mLayoutInflater
                            .inflate(R.layout.list_ap_client_info_recycler_adapter, parent, false));
        } else {
            return new OperateViewHolder(mLayoutInflater
                    .inflate(R.layout.list_ap_client_operate_recycler_adapter, parent, false));
        }
    }

    public final class KeyValueViewHolder extends BaseRecyclerViewHolder {
        public TextView keyView;
        public TextView valueView;

        public KeyValueViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            keyView = findViewById(R.id.key);
            valueView = findViewById(R.id.value);
            ((TextView) findViewById(R.id.modify)).setVisibility(View.GONE);
            if (CommonConstants.isEnglishVersion()) {
                keyView.setGravity(Gravity.CENTER);
            }
        }

        @Override
        public final void onBind(int position) {
            KeyValueBean bean = mBeanList.get(position);
            keyView.setText(bean.getKey());
            valueView.setText(bean.getValue());
        }
    }

    public final class OperateViewHolder extends BaseRecyclerViewHolder implements View
            .OnClickListener {

        public TextView operateView;

        public OperateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            operateView = findViewById(R.id.operate);
            operateView.setVisibility(View.VISIBLE);
            operateView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            // The footer text is fixed and does not depend on position or data.
            operateView.setText(R.string.client_info_detail_logout);
        }

        @Override
        public final void onClick(View view) {
            // R.id.operate is passed where a position usually goes, so the listener must test for
            // that id rather than treat the value as an index.
            mListener.onItemClickListener(R.id.operate, null);
        }
    }

    public final void setHasFooter(boolean hasFooter) {
        // Stores the flag without notifying, so the row count changes only after the caller
        // refreshes the adapter.
        this.hasFooter = hasFooter;
    }
}
