/*
 * Handles the reply to an AP lookup for one BSSID made by a RoamingTestRunFragment. It acts only
 * if the fragment is still alive and the reply carries both a shop name and an AP name. In that
 * case, every row in the fragment's dataList entry 3 whose current BSSID matches, ignoring case,
 * gets the AP name, and the fragment's adapter is refreshed. Errors are ignored.
 */
package fenbevel.roaming;

import android.text.TextUtils;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.LocationApInfo;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestRunFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.roaming.RoamingResult;

import java.util.List;

public final class LocationApObserver extends HttpObserverImpl
{
    public final RoamingTestRunFragment fragment;
    public final String bssid;

    public LocationApObserver(RoamingTestRunFragment fragment, String bssid)
    {
        this.fragment = fragment;
        this.bssid = bssid;
    }

    @Override
    public final void onNext(Object obj)
    {
        // 获取到ap信息后更新列表中对应bssid的ap名称
        BaseJsonResponse<LocationApInfo> response = (BaseJsonResponse<LocationApInfo>) obj;
        if (!RoamingTestRunFragment.isFragmentDestroyed(fragment) && response.getData() != null
                && !TextUtils.isEmpty(response.getData().getShopName()) && !TextUtils.isEmpty(response.getData().getApName()))
        {
            // Only entry 3 of dataList is scanned. Several rows may share the BSSID, and all of
            // them are renamed, not just the first.
            List<RoamingResult> list = (List<RoamingResult>) fragment.dataList.get(3);
            for (int n = 0; n < list.size(); n++)
            {
                if (bssid.equalsIgnoreCase(list.get(n).getCurrBSSID()))
                {
                    list.get(n).setApName(response.getData().getApName());
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Throwable error)
    {
        // 接口异常
    }
}
