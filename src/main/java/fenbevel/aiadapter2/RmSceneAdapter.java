/*
 * Shows removable-scene entries in two alternating row layouts by position parity, the same way as
 * the other-scene adapter but for RmSceneBean items. Even rows are clickable as a whole, and odd
 * rows only on their icon. Each row loads its image from the base-URL resource plus the item's
 * image path. Clicks report the position and its bean to the shared item listener.
 */
package fenbevel.aiadapter2;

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
import com.h3c.oasis.other.domain.response.ai_adapter.RmSceneBean;

public final class RmSceneAdapter extends BeanRecyclerAdapter {

    public RmSceneAdapter(BaseStacksFragmentActivity activity) {
        // The base adapter receives null rather than a list at construction.
        super(activity, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        if (0 == viewType) {
            // viewType 0 comes from even positions, and any other value selects the alternate
            // layout.
            inflate = mLayoutInflater.inflate(R.layout.list_ai_adapter_one_quick_out_scheme_1, parent, false);
            return new RmSceneViewHolder(inflate);
        } else {
            inflate = mLayoutInflater.inflate(R.layout.list_ai_adapter_one_quick_out_scheme_2, parent, false);
            return new RmSceneAltViewHolder(inflate);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 gives 0 and position 5 gives 1, so rows alternate between the two layouts.
        return position % 2;
    }

    public final class RmSceneViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;

        public RmSceneViewHolder(View inflate) {
            super(inflate);
        }

        @Override
        public final void initView() {
            icon = (ImageView) findViewById(R.id.image_view);
            title = (TextView) findViewById(R.id.text_view);
            // For even rows the whole item is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            RmSceneBean scheme = (RmSceneBean) mBeanList.get(position);
            String img = mContext.getString(R.string.ai_adapter_base_url_img) + scheme.getImg_url();
            // The default image resource is passed for when the remote image is missing.
            ViewUtil.glideLoadImage(mContext, icon, img, ViewUtil.getDefaultImgRes());
            ViewUtil.setTextViewText(title, scheme.getName());
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            int size = mBeanList.size();
            // A -1 (NO_POSITION) or outdated position is ignored, so a click during removal cannot
            // index past the list.
            if (position < 0 || position >= size) {
                return;
            }
            RmSceneBean scheme = (RmSceneBean) mBeanList.get(position);
            mListener.onItemClickListener(position, scheme);
        }
    }

    /**
     * The odd-position holder: same binding as the even one, with the second layout.
     */
    public final class RmSceneAltViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;

        public RmSceneAltViewHolder(View inflate) {
            super(inflate);
        }

        @Override
        public final void initView() {
            icon = (ImageView) findViewById(R.id.image_view);
            title = (TextView) findViewById(R.id.text_view);
            // Only the icon takes clicks in odd rows.
            icon.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            RmSceneBean scheme = (RmSceneBean) mBeanList.get(position);
            String img = mContext.getString(R.string.ai_adapter_base_url_img) + scheme.getImg_url();
            ViewUtil.glideLoadImage(mContext, icon, img, ViewUtil.getDefaultImgRes());
            ViewUtil.setTextViewText(title, scheme.getName());
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            int size = mBeanList.size();
            // The same stale-position guard as the even holder.
            if (position < 0 || position >= size) {
                return;
            }
            RmSceneBean scheme = (RmSceneBean) mBeanList.get(position);
            mListener.onItemClickListener(position, scheme);
        }
    }
}
