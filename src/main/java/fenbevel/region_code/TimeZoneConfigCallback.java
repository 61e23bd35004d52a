/*
 * Response callback for the time-zone PUT that always reports the localized config-failure string
 * as its failure message, whatever the response body contains.
 */
package fenbevel.region_code;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class TimeZoneConfigCallback extends BaseListModel.CodeJsonCallback<Object>
{
    private final TimeZoneModel model;

    public TimeZoneConfigCallback( TimeZoneModel model, OasisCallback<Object> httpCallback,
        int rstMsgResId )
    {
        // CodeJsonCallback is an inner class of BaseListModel, so its constructor needs an
        // enclosing model instance, supplied here through the qualified model.super call.
        model.super( httpCallback, rstMsgResId );
        this.model = model;
    }

    @Override
    public String getFailureMessage( JSONObject jsonObject )
    {
        return TimeZoneModel.getLocalizedString( model, R.string.oasis_config_failure );
    }
}
