/*
 * Lists the answers to a reported problem, one row per MspReportProblemAnswerBean. The base class
 * is given a null list at construction. Each holder looks up its three text views once, when it is
 * constructed. onBind then fills in the time, answerer and answer text and picks a background from
 * the answerer type.
 */
package fenbevel.problemreport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemAnswerBean;

public final class ProblemAnswerAdapter extends BeanRecyclerAdapter {

    public ProblemAnswerAdapter(BaseStacksFragmentActivity context) {
        super(context, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        return new ProblemAnswerHolder(mLayoutInflater.inflate(R.layout.list_msp_report_problem_detail_info_answer, viewGroup, false));
    }

    public final class ProblemAnswerHolder extends BaseRecyclerViewHolder {
        public TextView answerTimeView;
        public TextView answererView;
        public TextView answerTextView;

        public ProblemAnswerHolder(View view) {
            super(view);
            answerTimeView = (TextView) findViewById(R.id.answer_time_view);
            answererView = (TextView) findViewById(R.id.answerer_view);
            answerTextView = (TextView) findViewById(R.id.answer_text_view);

        }

        @Override
        public void onBind(int position) {
            MspReportProblemAnswerBean mspReportProblemAnswerBean = (MspReportProblemAnswerBean) mBeanList.get(position);
            // The stored time is treated as UTC and converted to local zone time before display.
            ViewUtil.setTextViewText(answerTimeView , TimeUtil2.transUtcTimeToZoneTime(mspReportProblemAnswerBean.getTime()));
            ViewUtil.setTextViewText(answererView, mspReportProblemAnswerBean.getAnswerer());
            ViewUtil.setTextViewText(answerTextView, mspReportProblemAnswerBean.getAnswer());
            // Answerer type 1 gets the white background and any other value gets the
            // oasis_color_f8f8f8 colour. Both branches set a colour because holders are recycled:
            // without the else, a reused row would keep the previous row's background.
            if (mspReportProblemAnswerBean.getAnswererType() == 1) {
                itemView.setBackgroundColor(mContext.getColor(R.color.white));
            } else{
                itemView.setBackgroundColor(mContext.getColor(R.color.oasis_color_f8f8f8));
            }
        }
    }

}
