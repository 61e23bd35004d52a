/*
 * Lists option beans as text buttons in left and right columns for a single choice. Selection is
 * shown only by styling: binding picks filled or outlined colours from the bean's checked flag,
 * and the TextSingleSelectClickListener attached on each bind updates the flags and rowResult,
 * then triggers a full rebind.
 */
package fenbevel.aiadapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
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
 * Describe：纯文本列表-单选
 */

public final class TextSingleSelectAdapter extends BaseValueViewAdapter<ValueAdapterBean, RecyclerView.ViewHolder> {

    public TextSingleSelectAdapter(Context context, ArrayList<ValueAdapterBean> items, RowResultBean resultBean) {
        super(context, items, resultBean);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LinearLayout itemView, int viewType) {
        return new TextViewHolder(itemView, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get type 0 and odd ones type 1, so recycled holders keep the margins of
        // their column.
        return position % 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        ValueAdapterBean adapterBean = items.get(position);
        RowValueBean valueBean = adapterBean.getValueBean();
        ViewUtil.setTextViewText(textViewHolder.textView, valueBean.getName());
        // Both branches set text colour and background, because a recycled holder still carries
        // the style of the item it showed before.
        if (adapterBean.isCheck()) {
            textViewHolder.textView.setTextColor(Color.WHITE);
            textViewHolder.textView.setBackgroundResource(R.drawable.rectangle_background_00c4b8);
        } else {
            textViewHolder.textView.setTextColor(context.getColor(R.color.oasis_color_00c4b8));
            textViewHolder.textView.setBackgroundResource(R.drawable.rectangle_sideline_00c4b8);
        }
        textViewHolder.itemView.setOnClickListener(new TextSingleSelectClickListener(this, adapterBean));
    }

    /**
     * TextViewHolder：文本单选
     */

    public final class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(LinearLayout itemView, int viewType) {
            super(itemView);
            // E.g. with screenWidth 1080 and widthScale 1 the button is 510 × 70.
            int width = screenWidth / 2 - Math.round(widthScale * 30);
            int height = Math.round(widthScale * 70);
            if (viewType == 0) { //根据左右位置设置间距
                // The first and third margin values swap between types, 20 + 10 versus 10 + 20, so
                // each column uses 510 + 30 = 540, half of the 1080 example.
                textView = ViewUtil.createView(context, TextView.class, itemView,
                        new int[]{width, height},
                        new int[]{Math.round(widthScale * 20), Math.round(widthScale * 10),
                                Math.round(widthScale * 10), Math.round(widthScale * 10)});
            } else {
                textView = ViewUtil.createView(context, TextView.class, itemView,
                        new int[]{width, height},
                        new int[]{Math.round(widthScale * 10), Math.round(widthScale * 10),
                                Math.round(widthScale * 20), Math.round(widthScale * 10)});
            }
            // A pixel text size from widthScale keeps the label in proportion to the button, and
            // centring places it in the middle of the fixed box.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(widthScale * 24));
            textView.setGravity(Gravity.CENTER);
        }
    }
}
