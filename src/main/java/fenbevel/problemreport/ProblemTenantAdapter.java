/*
 * Lists tenants with their open problem counts below a summary row. Position 0 always uses the
 * count layout and reads a MspReportProblemCountBean. Every later position uses the tenant layout
 * and reads a MspReportProblemTenantInfoBean, so the list is expected to hold the count bean
 * first. Each holder checks the bean type before reading it, and tapping a tenant row sends its
 * bean to mListener.
 */
package fenbevel.problemreport;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemCountBean;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemTenantInfoBean;

import java.util.List;

public final class ProblemTenantAdapter extends BaseRecyclerAdapter {
    /**
     * View type of the summary row, used only for position 0.
     */
    private static final int TYPE_COUNT = 0;
    private static final int TYPE_TENANT = 1;
    public ProblemTenantAdapter(BaseStacksFragmentActivity context, List beans) {
        super(context, beans);
    }

    /**
     * Both overloads forward to the holder's own onBind, which fills the row from mBeanList by
     * position. The cast holds because onCreateViewHolder only creates BaseRecyclerViewHolder
     * subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseRecyclerViewHolder) holder).onBind(position);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the position, not on the bean, so whatever object sits at index
        // 0 is bound by CountHolder.
        return position == 0 ? TYPE_COUNT : TYPE_TENANT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any view type other than TYPE_COUNT gets a tenant row.
        return i == TYPE_COUNT ? new CountHolder(mLayoutInflater.inflate(R.layout.list_msp_report_problem_count, viewGroup, false)) :
                new TenantHolder(mLayoutInflater.inflate(R.layout.list_msp_report_problem_tenant_list, viewGroup, false));
    }

    public final class CountHolder extends BaseRecyclerViewHolder {
        public TextView waitingCountView;
        public TextView progressingCountView;
        public TextView completeCountView;

        public CountHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            waitingCountView = (TextView) findViewById(R.id.waiting_count_view);
            progressingCountView = (TextView) findViewById(R.id.progressing_count_view);
            completeCountView = (TextView) findViewById(R.id.complete_count_view);
        }

        @Override
        public void onBind(int position) {
            Object mBean = mBeanList.get(position);
            if (mBean instanceof MspReportProblemCountBean) {
                MspReportProblemCountBean mProblemCountBean = (MspReportProblemCountBean) mBean;
                // A negative count is shown as the default_count_2 string; 0 and above are shown
                // as digits. The same rule applies to all three counts.
                if (mProblemCountBean.getWaitingCount() < 0) {
                    waitingCountView.setText(R.string.default_count_2);
                } else {
                    waitingCountView.setText("" + mProblemCountBean.getWaitingCount());
                }
                if (mProblemCountBean.getProgressingCount() < 0) {
                    progressingCountView.setText(R.string.default_count_2);
                } else {
                    progressingCountView.setText("" + mProblemCountBean.getProgressingCount());
                }
                if (mProblemCountBean.getCompleteCount() < 0) {
                    completeCountView.setText(R.string.default_count_2);
                } else {
                    completeCountView.setText("" + mProblemCountBean.getCompleteCount());
                }
            } else {
                // If index 0 holds any other object, all three counts show the default string.
                waitingCountView.setText(R.string.default_count_2);
                progressingCountView.setText(R.string.default_count_2);
                completeCountView.setText(R.string.default_count_2);
            }
        }
    }

    public final class TenantHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView tenantNameView;
        public TextView companyNameView;
        public TextView incompleteCountView;

        public TenantHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            tenantNameView = (TextView) findViewById(R.id.tenant_name);
            companyNameView = (TextView) findViewById(R.id.company_name);
            incompleteCountView = (TextView) findViewById(R.id.incomplete_report_problem_count_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            Object object = mBeanList.get(position);
            // When the object is not a tenant bean, the method returns without touching the views.
            if (!(object instanceof MspReportProblemTenantInfoBean)) {
                return;
            }
            MspReportProblemTenantInfoBean bean = (MspReportProblemTenantInfoBean) mBeanList.get(position);
            ViewUtil.setTextViewText(tenantNameView, bean.getTenantName());
            // A null or empty enterprise name hides the company line.
            if (TextUtils.isEmpty(bean.getEnterpriseName())) {
                companyNameView.setVisibility(View.GONE);
            } else {
                companyNameView.setVisibility(View.VISIBLE);
                companyNameView.setText(bean.getEnterpriseName());
            }
            // The open count is waiting plus progressing. For example, 60 + 45 = 105 shows "99+",
            // a sum of 0 hides the badge, and any sum below zero also hides it.
            int incompleteCount = bean.getProgressingCount() + bean.getWaitingCount();
            if (incompleteCount <= 0) {
                incompleteCountView.setVisibility(View.GONE);
            } else {
                incompleteCountView.setVisibility(View.VISIBLE);
                if (incompleteCount > 99) {
                    incompleteCountView.setText("99+");
                } else {
                    incompleteCountView.setText("" + incompleteCount);
                }
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Starting at 1 excludes the summary row, and the null check makes a tap do nothing
            // when no listener is set.
            if (position >= 1 && position < mBeanList.size() && mListener != null) {
                Object bean = mBeanList.get(position);
                if (bean instanceof MspReportProblemTenantInfoBean) {
                    MspReportProblemTenantInfoBean mspReportProblemTenantInfoBean = (MspReportProblemTenantInfoBean) bean;
                    mListener.onItemClickListener(position, mspReportProblemTenantInfoBean);
                }

            }
        }
    }
}
