/*
 * Lists InterfaceManageBean items as one-line text rows. One layout is inflated for every row.
 * Each holder finds its text view once in initView, and on bind it shows the abbreviated name of
 * the bean's PhyInterfaceBean through ViewUtil.setTextViewText. The holder sets up no click
 * handling.
 */
package fenbevel.legend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;

import java.util.List;

/**
 * Describe:接口列表adapter
 */
public final class InterfaceListAdapter extends BeanRecyclerAdapter<InterfaceManageBean>
{

    public InterfaceListAdapter(BaseStacksFragmentActivity mContext, List<InterfaceManageBean> list)
    {
        super(mContext, list);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // All rows share one layout, so viewType is not read.
        final View view = mLayoutInflater.inflate(R.layout.list_interface_config_interface_list, parent, false);
        return new InterfaceItemViewHolder(view);
    }

    /**
     * 接口holder
     */
    public final class InterfaceItemViewHolder extends BaseRecyclerViewHolder
    {
        public TextView textView;

        public InterfaceItemViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            textView = findViewById(R.id.text_view);
        }

        @Override
        public final void onBind(int position)
        {
            // Each bean must return a non-null PhyInterfaceBean, because its abbreviated name is
            // read without a check.
            final PhyInterfaceBean phyInterfaceBean = mBeanList.get(position).getPhyInterfaceBean();
            ViewUtil.setTextViewText(textView, phyInterfaceBean.getAbbreviatedName());
        }
    }

}
