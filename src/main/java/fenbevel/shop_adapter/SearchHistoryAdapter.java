/*
 * Lists past search strings, one text row each, and reports a tap anywhere on a row to mListener
 * with the row's position and its string. The holder finds its text view and registers itself as
 * the row's click listener in its constructor, and onBind then only writes the string at the
 * current position.
 */
package fenbevel.shop_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;

import java.util.ArrayList;

public final class SearchHistoryAdapter extends BeanRecyclerAdapter<String> {
    public SearchHistoryAdapter(FragmentActivity activity, ArrayList<String> beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_shop_list_fragment_recycler_adapter_search_history, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    /**
     * 搜索历史项
     */
    public final class SearchHistoryViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView historyView;

        public SearchHistoryViewHolder(View view) {
            super(view);
            historyView = view.findViewById(R.id.history);
            view.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            String history = mBeanList.get(position);
            ViewUtil.setTextViewText(historyView, history);
        }

        @Override
        public void onClick(View v) {
            // A negative position, such as NO_POSITION while layout is pending, or one past the
            // list size, ends the click without calling the listener.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            mListener.onItemClickListener(position, mBeanList.get(position));
        }
    }
}
