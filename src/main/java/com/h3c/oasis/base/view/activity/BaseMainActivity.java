/*
 * Base for the main screen. On creation and on each new intent it reads the launching intent's
 * bundles to forward an alarm message, react to a login or tear down a logout. Outside OEM builds
 * it also sets up push: it registers an alias once a device token exists and asks the server to
 * create a push strategy. Two java.util.Timer fields drive the retries on a background thread, and
 * onDestroy cancels both. Leaving by back needs a second press within 2 s.
 */
package com.h3c.oasis.base.view.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.push.PushHelper;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisLoginUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class BaseMainActivity<P extends IBasePresenter> extends OasisActivity<P> {

    /**
     * Request codes for permission requests; onRequestPermissionsResult matches them to toast when
     * camera or storage access is still denied.
     */
    public static final byte CAMERA_PERMISSION_CODE = 104;
    public static final byte STORAGE_PERMISSION_CODE = 101;
    private Timer createPushStrategyTimer;
    /**
     * These four flags are written by setMainActivityStatus, chosen by its Type argument.
     */
    public boolean                                      toHomeFragment;
    public  boolean                                      appBackReception;
    public  boolean                                      backLoginSuccess;
    public  boolean                                      appBackstage;
    private Timer                                        registerAliasTimer;
    private boolean                                      registerAliasReleased;
    /**
     * 用于检测用户再按返回键的时间
     */
    public long                                         preBackPressedTime;

    private void applyNotificationPermission() {
        // The applied flag is stored before the dialog is shown, so later calls skip the prompt
        // whichever button is pressed, or if none is.
        if (!CommonConstants.isAppliedNotification(getApplication())) {
            CommonConstants.setAppliedNotification(getApplication());
            String content = String.format(getString(R.string.oasis_apply_notification_desc),
                    getString(R.string.oasis_app_name), getString(R.string.oasis_app_name));
            // The positive action records consent, re-initialises push and starts alias polling,
            // then opens this package's system app-details screen in a new task.
            ViewUtil.showNoticeDialog(this, content, v -> {
                CommonConstants.setPermitNotification(getApplication(), true);

                // 重新初始化友盟
                PushHelper.initPushAgent(OasisConstruct.getContext());
                startRegisterTimer();

                // 跳转设置页面
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);

            }, v -> {
                // Declining only records the choice; onCreate checks it to decide whether to
                // register an alias.
                CommonConstants.setPermitNotification(getApplication(), false);

            }).setTitle(R.string.oasis_notification_permission)
                    .setPositiveText(getString(R.string.tool_go_to_setting))
                    .setNegativeText(getString(R.string.oasis_app_close_push));
        }
    }

    /**
     * Branches are checked in order and are exclusive, so a message bundle wins over login and
     * login over logout. isCacheID is false from onCreate and true from onNewIntent, so a login
     * bundle triggers onUserLoggedInResult only on a new intent to a running instance.
     */
    private void onCreateOrNewIntent(Intent intent, boolean isCacheID) {
        if (null == intent) {
            return;
        }
        if (intent.getBundleExtra(getString(R.string.param_bundle)) != null) {
            // Forwards the received bundle unchanged to an activity looked up by class name, and
            // passes the name of the fragment class to show there.
            Intent alarmMsgIntent = new Intent(getApplication(), CommonConstants.getClassByName("com.h3c.oasis.other.activity.impl.OtherStacksActivity"));
            alarmMsgIntent.putExtra(getString(R.string.param_bundle), intent.getBundleExtra(getString(R.string.param_bundle)));
            alarmMsgIntent.putExtra(getString(R.string.param_fragment_name), "com.h3c.oasis.other.activity.fragment.msg.impl.AlarmMsgFragment");
            startActivity(alarmMsgIntent);
        } else if (intent.getBundleExtra(getString(R.string.bundle_type_login)) != null && isCacheID) {
            if (intent.getBundleExtra(getString(R.string.bundle_type_login)).getBoolean(getString(R.string.bundle_type_login))) {
                onUserLoggedInResult();
            }
        } else if (intent.getBundleExtra(getString(R.string.bundle_type_logout)) != null) {
            if (intent.getBundleExtra(getString(R.string.bundle_type_logout)).getBoolean(getString(R.string.bundle_type_logout))) {
                // Order matters: alias retries stop first so the timer cannot register again, then
                // the cached user is reset and the alias unbound. Last, onCookieInvalid toasts,
                // opens login and finishes this activity.
                stopRegisterAliasTimer();

                // 更新最新的SP缓存
                UserManager.notifyLoggedChanged(false, new UserInfoBean());
                //解绑推送
                PushHelper.unregisterAlias(getApplication());
                // 退出登录
                onCookieInvalid();
            }
        }
    }

    private void registerAlias() {
        String alias = CommonConstants.getBaseUrl().replace("https://", "") + ":" + UserManager.getMspName();
        PushHelper.registerAlias(getApplication(), alias, (code, message) -> {
            // On success the alias is kept in PushHelper.currAlias and polling stops. On failure
            // it is cleared and the one-second timer restarts, so registration keeps retrying.
            if (code) {
                PushHelper.currAlias = alias;
                LogUtil.i("YM_Push", "注册别名成功：" + message);
                stopRegisterAliasTimer();

            } else {
                PushHelper.currAlias = null;
                startRegisterTimer();
            }
        });
    }

    private void startCreatePushStrategyTimer() {
        // Cancelling any pending retry first keeps at most one strategy request scheduled; nothing
        // is scheduled once the activity is finishing or destroyed.
        stopCreatePushStrategyTimer();
        if (!isFinishing() && !isDestroyed()) {
            createPushStrategyTimer = new Timer();
            // The retry fires once, after 60000 ms, and calls requestCreatePushStrategy on the
            // timer's background thread.
            createPushStrategyTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    requestCreatePushStrategy();
                }
            }, 60000L);
        }
    }

    private synchronized void startRegisterTimer() {
        // Each call replaces the previous timer, so only one check is ever pending; while the
        // device token is not ready, the task reschedules itself every 1000 ms.
        stopRegisterAliasTimer();
        if (registerAliasReleased) {
            return;
        }
        registerAliasTimer = new Timer();
        registerAliasTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ends the polling chain once the activity is finishing or destroyed.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (PushHelper.deviceTokenSuccess) {
                    registerAlias();

                } else {
                    startRegisterTimer();
                }
            }
        }, 1000L);
    }

    private void stopCreatePushStrategyTimer() {
        if (null != createPushStrategyTimer) {
            createPushStrategyTimer.cancel();
        }
        // The field is nulled so the next start always builds a new Timer, since a cancelled Timer
        // cannot be scheduled again.
        createPushStrategyTimer = null;
    }

    private synchronized void stopRegisterAliasTimer() {
        if (null != registerAliasTimer) {
            registerAliasTimer.cancel();
        }
        registerAliasTimer = null;
    }

    @Override
    public final void onBackLoginSuccess() {
        // A login result that arrives while the activity is stopped is dropped, not passed to
        // onOtherReasonBack.
        if (isActivityStop) {
            return;
        }
        onOtherReasonBack();
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // 两次返回时间小于2000毫秒，则退出；反之，则提示用户并记录时间
        if (Math.abs(now - preBackPressedTime) < 2000L) {
            super.onBackPressed();
        } else {
            preBackPressedTime = now;
            ToastUtil.showToastBottom(R.string.oasis_press_again_and_out);
        }
    }

    @Override
    public final void onCookieInvalid() {
        onUserLogoutResult(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null state means the activity was recreated; it is only logged and creation
        // continues as usual.
        if (null != savedInstanceState) {
            LogUtil.e("MainActivity savedInstanceState != null");
        }
        super.onCreate(savedInstanceState);

        // Published as the current main activity; onDestroy and onUserLogoutResult clear it.
        CommonConstants.activity = this;
        // With isCacheID false, a login bundle on the launching intent is ignored, while message
        // and logout bundles still act.
        onCreateOrNewIntent(getIntent(), false);

        if (!CommonConstants.isOEMApp()) {
            // 统计应用生命周期
            PushAgent.getInstance(this).onAppStart();
            // 得到友盟deviceToken,并注册别名
            if (CommonConstants.isPermitNotification(this)) {
                // Registers at once if the device token is already there, otherwise polls for it;
                // this happens only when notifications were permitted.
                if (PushHelper.deviceTokenSuccess) {
                    registerAlias();
                } else {
                    startRegisterTimer();
                }
            }
            // 申请通知权限
            applyNotificationPermission();
            // 推送消息通知
            if (UserManager.isLoggedIn()) {
                // Only a logged-in user requests a push strategy; a failure retries through the 60
                // s timer.
                requestCreatePushStrategy();
            }
            // 登入统计记录
            MobclickAgent.onProfileSignIn(UserManager.getUserName());
        }
    }

    @Override
    public void onDestroy() {
        // A main screen built again in its place (a language switch) has already published itself.
        if (CommonConstants.activity == this) {
            CommonConstants.activity = null;
        }
        // Both timers are cancelled so their tasks do not run after the activity is destroyed.
        synchronized (this) {
            registerAliasReleased = true;
        }
        stopRegisterAliasTimer();
        stopCreatePushStrategyTimer();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onCreateOrNewIntent(intent, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each code is checked against the current permission state rather than grantResults, and
        // a denial shows the matching toast.
        if (requestCode == CAMERA_PERMISSION_CODE && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_permission_camera));
        }
        if (requestCode == STORAGE_PERMISSION_CODE && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_permission_external_storage));
        }
    }

    /**
     * Empty hooks for subclasses; of these, this class itself calls only onOtherReasonBack and
     * onUserLoggedInResult.
     */
    public void onChangedAppMode() {

    }

    public void onKeyBoardHide() {

    }

    public void onKeyBoardShow() {

    }

    public void onOtherReasonBack() {

    }

    public void onUserLoggedInResult() {

    }

    public void onUserLogoutResult(boolean tip) {
        // Clears the published activity before finishing; with tip false no toast is shown.
        CommonConstants.activity = null;
        if (tip) {
            // 弹提示Toast
            ToastUtil.showToastBottom(R.string.oasis_cookie_invalid_tip);
        }
        // 切换到登录页面
        OasisLoginUtil.openLoginFragment(this);
        finish();
    }

    public void requestCreatePushStrategy() {
        // The MSP name goes in the user_name query parameter, and the stored cookie is passed with
        // the request.
        OkHttpUtil.asyncRequest(CommonConstants.getReqUrl(R.string.url_create_push_strategy) + "?user_name=" + UserManager.getMspName(), UserManager.getCookie(), "")
                .enqueue(new OkHttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        startCreatePushStrategyTimer();
                    }

                    @Override
                    public void onRequestResponse(Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(getResponseResult(response));
                            int code = JsonUtil.getIntFromJSON(object, "code");
                            // Codes 0 and 17 both end the retries; any other code, a network
                            // failure or an unparsable body schedules another try in 60 s.
                            if (code == 0 || code == 17) {
                                stopCreatePushStrategyTimer();
                            } else {
                                startCreatePushStrategyTimer();
                            }
                        } catch (Exception e) {
                            startCreatePushStrategyTimer();
                        }
                    }
                });
    }

    public void setAcceptType(String type) {
        // Each if compares against a different string, so at most one picker starts; an unmatched
        // or null type does nothing.
        if ("image/*".equalsIgnoreCase(type)) {
            startGetPhoto();
        }
        if ("application/vnd.ms-excel".equalsIgnoreCase(type)) {
            startGetFile(".xls");
        }
        if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equalsIgnoreCase(type)) {
            startGetFile(".xlsx");
        }
        if ("application/vnd.ms-powerpoint".equalsIgnoreCase(type)) {
            startGetFile(".ppt");
        }
        if ("application/vnd.openxmlformats-officedocument.presentationml.presentation".equalsIgnoreCase(type)) {
            startGetFile(".pptx");
        }
        if ("application/msword".equalsIgnoreCase(type)) {
            startGetFile(".doc");
        }
        if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equalsIgnoreCase(type)) {
            startGetFile(".docx");
        }
        if ("application/pdf".equalsIgnoreCase(type)) {
            startGetFile(".pdf");
        }
        if ("text/csv".equalsIgnoreCase(type)) {
            startGetFile(".csv");
        }
        if ("text/plain".equalsIgnoreCase(type)) {
            startGetFile(".txt");
        }
        if ("text/html".equalsIgnoreCase(type)) {
            // Types that map to several extensions pass all of them to startGetFile as varargs.
            startGetFile(".html", ".htm");
        }
        if ("video/*".equalsIgnoreCase(type)) {
            startGetFile(".avi", ".mpg", ".mpeg", ".mp4");
        }
        if ("audio/*".equalsIgnoreCase(type)) {
            startGetFile(".mp3", ".wav", ".etc");
        }
    }

    public void setMainActivityStatus(Type type, boolean status) {
        // A null type throws NullPointerException from this switch.
        switch (type) {
            case ToHomeFragment:
                toHomeFragment = status;
                break;
            case BackLoginSuccess:
                backLoginSuccess = status;
                break;
            case AppBackReception:
                appBackReception = status;
                break;
            case AppBackstage:
                appBackstage = status;
                break;
        }
    }

    public void showSimplePasswordDialog() {

    }

    public void showUpgradeNotice(String mspDownLink, List<String> strings) {

    }

    public void startGetFile(String... str) {

    }

    public void startGetPhoto() {

    }

    public void toBWBDFragment() {

    }

    public void toShopFragment() {

    }

    public void toToolsFragment() {

    }

    /**
     * Selects which status flag setMainActivityStatus writes.
     */
    public enum Type {
        AppBackReception, AppBackstage, BackLoginSuccess, ToHomeFragment
    }

    /**
     * Both callbacks are empty, so binding a service through this connection has no effect here.
     */
    public static class MainConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    }

}
