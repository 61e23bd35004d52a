/*
 * Shows a RecyclerView list with one header row at position 0, followed by one row per element of
 * mBeanList, so adapter position i always maps to list index i - 1. getItemViewType picks a row
 * type from the element's runtime class: String, AIAdapterDeviceBean, or anything else, which is
 * treated as AIAdapterUserInfoBean. onCreateViewHolder inflates the matching layout, and each
 * holder's onBind reads its element back with the same i - 1 offset. The String and device rows
 * also show or hide divider views depending on whether they are the first or last row.
 */
package fenbevel.aiadapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterDeviceBean;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterUserInfoBean;

import java.util.ArrayList;

public final class AiAdapterListAdapter extends BeanRecyclerAdapter {
    public AiAdapterListAdapter(BaseStacksFragmentActivity activity, ArrayList list) {
        super(activity, list);
    }

    // 第 0 项为头部，其余项与 mBeanList 一一对应
    @Override
    public final int getItemCount() {
        // An empty or missing list gives zero rows, so the header is not shown either; a list of 3
        // elements gives 4 rows, at positions 0 to 3.
        if (ArrayUtil.isEmpty(this.mBeanList)) {
            return 0;
        }
        return this.mBeanList.size() + 1;
    }

    @Override
    public final int getItemViewType(int i) {
        // Position 0 never reads mBeanList, which keeps the i - 1 lookups below at index 0 or
        // higher; the codes 10, 20, 30 and 40 only need to match onCreateViewHolder.
        if (i == 0) {
            return 10;
        }
        if (this.mBeanList.get(i - 1) instanceof String) {
            return 20;
        }
        if (this.mBeanList.get(i - 1) instanceof AIAdapterDeviceBean) {
            return 30;
        }
        // Any element that is neither a String nor an AIAdapterDeviceBean gets type 40 and is
        // later cast to AIAdapterUserInfoBean in UserItemHolder.onBind.
        return 40;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 10) {
            return new HeaderHolder(this.mLayoutInflater.inflate(R.layout.list_ai_adapter_three_quick_out_scheme_1, viewGroup, false));
        }
        if (i == 20) {
            return new StringItemHolder(this.mLayoutInflater.inflate(R.layout.list_ai_adapter_three_quick_out_scheme_2, viewGroup, false));
        }
        if (i == 30) {
            return new DeviceItemHolder(this.mLayoutInflater.inflate(R.layout.list_ai_adapter_three_quick_out_scheme_3, viewGroup, false));
        }
        // Type 40, and any other type code, falls through to the user-row layout.
        return new UserItemHolder(this.mLayoutInflater.inflate(R.layout.list_ai_adapter_three_quick_out_scheme_4, viewGroup, false));
    }

    public final class UserItemHolder extends BaseRecyclerViewHolder {
        public TextView mNameView;
        public TextView phoneView;

        public UserItemHolder(View view) {
            super(view);
        }

        @Override
        public final void onBind(int i) {
            AIAdapterUserInfoBean userBean = (AIAdapterUserInfoBean) AiAdapterListAdapter.this.mBeanList.get(i - 1);
            // When the name or phone is empty, the matching TextView is cleared.
            if (!TextUtils.isEmpty(userBean.getName())) {
                this.mNameView.setText(userBean.getName());
            } else {
                this.mNameView.setText("");
            }
            if (!TextUtils.isEmpty(userBean.getPhone())) {
                this.phoneView.setText(userBean.getPhone());
            } else {
                this.phoneView.setText("");
            }
        }

        @Override
        public final void initView() {
            this.mNameView = (TextView) findViewById(R.id.name);
            this.phoneView = (TextView) findViewById(R.id.phone);
        }
    }

    public final class DeviceItemHolder extends BaseRecyclerViewHolder {
        public TextView mDeviceCountView;
        public TextView mDeviceModelView;
        public TextView mDeviceTypeView;
        public View view;

        public DeviceItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void onBind(int i) {
            // Position mBeanList.size() is the last row (with 5 elements the data rows are at
            // positions 1 to 5), so only the last device row shows the extra view.
            if (i == AiAdapterListAdapter.this.mBeanList.size()) {
                this.view.setVisibility(View.VISIBLE);
            } else {
                this.view.setVisibility(View.GONE);
            }
            AIAdapterDeviceBean deviceBean = (AIAdapterDeviceBean) AiAdapterListAdapter.this.mBeanList.get(i - 1);
            ViewUtil.setTextViewText(this.mDeviceModelView, deviceBean.getDevice_no());
            // Appending "" turns the count into a String, so setText shows its digits.
            this.mDeviceCountView.setText(deviceBean.getCount() + "");
            this.mDeviceTypeView.setText(deviceBean.getDeviceTypeStr());
        }

        @Override
        public final void initView() {
            this.view = findViewById(R.id.view);
            this.mDeviceTypeView = (TextView) findViewById(R.id.device_type);
            this.mDeviceModelView = (TextView) findViewById(R.id.device_model);
            this.mDeviceCountView = (TextView) findViewById(R.id.device_count);
        }
    }

    public final class StringItemHolder extends BaseRecyclerViewHolder {
        public TextView mTextView;
        public View view_1;
        public View view_2;

        public StringItemHolder(View view) {
            super(view);
        }

        @Override
        public final void onBind(int i) {
            // view_1 is hidden only at position 1, the first data row under the header; view_2 is
            // shown only on the last row, for example at position 4 when there are 4 elements.
            if (i == 1) {
                this.view_1.setVisibility(View.GONE);
            } else {
                this.view_1.setVisibility(View.VISIBLE);
            }
            if (i == AiAdapterListAdapter.this.mBeanList.size()) {
                this.view_2.setVisibility(View.VISIBLE);
            } else {
                this.view_2.setVisibility(View.GONE);
            }
            // getItemViewType chose this holder only for String elements, so toString returns the
            // text itself.
            this.mTextView.setText(AiAdapterListAdapter.this.mBeanList.get(i - 1).toString());
        }

        @Override
        public final void initView() {
            this.view_1 = findViewById(R.id.view_1);
            this.view_2 = findViewById(R.id.view_2);
            this.mTextView = (TextView) findViewById(R.id.text_view);
        }
    }

    /**
     * The header binds no data and shows its layout exactly as inflated.
     */
    public final class HeaderHolder extends BaseRecyclerViewHolder {
        public HeaderHolder(View view) {
            super(view);
        }
    }
}
