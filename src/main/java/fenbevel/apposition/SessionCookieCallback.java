/*
 * Handles the HTTP response of a session request made by the fragment. A set-cookie header
 * containing JSESSIONID is stored on the UI thread along with the current time, and then
 * onSessionReady is called. Otherwise a location header leads to a new requestSession with
 * retryCount raised by one. A transport failure goes to onSessionRequestFailed, while a missing
 * cookie, an unusable redirect or an exception from the redirect ends in doOnFailure.
 */
package fenbevel.apposition;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public final class SessionCookieCallback extends OkHttpCallback
{
	public final EngineeringSurveyListFragment fragment;
	public final int retryCount;
	public final UserInfoBean userInfo;

	public SessionCookieCallback(EngineeringSurveyListFragment fragment, int retryCount, UserInfoBean userInfo)
	{
		this.fragment = fragment;
		this.retryCount = retryCount;
		this.userInfo = userInfo;
	}

	@Override
	public void onFailure(Call call, IOException e)
	{
		super.onFailure(call, e);
		fragment.doOnFailure();
	}

	@Override
	public void onResponse(Call call, Response response)
	{
		Headers headers = response.headers();
		response.close();
		LogUtil.e("HEADERS", headers.names().toString());
		String cookie = headers.get("set-cookie");
		if (cookie != null && cookie.contains("JSESSIONID"))
		{
			((ApPositionActivity) EngineeringSurveyListFragment.getHostActivity(fragment)).runOnUiThread(() -> {
				if (EngineeringSurveyListFragment.isViewDestroyedOnLoginSuccess(fragment))
				{
					return;
				}
				EngineeringSurveyListFragment.setCookie(fragment, cookie);
				LogUtil.e("JSESSIONID", "session cookie stored");
				EngineeringSurveyListFragment.setLastSyncTime(fragment, System.currentTimeMillis());
				EngineeringSurveyListFragment.requestCloudProjects(fragment);
			});
			return;
		}
		// Follow the redirect, at most four times
		String location = headers.get("location");
		// For example, a callback with retryCount 3 still follows the redirect and passes 4, while
		// one with retryCount 4 goes to doOnFailure.
		if (!TextUtils.isEmpty(location) && retryCount < 4)
		{
			try
			{
				EngineeringSurveyListFragment.connectWebSocket(fragment, userInfo, location, retryCount + 1);
				return;
			}
			catch (Exception e)
			{
				// falls through to the failure handler
			}
		}
		fragment.doOnFailure();
	}
}
