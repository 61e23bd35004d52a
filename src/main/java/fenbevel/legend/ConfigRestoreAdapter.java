/*
 * Lists ConfigBackupInfo entries as single-choice rows. The adapter keeps the chosen index in
 * selectedPosition. Each row's status flag drives its check-box image on bind. A click clears the
 * old row's flag, sets the new one, refreshes both rows and then tells the item listener.
 */
package fenbevel.legend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ConfigBackupInfo;

public final class ConfigRestoreAdapter extends BeanRecyclerAdapter<ConfigBackupInfo>
{

    /**
     * -1 means no row is selected yet; getSelectedPosition returns this value as is.
     */
    public int selectedPosition = -1;

    public ConfigRestoreAdapter(BaseStacksFragmentActivity activity)
    {
        super(activity, null);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        final View view = mLayoutInflater.inflate(R.layout.list_config_restore_fragment, parent, false);
        return new ConfigRestoreViewHolder(view);
    }

    public final int getSelectedPosition()
    {
        return selectedPosition;
    }

    public final class ConfigRestoreViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener
    {

        public ImageView statusIcon;
        public TextView reasonView;
        public TextView timeView;

        public ConfigRestoreViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            statusIcon = findViewById(R.id.select_status);
            reasonView = findViewById(R.id.reason);
            timeView = findViewById(R.id.time);

            itemView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position)
        {
            final ConfigBackupInfo configBackupInfo = mBeanList.get(position);
            // The image follows the bean's status flag, not selectedPosition, so onClick must keep
            // both in step.
            if (configBackupInfo.isStatus())
            {
                statusIcon.setImageResource(R.mipmap.check_box_2_true);
            } else
            {
                statusIcon.setImageResource(R.mipmap.check_box_false);
            }
            ViewUtil.setTextViewText(reasonView, configBackupInfo.getReason());
            ViewUtil.setTextViewText(timeView, configBackupInfo.getCreateTimeStr());
        }

        @Override
        public final void onClick(View v)
        {
            int index = getAdapterPosition();
            // getAdapterPosition can be negative while a row is being removed or laid out. Tapping
            // the row that is already selected does nothing, so a selection can't be cleared by
            // tapping it again.
            if (index < 0 || index >= mBeanList.size() || index == selectedPosition)
            {
                // 位置无效或已是选中项
                return;
            }
            // The old index is range-checked because the list may have shrunk since that row was
            // chosen.
            if (selectedPosition >= 0 && selectedPosition < mBeanList.size())
            {
                mBeanList.get(selectedPosition).setStatus(false);
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = index;
            mBeanList.get(selectedPosition).setStatus(true);
            notifyItemChanged(selectedPosition);
            // The listener receives the index and a null bean, so it has to look up the entry by
            // index.
            mListener.onItemClickListener(index, null);
        }
    }
}
