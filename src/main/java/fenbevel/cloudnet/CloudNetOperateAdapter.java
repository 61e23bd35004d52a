/*
 * Lists cloudNet operation records, all of which must be CloudNetDeviceListFragment.OperateLog
 * items. Each item's type field is its view type: 1 gives a title row showing only the message,
 * and any other value gives a log row with device alias, message and an optional time. Both
 * onBindViewHolder overloads hand binding to the holder's own onBind.
 */
package fenbevel.cloudnet;

import android.text.TextUtils;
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
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl.CloudNetDeviceListFragment;

import java.util.List;

/**
 * cloudNet的操作记录
 */
public final class CloudNetOperateAdapter extends BeanRecyclerAdapter {
    public CloudNetOperateAdapter(BaseStacksFragmentActivity activity, List objects) {
        super(activity, objects);
    }

    @Override
    public int getItemViewType(int position) {
        // The type field is returned unchanged as the view type, so every item must be an
        // OperateLog or this cast fails.
        return ((CloudNetDeviceListFragment.OperateLog) mBeanList.get(position)).logType;
    }

    /**
     * The overload RecyclerView calls. The cast holds because every holder created below extends
     * BaseRecyclerViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseRecyclerViewHolder) holder).onBind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent, final int viewType) {
        // Only type 1 is a title; 0 and any unknown value become a log row.
        if (viewType == 1) { // title
            return new TitleHolder(
                    mLayoutInflater.inflate(R.layout.list_cloud_net_operate_title, parent, false));
        } else {
            return new LogHolder(
                    mLayoutInflater.inflate(R.layout.list_cloud_net_operate_content, parent, false));
        }
    }

    /**
     * Same delegation for callers that already have a BaseRecyclerViewHolder.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onBind(position);
    }

    public final class TitleHolder extends BaseRecyclerViewHolder {
        public TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findViewById(R.id.title);
        }

        @Override
        public final void onBind(int position) {
            try {
                // A title row shows only the log's message; alias and time are not used.
                final CloudNetDeviceListFragment.OperateLog title = (CloudNetDeviceListFragment.OperateLog) mBeanList.get(position);
                // 标题
                ViewUtil.setTextViewText(titleView, title.getMessage());
            } catch (Exception e) {
                // A failed cast is only printed, so the title keeps its earlier text.
                e.printStackTrace();
            }
        }
    }

    public final class LogHolder extends BaseRecyclerViewHolder {
        public TextView aliasView;
        public TextView timeView;
        public TextView logView;

        public LogHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public final void onBind(int position) {
            CloudNetDeviceListFragment.OperateLog log =
                    (CloudNetDeviceListFragment.OperateLog) mBeanList.get(position);
            // 设备名称
            ViewUtil.setTextViewText(aliasView, log.getAlias());
            // 操作记录
            ViewUtil.setTextViewText(logView, log.getMessage());
            // 日志记录时间
            if (TextUtils.isEmpty(log.getTime())) {
                // An empty or null time hides the view entirely instead of leaving a blank gap.
                timeView.setVisibility(View.GONE);
            } else {
                // Visibility is restored explicitly because a recycled holder may have been hidden
                // by an earlier row.
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(log.getTime());
            }
        }

        @Override
        public final void initView() {
            aliasView = (TextView) findViewById(R.id.device_alias);
            timeView = (TextView) findViewById(R.id.time);
            logView = (TextView) findViewById(R.id.log);
        }
    }
}
