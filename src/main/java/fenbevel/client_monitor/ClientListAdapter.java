/*
 * Turns a list of ClientInfoBean into rows that show the MAC, IP, formatted online time, AP name
 * and vendor icon. A note row appears only while onlineFilter equals R.id.client_online and the
 * app is not the English version. The adapter's onlineFilter field is shared state that every
 * holder reads during onBind, so setOnlineFilter takes effect only on rows bound after it is
 * called. Taps on the edit-note control go to mOtherClickListener, and taps anywhere else on the
 * row go to mListener, each with the row's position and bean.
 */
package fenbevel.client_monitor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;

import java.util.List;

/**
 * 终端列表页adapter.
 */

public final class ClientListAdapter extends BeanRecyclerAdapter<ClientInfoBean> {
    /**
     * Holds the checked id that setOnlineFilter receives. Its default of 0 never matches
     * R.id.client_online, so note rows stay hidden until a filter is set.
     */
    public int onlineFilter;

    public ClientListAdapter(BaseStacksFragmentActivity context, List<ClientInfoBean>
            beanList) {
        super(context, beanList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClientViewHolder(
                mLayoutInflater.inflate(R.layout.list_client_list_fragment_adapter, parent,
                        false));
    }

    public final class ClientViewHolder extends BaseRecyclerViewHolder implements
            View.OnClickListener {
        public TextView macView;
        public TextView ipView;
        public TextView onlineTimeView;
        public View apView;
        public TextView apNameView;
        public ImageView vendorImage;
        public TextView noteView;
        public LinearLayout noteLayout;

        public ClientViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            macView = findViewById(R.id.client_mac);
            ipView = findViewById(R.id.client_ip);
            onlineTimeView = findViewById(R.id.online_time);
            apView = findViewById(R.id.ap);
            apNameView = findViewById(R.id.ap_name);
            vendorImage = findViewById(R.id.client_vendor);
            noteView = findViewById(R.id.client_note_view);
            // Only the view id of the edit-note control is needed in onClick, so no field keeps a
            // reference to it.
            findViewById(R.id.edit_note_view).setOnClickListener(this);
            noteLayout = findViewById(R.id.client_note_layout);
            itemView.setOnClickListener(this);
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onBind(int position) {
            ClientInfoBean bean = mBeanList.get(position);
            ViewUtil.setTextViewText(macView, bean.getClientMAC());
            ViewUtil.setTextViewText(ipView, bean.getClientIP());
            // Integer division by 1000 drops the remainder before formatting, so 90500 becomes 90.
            ViewUtil.setTextViewText(onlineTimeView, TimeUtil.transeOnlineTime2(bean.getOnlineTime
                    () / 1000));

            String apName = bean.getApName();
            // A null or empty AP name hides the whole AP block. The name text is still written
            // further down, so a reused holder never keeps a stale name.
            if (TextUtils.isEmpty(apName)) {
                apView.setVisibility(View.GONE);
            } else {
                apView.setVisibility(View.VISIBLE);
            }

            // Both conditions must hold. Switching to another filter, or running the English
            // version, hides the note layout completely.
            if (onlineFilter == R.id.client_online && !CommonConstants
                    .isEnglishVersion()) {
                noteLayout.setVisibility(View.VISIBLE);

                String note1 = bean.getNote1();
                // Both branches set the color as well as the text because holders are recycled.
                // Without this, a placeholder row could keep the darker color of a real note, or
                // the other way round.
                if (TextUtils.isEmpty(note1)) {
                    noteView.setTextColor(ClientListAdapter.this.getColor(R.color.text_color_999));
                    noteView.setText(R.string.client_list_client_no_note);
                } else {
                    noteView.setTextColor(ClientListAdapter.this.getColor(R.color.text_color_666));
                    noteView.setText(note1);
                }

            } else {
                noteLayout.setVisibility(View.GONE);
            }
            ViewUtil.setTextViewText(apNameView, apName);
            vendorImage.setImageResource(bean.getClientVendorImage());

        }

        @Override
        public final void onClick(View view) {
            // getAdapterPosition can return -1 while the item is being removed or the layout is
            // pending. The bounds check drops such clicks instead of indexing outside mBeanList.
            int position = getAdapterPosition();
            if (position >= 0 && position < mBeanList.size()) {
                // Clicks from the edit-note control also carry its id to the other-click listener,
                // so that listener can tell which control fired.
                if (view.getId() == R.id.edit_note_view) {
                    mOtherClickListener.onOtherClickListener(R.id.edit_note_view,
                            position,
                            mBeanList.get(position));
                } else {
                    mListener.onItemClickListener(position, mBeanList.get
                            (position));
                }
            }
        }
    }

    public final void setOnlineFilter(int checkedId) {
        // Only stores the id and does not refresh the list, so the caller must trigger a rebind
        // for visible rows to change.
        onlineFilter = checkedId;
    }
}
