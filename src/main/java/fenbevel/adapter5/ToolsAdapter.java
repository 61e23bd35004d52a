/*
 * Shows tool entries, each with an icon and a title, and passes taps on a row's frame to the
 * adapter's item-click listener. Views are looked up once per holder when it is created. onBind
 * reads the bean at the given position from mBeanList and picks the colours and icon from the
 * inherited isDeepColour flag.
 */
package fenbevel.adapter5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ToolsBean;

import java.util.List;

public final class ToolsAdapter extends BeanRecyclerAdapter<ToolsBean> {

    public ToolsAdapter(FragmentActivity mContext, List<ToolsBean> mDatasList) {
        super(mContext, mDatasList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View baseView = mLayoutInflater.inflate(
                R.layout.list_tools_fragment_recycler_adapter, parent, false);
        return new ToolsViewHolder(baseView);
    }

    public final class ToolsViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView iconView;

        public TextView titleView;

        public ToolsViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_view);
            titleView = (TextView) itemView.findViewById(R.id.text_view);
            // Only the frame layout is the click target, so taps outside it do nothing.
            findViewById(R.id.frame_layout).setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            ToolsBean data = mBeanList.get(position);
            titleView.setText(data.getName());
            // In deep-colour mode the text colour and the icon both switch to the deep variants.
            // Otherwise the normal image and the standard text colour are used.
            if (isDeepColour) {
                titleView.setTextColor(getColor(R.color.oasis_color_ab));
                iconView.setImageResource(data.getDeepImage());
            } else {
                titleView.setTextColor(getColor(R.color.text_color_333));
                iconView.setImageResource(data.getImage());
            }
        }

        @Override
        public final void onClick(View v) {
            OnItemClickListener listener = mListener;
            // Taps are ignored when no listener is registered.
            if (listener == null) {
                return;
            }
            // getAdapterPosition can be negative while a layout is pending or after the item is
            // removed. The range check also covers a list that shrank since the row was bound.
            int position = getAdapterPosition();
            if (position >= 0 && position < mBeanList.size()) {
                ToolsBean data = mBeanList.get(position);
                // The listener gets the bean's normal image resource as its first argument,
                // together with the bean itself.
                mListener.onItemClickListener(data.getImage(), data);
            }
        }
    }

}
