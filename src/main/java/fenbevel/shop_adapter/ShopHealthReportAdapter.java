/*
 * Shows a store report as a list of section titles and key-value lines that share one bean list
 * and are told apart only at runtime. getItemViewType tags BoolStrBean entries as 11 and every
 * other object as 22, and onCreateViewHolder uses the same two numbers to inflate the title layout
 * or the content layout. A title can show an operate view, and clicks on it go to
 * mOtherClickListener along with the view id, the position and the bean.
 */
package fenbevel.shop_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;

import java.util.List;

/**
 * 门店报表 Adapter
 */
public final class ShopHealthReportAdapter extends BaseRecyclerAdapter {
    public ShopHealthReportAdapter(FragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = mBeanList.get(position);
        // The list is raw, so the bean's class alone decides the row kind; a StrStrBean or any
        // other object becomes a content row.
        if (obj instanceof BoolStrBean) {
            return 11;
        } else {
            return 22;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 11) {
            View view = mLayoutInflater.inflate(R.layout.list_shop_health_manage_report_fragment_title, parent, false);
            viewHolder = new ReportTitleViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.list_shop_health_manage_report_fragment_content, parent, false);
            viewHolder = new ReportContentViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * 门店报表标题 ViewHolder
     */
    public final class ReportTitleViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public View placeholderView;
        public TextView titleView;
        public TextView operateView;

        public ReportTitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            titleView = findViewById(R.id.title_text_view);
            operateView = findViewById(R.id.operate_view);
            operateView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            Object obj = mBeanList.get(position);
            // The placeholder above a title is hidden only for the row at position 0; every later
            // title shows it.
            if (position == 0) {
                placeholderView.setVisibility(View.GONE);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
            }
            if (obj instanceof BoolStrBean) {
                BoolStrBean b = (BoolStrBean) obj;
                titleView.setText(b.getStrValue());
                // isStatus decides whether this section's operate view is shown or removed from
                // the layout.
                if (b.isStatus()) {
                    operateView.setVisibility(View.VISIBLE);
                } else {
                    operateView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Returns without dispatching when ViewUtil.isClickIllegal reports that the click is
            // not allowed.
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
            // current position, so the range check keeps the lookup inside mBeanList.
            int position = getAdapterPosition();
            if (position >= 0 && position < mBeanList.size()) {
                Object obj = mBeanList.get(position);
                if (obj instanceof BoolStrBean) {
                    BoolStrBean boolStrBean = (BoolStrBean) obj;
                    mOtherClickListener.onOtherClickListener(v.getId(), position, boolStrBean);
                }
            }
        }
    }

    /**
     * 报表内容 ViewHolder
     */
    public final class ReportContentViewHolder extends BaseRecyclerViewHolder {
        public TextView keyView;
        public TextView valueView;

        public ReportContentViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            keyView = findViewById(R.id.text_view_1);
            valueView = findViewById(R.id.text_view_2);
        }

        @Override
        public void onBind(int position) {
            Object obj = mBeanList.get(position);
            // A content row whose bean is not a StrStrBean leaves both texts unchanged.
            if (obj instanceof StrStrBean) {
                StrStrBean b = (StrStrBean) obj;
                keyView.setText(b.getKeyStr());
                valueView.setText(b.getValueStr());
            }
        }
    }
}
