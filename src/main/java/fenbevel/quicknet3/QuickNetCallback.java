/*
 * Base for every QuickNet reply handler: it takes the OkHttp outcome, logs the request URL and
 * status, and maps transport errors and non-200 statuses to failure strings. For a 200 reply it
 * reads the body, parses it as a JSON object and passes it to the subclass's parseResult.
 * Subclasses only decode fields and report through the shared callback.
 */
package fenbevel.quicknet3;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.utils.QNUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QuickNetCallback<Bean> extends OkHttpCallback
{
    /**
     * Every path here and in the subclasses reports through this without a null check, so it must
     * be set before the call is enqueued.
     */
    public OasisCallback<Bean> callback;

    public QuickNetCallback(OasisCallback<Bean> callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e)
    {
        // The caller is told first, so a fault in the logging below cannot keep it waiting.
        callback.onFailure("2001");
        initRequestUrl(call);
        String errorMessage = e.getClass().getSimpleName() + " : " + e.getMessage();
        String errorLog = getRequestUrl() + "\n" + errorMessage;

        LogUtil.e("QuickNet", errorLog);
        QNUtil.writeQuickNetLog(errorLog);
    }

    @Override
    public final void onRequestResponse(Call call, Response response)
    {
        int code = response.code();
        String msg = "Response:status: " + response;
        String stringBuilder = getRequestUrl() + "\n" + msg;
        LogUtil.e("QuickNet", stringBuilder);
        QNUtil.writeQuickNetLog(stringBuilder);

        switch (code)
        {
            case HttpURLConnection.HTTP_OK:
                // Initialized so that it is definitely assigned when the catch blocks read it.
                String result = "";
                try
                {// 成功
                    result = getResponseResult(response);
                    QNUtil.writeQuickNetLog("Response:result: " + "\n" + result);

                    if (TextUtils.isEmpty(result))
                    {
                        callback.onFailure("1001");
                        return;// 不知道服务器返回的是什么，不进行下面的处理
                    }

                    JSONObject jsonObject = new JSONObject(result);
                    // The inner catch takes everything parseResult throws, including a
                    // JSONException for a missing key. The outer JSONException handler therefore
                    // only sees a body that new JSONObject could not parse.
                    try
                    {
                        parseResult(jsonObject);// 这里捕获异常
                    }
                    catch (Exception e)
                    {
                        callback.onFailure("1001");
                    }
                }
                catch (JSONException e)
                {
                    LogUtil.e("HTTP_RESULT", "result 非JSON数据");
                    // 例如：The request URL /web/winet/costtime/ was not found on this server.
                    Matcher matcher = Pattern.compile("The request URL \\S+ was not found on this server").matcher(result);
                    if (matcher.find())
                    {
                        String find = matcher.group();
                        LogUtil.e("HTTP_RESULT", find);

                        callback.onFailure("HTTP_404");
                        return;
                    }

                    LogUtil.e("HTTP_RESULT", "未知错误，查看Result");
                    callback.onFailure("1001");
                }
                catch (Exception e)
                {
                    // 这里的异常发生在response.body().string()
                    String errorLog = getRequestUrl() + "\n" + "response.body()string()异常";
                    LogUtil.e("QuickNet", errorLog);
                    QNUtil.writeQuickNetLog(errorLog);
                    callback.onFailure("1001");
                }
                break;

            case HttpURLConnection.HTTP_UNAUTHORIZED:
                callback.onFailure("HTTP_401");
                break;

            case HttpURLConnection.HTTP_NOT_FOUND:// 404未找到
                callback.onFailure("HTTP_404");
                break;

            // Any other status, e.g. 500 or 403, gives "1001" without the body being read.
            default:
                callback.onFailure("1001");
                break;
        }
    }

    /**
     * Called only for a 200 reply whose body parses as a JSON object. It must report through
     * callback itself, and anything it throws becomes "1001".
     */
    public abstract void parseResult(JSONObject json) throws JSONException;
}
