/*
 * Lists report member beans in a RecyclerView. Each row shows the name, the work role in
 * full-width parentheses, and a contact line. The list passed to the constructor goes to the base
 * adapter, and onBind reads it back as mBeanList. Clicks on the delete view are forwarded to the
 * inherited mListener with that view's id and the bean.
 */
package fenbevel.report2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportMemberBean;

import java.util.List;

import fenbevel.cloudnet2.ConcatBuilderFactory;

@SuppressWarnings("all")
public final class ReportMemberAdapter extends BeanRecyclerAdapter<ReportMemberBean> {
    public ReportMemberAdapter(BaseStacksFragmentActivity context, List<ReportMemberBean> list) {
        super(context, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflateLayout(R.layout.list_edit_report_member, parent);

        return new ReportMemberViewHolder(view);
    }

    public final class ReportMemberViewHolder extends BaseRecyclerAdapter<ReportMemberBean, ReportMemberBean>.ClickViewHolder {
        public ReportMemberViewHolder(View itemView) { super(itemView); }

        public TextView nameView;
        public TextView phoneView;

        @Override
        public final void initView() {
            this.nameView = this.findViewById(R.id.name_work_view);
            this.phoneView = this.findViewById(R.id.phone_view);
            //删除按钮
            View deleteView = this.findViewById(R.id.delete_member_view);
            // initView registers only this delete view, so onClick treats every click it receives
            // as a delete.
            deleteView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            ReportMemberBean bean = mBeanList.get(position);

            String name = bean.getName();
            String work = bean.getWork();
            // Example: name "N" with work "W" gives "N（W）"; an empty work leaves the name on its
            // own.
            String nameWork = !TextUtils.isEmpty(work)
                              ? ConcatBuilderFactory.newConcatBuilder(name, "（").append(work).append("）").toString()
                              : name;
            this.nameView.setText(nameWork);

            // The phone is concatenated even when it is null or empty, but the line is hidden in
            // that case, so only a real number is ever seen.
            String phone = getString(R.string.msp_report_problem_contact) + bean.getPhone();
            this.phoneView.setVisibility(TextUtils.isEmpty(bean.getPhone()) ? View.GONE : View.VISIBLE);
            this.phoneView.setText(phone);
        }

        @Override
        public final void onClick(View v, int position) {  //点击事件
            ReportMemberBean bean = mBeanList.get(position);
            mListener.onItemClickListener(R.id.delete_member_view, bean);
        }
    }
}
