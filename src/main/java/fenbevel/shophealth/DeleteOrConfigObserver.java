/*
 * Single callback for deleting or configuring an AP on the region map, chosen by isDelete. A
 * delete response calls afterDelete, and a config response turns editing off. An error dismisses
 * the HUD and shows the matching failure toast, and after a config failure it also resets the
 * fragment's state.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

/**
 * 删除或配置AP的回调
 */
public final class DeleteOrConfigObserver extends HttpObserverImpl {
    public final ShopHealthManageRegionMapFragment fragment;
    public final boolean isDelete;
    
    public DeleteOrConfigObserver(ShopHealthManageRegionMapFragment shopHealthManageRegionMapFragment, boolean isDelete) {
        this.fragment = shopHealthManageRegionMapFragment;
        this.isDelete = isDelete;
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onError(Throwable e) {
        // The HUD is dismissed first on every error. The delete path returns right after its
        // toast, so resetState runs only for config failures.
        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getHud(this.fragment));
        if (this.isDelete) {
            ToastUtil.showToastBottom(this.fragment.getString(R.string.oasis_delete_failure));
            return;
        }
        ToastUtil.showToastBottom(this.fragment.getString(R.string.oasis_config_failure));
        ShopHealthManageRegionMapFragment.resetState(this.fragment);
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onNext(Object obj) {
        BaseJsonResponse baseJsonResponse = (BaseJsonResponse) obj;
        // The response code is not checked, so any response counts as success for both operations,
        // and the HUD is not dismissed here.
        if (this.isDelete) {
            ShopHealthManageRegionMapFragment.afterDelete(this.fragment);
        } else {
            byte unused = ShopHealthManageRegionMapFragment.STORAGE_PERMISSION_CODE;
            this.fragment.setEditable(false);
        }
    }
}
