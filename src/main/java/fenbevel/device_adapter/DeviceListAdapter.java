/*
 * Renders one mixed list in which ShopInfoBean entries act as shop-name headers and DeviceBean
 * entries as swipeable device rows. getItemViewType maps each element's class to view type 1 or
 * 17, and onCreateViewHolder inflates the matching layout and holder. Each holder reads mBeanList
 * again at bind time and at click time, so it always sees the current list. Device rows send taps
 * on the row body to mListener and taps on the modify and delete buttons to mOtherClickListener.
 */
package fenbevel.device_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.ui.SwipeItemLayout;

import java.util.List;

public final class DeviceListAdapter extends BaseRecyclerAdapter {
    public DeviceListAdapter(BaseStacksFragmentActivity activity, List<Object> beanList) {
        super(activity, beanList);
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = this.mBeanList.get(position);
        if (obj instanceof ShopInfoBean) {
            return 1;
        }
        // Every element that is not a ShopInfoBean gets type 17; DeviceViewHolder binds nothing
        // for elements that are not DeviceBean.
        return 17;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object viewHolder;
        View itemView;
        if (viewType == 1) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            itemView = this.mLayoutInflater.inflate(R.layout.list_text_view_header, parent, false);
            viewHolder = new ShopHeaderViewHolder(itemView);
        } else {
            itemView = this.mLayoutInflater.inflate(R.layout.list_device_list_fragment_recycler_adapter_content, parent, false);
            viewHolder = new DeviceViewHolder(itemView);
        }
        return (RecyclerView.ViewHolder) viewHolder;
    }

    public final class ShopHeaderViewHolder extends BaseRecyclerViewHolder {

        public TextView nameText;

        public ShopHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            this.nameText = (TextView) findViewById(R.id.name);
        }

        @Override
        public void onBind(int position) {
            Object bean = DeviceListAdapter.this.mBeanList.get(position);
            // The type check keeps a mismatched element from being cast; in that case the reused
            // view keeps its old name.
            if (bean instanceof ShopInfoBean) {
                ViewUtil.setTextViewText(this.nameText, ((ShopInfoBean) bean).getShopName());
            }
        }
    }

    public final class DeviceViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public View rootView;
        public TextView deviceNameText;
        public ImageView iconView;
        public TextView timeText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            this.rootView = findViewById(R.id.main);
            this.deviceNameText = (TextView) findViewById(R.id.device_name);
            this.iconView = (ImageView) findViewById(R.id.icon);
            LinearLayout timeLayout = (LinearLayout) findViewById(R.id.linear_layout);
            this.timeText = (TextView) findViewById(R.id.time);
            // The row body and both swipe buttons share this one listener, and onClick tells them
            // apart by view id.
            this.rootView.setOnClickListener(this);
            findViewById(R.id.modify).setOnClickListener(this);
            findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            Object bean = DeviceListAdapter.this.mBeanList.get(position);
            if (bean instanceof DeviceBean) {
                DeviceBean deviceBean = (DeviceBean) bean;
                ViewUtil.setTextViewText(this.deviceNameText, deviceBean.getDevAlias());
                // Status 1 is treated as online; every other value takes the offline branch below.
                if (deviceBean.getStatus() == 1) {
                    ViewUtil.setTextViewText(this.timeText, DeviceListAdapter.this.mContext.getString(R.string.device_list_device_already_online) + deviceBean.getOnlineDurationStr());
                    // Image level 1 marks online and 0 offline, choosing which level of the icon's
                    // drawable is shown.
                    this.iconView.setImageLevel(1);
                    // Returning here keeps the offline text and level below from overwriting the
                    // online ones.
                    return;
                }
                ViewUtil.setTextViewText(this.timeText, DeviceListAdapter.this.mContext.getString(R.string.device_list_device_already_offline) + deviceBean.getOfflineDurationStr());
                this.iconView.setImageLevel(0);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition can be NO_POSITION (-1) or stale while the list changes, so the
            // index is range-checked before use.
            if (position >= 0 && position < DeviceListAdapter.this.mBeanList.size()) {
                Object bean = DeviceListAdapter.this.mBeanList.get(position);
                if (bean instanceof DeviceBean) {
                    int viewId = v.getId();
                    DeviceBean deviceBean = (DeviceBean) bean;
                    if (viewId == R.id.main) {
                        DeviceListAdapter.this.mListener.onItemClickListener(position, deviceBean);
                        return;
                    }
                    // Any view other than R.id.main that reaches here is the modify or delete
                    // button, and its id is passed on. The row is then closed, which needs this
                    // content layout's root to be a SwipeItemLayout, or the cast throws
                    // ClassCastException.
                    DeviceListAdapter.this.mOtherClickListener.onOtherClickListener(v.getId(), position, deviceBean);
                    ((SwipeItemLayout) this.itemView).close();
                }
            }
        }
    }
}
