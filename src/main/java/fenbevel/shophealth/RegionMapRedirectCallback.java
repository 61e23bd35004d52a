/*
 * Handles the response to a region-map session request. If the server sends a JSESSIONID cookie,
 * the cookie is stored on the fragment with the current time and the fragment is told the session
 * is ready. Otherwise a Location header is followed by a new request whose count is one higher
 * than this callback's. When neither applies, the fragment's failure path runs. Fragment, count
 * and user info pass unchanged into each follow-up request, so the whole redirect chain shares one
 * state.
 */
package fenbevel.shophealth;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public final class RegionMapRedirectCallback extends OkHttpCallback {

    public final ShopHealthManageRegionMapFragment fragment;

    /**
     * Number of redirects already followed in this chain, checked against 4 in onResponse.
     */
    public final int retryCount;

    public final UserInfoBean userInfo;

    public RegionMapRedirectCallback(
            ShopHealthManageRegionMapFragment fragment, int retryCount, UserInfoBean userInfo) {
        this.fragment = fragment;
        this.retryCount = retryCount;
        this.userInfo = userInfo;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        ShopHealthManageRegionMapFragment.onSessionRequestFailed(fragment);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Headers headers = response.headers();
        response.close();
        // Only header names are logged, the values carry the session cookie
        LogUtil.e("HEADERS", headers.names().toString());
        // OkHttp matches header names without regard to case and returns the last value when a
        // header repeats, so only one Set-Cookie line is checked for JSESSIONID.
        String setCookie = headers.get("set-cookie");
        if (setCookie != null && setCookie.contains("JSESSIONID")) {
            OtherStacksActivity host = (OtherStacksActivity) ShopHealthManageRegionMapFragment.getHostActivity(fragment);
            // OkHttp calls back off the main thread, so fragment state is set inside
            // runOnUiThread. The isViewDestroyed check skips the update when the view went away
            // before the post ran.
            host.runOnUiThread(() -> {
                if (!ShopHealthManageRegionMapFragment.isViewDestroyed(fragment)) {
                    ShopHealthManageRegionMapFragment.setSessionCookie(fragment, setCookie);
                    ShopHealthManageRegionMapFragment.setSessionTime(fragment, System.currentTimeMillis());
                    ShopHealthManageRegionMapFragment.onSessionReady(fragment);
                }
            });
            return;
        }
        String location = headers.get("location");
        // Follow the redirect at most four times before giving up
        try {
            // If the first request passes 0, redirects are followed from callbacks carrying 0 to
            // 3. A response seen with a count of 4, or one with no Location, falls through to
            // doOnFailure.
            if (!TextUtils.isEmpty(location) && retryCount < 4) {
                ShopHealthManageRegionMapFragment.requestSession(
                        fragment, userInfo, location, retryCount + 1);
                return;
            }
        } catch (Exception e) {
            // ignore
        }
        fragment.doOnFailure();
    }
}
