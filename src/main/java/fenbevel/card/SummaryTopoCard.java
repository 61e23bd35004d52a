/*
 * Fills a card with online, offline and upgrade device counts and a topology view, taken from a
 * DeviceSummaryTopoBean. Any other result resets the counts to a default string and empties the
 * topology. A click on a device item of type ac, router or switch goes to mListener as event 12
 * with the type as payload. A click on the real-topology area goes to mListener as event 13 with
 * no payload; both events carry cardId.
 */
package fenbevel.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.ui.topo.SummaryTopoLayout;

/**
 * <pre>
 *  desc   : topo图卡片
 * </pre>
 */
public final class SummaryTopoCard extends DataCard implements SummaryTopoLayout.OnDeviceItemClickListener,
		View.OnClickListener {
	public SummaryTopoLayout topoLayout;
	public TextView onlineCountText;
	public TextView offlineCountText;
	public TextView upgradeCountText;


	public SummaryTopoCard(OtherStacksActivity activity) {
        super(activity, 4);
	}

	@Override
    public final int getCardLayout() {
		return R.layout.card_view_summary_topo;
	}

	@Override
	public final int getNotSupportDesc() {
		return R.string.shop_manage_not_support_function;
	}

	@Override
	public final void initView() {
		super.initView();
		topoLayout = findViewById(R.id.summary_topo_view);
		this.topoLayout.setOnDeviceItemClickListener(this);
		onlineCountText = findViewById(R.id.online_device_count);
		offlineCountText = findViewById(R.id.offline_device_count);
		upgradeCountText = findViewById(R.id.need_upgrade_device_count);
		findViewById(R.id.real_topo_layout).setOnClickListener(this);
		// The topology view starts empty until the first data arrives.
		this.topoLayout.setTopoBean(null);
	}

	@Override
    public final void notifyDataSetChanged(final Object object) {
		// A failed request leaves the current counts and topology untouched.
		if (isRequestFailure(object)) {
			return;
		}

		contentLayout.setVisibility(View.VISIBLE);

		if (object instanceof DeviceSummaryTopoBean) {
			dataLayout.setVisibility(View.VISIBLE);
			nothingLayout.setVisibility(View.GONE);
			DeviceSummaryTopoBean topoBean = (DeviceSummaryTopoBean) object;
			// Concatenating an empty string turns each count into a CharSequence, so setText never
			// treats the number as a resource id.
			onlineCountText.setText(topoBean.getOnlineDeviceCount()+"");
			offlineCountText.setText(topoBean.getOfflineDeviceCount()+"");
			upgradeCountText.setText(topoBean.getUpgradeDeviceCount()+"");
			topoLayout.setTopoBean(topoBean.getTopoBean());
		} else {
			dataLayout.setVisibility(View.GONE);
			nothingLayout.setVisibility(View.VISIBLE);
			descTextView.setText(R.string.oasis_no_data);
			// Every count falls back to the same default string resource when no bean arrives.
			onlineCountText.setText(R.string.default_count_1);
			offlineCountText.setText(R.string.default_count_1);
			upgradeCountText.setText(R.string.default_count_1);
			this.topoLayout.setTopoBean(null);
		}
	}

	@Override
	public final void onDeviceItemClickListener(String deviceType) {
		if (isClickIllegal()) {
			return;
		}

		// A null or empty device type is ignored before any lowercasing, which would otherwise
		// throw.
		if (TextUtils.isEmpty(deviceType)) {
			return;
		}

		// The type is matched case-insensitively against three names; any other type sends no
		// event.
		if ("ac".equals(deviceType.toLowerCase()) || "router".equals(deviceType.toLowerCase())
				|| "switch".equals(deviceType.toLowerCase())) {
			mListener.onCardViewEvent(cardId, 12, deviceType);
		}
	}

	@Override
	public final void onClick(View v) {
		if (isClickIllegal()) {
			return;
		}

		if (v.getId() == R.id.real_topo_layout) {
			// Only the real-topology layout is registered with this listener, so the id check
			// guards against other views.
			mListener.onCardViewEvent(cardId, 13, null);
		}
	}
}
