/*
 * Shows the details of one license pool as key/value rows. A row built from a status (the pool
 * state) shows the state's label instead of a value; a state with no label shows its number.
 */
package fenbevel.license;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import android.content.Context;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.license.LicenseInfoAdapterBean;

import java.util.List;

/**
 * license池详情适配器
 */
public final class LicenseInfoAdapter extends BeanRecyclerAdapter<LicenseInfoAdapterBean> {

    public LicenseInfoAdapter(Context context, List<LicenseInfoAdapterBean> infoList) {
        super(context, infoList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(mLayoutInflater.inflate(R.layout.list_license_info, parent, false));
    }

    public final class InfoViewHolder extends BaseRecyclerViewHolder {
        public TextView keyView;
        public TextView valueView;
        public View lineView;

        public InfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            keyView = findViewById(R.id.key_view);
            valueView = findViewById(R.id.value_view);
            lineView = findViewById(R.id.line_view);
        }

        @Override
        public void onBind(int position) {
            LicenseInfoAdapterBean bean = mBeanList.get(position);
            keyView.setText(nonNull(bean.getKey()));
            // Integer.MIN_VALUE marks a row built from a value rather than a status.
            if (bean.getStatus() == Integer.MIN_VALUE) {
                valueView.setText(nonNull(bean.getValue()));
            } else {
                String[] states = mContext.getResources().getStringArray(R.array.license_pool_state);
                int status = bean.getStatus();
                valueView.setText(status >= 0 && status < states.length ? states[status] : String.valueOf(status));
            }
            lineView.setVisibility(position < mBeanList.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
