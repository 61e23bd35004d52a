/*
 * Background work item that turns a WAN traffic-counter JSON into upload and download speed points
 * for the shop speed chart. send() compares the cumulative upflow and downflow counters with the
 * previous sample held in the fragment. It picks a display unit from the first difference,
 * converts the differences to rates, and appends them to two rolling 50-point buffers, with
 * download stored negated. receive() scans both buffers for their peaks and passes the axis ranges
 * and the buffers to updateSpeedChartOf. The last counters, the unit divisor (kept in pollCount)
 * and the buffers all live on the fragment, so each work builds on what the previous one stored.
 */
package fenbevel.minmode;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalShopManageFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrafficSpeedWork implements RxUtiles.RxWork
{
    /**
     * Callback whose fragment holds all the shared counters, buffers and unit labels.
     */
    public final WanSpeedTrendCallback owner;
    /**
     * Raw response; data.upflow and data.downflow are read as long counters.
     */
    public final String json;

    public TrafficSpeedWork( WanSpeedTrendCallback owner,
                             String json )
    {
        this.owner = owner;
        this.json = json;
    }

    public Object send()
    {
        try
        {
            Log.d( "getWanSpeedTrendData", "getWanSpeedTrendData: " + this.json );
            FileUtil.writeLog( "getWanSpeedTrendData.log", "getWanSpeedTrendData : " + this.json, true );
            JSONObject data = new JSONObject( this.json ).getJSONObject( "data" );
            float upflow = (float) data.getLong( "upflow" );
            float downflow = (float) data.getLong( "downflow" );
            Log.d( "lastUp", "send: upflow= " + upflow + " downflow = " + downflow );
            // These defaults are plotted when no earlier sample exists, so the very first point is
            // 1 for upload and -1 for download.
            float newUpflow = 1.0F;
            float newDownflow = 1.0F;
            // -1 marks that no earlier sample has been stored yet.
            if ( MinModeLocalShopManageFragment.getLastUpSpeed( this.owner.fragment ) != -1.0F )
            {
                float upDelta = upflow - MinModeLocalShopManageFragment.getLastUpSpeed( this.owner.fragment );
                // pollCount 0 means no unit has been chosen yet. After that it holds the divisor
                // 1, 1024, 1048576 or 1073741824, and this code never chooses again.
                if ( MinModeLocalShopManageFragment.getPollCount( this.owner.fragment ) == 0 )
                {
                    // Pick the unit once from the first measured difference
                    String unit;
                    // Only the upload difference decides the unit for both labels. Example:
                    // upDelta 5000 falls in the second band, giving divisor 1024 and "(Kbps)".
                    if ( upDelta < 1024.0F )
                    {
                        MinModeLocalShopManageFragment.setPollCount( this.owner.fragment, 1 );
                        unit = "(bps)";
                    } else if ( upDelta >= 1024.0F && upDelta < 1048576.0F )
                    {
                        MinModeLocalShopManageFragment.setPollCount( this.owner.fragment, 1024 );
                        unit = "(Kbps)";
                    } else if ( upDelta >= 1048576.0F && upDelta < 1.07374182E9F )
                    {
                        MinModeLocalShopManageFragment.setPollCount( this.owner.fragment, 1048576 );
                        unit = "(Mbps)";
                    } else
                    {
                        MinModeLocalShopManageFragment.setPollCount( this.owner.fragment, 1073741824 );
                        unit = "(Gbps)";
                    }

                    ((MinModeActivity) MinModeLocalShopManageFragment.getHostActivitySecond( this.owner.fragment )).runOnUiThread(
                            new Runnable()
                            {
                                // The labels are views, so they are set through runOnUiThread
                                // instead of directly from this work.
                                public void run()
                                {
                                    TrafficSpeedWork.this.owner.fragment.upUnitView
                                            .setText( unit );
                                    TrafficSpeedWork.this.owner.fragment
                                            .downUnitView.setText(
                                            unit );
                                }
                            } );
                }

                // Rate = difference / (divisor * 5) * 8. Example: difference 5000 with divisor
                // 1024 gives 5000 / 5120 * 8 = 7.8125. Zero or negative results are clamped to 0.
                if ( (upflow - MinModeLocalShopManageFragment.getLastUpSpeed( this.owner.fragment )) / (float) (MinModeLocalShopManageFragment.getPollCount( this.owner.fragment ) * 5)
                        * 8.0F > 0.0F )
                {
                    newUpflow = (upflow - MinModeLocalShopManageFragment.getLastUpSpeed( this.owner.fragment )) / (float) (MinModeLocalShopManageFragment
                            .getPollCount( this.owner.fragment ) * 5) * 8.0F;
                } else
                {
                    newUpflow = 0.0F;
                }

                // Download uses the same divisor, chosen from the upload difference, so both lines
                // share one unit.
                if ( (downflow - MinModeLocalShopManageFragment.getLastDownSpeed( this.owner.fragment )) / (float) (MinModeLocalShopManageFragment
                        .getPollCount( this.owner.fragment ) * 5) * 8.0F > 0.0F )
                {
                    newDownflow = (downflow - MinModeLocalShopManageFragment.getLastDownSpeed( this.owner.fragment )) / (float) (MinModeLocalShopManageFragment
                            .getPollCount( this.owner.fragment ) * 5) * 8.0F;
                } else
                {
                    newDownflow = 0.0F;
                }
            }

            // Stored on every sample, including the first, so the next work compares against this
            // one.
            MinModeLocalShopManageFragment.setLastUpSpeed( this.owner.fragment, upflow );
            MinModeLocalShopManageFragment.setLastDownSpeed( this.owner.fragment, downflow );
            Log.d( "lastUp", "send: newUpflow= " + newUpflow + " newDownflow = " + newDownflow );
            Log.d( "lastUp", "send: lastUp= " + MinModeLocalShopManageFragment.getLastUpSpeed( this.owner.fragment ) + " lastDown = " + MinModeLocalShopManageFragment
                    .getLastDownSpeed( this.owner.fragment ) );
            Entry entry;
            // At 50 entries, the oldest is dropped and the rest are renumbered 0 to 48, so the new
            // entry gets x = 49 and the x values stay contiguous.
            if ( MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).size() == 50 )
            {
                MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).remove( 0 );

                for ( int i = 0; i < MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).size(); ++i )
                {
                    ((Entry) MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).get( i ))
                            .setX( i );
                }
            }

            // The x value is the current size, so the new point always plots at the right end.
            entry = new Entry( (float) MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).size(), newUpflow );
            MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).add( entry );
            // The download buffer follows the same 50-entry drop-and-renumber rule as the upload
            // buffer.
            if ( MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).size() == 50 )
            {
                MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).remove( 0 );

                for ( int i = 0; i < MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).size(); ++i )
                {
                    ((Entry) MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).get( i ))
                            .setX( i );
                }
            }

            // Download is negated so it plots below the axis, opposite to upload.
            entry = new Entry( (float) MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).size(), -newDownflow );
            MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).add( entry );
        } catch ( JSONException e )
        {
            e.printStackTrace();
        }

        // receive ignores this return value; the results live in the fragment's buffers.
        return 0;
    }

    public void receive( Object result )
    {
        // Nothing is drawn once the fragment's view is destroyed.
        if ( MinModeLocalShopManageFragment.isViewDestroyed( this.owner.fragment ) )
        {
            return;
        }
        // Starts from the first entry truncated to an int, then keeps the largest y value in the
        // upload buffer.
        float upMax = (int) ((Entry) MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).get( 0 )).getY();
        for ( int i = 1; i < MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).size(); i++ )
        {
            if ( ((Entry) MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).get( i )).getY() > upMax )
            {
                upMax = ((Entry) MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ).get( i )).getY();
            }
        }

        // Download values are stored negative, so the lowest one is the peak
        float downMin = (int) ((Entry) MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).get( 0 )).getY();
        for ( int i = 1; i < MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).size(); i++ )
        {
            // !(y > downMin) keeps the smallest, most negative value, which is the largest
            // download rate. Equal values replace it without changing the result.
            if ( !(((Entry) MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).get( i )).getY() > downMin) )
            {
                downMin = ((Entry) MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ).get( i )).getY();
            }
        }

        // Clamping to at least 1 and at most -1 keeps both ranges non-zero. Example: all-zero
        // buffers give max 1 and downRange 1.
        int max = Math.max( (int) upMax, 1 );
        int min = Math.min( (int) downMin, -1 );
        int downRange = -min;
        // Passes the upload peak, the download peak as a positive number, the larger of the two,
        // and both buffers.
        MinModeLocalShopManageFragment.updateSpeedChartOf( this.owner.fragment, max, downRange, Math.max( max, downRange ), MinModeLocalShopManageFragment.getBufferedEntries( this.owner.fragment ), MinModeLocalShopManageFragment.getDeviceBuffer( this.owner.fragment ) );
    }

    /**
     * Cancellation needs no cleanup here.
     */
    public void cancel( Disposable disposable )
    {
    }
}
