/*
 * Shows a list of failed items, one row per StrStrBean in the base adapter's mBeanList. The key is
 * the item name and the value is the failure text. onCreateViewHolder inflates each row, initView
 * looks up its views, and onBind fills them and hides the divider on the last row.
 */
package fenbevel.swoperate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;

import java.util.List;

public final class SwOperateFailAdapter extends BeanRecyclerAdapter {

    public SwOperateFailAdapter(BaseStacksFragmentActivity context, List beans) {
        super(context, beans);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup params, int icon) {
        View view = getItemView(R.layout.list_sw_operate_fail, params);
        return new SwOperateFailHolder(view);
    }

    public final class SwOperateFailHolder extends BaseRecyclerViewHolder{
        public TextView nameView;
        public TextView reasonView;
        public View lineView;

        public SwOperateFailHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            nameView = (TextView) findViewById(R.id.name_view);
            reasonView = (TextView) findViewById(R.id.reason_view);
            lineView = findViewById(R.id.line_view);
        }

        @Override
        public void onBind(int position) {
            // The cast assumes every element of mBeanList is a StrStrBean; any other type throws
            // ClassCastException here.
            StrStrBean bean = (StrStrBean) mBeanList.get(position);

            String name;

            String reason;
            // A null key is shown as an empty name instead of being passed to setText.
            if(bean.getKeyStr() == null) {
                name = "";
            } else {
                name = bean.getKeyStr();
            }
            // The value is compared with a string resource, ignoring case. A match picks the
            // error-reason prefix and anything else picks the fail-reason prefix. A null value
            // never matches and is appended as the text "null".
            if (getString(R.string.oasis_device_stp_open).equalsIgnoreCase(bean.getValueStr())) {
                reason = getString(R.string.oasis_error_reason_colon) + bean.getValueStr();
            } else {
                reason = getString(R.string.oasis_fail_reason_colon) + bean.getValueStr();

            }
            nameView.setText(name);
            reasonView.setText(reason);


            // This is true only for the final index. For a list of 3, position 2 gives 2 < 2
            // false, so the divider is GONE there and VISIBLE on positions 0 and 1.
            boolean isLastItem = !(position < mBeanList.size() -1);
            lineView.setVisibility(!isLastItem ? View.VISIBLE : View.GONE);
        }
    }
}
