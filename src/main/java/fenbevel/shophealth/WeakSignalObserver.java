/*
 * Marks weak-signal APs on the region map. On a code-0 response it first clears the alarm flag on
 * every map point and every AP in the current list. It then sets alarm to 1 on each entry whose
 * serial matches one in the reported detail list. Finally it refreshes the list adapter and the
 * map icons. Because everything is reset first, an AP that was weak before but is no longer
 * reported loses its mark. A non-zero code leaves all flags and views untouched.
 */
package fenbevel.shophealth;

import android.text.TextUtils;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAPDetail;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAp;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

import java.util.Locale;

public final class WeakSignalObserver extends HttpObserverImpl {

    public final ShopHealthManageRegionMapFragment fragment;

    public WeakSignalObserver(ShopHealthManageRegionMapFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onNext(Object o) {
        BaseJsonResponse<WeakSignalAPDetail> response = (BaseJsonResponse<WeakSignalAPDetail>) o;
        if (response.getCode() == 0) {
            // Both lists are reset even when the new detail list turns out empty or null, so such
            // a response clears every alarm.
            if (fragment.pointInfos != null && fragment.pointInfos.size() > 0) {
                for (int i = 0; i < fragment.pointInfos.size(); i++) {
                    fragment.pointInfos.get(i).setAlarm(0);
                }
            }
            if (fragment.regionApList != null && fragment.regionApList.size() > 0) {
                for (int i = 0; i < fragment.regionApList.size(); i++) {
                    fragment.regionApList.get(i).setAlarm(0);
                }
            }

            if (response.getData() != null && response.getData().getDetail() != null
                    && response.getData().getDetail().size() > 0) {
                // The fragment keeps the reported list. Matching is a nested loop, so its cost
                // grows with the number of reported APs times the number of map points plus
                // current APs.
                fragment.weakSignalAps = response.getData().getDetail();
                for (int i = 0; i < fragment.weakSignalAps.size(); i++) {
                    WeakSignalAp bean = fragment.weakSignalAps.get(i);
                    if (!TextUtils.isEmpty(bean.getApSN())) {
                        if (fragment.pointInfos != null && fragment.pointInfos.size() > 0) {
                            for (int j = 0; j < fragment.pointInfos.size(); j++) {
                                // Serials are lowercased with Locale.ROOT before comparing, so
                                // "AB12" matches "ab12" whatever the device locale. An entry with
                                // an empty serial on either side never matches.
                                if (!TextUtils.isEmpty(fragment.pointInfos.get(j).getApSN())
                                        && fragment.pointInfos.get(j)
                                        .getApSN()
                                        .toLowerCase(Locale.ROOT)
                                        .equals(bean.getApSN()
                                                .toLowerCase(Locale.ROOT))) {
                                    fragment.pointInfos.get(j).setAlarm(1);
                                }
                            }
                        }
                    }
                    // The same match is applied to the AP list, so list rows and map icons show
                    // the same alarm state.
                    if (!TextUtils.isEmpty(bean.getApSN())) {
                        if (fragment.regionApList != null && fragment.regionApList.size() > 0) {
                            for (int j = 0; j < fragment.regionApList.size(); j++) {
                                if (!TextUtils.isEmpty(fragment.regionApList.get(j).getApSN())
                                        && fragment.regionApList.get(j)
                                        .getApSN()
                                        .toLowerCase(Locale.ROOT)
                                        .equals(bean.getApSN()
                                                .toLowerCase(Locale.ROOT))) {
                                    fragment.regionApList.get(j).setAlarm(1);
                                }
                            }
                        }
                    }
                }
            }
            // Both views refresh even when nothing matched, so alarms that were just cleared
            // disappear from the screen.
            fragment.regionApAdapter.notifyDataSetChanged();
            fragment.regionImageLayout.invalidateIcon();
        }
    }
}
