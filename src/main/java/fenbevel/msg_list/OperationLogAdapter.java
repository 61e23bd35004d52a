/*
 * Shows MessageOperation entries as a timeline in a RecyclerView. Each row's icon reflects the
 * entry's flag, and the IP line is hidden when blank. The connectors above and below the icon are
 * set from the row's position, so the line starts at the first item and ends at the last. No list
 * is passed at construction, so data is supplied later through the base adapter.
 */
package fenbevel.msg_list;

import android.text.TextUtils;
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
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;

/**
 * 操作日志 适配器
 *
 */
public final class OperationLogAdapter extends BeanRecyclerAdapter<MessageOperationBean.MessageOperation> {

    public OperationLogAdapter(BaseStacksFragmentActivity activity) {
        // The base adapter gets null here instead of an initial list.
        super(activity, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_msg_fragment_operation_recycler_adapter, parent, false);
        return new OperationViewHolder(view);
    }

    public final class OperationViewHolder extends BaseRecyclerViewHolder {
        public View line1View, line2View;
        public ImageView iconView;
        public TextView contentView, timeView, ipView;

        public OperationViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            iconView = (ImageView) findViewById(R.id.image_view);
            contentView = (TextView) findViewById(R.id.operation_content);
            timeView = (TextView) findViewById(R.id.time);
            ipView = (TextView) findViewById(R.id.ip);
            line1View = findViewById(R.id.line1);
            line2View = findViewById(R.id.line2);
        }

        @Override
        public final void onBind(int position) {
            MessageOperationBean.MessageOperation operation = mBeanList.get(position);
            // A true flag shows the success icon and false shows the error icon.
            if (operation.isFlag()) {
                iconView.setImageResource(R.mipmap.green_success_1);
            } else {
                iconView.setImageResource(R.mipmap.org_error);
            }
            ViewUtil.setTextViewText(contentView, operation.getOperation());
            // An empty or null IP hides the row's IP view, and a non-empty one sets it and shows
            // it again on reused holders.
            if (TextUtils.isEmpty(operation.getIp())) {
                ipView.setVisibility(View.GONE);
            } else {
                ViewUtil.setTextViewText(ipView, operation.getIp());
                ipView.setVisibility(View.VISIBLE);
            }
            ViewUtil.setTextViewText(timeView, operation.getDatetime());
            // The lower connector is hidden on the last row and the upper one on the first. With
            // three items, row 0 hides line1, row 2 hides line2 and row 1 shows both; a single
            // item hides both.
            if (position == mBeanList.size()-1){
                line2View.setVisibility(View.GONE);
            }else {
                line2View.setVisibility(View.VISIBLE);
            }
            if (position == 0){
                line1View.setVisibility(View.GONE);
            }else {
                line1View.setVisibility(View.VISIBLE);
            }
        }
    }
}
