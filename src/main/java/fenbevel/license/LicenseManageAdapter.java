/*
 * Lists the user's license pools: each row shows the pool name, its type and the remaining and
 * active points. Tapping the row goes to the item listener (the pool's detail page); the rename
 * entry of the row goes to the other-click listener with menu position 0.
 */
package fenbevel.license;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.utils.ViewUtil;
import android.content.Context;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.license.LicenseInfoBean;

import java.util.List;

/**
 * license池列表适配器
 */
public final class LicenseManageAdapter extends BeanRecyclerAdapter<LicenseInfoBean> {

    public LicenseManageAdapter(Context context, List<LicenseInfoBean> licenseList) {
        super(context, licenseList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves adding the view to the RecyclerView.
        return new LicenseViewHolder(mLayoutInflater.inflate(R.layout.list_license_manage, parent, false));
    }

    /**
     * The holder is the click listener of two views in its row, and onClick receives the row
     * position along with the view that was clicked.
     */
    public final class LicenseViewHolder extends ClickViewHolder {
        public TextView nameView;
        public TextView typeView;
        public TextView remainView;
        public TextView activeView;
        public View lineView;

        public LicenseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            nameView = findViewById(R.id.pool_name_view);
            typeView = findViewById(R.id.pool_type_view);
            remainView = findViewById(R.id.pool_remain_view);
            activeView = findViewById(R.id.pool_active_view);
            lineView = findViewById(R.id.line_view);
            // The whole content area and the rename entry share this holder as their listener, and
            // onClick tells them apart only by view id.
            findViewById(R.id.content_layout).setOnClickListener(this);
            findViewById(R.id.rename_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            LicenseInfoBean bean = mBeanList.get(position);
            ViewUtil.setTextViewText(nameView, bean.getPoolName());
            ViewUtil.setTextViewText(typeView, bean.getLicenseType());
            // The label comes from a string resource and the value follows after one space, so a
            // label of Remaining and a value of 12 show as Remaining 12.
            remainView.setText(mContext.getString(R.string.license_pool_surplus_count) + " " + nonNull(bean.getRemainPoint()));
            activeView.setText(mContext.getString(R.string.license_pool_active_count) + " " + nonNull(bean.getActivePoint()));
            // The divider is hidden under the last row only.
            lineView.setVisibility(position < mBeanList.size() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v, int position) {
            LicenseInfoBean bean = mBeanList.get(position);
            // Any click that is not on rename_view, which here means a click on content_layout, is
            // treated as a row tap.
            if (v.getId() == R.id.rename_view) {
                // Both listeners are optional; when none is set, the click is dropped without an
                // error.
                if (mOtherClickListener != null) {
                    // Passes the row position, menu position 0 and the row's bean, so the receiver
                    // gets the pool without indexing the list again.
                    mOtherClickListener.onOtherClickListener(position, 0, bean);
                }
            } else if (mListener != null) {
                mListener.onItemClickListener(position, bean);
            }
        }
    }
}
