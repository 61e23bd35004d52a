/*
 * Lists APs one row per ApInfoDetailBean, showing the name, a status icon, and either the online
 * time or an offline label. Each holder sizes its frame from the screen width when it is created
 * and binds its row by position. Taps are reported through mListener together with the bean at
 * that position.
 */
package fenbevel.ap_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;

import java.util.List;

public final class ApListAdapter extends BeanRecyclerAdapter {

    public ApListAdapter(BaseStacksFragmentActivity context, List beanList) {
        super(context, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ApListViewHolder(mLayoutInflater.inflate(R.layout.list_ap_list_fragment_recycler_adapter, viewGroup, false));
    }

    public final class ApListViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView statusIcon;
        public TextView apNameText;
        public TextView timeText;

        public ApListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            int scWidth = DisplayUtil.getScreenWidthPixel(mContext);
            // Narrows the frame by scWidth/750*42 px. On a 1080 px screen that is 60.48, so the
            // width becomes round(1019.52) = 1020.
            int width = Math.round(scWidth - scWidth / 750f * 42);
            View frameLayout = findViewById(R.id.frame_layout);
            // The cast requires frame_layout to sit directly inside a FrameLayout in the row
            // layout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.width = width;

            apNameText = (TextView) findViewById(R.id.ap_name);
            statusIcon = (ImageView) findViewById(R.id.icon);
            timeText = (TextView) findViewById(R.id.time);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            ApInfoDetailBean apInfoDetailBean = (ApInfoDetailBean) mBeanList.get(position);

            ViewUtil.setTextViewText(apNameText, apInfoDetailBean.getApName());
            // Only status 1 counts as online and selects image level 1. Every other value,
            // including unknown ones, is shown as offline with level 0.
            if (apInfoDetailBean.getStatus() == 1) {
                statusIcon.setImageLevel(1);
                // 在线
                String timeStr = apInfoDetailBean.getOnlineTime();
                // A purely numeric online time is handed to TimeUtil.transeOnlineTime for
                // formatting; any other text is shown as received, lowercased.
                if (StringUtil.isNumber(timeStr)) {
                    timeText.setText(TimeUtil.transeOnlineTime(Long.parseLong(timeStr)));
                } else {
                    timeText.setText(timeStr.toLowerCase());
                }
            } else {
                statusIcon.setImageLevel(0);
                // 不在线
                timeText.setText(R.string.oasis_status_offline);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) while the row is pending layout or
            // removed, and can be out of range after the list shrinks, so such taps are dropped.
            if (position >= 0 && position < mBeanList.size()) {
                mListener.onItemClickListener(position, (ApInfoDetailBean) mBeanList.get(position));
            }
        }
    }
}
