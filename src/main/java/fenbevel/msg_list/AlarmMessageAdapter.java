/*
 * Binds AlarmMessage items into rows for a RecyclerView through BeanRecyclerAdapter. Each holder
 * looks up its views once in initView and fills them in onBind from mBeanList. Level maps to a
 * label and colour, the time stamp is formatted, and the read marker, delete button and divider
 * are toggled. Clicks on the whole row and on both delete views go to one handler. That handler
 * passes the clicked view id, position and item to mOtherClickListener, so the listener tells a
 * row tap from a delete by id.
 */
package fenbevel.msg_list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;

import java.util.List;

/**
 * 警告消息 适配器
 *
 */
public final class AlarmMessageAdapter extends BeanRecyclerAdapter<AlarmMessage> {

    public AlarmMessageAdapter(BaseStacksFragmentActivity activity, List<AlarmMessage> list) {
        super(activity, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attach set to false because RecyclerView adds the row to its
        // parent itself.
        View view = mLayoutInflater.inflate(R.layout.list_msg_fragment_alarm_recycler_adapter, parent, false);
        return new AlarmViewHolder(view);
    }

    public final class AlarmViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView titleView, timeView, contentView, levelView;
        public ImageView readStatusView;
        public FrameLayout deleteLayout;
        public View lineView;

        public AlarmViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            // The level label is a TextView even though its id is image_view.
            levelView = (TextView) findViewById(R.id.image_view);
            readStatusView = (ImageView) findViewById(R.id.read_status);
            titleView = (TextView) findViewById(R.id.msg_title);
            timeView = (TextView) findViewById(R.id.time);
            contentView = (TextView) findViewById(R.id.msg_content);
            lineView = findViewById(R.id.line);
            //整个item的布局
            itemView.setOnClickListener(this);
            //警告消息删除按钮
            deleteLayout = (FrameLayout) findViewById(R.id.msg_type_delete_layout);
            deleteLayout.setOnClickListener(this);//警告消息删除按钮
            findViewById(R.id.msg_delete).setOnClickListener(this);//警告消息删除按钮文字按钮
        }

        @Override
        public final void onBind(int position) {
            AlarmMessage messageWebNotify = mBeanList.get(position);
            int level = messageWebNotify.getLevel();
            // Levels 1 to 4 get their own text and background, and any other value, including 0 or
            // negatives, falls to the default label.
            switch (level) {
                case 1:
                    levelView.setText(R.string.alarm_msg_the_msg_level_deadly);
                    levelView.setBackgroundResource(R.drawable.rounded_rectangle_bg_e7655c_r10);
                    break;
                case 2:
                    levelView.setText(R.string.alarm_msg_the_msg_level_urgent);
                    levelView.setBackgroundResource(R.drawable.rounded_rectangle_bg_ff8a00_r10);
                    break;
                case 3:
                    levelView.setText(R.string.alarm_msg_the_msg_level_serious);
                    levelView.setBackgroundResource(R.drawable.rounded_rectangle_bg_f7b500_r10);
                    break;
                case 4:
                    levelView.setText(R.string.alarm_msg_the_msg_level_follow);
                    levelView.setBackgroundResource(R.drawable.rounded_rectangle_bg_0076cc_r10);
                    break;
                default:
                    levelView.setText(R.string.alarm_msg_the_msg_level_notice);
                    levelView.setBackgroundResource(R.drawable.rounded_rectangle_bg_22835a_r10);
                    break;
            }
            ViewUtil.setTextViewText(titleView, messageWebNotify.getAlarmTypeName());
            // The time stamp is shown with minute precision in the pattern year-month-day
            // hour:minute.
            ViewUtil.setTextViewText(timeView, TimeUtil2.formatTimeStampToString(messageWebNotify.getAlarmTime(), "yyyy-MM-dd HH:mm"));
            ViewUtil.setTextViewText(contentView, messageWebNotify.getMessage());
            // A read status of 1 shows the marker and any other value hides it; both branches set
            // visibility because holders are reused.
            if (messageWebNotify.getReadStatus() == 1) {
                readStatusView.setVisibility(View.VISIBLE);
            } else {
                readStatusView.setVisibility(View.GONE);
            }
            // The delete button and the divider appear only for the master account, checked again
            // on every bind.
            deleteLayout.setVisibility(UserManager.isMasterAccount() ? View.VISIBLE : View.GONE);

            lineView.setVisibility(UserManager.isMasterAccount() ? View.VISIBLE : View.GONE);

        }

        @Override
        public final void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns a negative value while a row is being removed or not yet
            // laid out, and the list may have shrunk, so out-of-range clicks are dropped instead
            // of reading mBeanList.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            //note: Shared click events
            mOtherClickListener.onOtherClickListener(v.getId(), position, mBeanList.get(position));
        }
    }
}
