/*
 * Shows an editable list of DNS server addresses, one IntStrBean per row. Each row's EditText
 * writes its trimmed text straight back into the bean at the row's adapter position, so mBeanList
 * holds what the user typed. The delete button reports its row to mListener, and the owner of that
 * listener acts on it.
 */
package fenbevel.adapter4;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;

import java.util.List;

/**
 * 最小模式--DNS配置
 *
 */
public final class DnsConfigAdapter extends BeanRecyclerAdapter<IntStrBean> {
    public DnsConfigAdapter(BaseStacksFragmentActivity activity, List<IntStrBean> beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.list_min_mode_dns_config, parent);
        return new DnsConfigViewHolder(itemView);
    }

    public final class DnsConfigViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public EditText addressEdit;
        public ImageView deleteButton;

        public DnsConfigViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            addressEdit = findViewById(R.id.dns_address_edit_view);
            addressEdit.addTextChangedListener(new OasisTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The position is read when the edit happens, not captured at bind time, so a
                    // recycled holder updates whichever bean it currently shows. A negative value
                    // (RecyclerView.NO_POSITION) or one past the list end means the row is
                    // detached or stale, and the edit is dropped.
                    int position = getAdapterPosition();
                    if (position < 0 || position >= DnsConfigAdapter.this.mBeanList.size()) {
                        return;
                    }

                    String dns = addressEdit.getText().toString().trim();
                    DnsConfigAdapter.this.mBeanList.get(position).setStrValue(dns);
                }
            });
            deleteButton = findViewById(R.id.delete_view);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            IntStrBean dnsBean = DnsConfigAdapter.this.mBeanList.get(position);
            // The first entry's delete button is hidden, so row 0 can never be removed through its
            // row; every later row shows the button.
            deleteButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            ViewUtil.setTextViewText(addressEdit, dnsBean.getStrValue());
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            int position = getAdapterPosition();
            if (position < 0 || position >= DnsConfigAdapter.this.mBeanList.size()) {
                return;
            }

            // Only the delete button carries this listener, so an item click from this adapter
            // means a delete request for this position and bean.
            DnsConfigAdapter.this.mListener.onItemClickListener(position, DnsConfigAdapter.this.mBeanList.get(position));
        }
    }
}
