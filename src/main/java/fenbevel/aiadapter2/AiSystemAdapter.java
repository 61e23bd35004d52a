/*
 * Shows a grid or list of AI adapter system entries, each with an icon and a display name. A
 * whole-row click reports the entry to the shared item listener. The first argument sent is the
 * entry's click flag, not its position. Items with a negative flag use a bundled drawable, and the
 * others load a remote image whose address is the base-URL string resource plus the item's icon
 * path.
 */
package fenbevel.aiadapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterSystemBean;

import java.util.List;

public final class AiSystemAdapter extends BeanRecyclerAdapter {

    public AiSystemAdapter(BaseStacksFragmentActivity activity, final List list) {
        super(activity, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attach lets the parent RecyclerView add the row itself while still
        // using the parent's layout parameters.
        View inflate = mLayoutInflater.inflate(R.layout.list_ai_adapter_adapter, parent, false);
        return new AiSystemViewHolder(inflate);
    }

    public final class AiSystemViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;

        public AiSystemViewHolder(View inflate) {
            super(inflate);
        }

        @Override
        public final void initView() {
            icon = (ImageView) findViewById(R.id.image_view);
            title = (TextView) findViewById(R.id.text_view);
            // The whole row is the click target, and this holder is its listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            AIAdapterSystemBean bean = (AIAdapterSystemBean) mBeanList.get(position);
            // negative click flag: local item with a bundled icon
            if (bean.getClickFalg() < 0) {
                Glide.with(mContext).clear(icon);
                icon.setImageResource(bean.getDefaultIcom());
            } else {
                // A URL is built from the base string plus the icon path. The bundled device image
                // shows as the placeholder while Glide loads it.
                Glide.with(mContext)
                        .load(mContext.getString(R.string.ai_adapter_base_url_img) + bean.getIcon())
                        .placeholder(R.mipmap.main_home_device_amount)
                        .fallback(R.mipmap.main_home_device_amount).into(icon);

            }
            ViewUtil.setTextViewText(title, bean.getDisplay_name());
        }

        @Override
        public final void onClick(View view) {
            // The position is range checked before it is used to index the list.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= mBeanList.size()) {
                return;
            }
            AIAdapterSystemBean bean = (AIAdapterSystemBean) mBeanList.get(pos);
            // Receivers tell entries apart by click flag, so the flag values must stay unique per
            // action.
            mListener.onItemClickListener(bean.getClickFalg(), bean);
        }
    }
}
