/*
 * Shows at most two enclosure file rows, each with an icon, a label and a delete button that can
 * be hidden. The bean's status is used directly as the icon's drawable resource. When that status
 * equals the file-icon mipmap, the row shows the real file name and, if deleteEnabled is set, the
 * delete button. Any other status gives a placeholder row with the upload prompt text. Clicks on
 * the row body or on delete are passed to mOtherClickListener with the view id, position and bean,
 * and the host acts on them.
 */
package fenbevel.construction_acceptance2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class EnclosureFileAdapter extends BeanRecyclerAdapter<EnclosureBean>
{
    /**
     * Read only during onBind. setDeleteEnabled does not notify the adapter, so rows already on
     * screen keep their old delete visibility until they are rebound.
     */
    public boolean deleteEnabled = false;

    /**
     * 构造函数
     *
     * @param activity context
     * @param list     数据集
     */
    public EnclosureFileAdapter(@NonNull BaseStacksFragmentActivity activity, @Nullable List list)
    {
        super(activity, list);
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    @Override
    public int getItemCount()
    {
         // Caps the rows shown regardless of list size. For example, a list of three beans shows
         // only the first two, and the third is never bound or clickable.
         return Math.min(super.getItemCount(),2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = mLayoutInflater.inflate(R.layout.list_item_enclosure_file, parent, false);
        return new FileViewHolder(view);
    }

    public final class FileViewHolder extends BaseRecyclerViewHolder
            implements View.OnClickListener {
        public ImageView imageView;
        public View deleteFileView;
        public TextView textView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            deleteFileView = itemView.findViewById(R.id.delete_file_view);
            textView = (TextView) itemView.findViewById(R.id.text_view);

            // The row body and the delete button share this listener, so the host tells them apart
            // by the view id it receives.
            findViewById(R.id.file_layout).setOnClickListener(this);
            deleteFileView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            EnclosureBean fileBean = mBeanList.get(position);
            int status = fileBean.getStatus();


            // The status value is the image resource itself, so the comparison below checks which
            // drawable it is rather than a state code.
            imageView.setImageResource(fileBean.getStatus());
            if (status == R.mipmap.item_enclosure_file_img) {
                if (deleteEnabled) {
                    deleteFileView.setVisibility(View.VISIBLE);
                } else {
                    deleteFileView.setVisibility(View.GONE);
                }
                ViewUtil.setTextViewText(textView, fileBean.getFileName());
            } else {
                deleteFileView.setVisibility(View.GONE);
                textView.setText(R.string.construction_upload_file);
            }
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            // getAdapterPosition can return -1 while the adapter is updating or after the row was
            // removed. This guard drops such clicks instead of indexing out of range.
            if (position >= 0 && position < mBeanList.size()) {
                EnclosureBean fileBean = mBeanList.get(position);


                mOtherClickListener.onOtherClickListener(v.getId(), position, fileBean);
            }
        }
    }
}
