/*
 * Turns the shop-list response for ShopHealthLocationSSIDFragment into the fragment's list of shop
 * id strings, then calls queryApInfo to start the next request. An empty or null list stops the
 * chain: the progress HUD is dismissed and the user is told to add a shop. A transport error also
 * dismisses the HUD and shows a generic failure toast.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthLocationSSIDFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

public final class ShopLocationObserver extends HttpObserverImpl
{
    public final ShopHealthLocationSSIDFragment fragment;


    public ShopLocationObserver(ShopHealthLocationSSIDFragment fragment)
    {
        
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object value)
    {
        BaseJsonResponse response = (BaseJsonResponse)value;
        
        // A null or empty list returns early, so queryApInfo is only reached when at least one
        // shop id was collected.
        if(ArrayUtil.isEmpty((List<ShopInfoBean>)response.getData()))
        {
            ProgressUtil.hudDismiss(fragment.progressHud);
            ToastUtil.showToastBottom(R.string.no_shop_and_add_shop);
            return;
        }
        
        for(ShopInfoBean projectListBean : (List<ShopInfoBean>)response.getData())
        {
            // The id is turned into a string by concatenation, so an id of 42 is stored as "42".
            // Entries are added to the fragment's shops collection without clearing it first.
            ShopHealthLocationSSIDFragment.getShops(fragment).add(projectListBean.getShopId() + "");
        }
        
        ShopHealthLocationSSIDFragment.queryApInfo(fragment);
    }
    
    @Override
    public void onError(Throwable e)
    {
        ProgressUtil.hudDismiss(fragment.progressHud);
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }
}
