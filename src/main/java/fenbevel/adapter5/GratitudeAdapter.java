/*
 * Lists key/value string pairs as two-column rows inflated from a layout, putting each
 * StrStrBean's key string in the first text view and its value string in the second. The
 * constructor passes null in place of a bean list, while onBind reads mBeanList by position, so a
 * list has to be in place before any row is bound.
 */
package fenbevel.adapter5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;

public final class GratitudeAdapter extends BeanRecyclerAdapter<StrStrBean> {
    
    public GratitudeAdapter(FragmentActivity context) {
        super(context, null);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_gratitude_fragment, parent, false);
        return new GratitudeViewHolder(view);
    }
    
    /**
     * 键值对列表项
     */
    public final class GratitudeViewHolder extends BaseRecyclerViewHolder {
        
        public TextView keyView;
        public TextView valueView;
        
        public GratitudeViewHolder(View itemView) {
            super(itemView);
        }
        
        @Override
        public void initView() {
            keyView = (TextView) findViewById(R.id.text_view_1);
            valueView = (TextView) findViewById(R.id.text_view_2);
        }
        
        @Override
        public void onBind(int position) {
            // Both key and value are set on every bind, so a reused row never keeps the previous
            // pair.
            StrStrBean bean = mBeanList.get(position);
            ViewUtil.setTextViewText(keyView, bean.getKeyStr());
            ViewUtil.setTextViewText(valueView, bean.getValueStr());
        }
    }
}
