/*
 * Last step of the tenant switch: fills in the region id and always reports through onSuccess with
 * the bean, never through onFailure.
 */
package fenbevel.msp;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RegionIdCallback extends OkHttpCallback
{
    private final OasisCallback callback;
    private final TenantUserInfoBean bean;


    public RegionIdCallback(OasisCallback callback, TenantUserInfoBean bean)
    {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public final void onRequestResponse(Call call, Response response)
    {
        try
        {
            String result = getResponseResult(response);
            JSONObject jsonTemp = new JSONObject(result);
            JSONArray dataArray = jsonTemp.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject regionJson = dataArray.getJSONObject(i);
                // Takes the first entry whose parentId is -1 and stops; if no entry has it, or the
                // reply cannot be parsed, regionId is left as it was.
                if (-1 == JsonUtil.getLongFromJSON(regionJson, "parentId"))
                {
                    bean.setRegionId(JsonUtil.getLongFromJSON(regionJson, "id"));
                    break;
                }
            }
        } catch (Exception ignored)
        {
        }
        callback.onSuccess(bean);
    }

    @Override
    public final void onFailure(Call call, IOException e)
    {
        // On a network failure the bean is delivered with whatever the earlier steps filled in.
        callback.onSuccess(bean);
    }
}
