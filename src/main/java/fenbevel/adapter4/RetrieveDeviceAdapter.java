/*
 * Lists devices from a retrieval attempt. Each row shows a type icon, serial number and a
 * type-plus-model line. Below that, rows show either a retrieving indicator or a failure reason
 * with forgo and retry buttons, depending on isUploading. Taps on forgo or retry come in through
 * ClickViewHolder's onClick(View, int) and go to mListener with the view id and the row's bean.
 */
package fenbevel.adapter4;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.RetrieveDevBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.jsonbuild.StringBuilderUtil;

import java.util.Vector;

public final class RetrieveDeviceAdapter extends BaseRecyclerAdapter<RetrieveDevBean, RetrieveDevBean> {
	
	public RetrieveDeviceAdapter(BaseStacksFragmentActivity activity, Vector<RetrieveDevBean> beanList) {
		super(activity, beanList);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RetrieveDeviceViewHolder(getItemView(R.layout.list_retrieve_device, parent));
	}
	
	public final class RetrieveDeviceViewHolder extends ClickViewHolder {
		public View placeholderView;
		public ImageView deviceImage;
		public TextView deviceSn;
		public TextView deviceModel;
		
		public FrameLayout failReasonLayout;
		public TextView failReasonView;
		
		public LinearLayout retrievingLayout;
		public TextView forgoRetrieveView;
		public TextView retryView;
		
		public RetrieveDeviceViewHolder(View itemView) {
			super(itemView);
		}
		
		@Override
		public void initView() {
			placeholderView = findViewById(R.id.placeholder_view);
			deviceImage = findViewById(R.id.device_image_view);
			deviceSn = findViewById(R.id.device_sn_view);
			deviceModel = findViewById(R.id.device_model_view);
			failReasonLayout = findViewById(R.id.fail_reason_layout);
			failReasonView = findViewById(R.id.fail_reason_view);
			retrievingLayout = findViewById(R.id.retrieving_layout);
			forgoRetrieveView = findViewById(R.id.forgo_retrieve_view);
			forgoRetrieveView.setOnClickListener(this);
			retryView = findViewById(R.id.retry_view);
			retryView.setOnClickListener(this);
		}
		
		@Override
		public void onBind(int rawPo) {
			// The top spacer shows only above the first row.
			placeholderView.setVisibility(rawPo == 0 ? View.VISIBLE : View.GONE);
			RetrieveDevBean bean = mBeanList.get(rawPo);
			XiaobeiOpeningDevice device = bean.getDevice();
			
			int devTypeIcon = DeviceUtil.getDevImageRes(device.getDevType());
			deviceImage.setImageResource(devTypeIcon);
			
			ViewUtil.setTextViewText(deviceSn, device.getDevSn());
			
			String devModel = bean.getDevModel();
			// Builds the large type text and appends "  |  " plus the model only when the model is
			// non-empty. For type text T and model M this gives "T  |  M"; an empty model gives
			// just "T".
			devModel = StringBuilderUtil.startBuilder(DeviceUtil.getDevLargeTypeStr(device.getDevType()))
				.append(TextUtils.isEmpty(devModel) ? "" : StringConcatenator.concat("  |  ", devModel)).toString();
			deviceModel.setText(devModel);
			
			boolean isUploading = bean.isUploading();
			// Uploading rows show only the retrieving layout. Other rows show the reason and both
			// buttons.
			retrievingLayout.setVisibility(isUploading ? View.VISIBLE : View.GONE);
			failReasonLayout.setVisibility(isUploading ? View.GONE : View.VISIBLE);
			
			// A null reason is treated as empty. It then matches neither special case and ends up
			// as five spaces only.
			String failReason = device.getReason() == null ? "" : device.getReason();
			// Known reasons are swapped for local text. One that starts with the_dev_reg becomes
			// the_dev_add_ps. One containing the alias-exists text becomes
			// oasis_import_fail_reason_100 filled with the device name, or with a name from
			// createDevName when none is set. Every result is indented by five spaces.
			if (failReason.startsWith(getString(R.string.the_dev_reg))) {
				failReason = StringBuilderUtil.startBuilder("     ").append(getString(R.string.the_dev_add_ps))
					.toString();
			} else if (failReason.contains("设备别名已存在")) {
				String devName = (device.getDevName() == null) ? DeviceUtil.createDevName(device.getDevType(), device.getDevSn()) : device.getDevName();
				failReason = StringBuilderUtil.startBuilder("     ")
					.append(String.format(getString(R.string.oasis_import_fail_reason_100), devName)).toString();
			} else {
				failReason = StringConcatenator.concat("     ", failReason);
			}
			failReasonView.setText(failReason);
			forgoRetrieveView.setVisibility(isUploading ? View.GONE : View.VISIBLE);
			retryView.setVisibility(isUploading ? View.GONE : View.VISIBLE);
		}
		
		@Override
		public void onClick(View v, int po) {
			// Both buttons share this path; the receiver tells forgo from retry by the view id.
			RetrieveDevBean bean = mBeanList.get(po);
			mListener.onItemClickListener(v.getId(), bean);
		}
	}
}
