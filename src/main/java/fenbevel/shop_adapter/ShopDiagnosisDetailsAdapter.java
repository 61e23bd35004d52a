/*
 * Shows one row per store diagnosis result held as a JSONObject, using a single layout for every
 * row. Each bound row reads the "devSN" and "result" fields of the item at its position, puts a
 * localized reason label before the result, and hides the divider on the final row so the list
 * ends without a trailing line.
 */
package fenbevel.shop_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店诊断详情 Adapter
 */
public final class ShopDiagnosisDetailsAdapter extends BeanRecyclerAdapter<JSONObject> {
    public ShopDiagnosisDetailsAdapter(BaseStacksFragmentActivity activity, List<JSONObject> beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_shop_diagnosis_details_fragment_recycler_adapter, parent, false);
        return new DiagnosisDetailsViewHolder(view);
    }

    /**
     * 门店诊断结果项
     */
    public final class DiagnosisDetailsViewHolder extends BaseRecyclerViewHolder {
        public TextView deviceSnView;
        public TextView reasonView;
        public View dividerView;

        public DiagnosisDetailsViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            deviceSnView = itemView.findViewById(R.id.device_sn);
            reasonView = findViewById(R.id.reason);
            dividerView = findViewById(R.id.view);
        }

        @Override
        public void onBind(int position) {
            // The item list is shared with the enclosing adapter, so position must be inside
            // mBeanList and agree with getItemCount.
            JSONObject item = mBeanList.get(position);
            try {
                ViewUtil.setTextViewText(deviceSnView, item.getString("devSN"));
            } catch (Exception e) {
                e.printStackTrace();
                deviceSnView.setText("");
            }
            // A missing or non-string "result" key makes getString throw, which leaves result
            // null; it is then replaced by the empty string, so the reason view shows only the
            // label.
            String result = null;
            try {
                result = item.getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result == null) {
                result = "";
            }
            reasonView.setText(ShopDiagnosisDetailsAdapter.this.getString(R.string.diagnosis_detail_reason_colon) + result);
            // With three items, positions 0 and 1 show the divider and position 2 hides it;
            // VISIBLE is set explicitly because a recycled holder may still carry GONE from an
            // earlier last row.
            if (position == (ShopDiagnosisDetailsAdapter.this.getItemCount() - 1)) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
