/*
 * Lists saved schemes, showing each one's name, formatted creation time and remote image. Each row
 * has two click targets: the main area goes to the item listener, and the delete view goes to the
 * other-click listener with its view id. Both read the scheme at the current adapter position
 * after a range check.
 */
package fenbevel.aiadapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.OasisSchemeBean;

import java.util.List;

public final class OasisSchemeAdapter extends BeanRecyclerAdapter {

    public OasisSchemeAdapter(BaseStacksFragmentActivity activity, final List list) {
        super(activity, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.list_ai_adapter_my_scheme, parent, false);
        return new OasisSchemeViewHolder(inflate);
    }

    public final class OasisSchemeViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView nameView;
        public ImageView imageView;
        public TextView timeView;
        public View container;

        public OasisSchemeViewHolder(View inflate) {
            super(inflate);
        }

        @Override
        public final void initView() {
            // The container and the delete view share this holder as their listener, and onClick
            // tells them apart by view id.
            container = findViewById(R.id.main);
            nameView = (TextView) findViewById(R.id.name);
            imageView = (ImageView) findViewById(R.id.image_view);
            timeView = (TextView) findViewById(R.id.time);
            container.setOnClickListener(this);
            findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            OasisSchemeBean scheme = (OasisSchemeBean) mBeanList.get(position);
            ViewUtil.setTextViewText(nameView, scheme.getSchemeName());
            // The creation time from the bean goes through TimeUtil for display.
            timeView.setText(TimeUtil.getTimeFormat(scheme.getCreateTime()));
            // The image address is the base-URL string resource followed by the scheme's image
            // path.
            String img = mContext.getString(R.string.ai_adapter_base_url_img) + scheme.getImgUrl();
            ViewUtil.glideLoadImage(mContext, imageView, img, ViewUtil.getDefaultImgRes());
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            int size = mBeanList.size();
            // Clicks landing while the row has no valid position (-1) or after the list shrank are
            // ignored.
            if (position < 0 || position >= size) {
                return;
            }
            OasisSchemeBean scheme = (OasisSchemeBean) mBeanList.get(position);

            // Delete clicks carry the view id so the other-click receiver can tell which control
            // fired. Any other click, in practice the main container, opens the item.
            if (R.id.delete == view.getId()) {
                mOtherClickListener.onOtherClickListener(view.getId(), position, scheme);
            } else {
                mListener.onItemClickListener(position, scheme);
            }
        }
    }
}
