/*
 * Binds AP rows by looking up views through CommonViewHolder: name, model, SN, an LED state image
 * and a light-off timer indicator. Each bind attaches new listeners built from this adapter, the
 * position and the bean. The LED image gets a DeviceImageClickListener and the root layout gets an
 * ApInfoRootClickListener, which reports through the adapter's other-click listener.
 */
package fenbevel.adapter4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import fenbevel.holder.CommonViewHolder;

import java.util.List;

/**
 * AP列表
 *
 */
public final class ApInfoAdapter extends BaseAdapter<ApInfoBean> {

    public ApInfoAdapter(FragmentActivity context, List mainList, int layoutId) {
        super(context, mainList, layoutId);
    }

    @Override
    public void onBind(CommonViewHolder holder, ApInfoBean object, int position) {
        ApInfoBean apInfoBean = object;
        ImageView timeStatus = (ImageView) holder.getView(R.id.time_status);
        ImageView deviceImageStatus = (ImageView) holder.getView(R.id.device_image_status);
        TextView apNameView = (TextView) holder.getView(R.id.ap_name);
        TextView apModelView = (TextView) holder.getView(R.id.ap_model);
        TextView apSnView = (TextView) holder.getView(R.id.ap_sn);
        apNameView.setText(apInfoBean.getApName());
        apModelView.setText(getContext().getString(R.string.oasis_model_colon) + apInfoBean.getApModel());
        apSnView.setText("SN：" + apInfoBean.getApSN());

        // LED mode 1 shows the light-down image; any other value shows the light-open image.
        if (apInfoBean.getLedMode() == 1){
            deviceImageStatus.setImageResource(R.mipmap.ap_light_down);
        }else {
            deviceImageStatus.setImageResource(R.mipmap.ap_light_open);
        }

        // The timer icon appears only when light-off timing is set, and is hidden otherwise so
        // recycled rows don't keep it.
        if (apInfoBean.isLightOffTiming()){
            timeStatus.setVisibility(View.VISIBLE);
        }else {
            timeStatus.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so a recycled view never keeps a previous row's
        // position or bean.
        deviceImageStatus.setOnClickListener(new DeviceImageClickListener(this,position, apInfoBean));
        holder.getView(R.id.root_layout).setOnClickListener(new ApInfoRootClickListener(this, position, apInfoBean));
    }
}
