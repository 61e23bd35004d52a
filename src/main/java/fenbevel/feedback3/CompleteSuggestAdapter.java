/*
 * Lists feedback entries that are already finished, one SuggestBean per row, in an expandable
 * card. initView wires the views and click targets once per holder, and onBind fills them from the
 * bean at that position. The expanded or collapsed state of the answer section is kept on the bean
 * itself through isDisplay/setDisplay, not in the holder. Because of that, a recycled holder
 * always shows the state that belongs to its row. Tapping the answer header flips that flag and
 * rebinds the row, and tapping anywhere else on the card goes to the item listener.
 */
package fenbevel.feedback3;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public final class CompleteSuggestAdapter extends BeanRecyclerAdapter {

    public CompleteSuggestAdapter(BaseStacksFragmentActivity activity, List list) {
        super(activity, list);
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.list_feedback_list_complete,
                parent, false);
        return new CompleteViewHolder(view);
    }


    public final class CompleteViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public View placeholderView;
        public TextView typeView;
        public TextView contentView;
        public TextView timeView;
        public TextView statusView;
        public View answerLayout;
        public View answerLayoutLayout;
        public ImageView arrowView;
        public TextView answerView;

        public CompleteViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            typeView = (TextView) findViewById(R.id.type_view);
            contentView = (TextView) findViewById(R.id.suggest_content);
            timeView = (TextView) findViewById(R.id.suggest_time);
            statusView = (TextView) findViewById(R.id.suggest_status);
            answerLayoutLayout = findViewById(R.id.suggest_answer_layout_layout);
            answerLayout = findViewById(R.id.suggest_answer_layout);
            arrowView = (ImageView) findViewById(R.id.arrow_view);
            answerView = (TextView) findViewById(R.id.suggest_answer);
            findViewById(R.id.suggest_answer_top_layout).setOnClickListener(this);
            itemView.setOnClickListener(this);
            // In the English version, the label and the type line are set to the pixel size of the
            // x22 dimension, so a longer translated type string has room to fit.
            if (CommonConstants.isEnglishVersion()) {
                int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x22);
                ((TextView) findViewById(R.id.text_view_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }

        @Override
        public void onBind(int position) {
            // The spacer is hidden only on the first row; every later row shows it, which puts a
            // gap between cards but not above the first one.
            if (position == 0) {
                placeholderView.setVisibility(View.GONE);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
            }
            SuggestBean bean = (SuggestBean) mBeanList.get(position);
            // The answer section is always shown for finished entries, because the processing
            // adapter uses the same layout and hides it.
            answerLayoutLayout.setVisibility(View.VISIBLE);
            statusView.setText(R.string.feedback_list_problem_finished);
            statusView.setTextColor(CompleteSuggestAdapter.this.getColor(R.color.oasis_color_5ec3b6));
            // The answer text is filled in only when the row is expanded; a collapsed row hides
            // the body and shows the down arrow.
            if (bean.isDisplay()) {
                answerLayout.setVisibility(View.VISIBLE);
                ViewUtil.setTextViewText(answerView, bean.getProccessResult());
                arrowView.setImageResource(R.mipmap.arrow_up);
            } else {
                answerLayout.setVisibility(View.GONE);
                arrowView.setImageResource(R.mipmap.arrow_down);
            }
            // A null classification becomes an empty string; for example, first "Wi-Fi" and second
            // null gives "Wi-Fi - " in English and "Wi-Fi—" otherwise.
            String typeContent;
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
            // The range check drops taps whose position is -1 or no longer inside the list while
            // rows are being added or removed.
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < mBeanList.size()) {
                SuggestBean bean = (SuggestBean) mBeanList.get(pos);
                if (v.getId() == R.id.suggest_answer_top_layout) {
                    // Flipping the flag on the bean and then notifying that single row makes
                    // onBind run again and redraw the answer body and arrow; the -1 payload asks
                    // for a partial rebind of the same holder.
                    bean.setDisplay(!bean.isDisplay());
                    notifyItemChanged(pos, -1);
                } else {
                    // Any other tap comes from the card itself, which is the only other view given
                    // this listener.
                    mListener.onItemClickListener(pos, bean);
                }
            }
        }
    }

}
