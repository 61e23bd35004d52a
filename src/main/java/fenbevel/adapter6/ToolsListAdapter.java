/*
 * Shows TitleImageBean items as icon-and-label rows in a RecyclerView and reports a tap with the
 * item's image id and bean. Both onBindViewHolder overloads end in the holder's onBind, after a
 * bounds check on mBeanList. Each ToolViewHolder finds its views in the constructor and listens on
 * an inner layout view rather than the whole row.
 */
package fenbevel.adapter6;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.view.activity.BaseActivity;
import com.h3c.oasis.other.R;

import java.util.List;

public final class ToolsListAdapter extends BeanRecyclerAdapter {
    public ToolsListAdapter(BaseActivity context,
                            List<?> beanList) {
        super(context, beanList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Routes the generic callback to the overload below. Every holder comes from
        // onCreateViewHolder as a ToolViewHolder, so the cast holds.
        onBindViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // A position past the end of mBeanList leaves the holder as it was instead of throwing.
        if (position >= mBeanList.size()) {
            return;
        }

        holder.onBind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_new_home_common_tools,
                parent, false);
        return new ToolViewHolder(view);
    }

    public final class ToolViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView textView;

        public ToolViewHolder(View itemView) {
            super(itemView);

            // Views are found once here rather than in initView. The click target is the inner
            // R.id.layout view, so taps outside it are not reported.
            View layout = itemView.findViewById(R.id.layout);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            textView = (TextView) itemView.findViewById(R.id.text_view);
            layout.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            TitleImageBean imageBean = (TitleImageBean) mBeanList.get(position);

            // getImage is used as a drawable resource id, and onClick later passes the same number
            // as the first listener argument.
            imageView.setImageResource(imageBean.getImage());
            textView.setText(imageBean.getTitle());
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // Ignores taps while the holder has no adapter position (-1) or when the index is past
            // the current list.
            if (adapterPosition < 0 || adapterPosition >= mBeanList.size()) {
                return;
            }

            TitleImageBean imageBean = (TitleImageBean) mBeanList.get(adapterPosition);
            if (mListener != null) {
                mListener.onItemClickListener(imageBean.getImage(), imageBean);
            }
        }
    }
}
