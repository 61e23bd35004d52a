/*
 * Handles the response to adding an AP on the region map. On success it merges the AP into areaApList
 * by serial number, redraws the list only when the AP is new, and dismisses the dialog. On a
 * failure code or an error it shows a toast and dismisses the HUD, leaving the dialog open.
 */
package fenbevel.shophealth;

import android.app.AlertDialog;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CurrentApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 添加AP
 *
 */
public final class AddApResponseObserver extends HttpObserverImpl {
    public final ShopHealthManageRegionMapFragment fragment;
    public final CurrentApInfo apInfo;
    public final AlertDialog dialog;
    
    public AddApResponseObserver(ShopHealthManageRegionMapFragment shopHealthManageRegionMapFragment, CurrentApInfo currentApInfo, AlertDialog alertDialog) {
        this.fragment = shopHealthManageRegionMapFragment;
        this.apInfo = currentApInfo;
        this.dialog = alertDialog;
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onError(Throwable e) {
        ToastUtil.showToastBottom(this.fragment.getString(R.string.oasis_add_failure));
        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getHud(this.fragment));
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onNext(Object obj) {
        BaseJsonResponse baseJsonResponse = (BaseJsonResponse) obj;
        if (baseJsonResponse.getCode() == 0) {
            boolean exists = false;
            if (this.fragment.areaApList != null) {
                Iterator it = this.fragment.areaApList.iterator();
                while (it.hasNext()) {
                    // The scan visits every entry without stopping at the first match, and serials
                    // are compared with case-sensitive equals.
                    if (((CurrentApInfo) it.next()).getApSN().equals(this.apInfo.getApSN())) {
                        exists = true;
                    }
                }
                // A new serial is appended and the list redrawn, while a serial already present
                // only resets the fragment's state. This keeps a serial from appearing twice in
                // areaApList.
                if (!exists) {
                    this.fragment.areaApList.add(this.apInfo);
                    ShopHealthManageRegionMapFragment.refreshApList(this.fragment, this.fragment.areaApList, false);
                } else {
                    ShopHealthManageRegionMapFragment.resetState(this.fragment);
                }
            } else {
                // When areaApList does not exist yet, it starts as a one-element list holding this AP.
                this.fragment.areaApList = new ArrayList();
                this.fragment.areaApList.add(this.apInfo);
                ShopHealthManageRegionMapFragment.refreshApList(this.fragment, this.fragment.areaApList, false);
            }
            // The dialog is dismissed on both success paths, but the HUD is not dismissed here.
            this.dialog.dismiss();
            return;
        }
        // Code 3 shows the repeated point name toast, and every other non-zero code shows the
        // generic add failure.
        if (baseJsonResponse.getCode() == 3) {
            ToastUtil.showToastBottom(R.string.oasis_point_name_repeat);
        } else {
            ToastUtil.showToastBottom(this.fragment.getString(R.string.oasis_add_failure));
        }
        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getHud(this.fragment));
    }
}
