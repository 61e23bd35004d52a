/*
 * Binds one location test row inside an upload group: its description or a placeholder, its time
 * and SSID, and a checked or unchecked icon. A tap on the row toggles the check through
 * LocationCheckClickListener. The adapter keeps the parent UploadAdapter so that those toggles can
 * refresh the group's select-all state.
 */
package fenbevel.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;

import java.util.List;

public final class LocationTestAdapter extends BaseAdapter {
    public UploadAdapter uploadAdapter;

    /**
     * uploadAdapter must be set, because LocationCheckClickListener calls it on every tap.
     */
    public LocationTestAdapter(Context context, UploadAdapter uploadAdapter,
                               List<OasisMultiPointTestLocationTestBean> list, int i) {
        super(context, list, i);
        this.uploadAdapter = uploadAdapter;
    }

    @Override
    public void onBind(CommonViewHolder commonViewHolder, Object data, int position) {
        OasisMultiPointTestLocationTestBean oasisMultiPointTestLocationTestBean =
                (OasisMultiPointTestLocationTestBean) data;
        TextView descText = (TextView) commonViewHolder.getView(R.id.multi_point_test_upload_desc);
        TextView timeText = (TextView) commonViewHolder.getView(R.id.multi_point_test_upload_time);
        ImageView checkImage = (ImageView) commonViewHolder.getView(R.id.multi_point_test_upload_check);
        LinearLayout itemLayout = (LinearLayout) commonViewHolder.getView(R.id.multi_point_test_upload_layout);
        // Blank or whitespace-only descriptions show no_description_added; getDesc must not return
        // null, because trim is called on its result directly.
        if (TextUtils.isEmpty(oasisMultiPointTestLocationTestBean.getDesc().trim())) {
            descText.setText(getContext().getString(R.string.no_description_added));
        } else {
            descText.setText(oasisMultiPointTestLocationTestBean.getDesc());
        }
        // Time and SSID share one line, joined by three spaces.
        timeText.setText(oasisMultiPointTestLocationTestBean.getTIME() + "   " + oasisMultiPointTestLocationTestBean.getSSID());
        LogUtil.d("MultiPointTestUploadBea", "onBind: " + oasisMultiPointTestLocationTestBean.getCheck());
        // Only 1 shows as checked; 0 or any other value shows as unchecked.
        if (oasisMultiPointTestLocationTestBean.getCheck() == 1) {
            checkImage.setImageResource(R.mipmap.icon_upload_checked);
        } else {
            checkImage.setImageResource(R.mipmap.icon_upload_no_checked);
        }
        itemLayout.setOnClickListener(new LocationCheckClickListener(this, oasisMultiPointTestLocationTestBean));
    }
}
