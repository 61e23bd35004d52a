/*
 * Binds one row per device whose opening failed, showing its name, upper-cased type, a reason text
 * and an icon looked up from the type, and wiring two action buttons. The adapter is built with a
 * null list, so rows come from data the base adapter is given later. Each button gets its own
 * listener object holding this adapter, the row position and the device, so a click can report
 * which row it came from.
 */
package fenbevel.adapter4;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import fenbevel.holder.CommonViewHolder;

public final class XiaobeiDeviceAdapter extends BaseAdapter {
    public XiaobeiDeviceAdapter(BaseStacksFragmentActivity baseStacksFragmentActivity, int i) {
        super(baseStacksFragmentActivity, null, i);
    }

    @Override // com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter
    public void onBind(CommonViewHolder commonViewHolder, Object data, int position) {
        XiaobeiOpeningDevice xiaobeiOpeningDevice = (XiaobeiOpeningDevice) data;
        ImageView deviceImage = (ImageView) commonViewHolder.getView(R.id.device_image);
        TextView nameText = (TextView) commonViewHolder.getView(R.id.device_name);
        TextView modelText = (TextView) commonViewHolder.getView(R.id.device_model);
        TextView reasonText = (TextView) commonViewHolder.getView(R.id.reason);
        TextView abandonRetrievalView = (TextView) commonViewHolder.getView(R.id.abandon_retrieval);
        TextView retryView = (TextView) commonViewHolder.getView(R.id.network_receiver_retry);
        nameText.setText(xiaobeiOpeningDevice.getDevName());
        // An empty or null type blanks the model label, so toUpperCase is only called on a
        // non-empty string.
        if (TextUtils.isEmpty(xiaobeiOpeningDevice.getDevType())) {
            modelText.setText("");
        } else {
            modelText.setText(xiaobeiOpeningDevice.getDevType().toUpperCase());
        }
        // A reason that begins with the localized the_dev_reg text is replaced by the
        // the_dev_add_ps text; any other reason is shown as received. getReason() must be
        // non-null, since startsWith is called on it.
        if (xiaobeiOpeningDevice.getReason().startsWith(getContext().getString(R.string.the_dev_reg))) {
            reasonText.setText(getContext().getString(R.string.the_dev_add_ps));
        } else {
            reasonText.setText(xiaobeiOpeningDevice.getReason());
        }
        deviceImage.setImageResource(DeviceUtil.getDevImageRes(xiaobeiOpeningDevice.getDevType()));
        // Both listeners are recreated on every bind with this row's position and device.
        abandonRetrievalView.setOnClickListener(new AbandonRetrievalClickListener(this, position, xiaobeiOpeningDevice));
        retryView.setOnClickListener(new RetryClickListener(this, position, xiaobeiOpeningDevice));
    }
}
