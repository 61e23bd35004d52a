/*
 * Shows one card with the total, online and offline AP counts from apCount, or a placeholder
 * string in all three fields when no counts are set. The holder's initView caches the three text
 * views and makes the to_ap_list_layout area clickable. onBindViewHolder then fills the views from
 * whatever apCount holds at bind time. Clicks are passed on by view id to operateListener with no
 * payload.
 */
package fenbevel.ap_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;

public final class ApCountAdapter extends BaseVirtualAdapter {
    public CurrentApCountBeanData apCount;

    public ApCountAdapter(BaseStacksFragmentActivity context, LinearLayoutHelper linearLayoutHelper) {
        super(context, linearLayoutHelper);
    }

    /**
     * Only stores the counts and does not rebind anything, so the card shows them on its next
     * bind.
     */
    public void setApCount(CurrentApCountBeanData apCount) {
        this.apCount = apCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_ap_monitor_fragment_0_recycler_adapter, parent, false);
        return new CountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApCountAdapter.CountViewHolder countViewHolder = (ApCountAdapter.CountViewHolder) holder;
        // A null apCount means no counts have arrived yet, so every field shows
        // R.string.default_count_2 instead of a number.
        if (apCount == null) {
            countViewHolder.totalText.setText(R.string.default_count_2);
            countViewHolder.onlineText.setText(R.string.default_count_2);
            countViewHolder.offlineText.setText(R.string.default_count_2);
        } else {
            // Appending "" builds a String, so the CharSequence overload of setText runs instead
            // of setText(int), which would treat the number as a resource id.
            countViewHolder.totalText.setText(apCount.getTotal() + "");
            countViewHolder.onlineText.setText(apCount.getOnline() + "");
            countViewHolder.offlineText.setText(apCount.getOffline() + "");
        }
    }

    @Override
    public int getItemCount() {
        // There is always exactly one card, even when apCount is null.
        return 1;
    }

    public final class CountViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView totalText;
        public TextView onlineText;
        public TextView offlineText;

        public CountViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            findViewById(R.id.to_ap_list_layout).setOnClickListener(this);
            totalText = (TextView) findViewById(R.id.ap_total_count);
            onlineText = (TextView) findViewById(R.id.ap_online_count);
            offlineText = (TextView) findViewById(R.id.ap_offline_count);
        }

        @Override
        public void onClick(View v) {
            // This holder is registered as the listener only on to_ap_list_layout, so that view's
            // id is what gets forwarded.
            operateListener.onOperateEvent(v.getId(), null);
        }
    }
}
