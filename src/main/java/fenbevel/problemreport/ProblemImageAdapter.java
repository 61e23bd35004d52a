/*
 * Shows problem images from URL strings as read-only rows. The row's delete button and text label
 * are hidden once, in the holder constructor. onBind loads each URL into the image view, and
 * tapping an image passes its position and URL string to the base adapter's mListener.
 */
package fenbevel.problemreport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;

public final class ProblemImageAdapter extends BeanRecyclerAdapter {

    public ProblemImageAdapter(BaseStacksFragmentActivity context) {
        super(context, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ProblemImageHolder(mLayoutInflater.inflate(R.layout.list_msp_report_problem_image, viewGroup, false));
    }

    public final class ProblemImageHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public ProblemImageHolder(View view) {
            super(view);
            imageView = (ImageView) findViewById(R.id.image_view);
            View deleteView = findViewById(R.id.delete);
            deleteView.setVisibility(View.GONE);
            View textView = findViewById(R.id.text_view);
            textView.setVisibility(View.GONE);
            // The holder handles its own clicks, so onClick reads the current adapter position
            // instead of a position captured at bind time.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            String url = (String) mBeanList.get(position);
            // Loads the URL into the image view and passes the default image resource to the
            // loader.
            ViewUtil.glideLoadImage(mContext, imageView, url, ViewUtil.getDefaultImgRes());
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 while the item has no valid position, for example
            // during removal. This range check skips such clicks and any index past the end of the
            // list.
            if (position >= 0 && position < mBeanList.size() ) {
                mListener.onItemClickListener(position, (String) mBeanList.get(position));
            }
        }
    }
}
