/*
 * Lets a user who arrived with WeChat account data choose how to bind it: with an existing
 * username, or with a phone number. The WeChat data comes in through a sticky EventBus message
 * that is consumed in onParamsEvent after registration in onCreate; initView closes the screen if
 * no data came. Each choice posts its own sticky message carrying the data and pushes the next
 * fragment onto mActivity. The phone path asks for READ_PHONE_STATE and reads the device's numbers
 * by reflection. It opens the phone-list screen when it finds numbers, and the free-entry phone
 * screen when it finds none or the permission is denied.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.user.ToBindOasisUserFragmentMessage;
import com.h3c.oasis.other.domain.message.user.ToBindOtherPhoneUserFragmentMessage;
import com.h3c.oasis.other.domain.message.user.ToBindPhoneUserFragmentMessage;
import com.h3c.oasis.other.domain.message.user.ToSelectBindOasisFragmentMessage;
import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function     绑定Oasis账号：选择界面
 */
public class SelectBindOasisFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set only by onParamsEvent from the incoming sticky message, and passed on unchanged in every
     * outgoing message.
     */
    public WeChatInfoBean weChatInfo;

    @Override
    public int getContentView() {
        return R.layout.fragment_select_bind_oasis;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the incoming message there is nothing to bind, so the fragment closes itself
        // instead of building its views.
        if (weChatInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleLayout(R.color.oasis_color_6000, "");
        findViewById(R.id.username_bind).setOnClickListener(this);
        findViewById(R.id.phone_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }

        int i = view.getId();
        if (i == R.id.back) {
            mActivity.finishCurrFragment();

        } else if (i == R.id.username_bind) {
            // Posted sticky, so the message stays in EventBus until a subscriber removes it,
            // including one that registers only after nextFragment below.
            EventBus.getDefault().postSticky(new ToBindOasisUserFragmentMessage(weChatInfo));
            mActivity.nextFragment(BindOasisUserFragment.class);

        } else if (i == R.id.phone_bind) {
            // Navigation happens either in the callback or, when getPermission returns true,
            // directly in the if body below. Each path reads the numbers only after the permission
            // has been obtained.
            if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    navigateBind(getPhoneNumber(mActivity));
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    OnPermissionCallback.super.onDenied(permissions, never);
                    // A denied permission means no numbers can be read, so the null list sends the
                    // user to the screen where a number is typed in.
                    navigateBind(null);
                }
            }, Manifest.permission.READ_PHONE_STATE)) {
                navigateBind(getPhoneNumber(mActivity));
            }

        }
    }

    /**
     * 获取所有手机号
     */
    public List<String> getPhoneNumber(Context context) {
        try {
            List<String> phoneList = new ArrayList<>();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String phone = telephonyManager.getLine1Number();
            // Accepts an optional plus sign with two digits, then 1 followed by ten digits, so
            // 11-digit entries and 14-character prefixed entries pass; anything else is dropped.
            if (!TextUtils.isEmpty(phone) && phone.matches("^(\\+[0-9]{2})?[1][0-9]{10}$")) {
                phoneList.add(phone);
            }
            // Tries every public TelephonyManager method whose name starts with getLine1Number,
            // including getLine1Number itself, through an overload that takes an int slot index. A
            // method with no such overload throws, is caught below and skipped.
            Method[] methods = telephonyManager.getClass().getMethods();
            // Falls back to 3 slots; from API 23 the reported phone count replaces it.
            int phoneCount = 3;
            for (Method method : methods) {
                String methodName = method.getName();
                if (methodName.startsWith("getLine1Number")) {
                    try {
                        Method getSimID = telephonyManager.getClass().getMethod(methodName, int.class);
                        getSimID.setAccessible(true);
                        if (Build.VERSION.SDK_INT >= 23) {
                            phoneCount = telephonyManager.getPhoneCount();
                        }
                        for (int i = 0; i < phoneCount; i++) {
                            // A null result becomes the text null, which fails the pattern test
                            // and is not added; the contains check keeps a number seen on several
                            // slots to one entry.
                            phone = String.valueOf(getSimID.invoke(telephonyManager, i));
                            if (!TextUtils.isEmpty(phone) && !phoneList.contains(phone) && phone.matches("^(\\+[0-9]{2})?[1][0-9]{10}$")) {
                                phoneList.add(phone);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Rebuilds the list so each prefixed entry loses its first three characters: a
            // 14-character entry of plus, two digits and eleven digits keeps only characters 3 to
            // 13, the bare 11-digit number.
            if (!ArrayUtil.isEmpty(phoneList)) {
                List<String> tempPhoneList = new ArrayList<>();
                tempPhoneList.addAll(phoneList);
                phoneList.clear();
                for (String phoneBean : tempPhoneList) {
                    // strip a "+86"-style country prefix
                    if (phoneBean.startsWith("+") && phoneBean.length() == 14) {
                        phoneList.add(phoneBean.substring(3, 14));
                    } else {
                        phoneList.add(phoneBean);
                    }
                }
            }
            return phoneList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the outer lookup throws, so callers get null rather than an empty
        // list.
        return null;
    }

    public final void navigateBind(List<String> phoneNumberList) {
        // An empty result leads to manual entry with only the WeChat data. Otherwise the found
        // numbers travel with the WeChat data to the list screen.
        if (ArrayUtil.isEmpty(phoneNumberList)) {
            EventBus.getDefault().postSticky(new ToBindOtherPhoneUserFragmentMessage(weChatInfo));
            mActivity.nextFragment(BindOtherPhoneUserFragment.class);
        } else {
            ToBindPhoneUserFragmentMessage message = new ToBindPhoneUserFragmentMessage();
            message.setPhoneNumberList(phoneNumberList);
            message.setWeChatInfoBean(weChatInfo);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(BindPhoneUserFragment.class);
        }
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    /************************************ 生命周期 ************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any sticky ToSelectBindOasisFragmentMessage already posted,
        // which is how weChatInfo is filled.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops the incoming sticky message if it was never consumed, so a later instance of this
        // screen does not receive stale data.
        EventBus.getDefault().removeStickyEvent(ToSelectBindOasisFragmentMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /************************************ EventBus ************************************/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ToSelectBindOasisFragmentMessage message) {
        // Removed as soon as it is read, so the same data is not delivered again to another
        // subscriber.
        EventBus.getDefault().removeStickyEvent(message);

        weChatInfo = message.getWeChatInfoBean();
    }
}
