/*
 * Handles the save response for the Wi-Fi QR customization. The loading view is hidden on every
 * path. On code 0, sticky EventBus messages carrying the shop info and connectNetwork are posted
 * so subscribing screens can refresh, and then the current fragment is finished. Errors and
 * non-zero codes only show the save-failure toast and leave the fragment open.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiCustomizeResultFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiConfigurationMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCostomizeMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCustomizeFailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCustomizeSuccessMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiMessage;

import org.greenrobot.eventbus.EventBus;

public final class SaveConfigObserver extends HttpObserverImpl
{
    /**
     * Action whose fragment shows the loading view and supplies the shop info and network
     * configuration.
     */
    public final QrConnectSaveObserver owner;

    public SaveConfigObserver( QrConnectSaveObserver owner )
    {
        this.owner = owner;
    }

    public void onError( Throwable e )
    {
        // The loading view is hidden before the toast, so it never stays visible after a failure.
        this.owner.fragment.hideLoadingView();
        ToastUtil.showToastBottom( R.string.oasis_save_failure );
    }

    public void onNext( Object object )
    {
        // Only getCode is used, so the response is held as its base type.
        BaseResponse response = (BaseJsonResponse) object;
        this.owner.fragment.hideLoadingView();
        if ( response.getCode() == 0 )
        {
            // postSticky keeps the latest event of each type and also delivers it to subscribers
            // that register later. Each message here has a distinct type, so none of them replaces
            // another.
            EventBus.getDefault().postSticky( new MinModeScanQRConnectWiFiMessage( MinModeScanQRConnectWiFiCustomizeResultFragment.getShopInfo( this.owner.fragment ), true ) );
            EventBus.getDefault().postSticky( new MinModeScanQRConnectWiFiListMessage( MinModeScanQRConnectWiFiCustomizeResultFragment.getShopInfo( this.owner.fragment ), true ) );
            EventBus.getDefault().postSticky( new MinModeScanQRConnectWiFiConfigurationMessage( MinModeScanQRConnectWiFiCustomizeResultFragment.getShopInfo( this.owner.fragment ), MinModeScanQRConnectWiFiCustomizeResultFragment.getConnectNetwork( this.owner.fragment ), true ) );
            EventBus.getDefault().postSticky( new MinModeScanQRConnectWiFiCostomizeMessage( MinModeScanQRConnectWiFiCustomizeResultFragment.getShopInfo( this.owner.fragment ), MinModeScanQRConnectWiFiCustomizeResultFragment.getConnectNetwork( this.owner.fragment ), true ) );
            // In preview mode, the success-page and fail-page messages are skipped and only the
            // four messages above are posted. The fragment is finished in both cases, after
            // posting.
            if ( !MinModeScanQRConnectWiFiCustomizeResultFragment.isPreview( this.owner.fragment ) )
            {
                EventBus.getDefault().postSticky( new MinModeScanQRConnectWiFiCustomizeSuccessMessage( MinModeScanQRConnectWiFiCustomizeResultFragment.getShopInfo( this.owner.fragment ), MinModeScanQRConnectWiFiCustomizeResultFragment.getConnectNetwork( this.owner.fragment ), true ) );
                EventBus.getDefault().postSticky( new MinModeScanQRConnectWiFiCustomizeFailMessage( MinModeScanQRConnectWiFiCustomizeResultFragment.getShopInfo( this.owner.fragment ), MinModeScanQRConnectWiFiCustomizeResultFragment.getConnectNetwork( this.owner.fragment ), true ) );
            }

            ((OtherStacksActivity) MinModeScanQRConnectWiFiCustomizeResultFragment.getBaseActivity( this.owner.fragment )).finishCurrFragment();
        } else
        {
            // A non-zero code shows the failure toast, and the fragment stays open.
            ToastUtil.showToastBottom( R.string.oasis_save_failure );
        }

    }
}
