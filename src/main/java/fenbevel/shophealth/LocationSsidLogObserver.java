/*
 * Observes the location-SSID log request for ShopHealthLocationSSIDFragment. A successful response
 * is only written to the debug log and changes nothing on screen. A transport error dismisses the
 * fragment's progress HUD and shows a generic failure toast.
 */
package fenbevel.shophealth;

import android.util.Log;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthLocationSSIDFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

public final class LocationSsidLogObserver extends HttpObserverImpl
{
    public final ShopHealthLocationSSIDFragment fragment;


    public LocationSsidLogObserver(ShopHealthLocationSSIDFragment fragment)
    {
        
        this.fragment = fragment;
    }
    
    @Override
    public void onNext(Object value)
    {
        // The progress HUD is not dismissed in onNext, only in onError.
        BaseJsonResponse response = (BaseJsonResponse)value;
        Log.d("ShopHealthLocationSSIDFragment", "onNext: " + response);
    }
    
    @Override
    public void onError(Throwable e)
    {
        ProgressUtil.hudDismiss(fragment.progressHud);
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }
}
