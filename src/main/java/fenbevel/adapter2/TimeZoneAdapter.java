/*
 * Binds TimeZoneBean rows into list_region_code items and passes taps on the text to the adapter's
 * item listener. initView caches the three views and registers the holder as click listener;
 * onBind fills them from mBeanList, and onClick re-reads the bean at the current binding position.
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
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneBean;
import com.h3c.oasis.other.utils.SpannableUtil;

import java.util.List;

/**
 * 同 RegionCodeAdapter，bean 为 TimeZoneBean，文本为 bean.getText()。
 * 布局复用 list_region_code。
 */
public final class TimeZoneAdapter extends BeanRecyclerAdapter {

    public TimeZoneAdapter(BaseStacksFragmentActivity activity, List list) {
        super(activity, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeZoneViewHolder(inflateLayout(R.layout.list_region_code, parent));
    }

    /**
     * The view fields are null until initView assigns them.
     */
    public final class TimeZoneViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView selectedView;
        public TextView regionCodeView;
        public View placeholderView;

        public TimeZoneViewHolder(View itemView) {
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
            // The placeholder is hidden only for position 0 and shown for every later row.
            placeholderView.setVisibility(lastPosition == 0 ? View.GONE : View.VISIBLE);
            TimeZoneBean bean = (TimeZoneBean) mBeanList.get(lastPosition);
            selectedView.setVisibility(bean.isAppSelected() ? View.VISIBLE : View.GONE);
            String timeZone = bean.getText();
            // A selected row with an empty getText() result gets plain text, not bold; unselected
            // rows are always plain.
            if (bean.isAppSelected() && !TextUtils.isEmpty(timeZone)) {
                SpannableUtil.setTextBold(regionCodeView, timeZone);
            } else {
                ViewUtil.setTextViewText(regionCodeView, timeZone);
            }
        }

        @Override
        public final void onClick(View v) {
            int position = this.getBindingAdapterPosition();
            // Guards against NO_POSITION (-1) and positions outside a list that shrank after
            // binding.
            if (position >= 0 && position < mBeanList.size()) {
                TimeZoneBean bean = (TimeZoneBean) mBeanList.get(position);
                // The id check makes the callback fire only for region_code_view.
                if (v.getId() == R.id.region_code_view) {
                    mListener.onItemClickListener(position, bean);
                }
            }
        }
    }
}
