/*
 * Lays out ApGridBean entries two per row: each adapter position is a row whose left cell takes
 * list index position*2 and whose right cell takes the next index. The row count is the list size
 * halved and rounded up. When the list has an odd length, the last row's right cell is blanked.
 * Each cell shows the bean's color as the icon background plus two text lines. The row layout is
 * an English or a Chinese template, chosen by CommonConstants.isEnglishVersion().
 */
package fenbevel.ap_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.domain.response.ap_monitor.ApGridBean;

import java.util.List;

public final class ApGridAdapter extends BaseVirtualAdapter {

    public ApGridAdapter(BaseStacksFragmentActivity context, List list, LinearLayoutHelper linearLayoutHelper) {
        super(context, list, linearLayoutHelper);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The template is chosen for each created holder, so both layouts must define every view
        // id that initView looks up.
        if (CommonConstants.isEnglishVersion()) {
            //英文模板
            view = layoutInflater.inflate(R.layout.list_ap_monitor_fragment_3_recycler_adapter_en, parent, false);
        } else {
            // 中文
            view = layoutInflater.inflate(R.layout.list_ap_monitor_fragment_3_recycler_adapter, parent, false);
        }
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        gridViewHolder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows; an empty list also gives 0 through the division below.
        if (dataList == null) {
            return 0;
        } else {
            int length = dataList.size();
            // Rounds up: 4 items give 2 rows, and 5 items give 5/2+1 = 3 rows, where the third row
            // holds only index 4.
            if (length % 2 == 0) {
                return length / 2;
            } else {
                return length / 2 + 1;
            }
        }
    }

    /**
     * The color value 0 is fully transparent in Android, so an empty right cell shows no colored
     * icon.
     */
    public static final int DEFAULT_VALUE = 0;

    public final class GridViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView leftIcon;
        public ImageView rightIcon;
        public TextView leftText1;
        public TextView leftText2;
        public TextView rightText1;
        public TextView rightText2;

        public GridViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            leftIcon = (ImageView) findViewById(R.id.image_view_1);
            rightIcon = (ImageView) findViewById(R.id.image_view_2);
            leftText1 = (TextView) findViewById(R.id.text_view_1);
            leftText2 = (TextView) findViewById(R.id.text_view_2);
            rightText1 = (TextView) findViewById(R.id.text_view_3);
            rightText2 = (TextView) findViewById(R.id.text_view_4);
        }

        @Override
        public void onBind(int position) {
            // 计算出每一行第一个位置的索引
            int leftAdapterPosition = position * 2;
            // position*2 is always inside the list, because getItemCount never reports more rows
            // than size/2 rounded up.
            ApGridBean leftGridBean = (ApGridBean) dataList.get(leftAdapterPosition);
            leftIcon.setBackgroundColor(leftGridBean.getColor());
            leftText1.setText(leftGridBean.getText1());
            leftText2.setText(leftGridBean.getText2());

            int rightAdapterPosition = leftAdapterPosition + 1;
            // With 5 items, row 2 has left index 4 and right index 5, which equals the size, so
            // the right cell is cleared. Clearing it matters because a recycled holder may still
            // show an earlier row's values.
            if (rightAdapterPosition >= dataList.size()) {//说明长度为奇数且是最后一个
                rightIcon.setBackgroundColor(DEFAULT_VALUE);
                rightText1.setText("");
                rightText2.setText("");
            } else {
                ApGridBean rightGridBean = (ApGridBean) dataList.get(rightAdapterPosition);
                rightIcon.setBackgroundColor(rightGridBean.getColor());
                rightText1.setText(rightGridBean.getText1());
                rightText2.setText(rightGridBean.getText2());
            }
        }

        /**
         * Taps on a grid row do nothing.
         */
        @Override
        public void onClick(View v) {
        }

    }
}
