/*
 * Shows a list of DeviceCustomType entries as text rows, with the entry at index 0 drawn in the
 * highlight color as the current choice. Each row is a FrameLayout built in code around one
 * TextView, so no layout resource is inflated. Tapping any row but the first reorders the shared
 * mBeanList so the tapped type moves to the top. It then redraws the whole list and reports the
 * entry to mListener as position 0.
 */
package fenbevel.device_adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;

import java.util.ArrayList;

public final class CustomTypeAdapter extends BeanRecyclerAdapter {
    public CustomTypeAdapter(BaseStacksFragmentActivity activity, ArrayList<DeviceCustomType> customTypeArrayList) {
        super(activity, customTypeArrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The FrameLayout starts empty; its TextView is created against it in initView.
        return new CustomTypeViewHolder(new FrameLayout(this.mContext));
    }

    public final class CustomTypeViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public final int highlightColor;
        public final int textColor;
        public TextView typeNameView;

        public CustomTypeViewHolder(FrameLayout itemView) {
            super(itemView);
            this.highlightColor = CustomTypeAdapter.this.getColor(R.color.oasis_color_00c1b7);
            this.textColor = CustomTypeAdapter.this.getColor(R.color.text_color_333);
        }

        @Override
        public void initView() {
            FrameLayout rootView = (FrameLayout) this.itemView;
            Context context = CustomTypeAdapter.this.mContext;
            int textViewPaddingX = CustomTypeAdapter.this.mContext.getResources().getDimensionPixelSize(R.dimen.x30);
            // The first array gives width -2, the platform's WRAP_CONTENT value, and the x80
            // dimension as height; the second gives x30 pixels left and right and zero top and
            // bottom.
            TextView textView = ViewUtil.createView(context, TextView.class, rootView, new int[]{-2, CustomTypeAdapter.this.mContext.getResources().getDimensionPixelSize(R.dimen.x80)}, new int[]{textViewPaddingX, 0, textViewPaddingX, 0});
            this.typeNameView = textView;
            // TypedValue.COMPLEX_UNIT_PX uses the already-converted pixel size as is.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CustomTypeAdapter.this.mContext.getResources().getDimensionPixelSize(R.dimen.x24));
            this.typeNameView.setGravity(Gravity.CENTER_VERTICAL);
            this.typeNameView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            DeviceCustomType customType = (DeviceCustomType) CustomTypeAdapter.this.mBeanList.get(position);
            this.typeNameView.setText(customType.getCustomTypeStr());
            // Index 0 always holds the selected type, because onClick moves each chosen entry
            // there.
            if (position == 0) {
                this.typeNameView.setTextColor(this.highlightColor);
            } else {
                this.typeNameView.setTextColor(this.textColor);
            }
        }

        @Override
        public void onClick(View v) {
            if (!ViewUtil.isClickIllegal()) {
                int position = getAdapterPosition();
                // Position 0 is skipped because it is already selected; NO_POSITION (-1) also
                // fails this check.
                if (position > 0 && position < CustomTypeAdapter.this.mBeanList.size()) {
                    // Move the clicked type to the top; the previous first type goes back to the index given by its id
                    DeviceCustomType clickedItem = (DeviceCustomType) CustomTypeAdapter.this.mBeanList.get(position);
                    // Example: with [B id 1, A id 0, C id 2], tapping C removes B to give [A, C],
                    // puts B back at 1 for [A, B, C], removes C and adds it at 0, giving [C, A,
                    // B].
                    DeviceCustomType firstItem = (DeviceCustomType) CustomTypeAdapter.this.mBeanList.remove(0);
                    CustomTypeAdapter.this.mBeanList.add(firstItem.getId(), firstItem);
                    CustomTypeAdapter.this.mBeanList.remove(clickedItem);
                    CustomTypeAdapter.this.mBeanList.add(0, clickedItem);
                    CustomTypeAdapter.this.notifyDataSetChanged();
                    CustomTypeAdapter.this.mListener.onItemClickListener(0, clickedItem);
                }
            }
        }
    }
}
