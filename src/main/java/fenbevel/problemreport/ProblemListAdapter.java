/*
 * Lists reported problems, one card per MspReportProblemSimpleInfoBean. onBind shows the type as
 * "first-second" classification, the shop, the suggestion text, the submit time in the local zone
 * and a status label. Long suggestions are limited to two lines, and a detail link appears once
 * the text has been laid out. Tapping the link expands the text in place and records this on the
 * bean; tapping anywhere else on the row sends the bean to mListener.
 */
package fenbevel.problemreport;

import android.text.Layout;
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
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemSimpleInfoBean;

import java.util.List;

public final class ProblemListAdapter extends BeanRecyclerAdapter {

    public ProblemListAdapter(BaseStacksFragmentActivity context, List beans) {
        super(context, beans);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ProblemListHolder(mLayoutInflater.inflate(R.layout.list_msp_report_problem_list_info, viewGroup, false));
    }

    public final class ProblemListHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public View placeholderView;
        public TextView problemTypeView;
        public TextView problemStatusView;
        public TextView shopNameView;
        public TextView problemTextView;
        public TextView problemCommitTimeView;
        public TextView detailView;

        public ProblemListHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            problemTypeView = (TextView) findViewById(R.id.problem_type_view);
            problemStatusView = (TextView) findViewById(R.id.problem_status_view);
            shopNameView = (TextView) findViewById(R.id.shop_name_view);
            problemTextView = (TextView) findViewById(R.id.problem_text_view);
            problemCommitTimeView = (TextView) findViewById(R.id.problem_commit_time_view);
            detailView = (TextView) findViewById(R.id.detail_view);
            // The detail link and the whole row are both handled by this holder, and onClick tells
            // them apart by view id.
            detailView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // The placeholder view is hidden only on the first row; every later row shows it.
            if (position == 0) {
                placeholderView.setVisibility(View.GONE);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
            }
            MspReportProblemSimpleInfoBean bean = (MspReportProblemSimpleInfoBean) mBeanList.get(position);
            StringBuilder typeStr = new StringBuilder();
            // A missing classification becomes an empty side. Nulls therefore show as "A-" or
            // "-B", and both null give just "-".
            typeStr.append( bean.getFirstClassify() != null ? bean.getFirstClassify() : "")
                    .append("-").append(bean.getSecondClassify() != null ? bean.getSecondClassify() : "");
            problemTypeView.setText(typeStr.toString());
            ViewUtil.setTextViewText(shopNameView, bean.getShopName());

            // The expanded flag lives on the bean, not the holder, so a row that was expanded
            // stays expanded when it scrolls out and is rebound.
            if (bean.isDisplayDetail()) {
                problemTextView.setMaxLines(Integer.MAX_VALUE);
            } else {
                problemTextView.setMaxLines(2);
            }
            ViewUtil.setTextViewText(problemTextView, bean.getSuggestion());
            ViewUtil.setTextViewText(problemCommitTimeView, TimeUtil2.transUtcTimeToZoneTime(bean.getCreateTime()));
            // The detail link starts hidden on every bind and is shown only by the posted check
            // below.
            detailView.setVisibility(View.GONE);

            // Posting defers the check until after the TextView has been laid out. Before that,
            // getLayout can return null and the line count is unknown.
            problemTextView.post(() -> {

                Layout layout = problemTextView.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // A non-zero ellipsis count on the last line means text was cut off by the
                        // line limit.
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);

                        if (ellipsisCount > 0) {
                            try {
                                String str = bean.getSuggestion();
                                // Drops the hidden characters plus four more and adds three dots.
                                // For example, a 100-character suggestion with 30 characters cut
                                // becomes the first 66 characters followed by "...". If the end
                                // index comes out negative, substring throws, the catch leaves the
                                // text as it was, and the link stays hidden.
                                String showStr = str.substring(0, str.length() - ellipsisCount - 4) + "...";
                                problemTextView.setText(showStr);
                                detailView.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // When there is no layout, the link is shown without checking whether the text
                    // was cut.
                    detailView.setVisibility(View.VISIBLE);
                }
            });

            // Status 3 sets the complete text but hides the label, so completed problems show no
            // status. Status 1 shows waiting, and every other value shows progressing.
            if (bean.getStatus() == 3) {
                problemStatusView.setText(R.string.msp_report_problem_list_problem_status_complete);
                problemStatusView.setVisibility(View.GONE);
                //完成
            } else {
                problemStatusView.setVisibility(View.VISIBLE);
                if (bean.getStatus() == 1) {
                    problemStatusView.setText(R.string.msp_report_problem_list_problem_status_waiting);
                } else {
                    problemStatusView.setText(R.string.msp_report_problem_list_problem_status_progressing);
                }
            }
        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();
            // Skips clicks while the item has no valid adapter position (-1) or the index is past
            // the end of the list.
            if (position >= 0 && position < mBeanList.size() ) {
                MspReportProblemSimpleInfoBean bean = (MspReportProblemSimpleInfoBean) mBeanList.get(position);
                if (v.getId() == R.id.detail_view) {
                    // The bean is marked first so that a later rebind keeps the full text. The
                    // current row is then expanded directly, without notifying the adapter.
                    bean.setDisplayDetail(true);
                    ViewUtil.setTextViewText(problemTextView, bean.getSuggestion());
                    problemTextView.setMaxLines(Integer.MAX_VALUE);
                    detailView.setVisibility(View.GONE);
                } else {
                    mListener.onItemClickListener(position, bean);
                }
            }
            
        }
    }
}
