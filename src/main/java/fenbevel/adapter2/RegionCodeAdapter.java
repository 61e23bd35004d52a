/*
 * Binds a list of RegionCodeBean rows into list_region_code items and reports taps on the text
 * back through the adapter's item listener. onCreateViewHolder makes one holder per row; initView
 * caches the three views and registers the holder as click listener, onBind fills them from
 * mBeanList at the given position, and onClick looks the bean up again by the current binding
 * position.
 */
package fenbevel.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeBean;
import com.h3c.oasis.other.utils.SpannableUtil;

import java.util.List;

/**
 * 布局 list_region_code: selected_view / region_code_view / placeholder_view。
 * 非首项显示占位，选中项显示勾选并加粗；文本为 isEnOrOEM() ? getRegion() : getRegionCN()。
 * 点击 region_code_view 触发 onItemClickListener。
 */
public final class RegionCodeAdapter extends BeanRecyclerAdapter {

    public RegionCodeAdapter(BaseStacksFragmentActivity activity, List list) {
        super(activity, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionCodeViewHolder(inflateLayout(R.layout.list_region_code, parent));
    }

    /**
     * The view fields are null until initView assigns them.
     */
    public final class RegionCodeViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView selectedView;
        public TextView regionCodeView;
        public View placeholderView;

        public RegionCodeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            this.selectedView = (ImageView) findViewById(R.id.selected_view);
            this.regionCodeView = (TextView) findViewById(R.id.region_code_view);
            this.regionCodeView.setOnClickListener(this);
            this.placeholderView = findViewById(R.id.placeholder_view);
        }

        @Override
        public final void onBind(int lastPosition) {
            // Every row except position 0 shows the placeholder view, e.g. rows 1 and 2 show it,
            // row 0 hides it.
            placeholderView.setVisibility(lastPosition == 0 ? View.GONE : View.VISIBLE);
            RegionCodeBean bean = (RegionCodeBean) mBeanList.get(lastPosition);
            selectedView.setVisibility(bean.isAppSelected() ? View.VISIBLE : View.GONE);
            String regionCode;
            if (CommonConstants.isEnOrOEM()) {
                regionCode = bean.getRegion();
            } else {
                regionCode = bean.getRegionCN();
            }
            // Bold styling is used only for a selected row with non-empty text; a selected row
            // with empty text falls back to plain setTextViewText.
            if (bean.isAppSelected() && !TextUtils.isEmpty(regionCode)) {
                SpannableUtil.setTextBold(regionCodeView, regionCode);
            } else {
                ViewUtil.setTextViewText(regionCodeView, regionCode);
            }
        }

        @Override
        public final void onClick(View v) {
            // The binding position can be -1 (RecyclerView.NO_POSITION) or stale after data
            // changes, so it is range-checked before indexing mBeanList.
            int position = this.getBindingAdapterPosition();
            if (position >= 0 && position < mBeanList.size()) {
                RegionCodeBean bean = (RegionCodeBean) mBeanList.get(position);
                // Only the text view registered this listener, yet the id check keeps other views
                // from triggering the callback.
                if (v.getId() == R.id.region_code_view) {
                    mListener.onItemClickListener(position, bean);
                }
            }
        }
    }
}
