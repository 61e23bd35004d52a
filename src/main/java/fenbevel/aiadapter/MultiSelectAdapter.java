/*
 * Lists option beans as bordered boxes, a checkbox followed by the name, in two columns where any
 * number can be chosen. Binding copies each bean's checked flag into its checkbox and attaches a
 * MultiSelectClickListener, which toggles the flag, keeps rowResult's id list in step and redraws.
 * View types come from position parity, so every holder is built with its column's margins.
 */
package fenbevel.aiadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.RowResultBean;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter.BaseValueViewAdapter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter.ValueAdapterBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RowValueBean;

import java.util.ArrayList;

/**
 * Describe：左侧显示CheckBox，右侧显示文字的列表-多选
 */

public final class MultiSelectAdapter extends BaseValueViewAdapter<ValueAdapterBean, RecyclerView.ViewHolder> {

    public MultiSelectAdapter(Context context, ArrayList<ValueAdapterBean> items, RowResultBean resultBean) {
        super(context, items, resultBean);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LinearLayout itemView, int viewType) {
        return new CheckTextViewHolder(itemView, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for even positions and 1 for odd ones; RecyclerView reuses a holder only for the
        // same type.
        return position % 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckTextViewHolder checkTextViewHolder = (CheckTextViewHolder) holder;
        ValueAdapterBean adapterBean = items.get(position);
        RowValueBean valueBean = adapterBean.getValueBean();
        ViewUtil.setTextViewText(checkTextViewHolder.textView, valueBean.getName());
        // The checkbox shows the flag and nothing else; with clicks disabled on it, the row's
        // listener is the only way to change the selection.
        checkTextViewHolder.checkBox.setChecked(adapterBean.isCheck());
        // Each bind replaces the listener so it targets the bean now at this position.
        checkTextViewHolder.itemView.setOnClickListener(new MultiSelectClickListener(this, adapterBean));
    }

    /**
     * CheckTextViewHolder：check
     */

    public final class CheckTextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public CheckBox checkBox;

        public CheckTextViewHolder(LinearLayout itemView, int viewType) {
            super(itemView);
            // E.g. screenWidth 1080 and widthScale 1 give a 520 × 100 box.
            int width = screenWidth / 2 - Math.round(widthScale * 20);
            int height = Math.round(widthScale * 100);
            LinearLayout layout;
            // Type 0 gets a left margin of 20 and type 1 a right margin of 20, so 20 + 520 + 520 +
            // 20 fills the 1080 width.
            if (viewType == 0) { //根据左右位置设置间距
                layout = ViewUtil.createView(context, LinearLayout.class, itemView,
                        new int[]{width, height},
                        new int[]{Math.round(widthScale * 20), 0, 0, 0});
            } else {
                layout = ViewUtil.createView(context, LinearLayout.class, itemView,
                        new int[]{width, height},
                        new int[]{0, 0, Math.round(widthScale * 20), 0});
            }
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setBackgroundResource(R.drawable.rectangle_sideline_cccccc);

            // Both children are passed Gravity.CENTER_VERTICAL and a scaled left gap of 20, and
            // they sit side by side in the horizontal box.
            checkBox = ViewUtil.createView(context, CheckBox.class, layout,
                    new int[]{LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT},
                    new int[]{Math.round(widthScale * 20), 0, 0, 0},
                    Gravity.CENTER_VERTICAL);
            checkBox.setButtonDrawable(R.drawable.selector_check_box);
            checkBox.setClickable(false);
            checkBox.setFocusable(false);

            textView = ViewUtil.createView(context, TextView.class, layout,
                    new int[]{LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT},
                    new int[]{Math.round(widthScale * 20), 0, 0, 0},
                    Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(widthScale * 24));
            textView.setTextColor(context.getColor(R.color.text_color_333));
        }
    }
}
