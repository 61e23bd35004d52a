/*
 * Lists device operation entries, each in the same list_new_dev_mnt_operate layout, and reports
 * taps to the item listener. onCreateViewHolder ignores viewType, so every holder binds a
 * DevMntOperateBean; the list must hold only those beans or the casts in onBind and onClick fail.
 * Each row takes its background, text, line view and placeholder visibility from its bean.
 */
package fenbevel.cfg_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntOperateBean;

import java.util.List;

public final class OperateAdapter extends BeanRecyclerAdapter
{

    public OperateAdapter(BaseStacksFragmentActivity context, List beanList)
    {
        super(context, beanList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is not consulted, so every position gets the same layout and the same holder
        // type.
        View itemView = inflateLayout(R.layout.list_new_dev_mnt_operate, parent);
        return new OperateViewHolder(itemView);
    }

    public final class OperateViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder
    {
        public FrameLayout frameLayout;
        public TextView textView;
        public View lineView;
        public View placeholderView;

        public OperateViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            frameLayout = (FrameLayout) findViewById(R.id.dev_mnt_cfg_layout);
            // The whole frame is the tap target, so onClick fires for any tap on the row.
            frameLayout.setOnClickListener(this);
            textView = (TextView) findViewById(R.id.text_view);
            lineView = findViewById(R.id.line_view);
            placeholderView = findViewById(R.id.placeholder_view);
        }

        @Override
        public final void onBind(int position)
        {
            DevMntOperateBean bean = (DevMntOperateBean) mBeanList.get(position);
            frameLayout.setBackgroundResource(bean.getBgRes());
            textView.setText(bean.getText());
            lineView.setVisibility(bean.isShowLine() ? View.VISIBLE : View.GONE);
            // Both flags are applied on each bind so that a recycled holder does not keep an
            // earlier row's state.
            placeholderView.setVisibility(bean.isShowPlaceholder() ? View.VISIBLE : View.GONE);
        }

        @Override
        public final void onClick(View view, int position)
        {
            // Unlike the config holders, there is no type check here; the tapped bean is passed to
            // mListener together with its position.
            DevMntOperateBean bean = (DevMntOperateBean) mBeanList.get(position);
            mListener.onItemClickListener(position, bean);
        }
    }
}
