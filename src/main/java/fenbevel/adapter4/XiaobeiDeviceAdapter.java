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
    public void onBind(CommonViewHolder commonViewHolder, Object t, int i) {
        XiaobeiOpeningDevice xiaobeiOpeningDevice = (XiaobeiOpeningDevice) t;
        ImageView imageView = (ImageView) commonViewHolder.getView(R.id.device_image);
        TextView textView = (TextView) commonViewHolder.getView(R.id.device_name);
        TextView textView2 = (TextView) commonViewHolder.getView(R.id.device_model);
        TextView textView3 = (TextView) commonViewHolder.getView(R.id.reason);
        TextView textView4 = (TextView) commonViewHolder.getView(R.id.abandon_retrieval);
        TextView textView5 = (TextView) commonViewHolder.getView(R.id.network_receiver_retry);
        textView.setText(xiaobeiOpeningDevice.getDevName());
        // An empty or null type blanks the model label, so toUpperCase is only called on a
        // non-empty string.
        if (TextUtils.isEmpty(xiaobeiOpeningDevice.getDevType())) {
            textView2.setText("");
        } else {
            textView2.setText(xiaobeiOpeningDevice.getDevType().toUpperCase());
        }
        // A reason that begins with the localized the_dev_reg text is replaced by the
        // the_dev_add_ps text; any other reason is shown as received. getReason() must be
        // non-null, since startsWith is called on it.
        if (xiaobeiOpeningDevice.getReason().startsWith(getContext().getString(R.string.the_dev_reg))) {
            textView3.setText(getContext().getString(R.string.the_dev_add_ps));
        } else {
            textView3.setText(xiaobeiOpeningDevice.getReason());
        }
        imageView.setImageResource(DeviceUtil.getDevImageRes(xiaobeiOpeningDevice.getDevType()));
        // Both listeners are recreated on every bind with this row's position and device.
        textView4.setOnClickListener(new AbandonRetrievalClickListener(this, i, xiaobeiOpeningDevice));
        textView5.setOnClickListener(new RetryClickListener(this, i, xiaobeiOpeningDevice));
    }
}
