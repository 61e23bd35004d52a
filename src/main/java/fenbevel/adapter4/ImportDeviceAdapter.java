/*
 * Lists discovered devices so they can be imported. onCreateViewHolder inflates list_import_device
 * for every row. ImportViewHolder looks up its views once in initView, and onBind then picks an
 * icon from the device's custom type, fills the serial and model, and puts the row into one of
 * four states based on isAppImporting and getAppFailCode. Taps on the import and retry buttons
 * return through onClick, which passes the tapped view's id, the position and the bean to
 * mOtherClickListener, so the host can tell the two actions apart by id.
 */
package fenbevel.adapter4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;

import java.util.List;

public final class ImportDeviceAdapter extends BeanRecyclerAdapter {
    public ImportDeviceAdapter(BaseStacksFragmentActivity baseStacksFragmentActivity, List list) {
        super(baseStacksFragmentActivity, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view-type argument is ignored, so every row uses the same layout and holder.
        return new ImportViewHolder(getItemView(R.layout.list_import_device, viewGroup));
    }

    /**
     * The view fields are filled once in initView and reused on every later bind of this holder.
     */
    public final class ImportViewHolder extends BaseRecyclerAdapter<DiscoverDeviceBean, DiscoverDeviceBean>.ClickViewHolder {
        public ImageView deviceImageView;
        public TextView deviceImportView;
        public LinearLayout importingLayout;
        public TextView modelTextView;
        public TextView notRetryImportView;
        public TextView retryImportView;
        public TextView snTextView;
        public TextView failReasonView;

        public ImportViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            deviceImageView = (ImageView) findViewById(R.id.device_img_view);
            snTextView = (TextView) findViewById(R.id.sn_text_view);
            modelTextView = (TextView) findViewById(R.id.model_text_view);
            deviceImportView = (TextView) findViewById(R.id.device_import_view);
            retryImportView = (TextView) findViewById(R.id.retry_import_view);
            notRetryImportView = (TextView) findViewById(R.id.not_retry_import_view);
            importingLayout = (LinearLayout) findViewById(R.id.importing_layout);
            failReasonView = (TextView) findViewById(R.id.fail_reason_view);
            // Only the import and retry buttons are registered with this holder, so those two ids
            // are the ones that reach onClick from here.
            deviceImportView.setOnClickListener(this);
            retryImportView.setOnClickListener(this);
        }

        @Override
        public void onBind(int i) {
            DiscoverDeviceBean discoverDeviceBean = (DiscoverDeviceBean) ImportDeviceAdapter.this.mBeanList.get(i);
            // Types with no case of their own fall to default. There a raw type of "ap" in any
            // letter case still gets the AP image, and anything else gets the generic router
            // image.
            switch (DeviceUtil.getDeviceCustomType(discoverDeviceBean.getType())) {
                case MER_ROUTER:
                    deviceImageView.setImageResource(R.mipmap.min_mode_mer_img);
                    break;
                case UR_ROUTER:
                    deviceImageView.setImageResource(R.mipmap.min_mode_ur_router);
                    break;
                case AC:
                    deviceImageView.setImageResource(R.mipmap.min_mode_ac_img);
                    break;
                case CLOUD_GATEWAY:
                    deviceImageView.setImageResource(R.mipmap.min_mode_cloudgateway_img);
                    break;
                case XIAO_XIAO_BEI:
                    deviceImageView.setImageResource(R.mipmap.min_mode_xxb_img);
                    break;
                case CLOUD_AP:
                    deviceImageView.setImageResource(R.mipmap.min_mode_ap_img);
                    break;
                case ROVER_AP:
                    deviceImageView.setImageResource(R.mipmap.min_mode_rover_ap_img);
                    break;
                case SWITCH:
                    deviceImageView.setImageResource(R.mipmap.min_mode_switches_img);
                    break;
                case SIMPLE_SWITCH:
                    deviceImageView.setImageResource(R.mipmap.min_mode_simple_switch);
                    break;
                case ACG:
                    deviceImageView.setImageResource(R.mipmap.min_mode_acg_img);
                    break;
                case XIAO_BEI_FW:
                    deviceImageView.setImageResource(R.mipmap.min_mode_xiaobei_fw);
                    break;
                default:
                    if ("ap".equalsIgnoreCase(discoverDeviceBean.getType())) {
                        deviceImageView.setImageResource(R.mipmap.min_mode_ap_img);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.min_mode_router_img);
                    }
                    break;
            }
            ViewUtil.setTextViewText(snTextView, discoverDeviceBean.getSn());
            ViewUtil.setTextViewText(modelTextView, discoverDeviceBean.getModel());
            // Both 0 and Integer.MIN_VALUE mean no failure, so the reason line is hidden. Any
            // other code shows the localized prefix followed by getAppFailReason().
            if (discoverDeviceBean.getAppFailCode() == 0 || discoverDeviceBean.getAppFailCode() == Integer.MIN_VALUE) {
                failReasonView.setVisibility(View.GONE);
            } else {
                failReasonView.setVisibility(View.VISIBLE);
                failReasonView.setText(ImportDeviceAdapter.this.getString(R.string.oasis_fail_reason_colon) + discoverDeviceBean.getAppFailReason());
            }
            // While an import runs, only the progress layout is shown and all three action views
            // are hidden.
            if (discoverDeviceBean.isAppImporting()) {
                importingLayout.setVisibility(View.VISIBLE);
                deviceImportView.setVisibility(View.GONE);
                retryImportView.setVisibility(View.GONE);
                notRetryImportView.setVisibility(View.GONE);
            } else {
                importingLayout.setVisibility(View.GONE);
                // At most one of the three action views ends up visible. Codes 0 and MIN_VALUE
                // show Import, 17, 99 and 101 show the no-retry label, and any other code, for
                // example 5, shows Retry. Each case returns, ending onBind.
                switch (discoverDeviceBean.getAppFailCode()) {
                    case 0:
                    case Integer.MIN_VALUE:
                        deviceImportView.setVisibility(View.VISIBLE);
                        retryImportView.setVisibility(View.GONE);
                        notRetryImportView.setVisibility(View.GONE);
                        return;
                    // failures that cannot be retried
                    case 17:
                    case 99:
                    case 101:
                        deviceImportView.setVisibility(View.GONE);
                        retryImportView.setVisibility(View.GONE);
                        notRetryImportView.setVisibility(View.VISIBLE);
                        return;
                    default:
                        deviceImportView.setVisibility(View.GONE);
                        retryImportView.setVisibility(View.VISIBLE);
                        notRetryImportView.setVisibility(View.GONE);
                        return;
                }
            }
        }

        @Override // com.h3c.oasis.base.adapter.BaseRecyclerAdapter.ClickViewHolder
        public void onClick(View view, int i) {
            // The view id tells import apart from retry. The position indexes mBeanList to find
            // the bean passed along.
            ImportDeviceAdapter.this.mOtherClickListener.onOtherClickListener(view.getId(), i, (DiscoverDeviceBean) ImportDeviceAdapter.this.mBeanList.get(i));
        }
    }
}
