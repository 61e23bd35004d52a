/*
 * Adapter for the one-click optimization step list. It uses a single row layout and shows each
 * step's title and a status icon: a check mark for done, an error icon for failure, and an
 * animated loading GIF for anything still running. Rows are read from the shared bean list as
 * ClickOptimizeFragment.Layout2DataBean.
 */
package fenbevel.click_optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ClickOptimizeFragment;

import java.util.List;

public final class ClickOptimizeAdapter extends BeanRecyclerAdapter {
    public ClickOptimizeAdapter(BaseStacksFragmentActivity mActivity, List mBeanList) {
        super(mActivity, mBeanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // Every item uses the same layout, so itemType is ignored.
        return new Layout2ViewHolder(mLayoutInflater.inflate(R.layout.item_list_click_optimize_layout2, parent, false));
    }

    public final class Layout2ViewHolder extends BaseRecyclerViewHolder {
        public ImageView statusIcon;
        public TextView titleView;


        public Layout2ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            statusIcon = (ImageView) findViewById(R.id.green_right);
            titleView = (TextView) findViewById(R.id.step_title_view);
        }

        @Override
        public void onBind(int position) {
            ClickOptimizeFragment.Layout2DataBean bean = (ClickOptimizeFragment.Layout2DataBean) mBeanList.get(position);
            titleView.setText(bean.getTitle());
            // Status 1 means success, and 4 or 5 mean error. Every other value, such as 0, 2 or 3,
            // falls through to the loading animation.
            Glide.with(mContext).clear(statusIcon);
            if (bean.getStatus() == 1) {
                statusIcon.setImageResource(R.mipmap.green_right);
            } else if (bean.getStatus() == 4 || bean.getStatus() == 5) {
                statusIcon.setImageResource(R.mipmap.click_optimize_error);
            } else {
                // Glide loads the GIF resource into the recycled icon, replacing whichever image
                // it showed before.
                Glide.with(mContext).asGif().load(R.mipmap.click_loading).into(statusIcon);
                bean.getDescription();
            }
        }
    }
}
