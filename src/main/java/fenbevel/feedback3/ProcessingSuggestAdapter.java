/*
 * Lists feedback entries that are still being processed, one SuggestBean per row. It inflates the
 * same card layout as the finished list, but hides the answer section and marks every row with the
 * processing status and color. initView wires the views once per holder, and onBind fills in the
 * type, content and time for each position. A tap anywhere on the card reports the position and
 * its bean to the item listener.
 */
package fenbevel.feedback3;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.feedback.SuggestBean;

import java.util.List;

/**
 * 建议和问题
 */
public final class ProcessingSuggestAdapter extends BeanRecyclerAdapter {

    public ProcessingSuggestAdapter(BaseStacksFragmentActivity activity, List list) {
        super(activity, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the finished-entry layout, so answer views are present in every row and must be
        // hidden in onBind.
        final View view = mLayoutInflater.inflate(R.layout.list_feedback_list_complete,
                parent, false);
        return new ProcessingViewHolder(view);
    }


    public final class ProcessingViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public View placeholderView;
        public TextView typeView;
        public TextView contentView;
        public TextView timeView;
        public TextView statusView;
        /**
         * Only the outer answer container is looked up, since this list never expands or fills the
         * answer.
         */
        public LinearLayout answerLayoutLayout;

        public ProcessingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            typeView = (TextView) findViewById(R.id.type_view);
            contentView = (TextView) findViewById(R.id.suggest_content);
            timeView = (TextView) findViewById(R.id.suggest_time);
            statusView = (TextView) findViewById(R.id.suggest_status);
            answerLayoutLayout = (LinearLayout) findViewById(R.id.suggest_answer_layout_layout);
            // The card is the only click target here; the answer header in the shared layout gets
            // no listener, so it can't expand anything.
            itemView.setOnClickListener(this);
            // The English version uses the x24 dimension for the label and type line, while the
            // finished list uses x22.
            if (CommonConstants.isEnglishVersion()) {
                int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x24);
                ((TextView) findViewById(R.id.text_view_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }

        @Override
        public void onBind(int position) {
            // The first row hides its spacer and all later rows show it, giving gaps only between
            // cards.
            if (position == 0) {
                placeholderView.setVisibility(View.GONE);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
            }
            SuggestBean bean = (SuggestBean) mBeanList.get(position);
            // Hidden on every bind, because this card layout includes the answer section but an
            // entry still in progress has no answer to show.
            answerLayoutLayout.setVisibility(View.GONE);
            statusView.setText(R.string.feedback_list_problem_processing);
            statusView.setTextColor(ProcessingSuggestAdapter.this.getColor(R.color.oasis_color_fa9550));
            String typeContent;
            // Missing classifications become empty strings; for example, first null and second
            // "Speed" gives " - Speed" in English and "—Speed" otherwise.
            if (CommonConstants.isEnglishVersion()) {
                typeContent = (bean.getFirstClassify() == null ? "" : bean.getFirstClassify())
                        + " - " + (bean.getSecondClassify() == null ? "" : bean.getSecondClassify());
            } else {
                typeContent = (bean.getFirstClassify() == null ? "" : bean.getFirstClassify())
                        + "—" + (bean.getSecondClassify() == null ? "" : bean.getSecondClassify());
            }
            typeView.setText(typeContent);
            ViewUtil.setTextViewText(contentView, bean.getSuggestion());
            ViewUtil.setTextViewText(timeView, bean.getCreateTime());
        }

        @Override
        public void onClick(View v) {
            // The range check ignores taps reported with position -1 or an index outside the list
            // while rows change.
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < mBeanList.size()) {
                mListener.onItemClickListener(pos, (SuggestBean) mBeanList.get(pos));
            }
        }
    }

}
