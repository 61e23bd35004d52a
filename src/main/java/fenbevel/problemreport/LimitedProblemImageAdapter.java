/*
 * Shows up to five IntStrBean items in a problem-image row. An int value of 0 marks a picked
 * image: it is loaded from the string value and shown with a delete button. Any other int value is
 * used as a drawable resource id and shown with the text label instead. Image taps go to mListener
 * and delete taps go to mOtherClickListener, both with the position and the bean.
 */
package fenbevel.problemreport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;

import java.util.List;

public final class LimitedProblemImageAdapter extends BeanRecyclerAdapter {

    public LimitedProblemImageAdapter(BaseStacksFragmentActivity context, List beans) {
        super(context, beans);
    }

    @Override
    public int getItemCount() {
        //最多显示5张图片
        return Math.min(super.getItemCount(),5);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LimitedProblemImageHolder(mLayoutInflater.inflate(R.layout.list_msp_report_problem_image, viewGroup, false));
    }

    public final class LimitedProblemImageHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public View deleteView;
        public View textView;

        public LimitedProblemImageHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_view);
            deleteView = view.findViewById(R.id.delete);
            textView = view.findViewById(R.id.text_view);
            // Both the image and the delete view route clicks to this holder, and onClick tells
            // them apart by view id.
            imageView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {

            IntStrBean bean = (IntStrBean) mBeanList.get(position);
            // Visibility is set in both branches because a recycled holder may last have shown the
            // other kind of item.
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
            int position = getAdapterPosition();
            if (position >= 0 && position < mBeanList.size() ) {
                IntStrBean intStrBean = (IntStrBean) mBeanList.get(position);
                // Any other id can only come from the delete view, the second registered click
                // source.
                if (v.getId() == R.id.image_view) {
                    mListener.onItemClickListener(position, intStrBean);
                } else {
                    mOtherClickListener.onOtherClickListener(v.getId(), position, intStrBean);
                }
            }
        }
    }
}
