/*
 * Requests the user's info and sends logout requests, attaching the session cookie to each.
 * getUserInfo maps the reply's data object to a UserInfoBean with Gson. userLogout reads a second
 * URL from its reply and fires a request to it without waiting for the result.
 */
package fenbevel.model;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.account_manage.IAccountManageFragmentModel;

import fenbevel.minmode.UserNameAppender;
import fenbevel.shophealth.StringResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManageModel extends BaseListModel implements IAccountManageFragmentModel {


	@Override
	public void getUserInfo(OasisCallback<UserInfoBean> callback) {
		StringBuilder builder = new StringBuilder();
		// The URL is the base URL plus the get_user_info path, passed through
		// UserNameAppender.appendUserName before the request is made.
		getRequestCall(UserNameAppender.appendUserName(builder.append(CommonConstants.getBaseUrl()).append(CommonConstants.getString(R.string.get_user_info))), getCookie()).enqueue(new CodeJsonCallback<UserInfoBean>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject object) throws JSONException {
				JSONObject result = object.getJSONObject("data");
				UserInfoBean userInfoBean = new Gson().fromJson(result.toString(), UserInfoBean.class);
				callback.onSuccess(userInfoBean);
			}
		});
	}

	@Override
	public void userLogout(OasisCallback<Object> callback) {
		StringBuilder builder = new StringBuilder();
		builder.append(CommonConstants.getBaseUrl());
		getRequestCall(StringResUtil.appendResourceString(R.string.logout_url_app, builder), getCookie()).enqueue(new LogoutCallback(this, callback));
	}

	public final class LogoutCallback extends StringCallback<Object> {

		public LogoutCallback(AccountManageModel accountManageModel, OasisCallback<Object> callback) {
			super(callback);
		}

		@Override
		public void onResponseSuccess(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String logoutUrl = jsonObject.getString("cas_url_logout");
				OkHttpUtil.asyncRequest(logoutUrl, getCookie()).enqueue(new OkHttpCallback());
				callback.onSuccess(null);
			} catch (Exception e) {
				callback.onSuccess(null);
			}

		}

	}
}
