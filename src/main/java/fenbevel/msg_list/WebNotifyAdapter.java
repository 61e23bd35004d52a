/*
 * Shows web-notification messages in a RecyclerView with an optional selection mode. selectMode is
 * read on every bind, so the owner sets it and then refreshes to show or hide each row's check
 * icon, drawn from the item's selected state. exitSelectMode clears the mode and rebinds every
 * row. Rows show title, content, an unread marker, an icon chosen by notify type, and the date
 * part of the creation time. A tap on a row goes to mListener with its position and item.
 */
package fenbevel.msg_list;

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
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;

/**
 * 网页通知消息 适配器
 */
public final class WebNotifyAdapter extends BeanRecyclerAdapter<MessageWebNotifyBean.MessageWebNotify> {

    /**
     * Public and set from outside, and only takes effect on the next bind, so callers must trigger
     * a refresh after changing it.
     */
    public boolean selectMode;

    public WebNotifyAdapter(BaseStacksFragmentActivity activity) {
        super(activity, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_msg_fragment_web_notity_recycler_adapter, parent, false);
        return new WebNotifyViewHolder(view);
    }

    public final class WebNotifyViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView titleView, contentView, timeView;
        public ImageView readStatusView, iconView, selectView;

        public WebNotifyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            selectView = (ImageView) findViewById(R.id.select_image_view);
            iconView = (ImageView) findViewById(R.id.image_view);
            readStatusView = (ImageView) findViewById(R.id.read_status);
            titleView = (TextView) findViewById(R.id.msg_title);
            contentView = (TextView) findViewById(R.id.msg_content);
            timeView = (TextView) findViewById(R.id.time);
            //整个item的布局
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            MessageWebNotifyBean.MessageWebNotify messageWebNotify = mBeanList.get(position);

            // The check icon appears only in selection mode, and its image follows the item's own
            // selected flag.
            if (isSelectMode()) {
                selectView.setVisibility(View.VISIBLE);
                if (messageWebNotify.isSelected()) {
                    selectView.setImageResource(R.mipmap.msg_selected);
                } else {
                    selectView.setImageResource(R.mipmap.msg_unselected);
                }
            } else {
                selectView.setVisibility(View.GONE);
            }

            ViewUtil.setTextViewText(titleView, messageWebNotify.getTitle());
            ViewUtil.setTextViewText(contentView, messageWebNotify.getWebnotifyContent());

            // A read status of 1 hides the unread marker, and any other value shows it.
            if (messageWebNotify.getRead_status() == 1) {
                readStatusView.setVisibility(View.GONE);
            } else {
                readStatusView.setVisibility(View.VISIBLE);
            }
            // Notify type 1 gets the second icon, and every other type gets the first.
            if (messageWebNotify.getNotifyType() == 1) {
                iconView.setImageResource(R.mipmap.msg_web_notify_2);
            } else {
                iconView.setImageResource(R.mipmap.msg_web_notify_1);
            }
            try {
                // Only the text before the first space is shown, such as the date in a
                // date-then-time value. If the string is null, the exception is caught and
                // timeView is cleared.
                String dateTimeStr = messageWebNotify.getCreateDateTime();
                String[] dateTimes = dateTimeStr.split(" ");
                ViewUtil.setTextViewText(timeView, dateTimes[0]);
            } catch (Exception e) {
                timeView.setText("");
                e.printStackTrace();
            }
        }

        @Override
        public final void onClick(View v) {
            // The click passes getAdapterPosition to mBeanList.get, and is ignored while the row
            // has no adapter position.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            //note: Shared click events
            mListener.onItemClickListener(position, mBeanList.get(position));
        }
    }

    public final boolean isSelectMode() {
        return selectMode;
    }

    public final void exitSelectMode() {
        selectMode = false;
        // notifyDataSetChanged rebinds every visible row, so all the check icons are hidden at
        // once.
        notifyDataSetChanged();
    }

}
