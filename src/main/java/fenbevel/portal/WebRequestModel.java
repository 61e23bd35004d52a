/*
 * Turns a WebReqBean into an OkHttp request carrying the user's cookie and sends it
 * asynchronously, answering through WebRequestCallback. The method is upper-cased first, so "post"
 * selects the POST branch. Only GET, POST, PUT and DELETE build a request.
 */
package fenbevel.portal;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.model.IOasisWebModel;

import okhttp3.Request;

public final class WebRequestModel extends BaseListModel
        implements IOasisWebModel {

    @Override
    public void requestOasis(WebReqBean webReqBean,
                             OasisCallback<String> callback) {
        // 请求超时时间
        int timeout = webReqBean.getReadTimeout();

        // 请求方式
        String method = webReqBean.getMethod().toUpperCase();

        // 请求的OKHTTP对象
        Request request = null;

        // 请求的URL
        final String url = webReqBean.getUrl();

        switch (method) {
            case "GET":
                request = OkHttpUtil.createGetRequest(url, UserManager.getCookie());
                break;
            case "POST":
                // POST and PUT send an empty body when the bean has no data, while DELETE passes
                // the data through even if it is null.
                String postData = webReqBean.getData() != null ?
                        webReqBean.getData() : "";
                request = OkHttpUtil.createPostRequest(url,
                        UserManager.getCookie(), postData);
                break;
            case "PUT":
                String putData = webReqBean.getData() != null ?
                        webReqBean.getData() : "";
                request = OkHttpUtil.createPutRequest(url,
                        UserManager.getCookie(), putData);
                break;
            case "DELETE":
                request = OkHttpUtil.createDeleteRequest(url,
                        UserManager.getCookie(), webReqBean.getData());
                break;
            default:
                break;
        }

        // 请求失败
        if(request == null) {
            // Reached for any other method, so the caller gets this failure code and nothing is
            // sent.
            callback.onFailure("1001");
            return;
        }
        getRequestCall(request, timeout).enqueue(new WebRequestCallback(callback));
    }
}
