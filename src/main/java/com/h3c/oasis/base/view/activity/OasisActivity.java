/*
 * Creates the presenter during onCreate, applies status bar styling, and offers reflective helpers
 * that build fragments and reach the process's running activities. When the window gains focus,
 * the clipboard's text becomes delayed messages: the private parsers extract names and codes and
 * post them to clipboardHandler. The handler checks the foreground activity; a shop handover goes
 * to onHandoverInviteEvent, whose confirm posts a ClipboardMessage for the main screen, and a
 * tenant invitation to onAuthorizeInviteEvent. That method shows a confirm dialog, checks account
 * conditions, and calls agreeTenantAuthorize, which posts the share code over HTTP and maps the
 * server's result code to a message. The dialog's callback shows its toasts through
 * runOnUiThread, since the results arrive from an enqueued request.
 */
package com.h3c.oasis.base.view.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.domain.message.ClipboardMessage;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ClipboardUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.base.view.fragment.OasisFragment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressWarnings({"unused", "CatchMayIgnoreException", "UnusedReturnValue"})
public abstract class OasisActivity<P extends IBasePresenter> extends BaseActivity implements IBaseView {
    // Set from initPresenter before super.onCreate, so it is ready during the parent's creation;
    // it stays null unless a subclass overrides initPresenter.
    public P mPresenter;

    // Loads the class by name and calls its no-argument constructor. Any failure, such as an
    // unknown class, no accessible constructor or a class that is not an OasisFragment, is printed
    // and null is returned. Arguments are set only for a non-null bundle.
    public <T extends OasisFragment> T createFragment(String fragmentClassName, Bundle bundle) {
        OasisFragment fragment = null;
        try {
            Class<?> fragmentClass = Class.forName(fragmentClassName);
            fragment = (OasisFragment) fragmentClass.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //noinspection unchecked
        return (T) fragment;
    }

    // Same as the name-based version, but it starts from a Class object and skips the lookup; it
    // still returns null if instantiation fails.
    @SuppressWarnings("unchecked")
    public <T extends OasisFragment> T createFragment(Class<? extends OasisFragment> fragmentClass, Bundle bundle) {
        OasisFragment fragment = null;
        try {
            fragment = fragmentClass.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    // Reads the hidden mActivities map of the process's ActivityThread by reflection and finishes
    // every live activity that is not a BaseMainActivity. An exception at any step is printed and
    // ends the loop, so later activities are left open.
    public void finishOtherActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            if (activities == null) {
                return;
            }
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                if (activity != null && !(activity instanceof BaseMainActivity) && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Walks the same hidden activity records and returns the first whose paused flag is false. It
    // returns null if none qualifies or reflection throws, and when several are unpaused, the
    // map's iteration order decides which is returned.
    public static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    public int getActivityBarStyle() {
        // The full-screen flag lets content draw under the status bar; both variants request dark
        // status-bar icons.
        return isFullScreen()
                ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    public void initStatusBarView() {
        // Sizes an optional placeholder view to the real status bar height. Nothing changes when
        // the layout lacks the view or the height is not positive.
        View statusBar = findViewById(R.id.activity_title_status_bar_view);
        if (statusBar != null) {
            int statusHeight = DisplayUtil.getStatusBarHeight(this);
            if (statusHeight > 0) {
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = statusHeight;
            }
        }
    }

    public void onAuthorizeInviteEvent(Activity activity, String inviter, String code) {
        String content = String.format(getString(R.string.oasis_msp_code_invite_desc), inviter);
        // Nothing is shown when the user is logged out, the target activity is destroyed, or the
        // inviter or code is empty.
        if (!UserManager.isLoggedIn() || activity.isDestroyed() || TextUtils.isEmpty(inviter) || TextUtils.isEmpty(code)) {
            return;
        }
        ViewUtil.showNoticeDialog(activity, content, true, v -> {
            // The conditions are checked in this order when the user confirms; the first that
            // applies shows its toast and stops the request.
            if (CommonConstants.isPrivateDomain()) {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            }
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            if (!UserManager.isMasterAccount()) {
                ToastUtil.showToastBottom(R.string.currently_a_sub_account);
                return;
            }
            if (UserManager.isManageTenant()) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                return;
            }
            agreeTenantAuthorize(code, new OasisCallbackImpl<Object>() {
                @Override
                public void onSuccess(Object data) {
                    runOnUiThread(() -> ToastUtil.showToastBottom("接受授权成功，可到“租户列表”查看"));
                }

                @Override
                public void onFailure(String failureMsg) {
                    runOnUiThread(() -> ToastUtil.showToastBottom(failureMsg));
                }

                @Override
                public void onNetworkError() {
                    runOnUiThread(() -> ToastUtil.showToastBottom("接受授权失败，网络异常"));
                }

                @Override
                public void onRequestTimeOut() {
                    // A timeout is reported the same way as a network error.
                    this.onNetworkError();
                }
            });
        });
    }

    // 剪切板中的网络移交：确认后由主页面打开接收页面
    public void onHandoverInviteEvent(Activity activity, Bundle data) {
        if (!UserManager.isLoggedIn() || activity.isDestroyed()) {
            return;
        }
        String content = getString(R.string.oasis_clipboard_handover_desc, data.getString("userName"), data.getString("shopName"));
        ViewUtil.showNoticeDialog(activity, content, true, v -> {
            ClipboardMessage message = new ClipboardMessage();
            message.setShopName(data.getString("shopName"));
            message.setUserName(data.getString("userName"));
            message.setCode(data.getString("code"));
            EventBus.getDefault().postSticky(message);
        });
    }

    // 通过分享码接受MSP授权
    public void agreeTenantAuthorize(String shareCode, OasisCallback<Object> callback) {
        // The body is a JSON object with a single shareCode field, sent with the user's cookie to
        // the authorize-by-code endpoint.
        String params = JsonUtil.getJsonObject("shareCode", shareCode).toString();
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_msp_authByCode);
        OkHttpUtil.asyncRequest(url, UserManager.getCookie(), params).enqueue(new OkHttpCallback() {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String resStr = getResponseResult(response);
                    JSONObject resObj = new JSONObject(resStr);
                    // Code 0 means accepted. Known non-zero codes map to fixed messages, and any
                    // other code uses the server's message field when one is present.
                    int code = resObj.getInt("code");
                    if (code == 0) {
                        callback.onSuccess(null);
                    } else {
                        String failureMsg;
                        switch (code) {
                            case 1001:
                                failureMsg = "接受失败，参数错误";
                                break;
                            case 1002:
                                failureMsg = "接受失败，系统繁忙";
                                break;
                            case 1101:
                                failureMsg = "接受失败，已授权给其他MSP账号";
                                break;
                            case 1103:
                                failureMsg = "接受失败，托管方已申请为MSP账号";
                                break;
                            case 1104:
                                failureMsg = "接受失败，您还不是MSP账号";
                                break;
                            case 1106:
                                failureMsg = "接受失败，管理账户已达上限";
                                break;
                            case 1107:
                                failureMsg = "接受失败，分享码已被使用";
                                break;
                            case 1108:
                                failureMsg = "接受失败，分享码已过期";
                                break;
                            case 1109:
                                failureMsg = "接受失败，分享码无效";
                                break;
                            case 1110:
                                failureMsg = "接受失败，不可托管给自己";
                                break;
                            default:
                                String serverMsg = JsonUtil.getStringFromJSON(resObj, "message");
                                failureMsg = "接受失败" + (serverMsg == null ? "" : "，" + serverMsg);
                        }
                        callback.onFailure(failureMsg);
                    }
                } catch (Exception e) {
                    // A body that is not JSON or lacks a code field ends here with a generic
                    // failure message.
                    e.printStackTrace();
                    callback.onFailure("接受失败");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                checkNetworkIsAvailable(e, callback, R.string.oasis_operate_failure);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Status bar styling and the presenter are set up before super.onCreate, and
        // initStatusBarView runs after it, so its view lookup happens once the parent has created
        // the activity.
        DisplayUtil.initActivityStatusBar(this, getActivityBarStyle());
        mPresenter = initPresenter();
        super.onCreate(savedInstanceState);
        initStatusBarView();
    }

    @Override
    public final void onUserCookieInvalid() {
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        onCookieInvalid();
    }

    public void onCookieInvalid() {
    }

    @Override
    public void onBackLoginSuccess() {

    }

    public P initPresenter() {
        return null;
    }

    // Returning false keeps only the light status bar flag, so content stays below the status bar.
    public boolean isFullScreen() {
        return true;
    }

    // 回到前台时读取剪切板，交给两个邀请解析
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (hasFocus && manager != null && manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = manager.getPrimaryClip().getItemAt(0).getText();
            if (!TextUtils.isEmpty(text)) {
                inviteManageShop(text.toString());
                inviteManageTenant(text.toString());
            }
        }
    }

    // 从文本中解析共管店铺邀请信息，延迟交给clipboardHandler处理
    private void inviteManageShop(String content) {
        // Values stay empty when a marker is missing, and a message is posted only if all three
        // were found.
        String userName = "";
        String code = "";
        String shopName;
        try {
            // The shop name is cut from a fixed number of characters past the first invite marker
            // up to the "@】," marker; if substring throws, shopName becomes empty and nothing is
            // posted.
            shopName = content.substring(content.indexOf(getString(R.string.invite_you_to_co_manage_1)) + 11, content.indexOf("@】,"));
            // Code and user name are parsed in their own try block, so a failure there leaves them
            // empty without clearing shopName.
            try {
                code = content.substring(content.indexOf(getString(R.string.invite_you_to_co_manage_4)) + 6,
                        content.indexOf(getString(R.string.invite_you_to_co_manage_2)));
                userName = content.substring(content.indexOf(getString(R.string.invite_you_to_co_manage_3)) + 6, content.length() - 2);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            shopName = "";
        }
        Log.d("onWindowFocusChanged", "shopName = [" + shopName + "] code = [" + code + "] userName = [" + userName + "]");
        if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(userName)) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("shopName", shopName);
            bundle.putString("code", code);
            bundle.putString("userName", userName);
            message.setData(bundle);
            message.what = 9999;
            clipboardHandler.sendMessageDelayed(message, 1000L);
        }
    }

    // 从文本中解析租户托管邀请信息，延迟交给clipboardHandler处理
    private void inviteManageTenant(String content) {
        String code = "";
        String tenantName = "";
        try {
            // The match includes its five-character prefix, so substring(5) keeps only the
            // account; example: "云简账号：abc_1" gives "abc_1". A missing match returns early.
            String tenantStr = StringUtil.getNeedStr(content, "云简账号：[A-Za-z0-9_]+");
            if (TextUtils.isEmpty(tenantStr)) {
                return;
            }
            tenantName = tenantStr.substring(5);
            // The code pattern also accepts hyphens, unlike the account pattern.
            String codeStr = StringUtil.getNeedStr(content, "云简口令：[A-Za-z0-9_-]+");
            if (TextUtils.isEmpty(codeStr)) {
                return;
            }
            code = codeStr.substring(5);
        } catch (Exception e) {
        }
        LogUtil.e("ManageTenant", "邀请者：" + tenantName + "， 邀请码：" + code);
        // An invitation whose account equals the user's own MSP name, compared case-insensitively,
        // is ignored.
        if (!TextUtils.isEmpty(tenantName) && !TextUtils.isEmpty(code) && !tenantName.equalsIgnoreCase(UserManager.getMspName())) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("tenantName", tenantName);
            bundle.putString("inviteCode", code);
            message.setData(bundle);
            message.what = 8888;
            // On delivery after one second, the handler rechecks the app type and activity state,
            // since these can change during the delay.
            clipboardHandler.sendMessageDelayed(message, 1000L);
        }
    }

    // The no-argument Handler constructor binds to the Looper of the thread that constructs the
    // activity.
    public Handler clipboardHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 8888, a tenant invitation, is handled only when CommonConstants.isCloudNetApp()
            // is true; what 9999, a shop handover, in both apps.
            if((msg.what == 8888 && CommonConstants.isCloudNetApp()) || msg.what == 9999) {
                Activity activity = OasisActivity.getCurrentActivity();
                // The dialog goes on the foreground activity, which may differ from this one,
                // while the stop and destroyed checks apply to this activity.
                if (activity != null && !isActivityStop && !OasisActivity.this.isDestroyed()) {
                    String currentActivity = activity.getClass().getSimpleName();
                    // Splash and visitor screens are skipped by simple class name, and the
                    // invitation stays on the clipboard for a later parse.
                    if (!"SplashActivity".equals(currentActivity) && !"VisitorActivity".equals(currentActivity)) {
                        // The clipboard is cleared before the dialog, so the same text is not
                        // there for a later parse.
                        ClipboardUtil.clearFirstClipboard(activity);
                        if (msg.what == 9999) {
                            onHandoverInviteEvent(activity, msg.getData());
                            return;
                        }
                        String inviter = msg.getData().getString("tenantName");
                        String code = msg.getData().getString("inviteCode");
                        onAuthorizeInviteEvent(activity, inviter, code);
                    }
                }
            }
        }
    };
}
