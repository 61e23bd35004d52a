/*
 * Shows a list of strings as bare TextViews built in code, one per row, with no layout file; the
 * holder takes its own item view as the text view in initView and sets the string at the bound
 * position in onBind.
 */
package fenbevel.adapter5;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;

import java.util.List;

public final class TextAdapter extends BeanRecyclerAdapter<String> {
    
    public TextAdapter(Context context, List<String> strings) {
        super(context,strings);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(new TextView(mContext));
    }
    
    public final class TextViewHolder extends BaseRecyclerViewHolder {
        
        public TextView textView;
        
        public TextViewHolder(TextView textView) {
            super(textView);
        }
        
        @Override
        public void initView() {
            // The item view is always the TextView made in onCreateViewHolder, so this cast
            // matches; onBind depends on this having run first.
            textView = (TextView) itemView;
        }
        
        @Override
        public void onBind(int position) {
            String text = mBeanList.get(position);
            textView.setText(text);
        }
    }
}
