/*
 * Shows up to three picked feedback images in a RecyclerView, each row built from an IntStrBean in
 * the shared bean list. A bean whose int value is 0 is a picked image: its string value is loaded
 * with Glide and a delete control is shown. Any other int value is shown as a drawable resource
 * with its text label, and it has no delete control. Taps on the image go to the item listener,
 * and taps on the delete control go to the other-click listener.
 */
package fenbevel.feedback3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;

import java.util.List;

/**
 * 上传图片展示
 */
public final class SuggestImageAdapter extends BeanRecyclerAdapter {

    public SuggestImageAdapter(BaseStacksFragmentActivity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three, so list entries past the third are never bound or shown; an
        // empty list gives zero rows.
        return Math.min(super.getItemCount(), 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.list_suggest_image_adapter,
                parent, false);
        return new ImageViewHolder(view);
    }


    /**
     * Looks up its child views in the constructor and makes itself the click listener for both the
     * image and the delete control.
     */
    public final class ImageViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public View deleteView;
        public View textView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            deleteView = itemView.findViewById(R.id.delete);
            textView = itemView.findViewById(R.id.text_view);
            imageView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            IntStrBean bean = (IntStrBean) mBeanList.get(position);
            // An int value of 0 selects the loaded-image case; for example, a bean of (0, path)
            // shows the delete control and loads the path, while a non-zero value is passed
            // straight to setImageResource as a resource id.
            if (bean.getIntValue() == 0) {
                deleteView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                Glide.with(mContext).load(bean.getStrValue()).into(imageView);
            } else {
                deleteView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                Glide.with(mContext).clear(imageView);
                imageView.setImageResource(bean.getIntValue());
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return -1 or a stale index while rows are changing, so the
            // range check stops an out-of-bounds get on a tap that arrives during an update.
            int position = getAdapterPosition();
            if (position >= 0 && position < mBeanList.size()) {
                IntStrBean bean = (IntStrBean) mBeanList.get(position);
                // Only two views have this listener, so any id other than the image means the
                // delete control; that view id goes to the other-click listener so it can tell
                // which control was tapped.
                if (v.getId() == R.id.image_view) {
                    mListener.onItemClickListener(position, bean);
                } else {
                    mOtherClickListener.onOtherClickListener(v.getId(), position, bean);
                }
            }
        }
    }

}
