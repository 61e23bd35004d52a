/*
 * Drives a two-stage flow for binding or changing the account's phone number. A presenter does the
 * network work and reports back through the view callbacks here. The user info arrives as a sticky
 * event and sets the mode. With no phone on record, only the new-phone section is shown. Otherwise
 * the old-phone section comes first, and validateOldPhoneSuccess swaps to the new one. Each
 * section runs image code, then SMS code with a countdown timer, then submit. Timers and the event
 * subscription are released in onDestroyView.
 */
package com.h3c.oasis.other.activity.fragment.me.account_manage.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.account_manage.IBindPhoneFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.account_manage.BindPhoneMessage;
import com.h3c.oasis.other.presenter.account_manage.IBindPhoneFragmentPresenter;
import com.h3c.oasis.other.ui.svg.SVGBuilder;

import java.util.Timer;

import fenbevel.accountmanage.BindPhonePresenter;
import fenbevel.phonecountdown.BindPhoneResendTimerTask;
import fenbevel.phonecountdown.BindPhoneRetryTimerTask;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneFragment extends BaseStacksFragment<IBindPhoneFragmentPresenter, OtherStacksActivity> implements IBindPhoneFragmentView, View.OnClickListener {
    /**
     * Set only by onParamsEvent. initView closes the fragment while it is still null, and the
     * old-phone requests read the current number from it.
     */
    public UserInfoBean userInfo;

    /** 旧手机号段 */
    public LinearLayout oldPhoneLayout;
    /** 新手机号段 */
    public LinearLayout newPhoneLayout;

    /** 原手机验证段-图片验证码输入框 */
    public EditText oldImageCodeEdit;
    /** 原手机验证段-手机验证码输入框 */
    public EditText oldVcodeEdit;
    /** 原手机验证段-图片验证码图片控件 */
    public ImageView oldImageCodeView;
    /** 原手机验证段-手机验证码按钮 */
    public TextView oldVcodeButton;

    /** 新手机绑定段-新手机号码输入框 */
    public EditText newPhoneEdit;
    /** 新手机绑定段-图片验证码输入框 */
    public EditText newImageCodeEdit;
    /** 新手机绑定段-手机验证码输入框 */
    public EditText newVcodeEdit;
    /** 新手机绑定段-图片验证码图片控件 */
    public ImageView newImageCodeView;
    /** 新手机绑定段-手机验证码按钮 */
    public TextView newVcodeButton;

    /** 原手机定时器 */
    public Timer oldCountdownTimer;
    /** 新手机定时器 */
    public Timer newCountdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets a sticky BindPhoneMessage posted before this fragment existed
        // reach onParamsEvent, the only place userInfo is filled in.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without user info there is no phone to show or verify, so the fragment closes itself and
        // the rest of initView is skipped.
        if (userInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        // A null or empty phone means bind mode, which skips old-phone verification. A non-empty
        // phone means change mode, where the old phone must be verified before a new one can be
        // entered.
        boolean isBindPhoneAction = TextUtils.isEmpty(userInfo.getPhone());
        initBackView(this);
        initLoadingView();
        initTitleView(isBindPhoneAction ? R.string.oasis_bind_phone : R.string.oasis_change_phone);

        oldPhoneLayout = findViewById(R.id.old_phone_layout);
        oldPhoneLayout.setVisibility(isBindPhoneAction ? View.GONE : View.VISIBLE);

        newPhoneLayout = findViewById(R.id.new_phone_layout);
        newPhoneLayout.setVisibility(isBindPhoneAction ? View.VISIBLE : View.GONE);

        // 初始化原手机验证段
        ViewUtil.setTextViewText(findViewById(R.id.old_phone_view), userInfo.getPhone());
        findViewById(R.id.old_phone_unavailable_view).setOnClickListener(this);
        oldImageCodeEdit = findViewById(R.id.old_image_code_edit_view);
        oldImageCodeView = findViewById(R.id.old_image_code_view);
        oldImageCodeView.setOnClickListener(this);
        oldVcodeEdit = findViewById(R.id.old_vcode_edit_view);
        oldVcodeButton = findViewById(R.id.get_old_vcode_view);
        oldVcodeButton.setOnClickListener(this);
        findViewById(R.id.next_step_view).setOnClickListener(this);

        // 初始化新手机绑定段
        newPhoneEdit = findViewById(R.id.new_phone_edit_view);
        newImageCodeEdit = findViewById(R.id.new_image_code_edit_view);
        newImageCodeView = findViewById(R.id.new_image_code_view);
        newImageCodeView.setOnClickListener(this);
        newVcodeEdit = findViewById(R.id.new_vcode_edit_view);
        newVcodeButton = findViewById(R.id.get_new_vcode_view);
        newVcodeButton.setOnClickListener(this);
        findViewById(R.id.bind_immediately_view).setOnClickListener(this);

        // 请求图片验证码
        if (isBindPhoneAction) {
            // The image view of the visible section stays disabled until getImageCodeSuccess or
            // getImageCodeFailure re-enables it, so a tap cannot start a second request while one
            // is pending. The boolean tells the presenter which section the result belongs to.
            newImageCodeView.setEnabled(false);
            mPresenter.getImageCode(false);
        } else {
            oldImageCodeView.setEnabled(false);
            mPresenter.getImageCode(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(BindPhoneMessage message) {
        // Removing the consumed sticky event stops it from being delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(message);
        userInfo = message.getUserInfoBean();
    }

    @Override
    public void onClick(View view) {
        // Clicks rejected by ViewUtil.isClickIllegal are dropped before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (view.getId() == R.id.back) {// 返回按钮点击事件
            mActivity.finishCurrFragment();
        } else if (view.getId() == R.id.old_phone_unavailable_view) {// 原手机不可用点击事件
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_old_phone_unavailable_3);
        } else if (view.getId() == R.id.old_image_code_view) {// 原手机图片验证码点击事件
            // Tapping the image code refreshes it. The view shows a placeholder frame and is
            // disabled until the presenter replies.
            oldImageCodeView.setEnabled(false);
            oldImageCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
            mPresenter.getImageCode(true);
        } else if (view.getId() == R.id.get_old_vcode_view) {// 获取原手机验证码按钮点击事件
            // Despite its name, vcode holds the image code typed in the old-phone section. It is
            // sent with the stored number to request the SMS code.
            String vcode = EditTextUtil.getTrimmedText(oldImageCodeEdit);
            if (TextUtils.isEmpty(vcode)) {// 验证码为空
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_vcode);
                return;
            }
            // The image code must be exactly four characters after trimming. For example, "ab1 "
            // trims to three and is rejected without any request.
            if (vcode.length() != 4) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_vcode_error);
                return;
            }
            showLoadingView(R.string.fragment_register_loading_get_phone_vcode);
            mPresenter.getPhoneCode(true, userInfo.getPhone(), vcode);
        } else if (view.getId() == R.id.next_step_view) {// 下一步按钮点击事件，验证原手机验证码
            // Only emptiness is checked for the SMS code; validateOldPhone decides whether it is
            // right.
            String pcode = EditTextUtil.getTrimmedText(oldVcodeEdit);
            if (TextUtils.isEmpty(pcode)) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_vcode);
                return;
            }
            showLoadingView("验证");// 请求验证时，弹框显示的是验证
            mPresenter.validateOldPhone(userInfo.getPhone(), pcode);
        } else if (view.getId() == R.id.new_image_code_view) {// 新手机图片验证码点击事件
            newImageCodeView.setEnabled(false);
            newImageCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
            mPresenter.getImageCode(false);
        } else if (view.getId() == R.id.get_new_vcode_view) {// 获取新手机验证码按钮点击事件
            // The new number must pass StringUtil.isPhoneNumber and the image code must be four
            // characters. The presenter then first checks whether the number is already taken, and
            // the SMS code is requested only from checkPhoneExistSuccess.
            String phone = EditTextUtil.getTrimmedText(newPhoneEdit);
            if (TextUtils.isEmpty(phone)) {// 手机号码为空
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_phone_number);
                return;
            }
            if (!StringUtil.isPhoneNumber(phone)) {// 手机号码错误
                ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
                return;
            }
            String vcode = EditTextUtil.getTrimmedText(newImageCodeEdit);
            if (TextUtils.isEmpty(vcode)) {// 验证码为空
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_vcode);
                return;
            }
            if (vcode.length() != 4) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_vcode_error);
                return;
            }
            showLoadingView(R.string.fragment_register_loading_get_phone_vcode);
            mPresenter.checkPhoneExist(phone);
        } else if (view.getId() == R.id.bind_immediately_view) {// 立即绑定按钮点击事件
            // Binding sends the number and SMS code only. The number is read again from the edit
            // box, so it is whatever is typed at submission time.
            String phone = EditTextUtil.getTrimmedText(newPhoneEdit);
            if (TextUtils.isEmpty(phone)) {// 手机号码为空
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_phone_number);
                return;
            }
            if (!StringUtil.isPhoneNumber(phone)) {// 手机号码错误
                ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
                return;
            }
            String vcode = EditTextUtil.getTrimmedText(newVcodeEdit);
            if (TextUtils.isEmpty(vcode)) {// 验证码为空
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_vcode);
                return;
            }
            showLoadingView(R.string.oasis_loading_bind);
            mPresenter.requestBindPhone(phone, vcode);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling both timers stops the countdown tasks, which were handed this fragment, from
        // running after its views are gone.
        if (oldCountdownTimer != null) {
            oldCountdownTimer.cancel();
            oldCountdownTimer = null;
        }
        if (newCountdownTimer != null) {
            newCountdownTimer.cancel();
            newCountdownTimer = null;
        }
        // Drops any sticky message not yet consumed so a later instance does not pick up stale
        // user info. Unregistering pairs with the register call in onCreate.
        EventBus.getDefault().removeStickyEvent(BindPhoneMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The view is re-enabled first, so even if decoding fails a tap can fetch a new code. result
     * is either a ready Bitmap or an SVG string.
     */
    @Override
    public void getImageCodeSuccess(boolean isOldPhone, Object result) {
        if (isOldPhone) {
            oldImageCodeView.setEnabled(true);
            if (result instanceof Bitmap) {
                oldImageCodeView.setImageBitmap((Bitmap) result);
            } else {
                try {
                    // A non-Bitmap result is cast to String, parsed as SVG and rasterised. The
                    // cast and any parse or drawing error are logged in the catch, which leaves
                    // the image view's current content unchanged.
                    SVGBuilder svgBuilder = new SVGBuilder().readFromString((String) result);
                    Drawable drawable = svgBuilder.build().getDrawable();
                    // The drawable's intrinsic size sets the bitmap size, and the bounds match it.
                    // For example, an SVG of 120 by 40 yields a 120x40 ARGB_8888 bitmap filled
                    // edge to edge.
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = Bitmap.createBitmap(width, height, config);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                    oldImageCodeView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    LogUtil.e(String.valueOf(e));
                }
            }
        } else {
            newImageCodeView.setEnabled(true);
            if (result instanceof Bitmap) {
                newImageCodeView.setImageBitmap((Bitmap) result);
            } else {
                try {
                    SVGBuilder svgBuilder = new SVGBuilder().readFromString((String) result);
                    Drawable drawable = svgBuilder.build().getDrawable();
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = Bitmap.createBitmap(width, height, config);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                    newImageCodeView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    LogUtil.e(String.valueOf(e));
                }
            }
        }
    }

    /**
     * On failure only the image view is re-enabled; no message is shown, and a tap retries.
     */
    @Override
    public void getImageCodeFailure(boolean isOldPhone, int errorCode, String errorMsg) {
        if (isOldPhone) {
            oldImageCodeView.setEnabled(true);
        } else {
            newImageCodeView.setEnabled(true);
        }
    }

    @Override
    public void getPhoneCodeSuccess(boolean isOldPhone) {
        if (isOldPhone) {
            // Any running countdown for this section is cancelled before a new one starts, so at
            // most one timer per section drives its button.
            if (oldCountdownTimer != null) {
                oldCountdownTimer.cancel();
                oldCountdownTimer = null;
            }
            oldCountdownTimer = new Timer();
            oldVcodeButton.setEnabled(false);
            BindPhoneResendTimerTask task = new BindPhoneResendTimerTask(this);
            // The task first runs after 10 ms and then every 1000 ms, while the button stays
            // disabled. The old section uses the resend task and the new section uses the retry
            // task.
            oldCountdownTimer.schedule(task, 10, 1000);
        } else {
            if (newCountdownTimer != null) {
                newCountdownTimer.cancel();
                newCountdownTimer = null;
            }
            newCountdownTimer = new Timer();
            newVcodeButton.setEnabled(false);
            BindPhoneRetryTimerTask task = new BindPhoneRetryTimerTask(this);
            newCountdownTimer.schedule(task, 10, 1000);
        }
        hideLoadingView();
    }

    @Override
    public void getPhoneCodeFailure(boolean isOldPhone, int errorCode, String errorMsg) {
        // After a failed SMS request, the typed image code is cleared and a new image is fetched,
        // so the next attempt must use the fresh code.
        hideLoadingView();
        ToastUtil.showToastCenter(errorMsg);
        if (isOldPhone) {
            oldImageCodeEdit.setText("");
            oldImageCodeView.setEnabled(false);
            oldImageCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
        } else {
            newImageCodeEdit.setText("");
            newImageCodeView.setEnabled(false);
            newImageCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
        }
        mPresenter.getImageCode(isOldPhone);
    }

    @Override
    public void validateOldPhoneSuccess(String bizMsg) {
        if (!TextUtils.isEmpty(bizMsg)) {
            ToastUtil.showToastBottom(bizMsg);
        }
        // Success hides the old section and fetches the new section's first image code, which
        // initView does not request in change mode.
        oldPhoneLayout.setVisibility(View.GONE);
        newPhoneLayout.setVisibility(View.VISIBLE);
        newImageCodeView.setEnabled(false);
        newImageCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
        mPresenter.getImageCode(false);
        hideLoadingView();
    }

    @Override
    public void validateOldPhoneFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void checkPhoneExistSuccess(boolean isExist) {
        // An already registered number ends the flow here. Otherwise the loading view stays up
        // while the SMS code is requested with the number and image code still in the edit boxes.
        // The phone-code callbacks hide the loading view later.
        if (isExist) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_exist);
            hideLoadingView();
        } else {
            mPresenter.getPhoneCode(false, EditTextUtil.getTrimmedText(newPhoneEdit), EditTextUtil.getTrimmedText(newImageCodeEdit));
        }
    }

    @Override
    public void checkPhoneExistFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void requestBindPhoneSuccess(String msg) {
        hideLoadingView();
        // Falls back to the local success text when the server sends no message. The fragment
        // stays open afterwards.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.oasis_bind_phone_success);
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void requestBindPhoneFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    /**
     * The server message is shown in a notice dialog rather than a toast; the failure path below
     * shows a toast.
     */
    @Override
    public void changePhoneSendEmailSuccess(String msg) {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, msg);
    }

    @Override
    public void changePhoneSendEmailFailure(int errorCode, String errorMsg) {
        ToastUtil.showToastBottom(errorMsg);
        hideLoadingView();
    }

    @Override
    public IBindPhoneFragmentPresenter initPresenter() {
        // The presenter receives this fragment as its view, and every callback above arrives
        // through it.
        return new BindPhonePresenter(this);
    }

    // Accessors for the countdown tasks in fenbevel.phonecountdown
    public static boolean checkFragmentStop(BindPhoneFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static boolean checkDestroyView(BindPhoneFragment fragment) {
        return fragment.isDestroyView;
    }

    public static OtherStacksActivity fetchActivity(BindPhoneFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean fetchFragmentStop(BindPhoneFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static boolean fetchDestroyView(BindPhoneFragment fragment) {
        return fragment.isDestroyView;
    }

    public static OtherStacksActivity peekActivity(BindPhoneFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean peekFragmentStop(BindPhoneFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static boolean peekDestroyView(BindPhoneFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean peekFragmentStopFlag(BindPhoneFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static boolean peekDestroyViewFlag(BindPhoneFragment fragment) {
        return fragment.isDestroyView;
    }
}
