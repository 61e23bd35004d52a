/*
 * Binds each RoamingResult in a roaming test's AP list to a row: AP name, BSSID, time and logo
 * always, then either a plain signal-strength line for a non-roaming entry or a full roaming panel
 * with both signal readings, ping loss and a good, ordinary or bad colour scheme. All views are
 * looked up through the CommonViewHolder on every bind, and each branch sets every visibility
 * itself so the row never depends on what it showed before. showContinuum is read only when
 * binding the last row.
 */
package fenbevel.adapter5;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.content.ContextCompat;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.roaming.RoamingResult;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;

import fenbevel.holder.CommonViewHolder;

import java.util.List;

/**
 * Description  Roaming试验加载的Ap列表
 */
public final class RoamingApAdapter extends BaseAdapter {
    /**
     * Set through setShowContinuum and read only in onBind, so a change shows on the next bind of
     * the last row.
     */
    public boolean showContinuum; // 最后一项是否显示 current_continuum

    public RoamingApAdapter(Context activity, List data, int layoutId) {
        super(activity, data, layoutId);
    }

    public void setShowContinuum(boolean showContinuum) {
        this.showContinuum = showContinuum;
    }
    @Override
    public void onBind(CommonViewHolder holder, Object value, int position) {
        // value is cast straight to RoamingResult, so the data list has to hold only RoamingResult
        // items.
        RoamingResult apItem = (RoamingResult) value;
        TextView apTextName = (TextView) holder.getView(R.id.ap_name);
        TextView apTextBSSID = (TextView) holder.getView(R.id.ap_bssid);
        TextView apTextTime = (TextView) holder.getView(R.id.ap_time);
        ImageFilterView apImage = (ImageFilterView) holder.getView(R.id.roaming_ap);
        ImageView roamingTestLine1 = (ImageView) holder.getView(R.id.roaming_test_line_1);
        ImageView roamingTestLine2 = (ImageView) holder.getView(R.id.roaming_test_line_2);
        ImageFilterView roamingChange = (ImageFilterView) holder.getView(R.id.roaming_change);
        ImageView roamingTestStatusIm = (ImageView) holder.getView(R.id.roaming_test_status_im);
        TextView apRoamingTestTv = (TextView) holder.getView(R.id.ap_roaming_test_tv);
        View rssiLayout = holder.getView(R.id.rssi_layout);
        TextView apRssi1 = (TextView) holder.getView(R.id.ap_rssi_1);
        View apRssi1Tv = (TextView) holder.getView(R.id.ap_rssi_1_tv);
        TextView apRssi2 = (TextView) holder.getView(R.id.ap_rssi_2);
        View apRssi2Tv = (TextView) holder.getView(R.id.ap_rssi_2_tv);
        View currentContinuum = (TextView) holder.getView(R.id.current_continuum);
        View roamingTestLayout = holder.getView(R.id.roaming_test_layout);
        TextView apRoamingTest1 = (TextView) holder.getView(R.id.ap_roaming_test_1);
        View apRoamingTest1Tv = (TextView) holder.getView(R.id.ap_roaming_test_1_tv);
        TextView apRoamingTest2 = (TextView) holder.getView(R.id.ap_roaming_test_2);
        View apRoamingTest2Tv = (TextView) holder.getView(R.id.ap_roaming_test_2_tv);
        // The last row is found by comparing with getData().size() - 1; every other row hides
        // current_continuum so a reused row does not keep it. Example: with 4 items only position
        // 3 can show it, and only while showContinuum is true.
        if (position == getData().size() - 1) {
            if (showContinuum) {
                currentContinuum.setVisibility(View.VISIBLE);
            } else {
                currentContinuum.setVisibility(View.GONE);
            }
        } else {
            currentContinuum.setVisibility(View.GONE);
        }
        apTextName.setText(apItem.getApName());
        apTextBSSID.setText(apItem.getCurrBSSID());
        // getTime() is rendered as hours, minutes and seconds through
        // TimeUtil2.formatTimeStampToString.
        apTextTime.setText(TimeUtil2.formatTimeStampToString(apItem.getTime(), "HH:mm:ss"));
        // An empty logo, one equal to the unknown-app string ignoring case, or one that
        // ImageUtils.getLogo maps to the generic app_icon all fall back to the roaming_ap image;
        // only a logo with its own mapped icon shows that icon.
        if (TextUtils.isEmpty(apItem.getLogo())) {
            apImage.setImageResource(R.mipmap.roaming_ap);
        } else {
            if (apItem.getLogo().equalsIgnoreCase(CommonConstants.getString(R.string.oasis_app_unknown))) {
                apImage.setImageResource(R.mipmap.roaming_ap);
            } else if (ImageUtils.getLogo(apItem.getLogo()) == R.mipmap.app_icon) {
                apImage.setImageResource(R.mipmap.roaming_ap);
            } else {
                apImage.setImageResource(ImageUtils.getLogo(apItem.getLogo()));
            }
        }
        // A non-roaming entry shows only roaming_test_line_1 and its first signal reading, and on
        // the last row (position equal to getItemCount() - 1) hides even those.
        if (!apItem.isRoaming()) {//是否漫游
            if (position == getItemCount() - 1) {
                roamingTestLine1.setVisibility(View.GONE);
                rssiLayout.setVisibility(View.GONE);
                apRssi1.setVisibility(View.GONE);
                apRssi1Tv.setVisibility(View.GONE);
            } else {
                roamingTestLine1.setVisibility(View.VISIBLE);
                rssiLayout.setVisibility(View.VISIBLE);
                apRssi1.setVisibility(View.VISIBLE);
                apRssi1Tv.setVisibility(View.VISIBLE);
                // An empty RSSI string shows as -120dBm; otherwise "dBm" is appended, so "-65"
                // shows as "-65dBm".
                if (TextUtils.isEmpty(apItem.getRssi1())) {
                    apRssi1.setText("-120dBm");
                } else {
                    apRssi1.setText(apItem.getRssi1() + "dBm");
                }
            }
            // The roaming-only views are hidden explicitly, which also clears them when these
            // views were last bound for a roaming entry.
            roamingTestLine2.setVisibility(View.GONE);
            roamingTestStatusIm.setVisibility(View.GONE);
            apRoamingTestTv.setVisibility(View.GONE);
            apRssi2.setVisibility(View.GONE);
            apRssi2Tv.setVisibility(View.GONE);
            roamingTestLayout.setVisibility(View.GONE);
            apRoamingTest1.setVisibility(View.GONE);
            apRoamingTest1Tv.setVisibility(View.GONE);
            apRoamingTest2.setVisibility(View.GONE);
            apRoamingTest2Tv.setVisibility(View.GONE);
            roamingChange.setVisibility(View.GONE);
        } else {
            roamingTestLine1.setVisibility(View.VISIBLE);
            roamingTestLine2.setVisibility(View.VISIBLE);
            roamingTestStatusIm.setVisibility(View.VISIBLE);
            apRoamingTestTv.setVisibility(View.VISIBLE);
            rssiLayout.setVisibility(View.VISIBLE);
            apRssi1.setVisibility(View.VISIBLE);
            apRssi1Tv.setVisibility(View.VISIBLE);
            apRssi2.setVisibility(View.VISIBLE);
            apRssi2Tv.setVisibility(View.VISIBLE);
            roamingTestLayout.setVisibility(View.VISIBLE);
            apRoamingTest1.setVisibility(View.VISIBLE);
            apRoamingTest1Tv.setVisibility(View.VISIBLE);
            apRoamingTest2.setVisibility(View.VISIBLE);
            apRoamingTest2Tv.setVisibility(View.VISIBLE);
            roamingChange.setVisibility(View.VISIBLE);

            // The same -120dBm default applies to both signal readings.
            if (TextUtils.isEmpty(apItem.getRssi1())) {
                apRssi1.setText("-120dBm");
            } else {
                apRssi1.setText(apItem.getRssi1() + "dBm");
            }
            if (TextUtils.isEmpty(apItem.getRssi2())) {
                apRssi2.setText("-120dBm");
            } else {
                apRssi2.setText(apItem.getRssi2() + "dBm");
            }

            // getPingLoseTime is shown in milliseconds and also picks the colour scheme below;
            // getLosePing is shown as a plain count.
            apRoamingTest1.setText(apItem.getPingLoseTime() + "ms");
            // A positive ping-loss count turns that value orange, zero or less uses the normal
            // text colour; setting it in both cases keeps a rebound row from staying orange.
            if (apItem.getLosePing() > 0) {
                apRoamingTest2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff8a02));
            } else {
                apRoamingTest2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_333));
            }
            apRoamingTest2.setText(apItem.getLosePing() + "");
            // The label is the roaming string followed directly by getRoamingNumber(), with no
            // separator.
            apRoamingTestTv.setText(getContext().getString(R.string.roaming) + apItem.getRoamingNumber());
            // Thresholds: below 50 ms is good, from 50 up to but not including 100 is ordinary,
            // and 100 or more is bad; for example 75 ms picks the ordinary icons, lines,
            // background and an orange time colour.
            if (apItem.getPingLoseTime() < 50) {
                roamingChange.setImageResource(R.mipmap.roaming_change_good);
                roamingTestStatusIm.setImageResource(R.mipmap.roaming_test_good);
                roamingTestLine1.setImageResource(R.mipmap.roaming_test_line_good);
                roamingTestLine2.setImageResource(R.mipmap.roaming_test_line_good);
                roamingTestLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_background_40af89_r8));
                apRoamingTest1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_22835A));
            } else if (apItem.getPingLoseTime() >= 50 && apItem.getPingLoseTime() < 100) {
                roamingChange.setImageResource(R.mipmap.roaming_change_ordinary);
                roamingTestStatusIm.setImageResource(R.mipmap.roaming_test_ordinary);
                roamingTestLine1.setImageResource(R.mipmap.roaming_test_line_ordinary);
                roamingTestLine2.setImageResource(R.mipmap.roaming_test_line_ordinary);
                roamingTestLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_background_0fe37318_r8));
                apRoamingTest1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff8a02));
            } else {
                roamingChange.setImageResource(R.mipmap.roaming_change_bad);
                roamingTestStatusIm.setImageResource(R.mipmap.roaming_test_bad);
                roamingTestLine1.setImageResource(R.mipmap.roaming_test_line_bad);
                roamingTestLine2.setImageResource(R.mipmap.roaming_test_line_bad);
                roamingTestLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_background_ff2928_r8));
                apRoamingTest1.setTextColor(ContextCompat.getColor(getContext(), R.color.oasis_color_ca483e));
            }
        }
    }
}
