/*
 * Runs the screen that creates a network project for a scanned device. A sticky event delivers the
 * device and an optional preset project name. The code then checks the name, asks the server
 * whether the name is taken, creates the project, adds the device to it and enables the automatic
 * region setting. The project-creation step and the region step report back through observers that
 * receive this fragment. Failures go through checkNetworkAndToast after a network check. The
 * creating flag locks the back and next buttons during a run. A retry event restarts at the name
 * check or at adding the device, depending on whether shopId is still 0.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningAddDeviceMessage;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningRetryMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.home.OnWebBackEventToHomeMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.utils.EmojiUtils;

import java.util.ArrayList;

import fenbevel.popup.EditTextUtil;
import fenbevel.scanopening.ScanOpeningAddProjectShopObserver;
import fenbevel.scanopening.AddProjectCreateObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the back button and the next-step button.
 */
public class ScanOpeningAddProjectFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    /**
     * Despite its name, this view shows the upper-cased device string from currBean, not a shop
     * name.
     */
    public TextView shopNameCheckView;
    public TextView devSnView;
    public TextView deviceTypeView;
    public TextView devModelView;
    public ImageView devImageView;
    public EditText projectNameInput;
    public TextView nextStepView;

    /**
     * Set by the sticky ScanOpeningAddDeviceMessage when the fragment registers in onCreate; if it
     * is still null when initView runs, the screen closes itself at once.
     */
    public BomModelBean currBean;
    /**
     * Preset project name from the same message. When it is non-empty, the name field is locked
     * and a name clash is resolved by adding a numbered suffix instead of asking the user.
     */
    public String shopName;

    /**
     * True from the moment a run starts; while it is true, onBackPressedEvent swallows back
     * presses.
     */
    public boolean creating;

    /**
     * Set to 3 once the server accepts the device for the project.
     */
    public int createStep;
    public static final int STATE_INIT = 0;
    /**
     * Suffix counter for the preset name; onClick resets it to 0 before each run.
     */
    public int nameSuffixIndex;
    /**
     * Id of the created project. The retry handler treats 0 as meaning no project exists yet; the
     * success dialog passes this id on to the shop page.
     */
    public long shopId;

    /**
     * Any message sent here shows the success dialog and its content is ignored; the Handler is
     * bound to the looper of the thread that constructs the fragment.
     */
    public Handler successHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Creation finished: show the success notice, then open the new project's shop page
            NewNoticeDialog.getInstance(mActivity)
                    .setCancelable(false)
                    .setMsgGravity(Gravity.START)
                    .setTitle(R.string.scan_opening_success)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(R.string.scan_opening_success_ps)
                    .setHideCancelView(true)
                    .setSureView(view -> finishCurrFragment2ShopList(
                            EditTextUtil.getTrimmedText(projectNameInput), shopId))
                    .show();
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_scan_opening_add_project;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // No device data arrived, so there is nothing to show; the screen closes and the view
        // fields stay unset.
        if (currBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        // Must run before onClick or the retry handler calls showLoadingView.
        super.initLoadingView();

        TextView titleView = findViewById(R.id.title_view);
        titleView.setText(R.string.create_network_project);

        View backView = findViewById(R.id.back);
        backView.setOnClickListener(this);

        shopNameCheckView = findViewById(R.id.device_replace_dev_sn);
        devSnView = findViewById(R.id.dev_sn);
        deviceTypeView = findViewById(R.id.device_type);
        devModelView = findViewById(R.id.dev_model);
        devImageView = findViewById(R.id.dev_img);
        projectNameInput = findViewById(R.id.project_name);
        nextStepView = findViewById(R.id.oasis_app_next_step);

        shopNameCheckView.setText(currBean.getDevStr().toUpperCase());
        nextStepView.setOnClickListener(this);

        // Serial and model are upper-cased here, and addDeviceToShop upper-cases the same values
        // before sending them.
        devSnView.setText(getString(R.string.oasis_sn_colon) + currBean.getBom().toUpperCase());
        deviceTypeView.setText(DeviceUtil.getDevLargeTypeStr(currBean.getDevType()).toUpperCase());
        devModelView.setText(getString(R.string.oasis_model_colon) + currBean.getDevModel().toUpperCase());
        devImageView.setImageResource(DeviceUtil.getDevVirtualImageRes(currBean.getDevType()));

        // A preset name can't be edited; clashes on it are resolved by createProjectNamed.
        if (!TextUtils.isEmpty(shopName)) {
            projectNameInput.setText(shopName);
            projectNameInput.setEnabled(false);
            projectNameInput.setTextColor(getColor(R.color.text_color_666));
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // Returning true marks the back press as handled, so the user can't leave in the middle of
        // a run.
        if (creating) {
            return true;
        }
        return super.onBackPressedEvent();
    }

    /**
     * Returns true when the name must be rejected, after a toast for the first rule it breaks:
     * empty after trimming, more than 20 characters, starting with a digit, or containing emoji.
     * For example "9shop" passes the length rule and fails on its first character.
     */
    public boolean checkShopName() {
        String shopName = EditTextUtil.getTrimmedText(projectNameInput);

        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_input_shop_name);
            return true;
        }

        // length() counts UTF-16 units, so a character outside the basic plane uses two of the 20.
        if (shopName.length() > 20) {
            ToastUtil.showToastBottom(R.string.add_shop_hint_input_shop_name_rule);
            return true;
        }

        char firstChar = shopName.charAt(0);
        if (firstChar >= '0' && firstChar <= '9') {
            ToastUtil.showToastBottom(R.string.add_shop_hint_input_shop_name_rule);
            return true;
        }

        if (EmojiUtils.isContainEmoji(shopName)) {
            ToastUtil.showToastBottom(R.string.project_name_cant_emoji);
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        hideSoftKeyboard();

        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.oasis_app_next_step) {
            if (checkShopName()) {
                return;
            }

            // Set before any request goes out, so back presses are blocked for the whole run.
            creating = true;

            // Greys out the button and makes it unclickable so a second tap can't start a parallel
            // run.
            nextStepView.setTextColor(getColor(R.color.text_color_333));
            nextStepView.setBackground(ResourcesCompat.
                    getDrawable(getResources(), R.drawable.rounded_rectangle_bg_dddcdc_r_48, null));
            nextStepView.setClickable(false);
            nextStepView.setText(R.string.creating_in_progress);

            showLoadingView(R.string.creating_in_progress_please_wait);

            // Each run starts from the unsuffixed name.
            nameSuffixIndex = 0;
            createProjectNamed(projectNameInput.getText().toString().trim());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky ScanOpeningAddDeviceMessage at once on the
        // main thread, which fills currBean and shopName.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any unconsumed sticky message so a later instance of this screen doesn't pick up
        // stale device data.
        EventBus.getDefault().removeStickyEvent(ScanOpeningAddDeviceMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ScanOpeningAddDeviceMessage message) {
        // Removing the sticky event stops it being delivered again to the next subscriber.
        EventBus.getDefault().removeStickyEvent(message);
        currBean = message.getCurrBean();
        shopName = message.getShopName();
    }

    // Checks the network and shows the given message (or a network error) after a short delay
    public void checkNetworkAndToast(int msgResId) {
        NetworkUtil.checkNetworkIsAvailable(new AddProjectNetworkAvailableCallback(this, msgResId));
    }

    /**
     * Because the message is posted sticky before the replace, it is already held when the
     * replacing fragment subscribes; OnWebBackEventToHomeMessage is posted afterwards.
     */
    public void finishCurrFragment2ShopList(String name, long id) {
        ShopBean bean = new ShopBean();
        bean.setShopId(id);
        bean.setShopName(name);
        MinModeShopManageMessage message = new MinModeShopManageMessage(bean);
        EventBus.getDefault().postSticky(message);
        mActivity.replaceFragment(MinModeShopManageFragment.class.getName());
        EventBus.getDefault().post(new OnWebBackEventToHomeMessage());
    }

    /**
     * Asks the server whether the name is taken and branches on the response code. Code 2 is a
     * clash, 0 leads to creating the project, and anything else counts as a failure. A clash on a
     * preset name calls this method again with the next suffix, and each call checks isDestroyView
     * first.
     */
    public final void createProjectNamed(String projectName) {
        // The response may arrive after the screen is gone, so this method and both callbacks stop
        // once the view is destroyed.
        if (isDestroyView) {
            return;
        }

        // Captured so onNext can write back the exact name that was checked, suffix included.
        final String name = projectName;
        EngineeringMethods.isExistSameShopWithUser(projectName, new
                HttpObserverImpl() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isDestroyView) {
                            return;
                        }
                        checkNetworkAndToast(R.string.add_project_failed);
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseJsonResponse rsp = (BaseJsonResponse) o;
                        if (isDestroyView) {
                            return;
                        }

                        if (rsp.getCode() == 2) {
                            // Name already taken: retry with a numbered suffix when the name was preset
                            if (!TextUtils.isEmpty(shopName)) {
                                nameSuffixIndex++;
                                // With preset name "Shop", the first clash tries "Shop-1" and the
                                // next "Shop-2"; the suffix always goes on shopName, never on the
                                // previous attempt.
                                createProjectNamed(shopName + "-" + nameSuffixIndex);
                            } else {
                                checkNetworkAndToast(R.string.add_shop_toast_shop_name_exist);
                            }

                        } else if (rsp.getCode() == 0) {
                            // Showing the final name lets the user see any suffix, and
                            // createScanShop then reads the name back from the field.
                            projectNameInput.setText(name);
                            EngineeringMethods.createScanShop(EditTextUtil.
                                            getTrimmedText(projectNameInput),
                                    new ScanOpeningAddProjectShopObserver(
                                            ScanOpeningAddProjectFragment.this)
                            );

                        } else {
                            checkNetworkAndToast(R.string.add_project_failed);

                        }
                    }
                });
    }

    /**
     * Builds a request with one data entry (optType 0) holding one device. Its alias is the
     * upper-cased device string, its serial the upper-cased bom and its type fixed at 1. Codes 0
     * and 20 both count as success and lead on to enableAutoRegion; any other code, or a transport
     * error, goes to checkNetworkAndToast.
     */
    public final void addDeviceToShop(long shopId) {
        AddDeviceRequest request = new AddDeviceRequest();
        request.setShopId(shopId);
        ArrayList<AddDeviceRequest.Data> datas = new ArrayList<>();
        request.setData(datas);
        // Each list is attached and each object added before it is filled in; this works because
        // the list holds a reference to the same object.
        AddDeviceRequest.Data data = request.getDataObj();
        datas.add(data);
        data.setOptType(0);
        ArrayList<AddDeviceRequest.Device> devices = new ArrayList<>();
        data.setDevices(devices);
        AddDeviceRequest.Device device = request.getDeviceObj();
        devices.add(device);
        device.setDevAlias(currBean.getDevStr().toUpperCase());
        device.setDevSn(currBean.getBom().toUpperCase());
        device.setDevType(1);

        EngineeringMethods.addDevice(request, new HttpObserverImpl() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isDestroyView) {
                    return;
                }
                checkNetworkAndToast(R.string.add_device_failed);
            }

            @Override
            public void onNext(Object o) {
                BaseResponse rsp = (BaseResponse) o;
                if (isDestroyView) {
                    return;
                }

                if (rsp.getCode() == 0 || rsp.getCode() == 20) {
                    createStep = 3;

                    enableAutoRegion();
                } else {
                    checkNetworkAndToast(R.string.add_device_failed);
                }
            }
        });
    }

    /**
     * Reads the shopId field rather than a parameter, so the field must already hold the project's
     * id; AddProjectCreateObserver handles the result.
     */
    private void enableAutoRegion() {
        EngineeringMethods.enableAutoRegionTemp(shopId, new AddProjectCreateObserver(ScanOpeningAddProjectFragment.this));

    }

    /**
     * Repeats the button lock and loading setup from onClick, then resumes the run. With no
     * project id it restarts at the name check; otherwise it goes straight to adding the device.
     * nameSuffixIndex keeps its value, so any further clash continues numbering from the last
     * suffix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ScanOpeningRetryMessage message) {

        creating = true;

        nextStepView.setTextColor(getColor(R.color.text_color_333));
        nextStepView.setBackground(ResourcesCompat.
                getDrawable(getResources(), R.drawable.rounded_rectangle_bg_dddcdc_r_48, null));
        nextStepView.setClickable(false);
        nextStepView.setText(R.string.creating_in_progress);

        showLoadingView(R.string.creating_in_progress_please_wait);

        if (shopId == 0) {
            createProjectNamed(projectNameInput.getText().toString().trim());
        } else {
            addDeviceToShop(shopId);
        }
    }

    /**
     * The run is over, whatever its result: back and next are free again.
     */
    public static void finishAdding(ScanOpeningAddProjectFragment fragment) {
        fragment.creating = false;
    }

    public static void showAddResult(ScanOpeningAddProjectFragment fragment, int msgResId) {
        fragment.checkNetworkAndToast(msgResId);
    }

    public static TextView getSureButton(ScanOpeningAddProjectFragment fragment) {
        return fragment.nextStepView;
    }

    public static int getColorById(ScanOpeningAddProjectFragment fragment, int colorRes) {
        return fragment.getColor(colorRes);
    }

    public static long getCreatedShopId(ScanOpeningAddProjectFragment fragment) {
        return fragment.shopId;
    }

    public static EditText getShopNameEdit(ScanOpeningAddProjectFragment fragment) {
        return fragment.projectNameInput;
    }

    public static OtherStacksActivity getStacksActivity(ScanOpeningAddProjectFragment fragment) {
        return fragment.mActivity;
    }

    // The answers may come after the screen is gone; each callback then stops.
    public static boolean isClosedOnAddResult(ScanOpeningAddProjectFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnAddShopError(ScanOpeningAddProjectFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnAddShopResult(ScanOpeningAddProjectFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnEnableError(ScanOpeningAddProjectFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnEnableResult(ScanOpeningAddProjectFragment fragment) {
        return fragment.isDestroyView;
    }
}
