/*
 * Runs the phone-binding requests: fetching an image code, requesting a phone code, binding or
 * validating a phone with a code, an empty-body call to the bind URL, and a check_phone_exist
 * lookup. Each method builds a URL from a resource id, attaches the session cookie and an optional
 * body, and enqueues a callback. That callback turns the JSON reply into a result for the caller.
 * The three code-checking callbacks share the same mapping from the server's reason field to a
 * localized message.
 */
package fenbevel.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.account_manage.IBindPhoneFragmentModel;

import fenbevel.js.StringConcat;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindPhoneModel extends BaseListModel implements IBindPhoneFragmentModel {


	@Override
	public void getImageCode(OasisCallback<Object> callback) {
		// ImageCodeCallback passes the key retCode to JsonCallback, unlike the CodeJsonCallback
		// subclasses used by the other methods here.
		getRequestCall(CommonConstants.getReqUrl(R.string.get_image_code), getCookie()).enqueue(new ImageCodeCallback(this, callback, R.string.oasis_get_failure));
	}


	@Override
	public void getPhoneCode(String phone, String imageCode, OasisCallback<Object> callback) {
		// The body has the form {"phone":"..."}, while the image code is appended to the URL after
		// the get_phone_code path.
		String params = StringConcat.concat("{\"phone\":\"", phone, "\"}");
		StringBuilder builder = new StringBuilder();

		getRequestCall(RequestUrls.buildUrl(R.string.get_phone_code, builder, imageCode), getCookie(), params).enqueue(new PhoneCodeCallback(this, callback, R.string.oasis_get_failure));
	}


	@Override
	public void requestBindPhone(String phoneNumber, String vcode, OasisCallback<String> callback) {
		// The body uses the same keys as validateOldPhone: checkCode, the value of
		// UserManager.getMspName() as name, and phone. Only the URL and the callback class differ.
		JSONObject body = JsonUtil.getJsonObject("checkCode", vcode, "name", UserManager.getMspName(), "phone", phoneNumber);
		getRequestCall(CommonConstants.getReqUrl(R.string.url_bindPhone), getCookie(), body.toString()).enqueue(new BindPhoneCallback(this, callback, R.string.oasis_request_failure));
	}


	@Override
	public void validateOldPhone(String phoneNumber, String vcode, OasisCallback<String> callback) {
		JSONObject body = JsonUtil.getJsonObject("checkCode", vcode, "name", UserManager.getMspName(), "phone", phoneNumber);
		getRequestCall(CommonConstants.getReqUrl(R.string.url_validateOldPhone), getCookie(), body.toString()).enqueue(new ValidatePhoneCallback(this, callback, R.string.oasis_request_failure));

	}

	@Override
	public void changePhoneSendEmail(OasisCallback<String> callback) {
		// Sends an empty body to the same url_bindPhone address that requestBindPhone uses, and
		// hands the reply's message field to the caller.
		getRequestCall(CommonConstants.getReqUrl(R.string.url_bindPhone), getCookie(), "").enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_request_failure) {
			@Override
			public void onResponseSuccess(JSONObject object) {
				callback.onSuccess(JsonUtil.getStringFromJSON(object, "message"));
			}
		});
	}

	@Override
	public void checkPhoneExist(String phoneNumber, OasisCallback<Boolean> callback) {
		StringBuilder builder = new StringBuilder();
		// The phone number becomes the URL suffix. getBoolean throws JSONException if data is
		// missing or cannot be read as a boolean, and the method declares that exception rather
		// than catching it.
		getRequestCall(RequestUrls.buildUrl(R.string.check_phone_exist, builder, phoneNumber), getCookie()).enqueue(new CodeJsonCallback<Boolean>(callback, R.string.oasis_request_failure) {
			@Override
			public void onResponseSuccess(JSONObject object) throws JSONException {
				callback.onSuccess(object.getBoolean("data"));
			}
		});
	}

	/**
	 * Parses the image-code reply. The result passed to the callback is either a Bitmap or an SVG
	 * String, so callers must check its type.
	 */
	public final class ImageCodeCallback extends JsonCallback<Object> {

		private final BindPhoneModel model;

		public ImageCodeCallback(BindPhoneModel oasisModel, OasisCallback<Object> callback, int errorMsgId) {
			super(callback, "retCode", errorMsgId);
			model = oasisModel;
		}

		@Override
		public void onResponseSuccess(JSONObject object) {
			String buf = JsonUtil.getStringFromJSON(object, "buf");
			// A missing buf field and an unrecognized format both report the same image-data error
			// message.
			if (buf == null) {
				callback.onFailure(model.getString(R.string.fragment_register_model_image_data_error));
			} else {
				if (buf.startsWith("data:image/bpm;base64,")) {
					// 22 is the length of the data prefix checked above, so only the encoded
					// payload is decoded.
					buf = buf.substring(22);
					byte[] bytes = Base64.decode(buf, Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					callback.onSuccess(bitmap);
				} else if (buf.startsWith("<svg")) {
					callback.onSuccess(buf);
				} else {
					callback.onFailure(model.getString(R.string.fragment_register_model_image_data_error));
				}
			}
		}
	}

	/**
	 * Maps failure reasons for the phone-code request and leaves success handling to
	 * CodeJsonCallback.
	 */
	public final class PhoneCodeCallback extends CodeJsonCallback<Object> {

		private final BindPhoneModel model;

		public PhoneCodeCallback(BindPhoneModel oasisModel, OasisCallback<Object> callback, int errorMsgId) {
			super(callback, errorMsgId);
			model = oasisModel;
		}

		@Override
		public String getFailureMessage(JSONObject result) {
			String msg = JsonUtil.getStringFromJSON(result, "reason");
			if (TextUtils.isEmpty(msg)) {
				msg = model.getString(R.string.fragment_register_model_get_phone_vcode_failure);
			} else if ("time out".equals(msg)) {
				msg = model.getString(R.string.fragment_register_model_vcdoe_invalid);
			} else if ("mismatch".equals(msg)) {
				msg = model.getString(R.string.fragment_register_psw_model_vcdoe_error);
			}
			return msg;
		}
	}

	/**
	 * Used by requestBindPhone. Reports the reply's message field on success and applies the same
	 * reason mapping as PhoneCodeCallback on failure.
	 */
	public final class BindPhoneCallback extends CodeJsonCallback<String> {

		private final BindPhoneModel model;

		public BindPhoneCallback(BindPhoneModel oasisModel, OasisCallback<String> callback, int errorMsgId) {
			super(callback, errorMsgId);
			model = oasisModel;
		}

		@Override
		public String getFailureMessage(JSONObject result) {
			String msg = JsonUtil.getStringFromJSON(result, "reason");
			if (TextUtils.isEmpty(msg)) {
				msg = model.getString(R.string.fragment_register_model_get_phone_vcode_failure);
			} else if ("time out".equals(msg)) {
				msg = model.getString(R.string.fragment_register_model_vcdoe_invalid);
			} else if ("mismatch".equals(msg)) {
				msg = model.getString(R.string.fragment_register_psw_model_vcdoe_error);
			}
			return msg;
		}

		@Override
		public void onResponseSuccess(JSONObject result) {
			callback.onSuccess(JsonUtil.getStringFromJSON(result, "message"));
		}
	}
	/**
	 * Used by validateOldPhone and identical to BindPhoneCallback. Any change to the reason
	 * mapping has to be repeated in all three copies to keep their messages consistent.
	 */
	public final class ValidatePhoneCallback extends CodeJsonCallback<String> {

		private final BindPhoneModel model;

		public ValidatePhoneCallback(BindPhoneModel oasisModel, OasisCallback<String> callback, int errorMsgId) {
			super(callback, errorMsgId);
			model = oasisModel;
		}

		@Override
		public String getFailureMessage(JSONObject result) {
			String msg = JsonUtil.getStringFromJSON(result, "reason");
			if (TextUtils.isEmpty(msg)) {
				msg = model.getString(R.string.fragment_register_model_get_phone_vcode_failure);
			} else if ("time out".equals(msg)) {
				msg = model.getString(R.string.fragment_register_model_vcdoe_invalid);
			} else if ("mismatch".equals(msg)) {
				msg = model.getString(R.string.fragment_register_psw_model_vcdoe_error);
			}
			return msg;
		}

		@Override
		public void onResponseSuccess(JSONObject result) {
			callback.onSuccess(JsonUtil.getStringFromJSON(result, "message"));
		}
	}

}
