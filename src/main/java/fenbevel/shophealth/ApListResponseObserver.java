/*
 * Handles the AP list response for the region map fragment. On code 0 it stores the returned list
 * in unjoinedApList and calls updateApList with both flags false. On a non-zero code or an error it only
 * dismisses the HUD.
 */
package fenbevel.shophealth;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ResponseCurrentAp;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

public final class ApListResponseObserver extends HttpObserverImpl {
    public final ShopHealthManageRegionMapFragment fragment;
    
    public ApListResponseObserver(ShopHealthManageRegionMapFragment shopHealthManageRegionMapFragment) {
        this.fragment = shopHealthManageRegionMapFragment;
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onError(Throwable e) {
        ProgressUtil.hudDismiss(this.fragment.progressHud);
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onNext(Object obj) {
        BaseJsonResponse baseJsonResponse = (BaseJsonResponse) obj;
        if (baseJsonResponse.getCode() != 0) {
            ProgressUtil.hudDismiss(this.fragment.progressHud);
            return;
        }
        // On code 0 the HUD is not dismissed here, and the data is cast to ResponseCurrentAp
        // without a null check.
        ResponseCurrentAp responseCurrentAp = (ResponseCurrentAp) baseJsonResponse.getData();
        // A null list leaves unjoinedApList as it was, but updateApList still runs with that earlier
        // content.
        if (responseCurrentAp.getApList() != null) {
            this.fragment.unjoinedApList = responseCurrentAp.getApList();
        }
        ShopHealthManageRegionMapFragment.updateApList(this.fragment, false, false);
    }
}
