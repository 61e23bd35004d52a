/*
 * Lists ValidateDevBean records in rows from list_validate_device, each showing a device image, a
 * name, a type-and-serial line and a validation state. onBind maps the numeric validate status
 * onto a status label and a failure-reason box, and only the first row shows the top placeholder.
 * The delete and validate buttons both go through ClickViewHolder to onClick. onClick reports the
 * clicked view's id together with the bean, not the position.
 */
package fenbevel.adapter4;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.ValidateDevBean;

import java.util.Vector;

public final class ValidateDevListAdapter extends BeanRecyclerAdapter<ValidateDevBean> {
    /**
     * @param activity BaseStacksFragmentActivity
     * @param beanList List data
     */
    public ValidateDevListAdapter(BaseStacksFragmentActivity activity, Vector beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view comes from the base adapter's getItemView, and the holder's initView wires
        // its children.
        return new ValidateDevViewHolder(getItemView(R.layout.list_validate_device, parent));
    }

    public final class ValidateDevViewHolder extends ClickViewHolder {

        public View placeholderView;
        public ImageView deviceImage;
        public TextView deviceNameText;
        public TextView deviceSnText;
        public TextView validateStatusText;
        public FrameLayout failReasonLayout;
        public TextView failReasonText;

        /**
         * @param itemView item view
         */
        public ValidateDevViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            deviceImage = (ImageView) findViewById(R.id.device_image_view);
            deviceNameText = (TextView) findViewById(R.id.device_name_view);
            deviceSnText = (TextView) findViewById(R.id.device_sn_view);
            validateStatusText = (TextView) findViewById(R.id.validate_status_view);
            failReasonLayout = (FrameLayout) findViewById(R.id.fail_reason_layout);
            failReasonText = (TextView) findViewById(R.id.fail_reason_view);
            // Both buttons share this holder as their listener, and onClick tells them apart only
            // by view id.
            findViewById(R.id.delete_dev_view).setOnClickListener(this);
            findViewById(R.id.validate_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // Only row 0 shows the placeholder. It is set both ways on every bind because holders
            // are reused across positions.
            placeholderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            ValidateDevBean bean = mBeanList.get(position);
            deviceImage.setImageResource(DeviceUtil.getDevImageRes(bean.getCustomType()));
            ViewUtil.setTextViewText(deviceNameText, bean.getDevName());
            String devSN = bean.getDevSN();
            // The serial is appended after a spaced bar only when present. For example, type "X"
            // with serial "S1" gives "X  |  S1", and with no serial just "X".
            String deviceInfo = bean.getDevType() + (TextUtils.isEmpty(devSN) ? "" : "  |  " + devSN);
            deviceSnText.setText(deviceInfo);
            // Status 0 shows the status label and hides the reason box, status 1 hides both, and
            // every other value shows the reason box.
            validateStatusText.setVisibility(bean.getValidateStatus() == 0 ? View.VISIBLE : View.GONE);
            int validateStatus = bean.getValidateStatus();
            failReasonLayout.setVisibility(validateStatus == 0 || validateStatus == 1 ? View.GONE : View.VISIBLE);
            // The reason text is chosen even when the box is hidden. Status 2 gives the generic
            // failure text, 101, 102 and 104 share reason 1, 103 gives reason 2, and any other
            // value, including 0 and 1, gives reason 3.
            if(validateStatus == 2) {
                failReasonText.setText(R.string.oasis_validate_fail);
            } else if(validateStatus == 101 || validateStatus == 102 || validateStatus == 104) {
                failReasonText.setText(R.string.oasis_validate_fail_reason_1);
            } else if(validateStatus == 103) {
                failReasonText.setText(R.string.oasis_validate_fail_reason_2);
            } else {
                failReasonText.setText(R.string.oasis_validate_fail_reason_3);
            }
        }

        @Override
        public void onClick(View v, int position) {
            // The position comes from ClickViewHolder and indexes mBeanList directly, so it must
            // still be in range here.
            ValidateDevBean bean = mBeanList.get(position);
            // The listener receives the clicked view's id, so the receiver tells delete_dev_view
            // from validate_view by id rather than by row.
            mListener.onItemClickListener(v.getId(), bean);
        }
    }
}
