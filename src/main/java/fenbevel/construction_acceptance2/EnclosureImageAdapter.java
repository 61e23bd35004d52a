/*
 * Shows up to fifteen enclosure image tiles. A bean with status 0 is a real image: its thumbnail
 * is loaded through ViewUtil.glideLoadImage, the label is hidden, and the delete button follows
 * deleteEnabled. A nonzero status is used as a drawable resource for a placeholder tile, which
 * shows its label and never shows delete. Taps on the image or the delete button go to
 * mOtherClickListener with the view id, position and bean.
 */
package fenbevel.construction_acceptance2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;

import java.util.List;

public final class EnclosureImageAdapter extends BeanRecyclerAdapter<EnclosureBean>
{
    /**
     * Checked only when a row is bound. Changing it through setDeleteEnabled has no effect on
     * visible tiles until the adapter is told to rebind them.
     */
    public boolean deleteEnabled = false;

    /**
     * 构造函数
     *
     * @param activity context
     * @param list     数据集
     */
    public EnclosureImageAdapter(@NonNull BaseStacksFragmentActivity activity, @Nullable List list)
    {
        super(activity, list);
    }

    public void setDeleteEnabled(boolean deleteEnabled)
    {
        this.deleteEnabled = deleteEnabled;
    }

    @Override
    public int getItemCount()
    {
        // Limits the grid to fifteen tiles. With twenty beans, positions 15 to 19 are never
        // created.
        return Math.min(super.getItemCount(), 15);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = mLayoutInflater.inflate(R.layout.list_item_enclosure_image, parent, false);
        return new ImageViewHolder(view);
    }

    public final class ImageViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener
    {
        public ImageView imageView;
        /**
         * textView is held as a plain View because only its visibility is ever changed.
         */
        public View deleteView, textView;

        public ImageViewHolder(@NonNull View itemView)
        {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            deleteView = itemView.findViewById(R.id.delete_image_view);
            textView = itemView.findViewById(R.id.text_view);

            imageView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position)
        {
            EnclosureBean imageFileBean = mBeanList.get(position);
            // Status 0 marks an actual image. Every other value doubles as the placeholder's
            // drawable id, as used in the else branch.
            if (imageFileBean.getStatus() == 0)
            {
                if (deleteEnabled)
                {
                    deleteView.setVisibility(View.VISIBLE);
                } else
                {
                    deleteView.setVisibility(View.GONE);
                }
                // The label is hidden here and shown in the else branch, so a recycled placeholder
                // tile never keeps its label over a real image.
                textView.setVisibility(View.GONE);

                String url;
                // A bean still waiting for upload is shown from its local file. Once uploaded, the
                // cloud path is used instead.
                if (imageFileBean.isNeedUpload())
                    url = imageFileBean.getLocalFilePath();
                else
                    url = imageFileBean.getCloudFilePath();

                // ViewUtil.getDefaultImgRes() is passed as the default image for the load.
                ViewUtil.glideLoadImage(mContext, imageView, url,
                        ViewUtil.getDefaultImgRes());
            } else
            {
                deleteView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                imageView.setImageResource(imageFileBean.getStatus());
            }
        }

        @Override
        public void onClick(View v)
        {
            // Clicks that ViewUtil.isClickIllegal rejects are dropped before any position lookup.
            if (ViewUtil.isClickIllegal())
            {
                return;
            }

            int position = getAdapterPosition();
            // Rejects -1 and stale positions, which occur while the adapter is changing.
            if (position >= 0 && position < mBeanList.size())
            {
                EnclosureBean imageFileBean = mBeanList.get(position);


                mOtherClickListener.onOtherClickListener(v.getId(),
                        position, imageFileBean);
            }
        }
    }
}
