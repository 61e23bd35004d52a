/*
 * Adds up the totalCount of every entry in the response's clientList array, stores the sum as the
 * client count of an ApCountOfDeviceBean, then hands that bean to the wrapped OasisCallback. The
 * caller always receives onSuccess with the bean. After a network failure or a parse failure, the
 * bean keeps whatever client count it already held.
 */
package fenbevel.clientcount2;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: ClientCountCallback
 * @Description: 请求客户端在线数的 Callback
 */
public final class ClientCountCallback extends OkHttpCallback
{
    /** 请求 Callback 对象 */
    public final OasisCallback callback;

    /** 保存 ApCountOfDeviceBean 的实例 */
    public final ApCountOfDeviceBean bean;

    /**
     * 构造方法
     *
     * @param callback 请求 Callback 对象
     * @param bean 保存 ApCountOfDeviceBean 的实例
     */
    public ClientCountCallback(OasisCallback callback, ApCountOfDeviceBean bean)
    {
        super();

        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        super.onFailure(call, e);

        // A failed request is still reported through onSuccess, carrying the bean as it was passed
        // in.
        callback.onSuccess(bean);
    }

    @Override
    public void onRequestResponse(Call call, Response response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(getResponseResult(response));

            JSONArray detailArray = jsonObject.getJSONArray("clientList");

            int clientCount = 0;

            // Entries that are not objects or lack an integer totalCount are skipped. For example,
            // counts 3, a missing one and 4 give a total of 7.
            for (int i = 0; i < detailArray.length(); i++)
            {
                try
                {
                    JSONObject detailObject = detailArray.getJSONObject(i);

                    clientCount += detailObject.getInt("totalCount");
                }
                catch (Exception e)
                {
                    //no-op
                }
            }

            bean.setClientCount(clientCount);
        }
        catch (Exception e)
        {
            //no-op
        }

        callback.onSuccess(bean);
    }
}
