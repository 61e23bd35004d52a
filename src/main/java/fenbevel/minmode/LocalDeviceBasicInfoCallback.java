/*
 * Handles the device's reply to the basic-info request for the local device monitor screen. A
 * successful reply is parsed, and for devices whose type is not "ap" it fills in the model, MAC
 * and serial number on the fragment's device bean. Failures are only logged. In both cases, unless
 * the fragment is already destroyed, the callback then calls requestRunInfo, so this step always
 * passes control to the next request in the chain.
 */
package fenbevel.minmode;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalDeviceBasicInfoCallback extends MinModeCallback
{
    /**
     * Screen whose device bean receives the parsed fields and whose requestRunInfo continues the
     * chain.
     */
    public final MinModeLocalDeviceMonitorFragment fragment;

    public LocalDeviceBasicInfoCallback( MinModeLocalDeviceMonitorFragment fragment,
                                        String tag )
    {
        super( tag );
        this.fragment = fragment;
    }

    public void onFailure( int code, String reason )
    {
        // A destroyed fragment ends the chain here, and run info is never requested.
        if ( MinModeLocalDeviceMonitorFragment.isViewDestroyed( this.fragment ) )
        {
            return;
        }
        LogUtil.e( MinModeLocalDeviceMonitorFragment.getHostActivity( this.fragment ).getTAG(), "getBasicInfoFromDev B :  code : " + code + "   reason : " + reason );
        MinModeLocalDeviceMonitorFragment.requestRunInfo( this.fragment );
    }

    public void onSuccess( Object result )
    {
        String response = (String) result;
        // A destroyed fragment makes the whole reply a no-op, with no logging, parsing or
        // follow-up request.
        if ( !MinModeLocalDeviceMonitorFragment.isViewDestroyed( this.fragment ) )
        {
            LogHelper.log( "getBasicInfoFromDev B : ", response, MinModeLocalDeviceMonitorFragment.getHostActivity( this.fragment ).getTAG() );

            try
            {
                JSONObject object = new JSONObject( response );
                int code = object.getInt( "code" );
                // Codes 0 and 2 are both treated as carrying usable data; any other code skips
                // parsing but still reaches requestRunInfo below.
                if ( code == 0 || code == 2 )
                {
                    JSONObject data = object.getJSONObject( "data" );
                    // Basic info from the device is only taken over for non-AP devices
                    if ( !"ap".equals( MinModeLocalDeviceMonitorFragment.getDeviceType( this.fragment ) ) )
                    {
                        // A device value is taken only when it is non-empty and the bean's own
                        // value is empty, so a value already set is never overwritten. getString
                        // throws JSONException for a missing key, which skips the remaining fields
                        // but not the follow-up request.
                        if ( !TextUtils.isEmpty( data.getString( "devModel" ) ) && TextUtils.isEmpty( MinModeLocalDeviceMonitorFragment.getDeviceBean( this.fragment ).getDevModel() ) )
                        {
                            MinModeLocalDeviceMonitorFragment.getDeviceBean( this.fragment ).setDevModel( data.getString( "devModel" ) );
                        }

                        if ( !TextUtils.isEmpty( data.getString( "mac" ) ) && TextUtils.isEmpty( MinModeLocalDeviceMonitorFragment.getDeviceBean( this.fragment ).getMacAddr() ) )
                        {
                            MinModeLocalDeviceMonitorFragment.getDeviceBean( this.fragment ).setMacAddr( data.getString( "mac" ) );
                        }

                        if ( !TextUtils.isEmpty( data.getString( "devSn" ) ) && TextUtils.isEmpty( MinModeLocalDeviceMonitorFragment.getDeviceBean( this.fragment ).getDevSn() ) )
                        {
                            MinModeLocalDeviceMonitorFragment.getDeviceBean( this.fragment ).setDevSn( data.getString( "devSn" ) );
                        }
                    }
                }
            } catch ( JSONException e )
            {
                e.printStackTrace();
            }

            // This sits outside the try, so run info is requested once for every reply to a live
            // fragment, whether or not parsing succeeded.
            MinModeLocalDeviceMonitorFragment.requestRunInfo( this.fragment );
        }
    }
}
