/*
 * Second step of the local device chain after basic info. It parses the device's run info, stores
 * the software version and a formatted power-on time on the fragment's device bean, and then calls
 * requestStaList. A failure is logged and also moves on to the station list. A destroyed fragment
 * stops the chain.
 */
package fenbevel.minmode;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalDeviceRunInfoCallback extends MinModeCallback
{
    public final MinModeLocalDeviceMonitorFragment fragment;

    public LocalDeviceRunInfoCallback( MinModeLocalDeviceMonitorFragment fragment,
                                       String tag )
    {
        super( tag );
        this.fragment = fragment;
    }

    public void onFailure( int code, String reason )
    {
        // A destroyed fragment ends the chain, and the station list is never requested.
        if ( MinModeLocalDeviceMonitorFragment.isViewDestroyed( this.fragment ) )
        {
            return;
        }
        LogUtil.e( MinModeLocalDeviceMonitorFragment.getHostActivity( this.fragment ).getTAG(), "getRunInfoFromDev B :  code : " + code + "   reason : " + reason );
        MinModeLocalDeviceMonitorFragment.requestStaList( this.fragment );
    }

    public void onSuccess( Object result )
    {
        String response = (String) result;
        // A reply for a destroyed fragment is dropped without logging or a follow-up request.
        if ( !MinModeLocalDeviceMonitorFragment.isViewDestroyed( this.fragment ) )
        {
            LogHelper.log( "getRunInfoFromDev B : ", response, MinModeLocalDeviceMonitorFragment.getHostActivity( this.fragment ).getTAG() );

            try
            {
                JSONObject object = new JSONObject( response );
                int code = object.getInt( "code" );
                // Same accepted codes as the basic-info step; any other code leaves the bean
                // unchanged but still continues the chain.
                if ( code == 0 || code == 2 )
                {
                    JSONObject data = object.getJSONObject( "data" );
                    // Unlike the basic-info fields, a non-empty version always replaces whatever
                    // the bean already holds.
                    if ( !TextUtils.isEmpty( data.getString( "softVer" ) ) )
                    {
                        MinModeLocalDeviceMonitorFragment.getDeviceBean( this.fragment ).setSoftVer( data.getString( "softVer" ) );
                    }

                    // Split the uptime in seconds into days, hours, minutes and seconds
                    int uptime = Integer.parseInt( data.getString( "uptime" ) );
                    // Example: uptime 90061 gives days 1 and restOfDay 3661, then hours 1 and
                    // restOfHour 61, then minutes 1 and seconds 1.
                    int days = uptime / 86400;
                    int restOfDay = uptime - days * 24 * 60 * 60;
                    int hours = restOfDay / 3600;
                    int restOfHour = restOfDay - hours * 60 * 60;
                    int minutes = restOfHour / 60;
                    // Indexes 0 to 3 are read, as the suffixes for days, hours, minutes and
                    // seconds.
                    String[] units = this.fragment.getResources().getStringArray( R.array.oasis_unit_time );
                    // Seconds are computed inline as restOfHour minus whole minutes, so the string
                    // reads days, hours, minutes and seconds, each followed by its unit.
                    MinModeLocalDeviceMonitorFragment.getDeviceBean( this.fragment ).setPowerOnTimeStr( days + units[0] + hours + units[1] + minutes + units[2] + (restOfHour - minutes * 60) + units[3] );
                }
            } catch ( JSONException e )
            {
                e.printStackTrace();
            }

            // This sits after the try, so the station list is requested once for every reply to a
            // live fragment.
            MinModeLocalDeviceMonitorFragment.requestStaList( this.fragment );
        }
    }
}
