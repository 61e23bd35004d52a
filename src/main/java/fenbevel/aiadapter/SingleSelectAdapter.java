/*
 * Shows option beans as image cards in left and right columns, each card with a checkbox over the
 * picture and a name below, and lets one be chosen. Position parity sets the view type, so each
 * holder is built once with its column's margins. Binding loads the image, mirrors the checked
 * flag and attaches a new SingleSelectClickListener, which makes the selection change.
 */
package fenbevel.aiadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.RowResultBean;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter.BaseValueViewAdapter;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter.ValueAdapterBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RowValueBean;

import java.util.ArrayList;

/**
 * Describe：图片上带CheckBox、下方显示文字的列表-单选
 */

public final class SingleSelectAdapter extends BaseValueViewAdapter<ValueAdapterBean, RecyclerView.ViewHolder> {

    public SingleSelectAdapter(Context context, ArrayList<ValueAdapterBean> items, RowResultBean rowResult) {
        super(context, items, rowResult);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LinearLayout itemView, int viewType) {
        return new ImageCheckViewHolder(itemView, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd ones type 1; RecyclerView reuses a holder only for a
        // row of the same type.
        return position % 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageCheckViewHolder checkViewHolder = ((ImageCheckViewHolder) holder);
        ValueAdapterBean adapterBean = items.get(position);
        RowValueBean valueBean = adapterBean.getValueBean();
        // The image URL is the base string resource with the item's img_url appended; the banner
        // image shows while loading and when the load fails.
        Glide.with(context)
                .load(context.getString(R.string.ai_adapter_base_url_img) + valueBean.getImg_url())
                .error(R.mipmap.banner)
                .placeholder(R.mipmap.banner)
                .fallback(R.mipmap.banner)
                .into(checkViewHolder.imageView);
        ViewUtil.setTextViewText(checkViewHolder.textView, valueBean.getName());
        checkViewHolder.checkBox.setChecked(adapterBean.isCheck());
        // A new listener per bind keeps it tied to the bean this recycled holder now shows.
        checkViewHolder.itemView.setOnClickListener(new SingleSelectClickListener(this, adapterBean));
    }

    /**
     * ImageCheckViewHolder：带图片的单选View
     */

    public final class ImageCheckViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public CheckBox checkBox;

        public ImageCheckViewHolder(LinearLayout itemView, int viewType) {
            super(itemView);
            FrameLayout frameLayout = new FrameLayout(context);
            itemView.addView(frameLayout);
            // addView gave the frame default LinearLayout params, which are edited in place here
            // and apply at the next layout pass.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            // E.g. screenWidth 1080 and widthScale 1 give width 540 - 45 = 495 and height
            // round(495 × 0.824) = 408.
            lp.width = screenWidth / 2 - Math.round(widthScale * 45);
            lp.height = Math.round(lp.width * .824f); //按宽高比计算图片高度
            if (viewType == 0){ //根据左右位置设置间距
                // Left margins of 35 and 15 put both cards plus margins at 35 + 495 + 15 + 495 =
                // 1040 in the 1080 example.
                lp.leftMargin = Math.round(widthScale * 35);
            } else {
                lp.leftMargin = Math.round(widthScale * 15);
            }
            imageView = ViewUtil.createView(context, ImageView.class, frameLayout,
                    new int[]{FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT},
                    new int[]{0, Math.round(widthScale * 10), 0, 0});
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); //固定图片拉伸
            // Added after the image, the checkbox is drawn later by the FrameLayout and so sits on
            // top of the picture.
            checkBox = ViewUtil.createView(context, CheckBox.class, frameLayout,
                    new int[]{LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT},
                    new int[]{Math.round(widthScale * 20), Math.round(widthScale * 30), 0, 0});
            checkBox.setButtonDrawable(R.drawable.selector_check_box);
            // Non-clickable and non-focusable, the checkbox lets taps reach itemView, where the
            // single-select listener is attached.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);

            textView = ViewUtil.createView(context, TextView.class, itemView,
                    new int[]{LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT},
                    new int[]{0, Math.round(widthScale * 25), 0, Math.round(widthScale * 5)},
                    Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(widthScale * 24));
            textView.setTextColor(context.getColor(R.color.text_color_333));
        }
    }
}
