/*
 * Handles the reply to saving an AP on the region map. On a zero code it adds the AP to the
 * fragment's list unless its serial number is already there, creating the list if it is null. It
 * then redraws the markers or hands off to handleDuplicateAp, and closes the dialog. On failure it
 * shows a toast and dismisses the HUD, leaving the dialog open.
 */
package fenbevel.shophealth;

import android.app.AlertDialog;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CurrentApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.ArrayList;

public final class ApModifyObserver extends HttpObserverImpl {
    public final ShopHealthManageRegionMapFragment mapFragment;
    public final CurrentApInfo apInfo;
    /**
     * The dialog that started the change. It is closed only after a successful reply.
     */
    public final AlertDialog dialog;

    public ApModifyObserver(final ShopHealthManageRegionMapFragment mapFragment,
                            final CurrentApInfo apInfo,
                            final AlertDialog dialog) {
        this.mapFragment = mapFragment;
        this.apInfo = apInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onError(final Throwable throwable) {
        ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_modify_failure));
        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getProgressHud(mapFragment));
    }

    @Override
    public final void onNext(final Object o) {
        final BaseResponse response = (BaseJsonResponse) o;

        if (response.getCode() == 0) {

            if (mapFragment.areaApList != null) {
                boolean exist = false;
                // 判断该 AP 的序列号是否已在列表中
                for (CurrentApInfo info : mapFragment.areaApList) {
                    if (info.getApSN().equals(apInfo.getApSN())) {
                        exist = true;
                    }
                }

                // 如果没有重复，则添加至列表中
                if (!exist) {
                    mapFragment.areaApList.add(apInfo);
                    ShopHealthManageRegionMapFragment.refreshMarkers(mapFragment, mapFragment.areaApList, false);
                } else {
                    // For a duplicate, the list and markers are left to handleDuplicateAp. No
                    // branch of the success path dismisses the HUD here.
                    ShopHealthManageRegionMapFragment.handleDuplicateAp(mapFragment);
                }
            } else {
                // A null list is replaced by a new one holding only this AP, so no duplicate check
                // is needed.
                mapFragment.areaApList = new ArrayList<>();
                mapFragment.areaApList.add(apInfo);
                ShopHealthManageRegionMapFragment.refreshMarkers(mapFragment, mapFragment.areaApList, false);
            }
            // Reached on every success branch, including the duplicate case.
            dialog.dismiss();
        } else {
            // Code 3 gets the repeated point name toast. Every other non-zero code gets the
            // generic modify failure toast.
            if (response.getCode() == 3) {
                ToastUtil.showToastBottom(R.string.oasis_point_name_repeat);
            } else {
                ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_modify_failure));
            }
            ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getProgressHud(mapFragment));
        }
    }
}
