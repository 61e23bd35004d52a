/*
 * send looks for the scanned AP whose MAC equals the BSSID of the current Wi-Fi connection. It
 * returns that AreaApBean, or 1 when the BSSID shown in the activity's view no longer matches the
 * current one, or 0 when no AP matched. receive turns these results into onCurrentApChecked with
 * the AP, a "wireless service changed" dialog, or onCurrentApChecked with null.
 */
package fenbevel.singlepoint;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.util.List;
import fenbevel.jsonbuild.StringBuilderUtil;

public final class SinglePointRxWork implements RxUtiles.RxWork {
    public final OasisSinglePointActivity activity;

    public SinglePointRxWork(OasisSinglePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object send() {
        List<AreaApBean> info = WiFiUtiles.getInstance().getScanResult(activity);
        AreaApBean areaApBean;
        LogUtil.d("SinglePointActivity", StringBuilderUtil.startBuilder("checkStageChannel: info.size = ").append(info.size()).toString());
        String BSSid = WiFiUtiles.getInstance().getCurrentWifiBSSID(activity);
        LogUtil.d("SinglePointActivity", "checkStageChannel: BSSid = " + BSSid);
        //通过bssid进行对比
        if (!TextUtils.isEmpty(BSSid)) {
            for (int i = 0; i < info.size(); i++) {
                areaApBean = info.get(i);
                String mac = areaApBean.getMac();
                if (!TextUtils.isEmpty(mac) && mac.equals(BSSid)) {
                    return areaApBean;
                }
            }
        }
        // equals against a null BSSID is false, so an unreadable BSSID also returns 1.
        if (!OasisSinglePointActivity.getBssidText(activity).getText().equals(BSSid)) {
            return 1;
        }
        // Once the displayed BSSID is confirmed unchanged, a fresh scan result is searched again
        // with the same matching rule.
        info = WiFiUtiles.getInstance().getScanResult(activity);
        if (!TextUtils.isEmpty(BSSid)) {
            for (int i = 0; i < info.size(); i++) {
                areaApBean = info.get(i);
                String mac = areaApBean.getMac();
                if (!TextUtils.isEmpty(mac) && mac.equals(BSSid)) {
                    return areaApBean;
                }
            }
        }
        // 0 means neither pass found the connected AP.
        return 0;
    }

    @Override
    public final void receive(Object models) {
        if (models instanceof AreaApBean) {
            AreaApBean areaApBean = (AreaApBean) models;
            OasisSinglePointActivity.updateChannelInfo(activity, areaApBean);
        } else if (models instanceof Integer && (int) models == 1) {
            // The dialog's listener ignores the click, so the dialog only informs the user.
            DialogManager.getInstance().setOnClickListener(new DialogConfirmListener());
            DialogManager.showCommitDialog(activity, activity.getString(R.string.wireless_service_change));
        } else if (models instanceof Integer) {
            // Any other Integer, in practice 0, reports that no current AP was found.
            OasisSinglePointActivity.updateChannelInfo(activity, (AreaApBean) null);
        }
    }

    @Override
    public final void cancel(Disposable disposable) {

    }
}
