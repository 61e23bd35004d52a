/*
 * Lists device detail beans in a RecyclerView, one row per bean from the inherited mBeanList.
 * onCreateViewHolder inflates the row layout and wraps it in a ReportDevDetailViewHolder. That
 * holder's initView looks up the child views, and onBind fills them for a given position. The
 * delete icon is shown only for beans flagged isAdd. Its click is forwarded to the inherited
 * mListener with the delete view id and the bean, so the listener decides on removal.
 */
package fenbevel.report2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevDetailBean;

import fenbevel.cloudnet2.ConcatBuilderFactory;

@SuppressWarnings("all")
public final class ReportDevDetailAdapter extends BeanRecyclerAdapter<ReportDevDetailBean> {
    public ReportDevDetailAdapter(BaseStacksFragmentActivity context) {
        super(context, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflateLayout(R.layout.list_edit_report_dev_detail, parent);

        return new ReportDevDetailViewHolder(view);
    }

    public final class ReportDevDetailViewHolder extends BaseRecyclerAdapter<ReportDevDetailBean, ReportDevDetailBean>.ClickViewHolder {
        public ReportDevDetailViewHolder(View itemView) { super(itemView); }

        public TextView modelNameView;
        public TextView snView;
        public TextView macView;
        public TextView ipView;
        public ImageView deleteView;

        @Override
        public final void initView() {
            this.modelNameView = this.findViewById(R.id.dev_model_name_view);
            this.deleteView = this.findViewById(R.id.delete_dev_detail_view);
            this.deleteView.setOnClickListener(this);
            this.snView = this.findViewById(R.id.dev_sn_view);
            this.macView = this.findViewById(R.id.dev_mac_view);
            this.ipView = this.findViewById(R.id.dev_ip_view);
        }

        @Override
        public final void onBind(int position) {
            ReportDevDetailBean bean = mBeanList.get(position);

            // Delete is offered only for beans marked isAdd; GONE rather than INVISIBLE also frees
            // the icon's space in the row.
            this.deleteView.setVisibility(bean.isAdd() ? View.VISIBLE : View.GONE);
            String model = bean.getDevModel();
            String name = bean.getDevName();
            // The name is appended in full-width parentheses only when it is non-empty: model "M1"
            // with name "AP" gives "M1（AP）", and an empty name leaves just the model.
            String modelName = !TextUtils.isEmpty(name)
                               ? ConcatBuilderFactory.newConcatBuilder(model, "（").append(name).append("）").toString()
                               : model;
            this.modelNameView.setText(modelName);
            ViewUtil.setTextViewText(this.snView, bean.getDevSN());
            ViewUtil.setTextViewText(this.macView, bean.getDevMac());
            ViewUtil.setTextViewText(this.ipView, bean.getDevIP());
        }

        /**
         * Every click reaching this holder is reported as a delete, because initView registers the
         * holder only on the delete icon.
         */
        @Override
        public final void onClick(View v, int position) {  //点击事件
            ReportDevDetailBean bean = mBeanList.get(position);
            mListener.onItemClickListener(R.id.delete_dev_detail_view, bean);
        }
    }
}
