/*
 * Shows a list of ClientGridBean items as a two-column grid, with each RecyclerView row holding a
 * left and a right cell. Row n reads items 2n and 2n+1 from dataList. When the count is odd, the
 * right cell of the last row is blanked. Each cell shows the bean's color as a swatch plus two
 * text lines, and clicks do nothing because no listener is registered on these views.
 */
package fenbevel.client_monitor;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.domain.response.client_monitor.ClientGridBean;

import java.util.List;

public final class ClientGridAdapter extends BaseVirtualAdapter {

    public static final int DEFAULT_INDEX = 0;

    public ClientGridAdapter(BaseStacksFragmentActivity context, List<ClientGridBean> dataList,
                             LinearLayoutHelper linearLayoutHelper) {
        super(context, dataList, linearLayoutHelper);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row returns view type 30, so all rows share one holder type and can be recycled
        // into one another.
        return 30;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(layoutInflater.inflate(R.layout
                .list_client_monitor_fragment_4_recycler_adapter, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int
            position) {
        ((GridViewHolder) holder).onBind(position);
    }

    @Override
    public final int getItemCount() {
        // A null list yields no rows instead of failing on size().
        if (dataList == null) {
            return 0;
        }
        int size = dataList.size();
        // 每行展示两个条目
        return (size % 2 == 0) ? size / 2 : size / 2 + 1;
    }

    public final class GridViewHolder extends BaseRecyclerViewHolder implements View
            .OnClickListener {
        public ImageView leftImage;
        public ImageView rightImage;
        public TextView leftTitleView;
        public TextView leftValueView;
        public TextView rightTitleView;
        public TextView rightValueView;

        public GridViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            leftImage = findViewById(R.id.image_view_1);
            rightImage = findViewById(R.id.image_view_2);
            leftTitleView = findViewById(R.id.text_view_1);
            leftValueView = findViewById(R.id.text_view_2);
            rightTitleView = findViewById(R.id.text_view_3);
            rightValueView = findViewById(R.id.text_view_4);
        }

        @Override
        public final void onBind(int position) {
            // The row index maps to the first item of its pair, so row 2 reads items 4 and 5.
            int leftIndex = position * 2;
            // The cast assumes every element of dataList is a ClientGridBean.
            ClientGridBean leftBean = (ClientGridBean) dataList.get(leftIndex);
            // getColor is used as a color int for the swatch background.
            leftImage.setBackgroundColor(leftBean.getColor());
            leftTitleView.setText(leftBean.getText1());
            leftValueView.setText(leftBean.getText2());

            int rightIndex = leftIndex + 1;
            // With 5 items, row 2 has right index 5, which is not less than 5, so the right cell
            // is cleared. Clearing all three views keeps a recycled holder from showing an earlier
            // row's data.
            if (rightIndex >= dataList.size()) {
                rightImage.setBackgroundColor(Color.TRANSPARENT);
                rightTitleView.setText("");
                rightValueView.setText("");
            } else {
                ClientGridBean rightBean = (ClientGridBean) dataList.get(rightIndex);
                rightImage.setBackgroundColor(rightBean.getColor());
                rightTitleView.setText(rightBean.getText1());
                rightValueView.setText(rightBean.getText2());
            }
        }

        @Override
        public final void onClick(View view) {
            // do nothing.
        }
    }
}
