/*
 * Handles the result of uploading one of four customization images. On success, the returned value
 * is stored in the matching slot of the fragment's connectNetwork. On an error or a bad response,
 * failCount is incremented. Every outcome calls onUploadFinished exactly once, so the fragment
 * sees one completion per upload and can check failCount then.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiCustomizeResultFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class QrImageObserver extends HttpObserverImpl
{
    public final MinModeScanQRConnectWiFiCustomizeResultFragment fragment;
    /**
     * 0 is the QR code, 1 the logo, 2 the success image and 3 the fail image. Any other value
     * stores nothing but still counts as a success.
     */
    public final int imageType;

    public QrImageObserver( MinModeScanQRConnectWiFiCustomizeResultFragment fragment,
                            int imageType )
    {
        this.fragment = fragment;
        this.imageType = imageType;
    }

    public void onError( Throwable e )
    {
        // The failure is counted before the finish call, so onUploadFinished already sees the
        // updated count.
        ++this.fragment.failCount;
        MinModeScanQRConnectWiFiCustomizeResultFragment.onUploadFinished( this.fragment );
    }

    public void onNext( Object object )
    {
        BaseJsonResponse response = (BaseJsonResponse)object;
        // A non-zero code or null data counts as a failure, the same as a network error.
        if ( response.getCode() == 0 && response.getData() != null )
        {
            // The response data is stored as its string form, without further checks.
            String image = response.getData().toString();
            switch ( this.imageType )
            {
                case 0:
                    this.fragment.connectNetwork.setQrcodeImage( image );
                    break;
                case 1:
                    this.fragment.connectNetwork.setLogoImage( image );
                    break;
                case 2:
                    this.fragment.connectNetwork.setSuccessImage( image );
                    break;
                case 3:
                    this.fragment.connectNetwork.setFailImage( image );
            }

            MinModeScanQRConnectWiFiCustomizeResultFragment.onUploadFinished( this.fragment );
        } else
        {
            ++this.fragment.failCount;
            MinModeScanQRConnectWiFiCustomizeResultFragment.onUploadFinished( this.fragment );
        }

    }
}
