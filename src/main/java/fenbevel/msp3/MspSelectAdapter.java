/*
 * Shows a list of DefaultMspBean items in a RecyclerView, where each row has a name, company text
 * and a radio-style icon that reflects the bean's selected flag. MspViewHolder looks up its views
 * once in initView and refills them for each position in onBind. A tap on a row sends the position
 * and its bean to the adapter's mListener.
 */
package fenbevel.msp3;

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
import com.h3c.oasis.other.domain.tenant_manage.DefaultMspBean;

import java.util.List;

/**
 * MSP 选择列表适配器
 */

public final class MspSelectAdapter extends BeanRecyclerAdapter<DefaultMspBean> {

    public MspSelectAdapter(BaseStacksFragmentActivity context, List beanList) {
        super(context, beanList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same list_select_msp layout, because viewType is never read.
        View itemView = getItemView(R.layout.list_select_msp, parent);
        return new MspViewHolder(itemView);
    }

    public final class MspViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView nameView;// 名称
        public TextView companyView;// 公司名称
        public ImageView statusView;// 是否选中

        public MspViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            nameView = (TextView) findViewById(R.id.msp_name_view);
            companyView = (TextView) findViewById(R.id.msp_company_view);
            statusView = (ImageView) findViewById(R.id.select_status_view);
            // The listener is set on the whole row, so a tap anywhere in it reaches onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            // The cast assumes every element of the raw list is a DefaultMspBean; any other type
            // throws ClassCastException while binding.
            DefaultMspBean bean = mBeanList.get(position);
            nameView.setText(bean.getMspName());
            ViewUtil.setTextViewText(companyView, bean.getMspCompany());
            // Nothing in this adapter changes isSelected, so after a click the listener must
            // update the beans and refresh the list before the icon changes.
            statusView.setImageResource(bean.isSelected() ? R.mipmap.radio_button_check_3_true : R.mipmap.radio_button_check_false);
        }

        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) return;
            // getAdapterPosition can return -1 while a layout is pending or after the row is
            // removed, and the bounds check keeps that or a stale index from reaching
            // mBeanList.get.
            int position = getAdapterPosition();
            if (position >= 0 && position < mBeanList.size()) {
                mListener.onItemClickListener(position,
                        mBeanList.get(position));
            }
        }
    }
}
