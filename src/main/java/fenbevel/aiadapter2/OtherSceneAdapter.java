/*
 * Lists other scenes in two alternating row layouts chosen by position parity. Even rows use the
 * first layout and the whole row is clickable, while odd rows use the second layout and only the
 * icon is clickable. Both holders bind the same way: an image loaded from the base-URL resource
 * plus the scene's image path, and the scene name. Both report clicks with the current position
 * and its scene.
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
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSceneBean;

import java.util.List;

public final class OtherSceneAdapter extends BeanRecyclerAdapter {

    public OtherSceneAdapter(BaseStacksFragmentActivity activity, List list) {
        super(activity, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        // viewType comes from getItemViewType, so it is always 0 or 1 for non-negative positions.
        if (0 == viewType) {
            inflate = mLayoutInflater.inflate(R.layout.list_ai_adapter_one_quick_out_scheme_1, parent, false);
            return new OtherSceneViewHolder(inflate);
        } else {
            inflate = mLayoutInflater.inflate(R.layout.list_ai_adapter_one_quick_out_scheme_2, parent, false);
            return new OtherSceneAltViewHolder(inflate);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 4 gives 4 % 2 = 0, the first layout, and position 7 gives 1, the alternate
        // layout, so the two designs interleave down the list.
        return position % 2;
    }

    public final class OtherSceneViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;

        public OtherSceneViewHolder(View inflate) {
            super(inflate);
        }

        @Override
        public final void initView() {
            icon = (ImageView) findViewById(R.id.image_view);
            title = (TextView) findViewById(R.id.text_view);
            // In the even-row layout the entire item responds to taps.
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            OtherSceneBean scheme = (OtherSceneBean) mBeanList.get(position);
            String img = mContext.getString(R.string.ai_adapter_base_url_img) + scheme.getImg_url();
            // The default image resource from ViewUtil is passed as the fallback when the remote
            // image is missing.
            ViewUtil.glideLoadImage(mContext, icon, img, ViewUtil.getDefaultImgRes());
            ViewUtil.setTextViewText(title, scheme.getName());
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            int size = mBeanList.size();
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is being
            // removed or before layout, and the list may have shrunk. Such clicks are dropped
            // instead of indexing out of range.
            if (position < 0 || position >= size) {
                return;
            }
            OtherSceneBean scheme = (OtherSceneBean) mBeanList.get(position);
            // The adapter position is reported, so the receiver can index the same list.
            mListener.onItemClickListener(position, scheme);
        }
    }

    /**
     * The odd-position variant. It binds the same fields as the even holder but inflates the
     * second layout.
     */
    public final class OtherSceneAltViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;

        public OtherSceneAltViewHolder(View inflate) {
            super(inflate);
        }

        @Override
        public final void initView() {
            icon = (ImageView) findViewById(R.id.image_view);
            title = (TextView) findViewById(R.id.text_view);
            // Only the icon is clickable here, so taps on the title of odd rows do nothing.
            icon.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            OtherSceneBean scheme = (OtherSceneBean) mBeanList.get(position);
            String img = mContext.getString(R.string.ai_adapter_base_url_img) + scheme.getImg_url();
            ViewUtil.glideLoadImage(mContext, icon, img, ViewUtil.getDefaultImgRes());
            ViewUtil.setTextViewText(title, scheme.getName());
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            int size = mBeanList.size();
            // The same guard against a stale or -1 position applies here.
            if (position < 0 || position >= size) {
                return;
            }
            OtherSceneBean scheme = (OtherSceneBean) mBeanList.get(position);
            mListener.onItemClickListener(position, scheme);
        }
    }
}
