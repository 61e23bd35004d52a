/*
 * Drives a form that creates a cloud-network shop. On open it starts two requests, for a scenario
 * ID and a root region, and onInitFinished closes the page unless both succeed. Submitting runs
 * validateAndCheckShopName, then the presenter's name check, then the default AP networking IP
 * request, then the shop creation request, each started from the previous step's success callback.
 * Creation returns a task ID, which StatusPollTask polls once a second on pollTimer until the
 * status is no longer 1. After success, any optional SSIDs (rows 1 and 2 of ssidViewBeans) are
 * added once the shop has been looked up by name. The user then either continues to
 * CloudNetScanBleDeviceFragment or closes the page, which posts AddCloudNetShopMessage.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IAddCloudNetShopFragmentView;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.domain.message.cloudnet.AddCloudNetShopMessage;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetBusSsidBean;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetShopBean;
import com.h3c.oasis.other.domain.requset.cloudnet.GetCloudNetDefaultBusIpBean;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetDefaultBusIpBean;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;
import com.h3c.oasis.other.presenter.cloudnet.IAddCloudNetShopFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import fenbevel.js.StringConcat;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.cloudnet2.StringAppender;
import fenbevel.cloudnet4.AddCloudNetShopPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for AddCloudNetShopPresenter: every presenter callback below is one step of the
 * startup or create flow, and each step hides or changes the shared loading view.
 */
public class AddCloudNetShopFragment
    extends BaseStacksFragment<IAddCloudNetShopFragmentPresenter, CloudNetActivity>
    implements IAddCloudNetShopFragmentView, View.OnClickListener, BaseFragmentActivity.KeyBackEventListener {
    /**
     * Anchor view for showing industryPopup at the bottom of the screen.
     */
    public View rootView; // 根布局

    // 内置Wifi的SSID列表
    public ArrayList<SsidViewBean> ssidViewBeans;

    /**
     * Its trimmed text is read again at each later step, so edits made while requests run reach
     * later requests.
     */
    public EditText shopNameView; // 店铺名称

    // 新增SSID按钮
    public TextView addMoreSsidView;

    // 所属行业
    public TextView industryTypeView;

    /**
     * Filled by getCloudNetScenarioIdSuccess during startup and sent with the creation request.
     */
    public long scenarioId; // 场景ID

    // 行政层级
    public LongStrBean regionBean;

    // 所有行业信息
    public List<LongStrBean> industryList;

    /**
     * Stays null until the user confirms a wheel choice. Validation refuses to submit while it is
     * null, and addCloudNetShop sends its long value as the industry ID.
     */
    public LongStrBean selectedIndustry;

    /**
     * Built once in initIndustryPopup and shown either after the industries first load or straight
     * from the cached list on later clicks.
     */
    public PopupWindow industryPopup;

    // 滚动选择所属行业
    public WheelView industryWheelView;

    // 是否带AC设备
    public RadioGroup containsAcGroup;

    // 需要初始化的项目完成的总数
    public int pendingRequestCount;
    /**
     * Holds the largest code reported so far by the two startup requests, where 1 means success.
     * The field starts at 0, so a first success raises it to 1.
     */
    public int initErrorCode;

    /**
     * Set by getShopInfoByShopNameSuccess. The optional SSID retry and the scan navigation both
     * read it, so both run only after a successful lookup.
     */
    public CloudNetShopBean shopBean;

    /**
     * Set when creation is accepted; every StatusPollTask sends this ID.
     */
    public String requestTaskId; // 请求任务ID
    /**
     * Created lazily by whichever callback schedules the next poll. It is cancelled and set to
     * null when polling ends or the view is destroyed.
     */
    public Timer pollTimer;

    /**
     * Parent of the SSID rows, kept in the same order as ssidViewBeans.
     */
    public LinearLayout ssidLayoutContainer; // 内置AP SSID布局容器

    /**
     * True between onStop and onStart. The focus listeners check it so that focus lost while
     * leaving the page shows no toasts.
     */
    public boolean stopped;

    /**
     * A failed name check does not block creation: the flow goes on as if the name were free.
     */
    @Override
    public void checkShopNameExistFailure(int errorCode, String errorInfo) {
        LogUtil.e(errorInfo);
        requestDefaultBusIp();
    }

    /**
     * Status 2 means the name is taken and the flow stops. Every other value moves on to the
     * default IP request, with the loading view still shown.
     */
    @Override
    public void checkShopNameExistSuccess(int status) {
        // 店铺已存在
        if (status == 2) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_shop_name_exist);
        } else { // 店铺不存在
            requestDefaultBusIp();
        }
    }

    /**
     * A failed status query is handled like status 1: another poll is scheduled one second later,
     * so polling goes on until a success callback reports a final status.
     */
    @Override
    public void getAddCloudNetShopStatusFailure(int errorCode, String errorInfo) {
        LogUtil.e(errorInfo);
        TimerTask task = new StatusPollTask();
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        // Timer.schedule with only a delay runs the task once, so each callback arranges just one
        // following poll.
        pollTimer.schedule(task, 1 * 1000);
    }

    @Override
    public void getAddCloudNetShopStatusSuccess(IntStrBean info) {
        // Status 1 means the task is still running, 0 means the shop was created, and any other
        // value is a failure.
        int status = info.getIntValue();

        // 继续轮询
        if (status == 1) {
            TimerTask task = new StatusPollTask();
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            pollTimer.schedule(task, 1 * 1000);
        } else { // 其他任何状态说明不需要再继续轮询
            hideLoadingView();
            // Cancelling ends the timer thread. Setting the field to null lets a later submit
            // create a fresh Timer, because a cancelled Timer rejects new tasks.
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer.purge();
                pollTimer = null;
            }

            // 店铺创建成功
            if (status == 0) {
                // 已添加自定义SSID
                if (hasOptionalSsid()) {
                    showLoadingView(R.string.cloud_net_add_shop_loading_get_shop_info);
                    String shopName = EditTextUtil.getTrimmedText(shopNameView);
                    // 获取店铺信息
                    mPresenter.getShopInfoByShopName(new ShopSearchConditionRequest(shopName));
                } else { // 未添加自定义SSID
                    // Passing false makes the dialog's confirm button run queryShopInfo before
                    // navigating, because shopBean has not been fetched on this path.
                    showNextStepDialog(false);
                }
            } else {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_add_failure));
            }
        }
    }

    @Override
    public void getAllIndustryFailure(int errorCode, String errorInfo) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorInfo);
    }

    /**
     * The list is cached so later clicks reuse it without a request. The wheel starts at item 0
     * here.
     */
    @Override
    public void getAllIndustrySuccess(List<LongStrBean> industries) {
        hideLoadingView();
        // 获取行业信息成功，弹出行业列表
        industryList = industries;
        industryWheelView.setItems(industries, 0);
        industryPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getCloudNetScenarioIdFailure(int errorCode, String errorInfo) {
        // Each startup callback reports one completion: failures pass their error code and
        // successes pass 1.
        onInitFinished(errorCode);
    }

    @Override
    public void getCloudNetScenarioIdSuccess(long id) {
        scenarioId = id;
        onInitFinished(1);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_add_shop;
    }

    @Override
    public void getDefaultBusIpFailure(int errorCode, String errorInfo) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorInfo);
    }

    @Override
    public void getDefaultBusIpSuccess(CloudNetDefaultBusIpBean info) {
        // Third step of the create flow: the returned IP settings become part of the shop creation
        // request.
        addCloudNetShop(info);
    }

    @Override
    public void getRootBranchFailure(int errorCode, String errorInfo) {
        onInitFinished(errorCode);
    }

    @Override
    public void getRootBranchSuccess(LongStrBean branch) {
        regionBean = branch;
        onInitFinished(1);
    }

    @Override
    public void getShopInfoByShopNameFailure(int errorCode, String errorInfo) {
        // Both branches offer a retry, which runs another lookup. Cancel closes the page and posts
        // AddCloudNetShopMessage. Only the message text depends on whether optional SSIDs were
        // entered.
        hideLoadingView();

        // 已添加自定义SSID
        if (hasOptionalSsid()) {
            ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.cloud_net_add_shop_dialog_create_shop_success_get_info_failure)
                    + getString(R.string.cloud_net_add_shop_dialog_not_continue_add_ssid_if_get_again),
                this::fetchShopInfo, view -> {
                    mActivity.finishCurrFragment();
                    EventBus.getDefault().post(new AddCloudNetShopMessage());
                });
        } else { // 未添加自定义SSID
            ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.cloud_net_add_shop_dialog_get_shop_info_failure)
                    + getString(R.string.cloud_net_add_shop_dialog_get_shop_info_again_and_opening),
                this::refetchShopInfo, view -> {
                    mActivity.finishCurrFragment();
                    EventBus.getDefault().post(new AddCloudNetShopMessage());
                });
        }
    }

    @Override
    public void getShopInfoByShopNameSuccess(CloudNetShopBean shopBean) {
        // The bean is kept so that the retry after a failed SSID add, and the scan page, can use
        // its ID.
        this.shopBean = shopBean;

        // 已添加自定义SSID
        if (hasOptionalSsid()) {
            // With optional SSIDs the flow goes on to add them, and navigation waits for that
            // result. Without them it goes straight to the scan page with "from" set to true.
            addOptionalSsids(shopBean.getId());
        } else { // 没有添加自定义SSID
            Bundle bundle = new Bundle();
            bundle.putBoolean("from", true);
            mActivity.setShopBean(this.shopBean);
            mActivity.nextFragment(CloudNetScanBleDeviceFragment.class, bundle);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The root layout is used as the anchor for the industry popup.
        rootView = findViewById(R.id.root_view);
        initBackView(this);
        initTitleView(R.string.cloud_net_add_shop_title);
        // 新增SSID
        addMoreSsidView = (TextView) findViewById(R.id.add_more_ssid);
        addMoreSsidView.setOnClickListener(this);
        findViewById(R.id.add_cloud_net_shop).setOnClickListener(this);
        // 店铺名称
        shopNameView = (EditText) findViewById(R.id.cloud_net_shop_name);
        // The shop name is checked when it loses focus, so problems appear before submit. The
        // submit check repeats these rules and is the one that blocks.
        shopNameView.setOnFocusChangeListener(new ShopNameFocusListener());
        // 所属行业
        industryTypeView = (TextView) findViewById(R.id.cloud_net_industry_type);
        industryTypeView.setOnClickListener(this);
        // 是否带AC设备
        containsAcGroup = (RadioGroup) findViewById(R.id.cloud_net_contains_ac);
        // 添加 SSID
        View addSsidLayout = findViewById(R.id.add_ssid_layout);
        // 默认显示添加SSID
        ssidLayoutContainer = (LinearLayout) findViewById(R.id.ssid_layout_container);
        ssidViewBeans = new ArrayList<>();
        addSsidLayout.setVisibility(View.VISIBLE);

        // The list is empty at this point, so this adds row 0, the required SSID.
        addSsidInputView(ssidViewBeans.size());

        initIndustryPopup();
        initLoadingView();

        showLoadingView(R.string.oasis_loading);
        // 页面初始化需要获取场景ID和树形层级的总根分支ID
        pendingRequestCount = 2;
        mPresenter.getCloudNetScenarioId();
        mPresenter.getRootBranch();
    }

    @Override
    public void onBackKeyDown() {
        // The page closes only when the user confirms; dismissing the dialog keeps the form as it
        // is.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_add_or_not), true,
            view -> mActivity.finishCurrFragment());
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.back) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            onBackKeyDown();
        } else if (id == R.id.cloud_net_industry_type) {
            // 隐藏软件盘
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            // 转移焦点
            findViewById(R.id.frame_layout).requestFocus();

            // 行业信息为空，需要获取
            if (ArrayUtil.isEmpty(industryList)) {
                showLoadingView(R.string.oasis_loading);
                // 获取所有行业信息
                mPresenter.getAllIndustry();
            } else { // 行业信息已经存在
                int currentSelected = 0;
                // 已经选择过滚动到选择项上一次所属行业上
                if (selectedIndustry != null) {
                    // indexOf returns -1 when the stored selection is not in the current list, and
                    // Math.max turns that into row 0.
                    currentSelected = Math.max(0, industryList.indexOf(selectedIndustry));
                }
                industryWheelView.setItems(industryList, currentSelected);
                industryPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.add_more_ssid) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            // size is the row count before adding. With 1 row a second row is added; with 2 rows
            // the third is added and the button is hidden, so there are never more than 3 rows.
            int size = ssidViewBeans.size();
            if (size < 3) {
                addSsidInputView(ssidViewBeans.size());
                if (size == 2) {
                    addMoreSsidView.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_not_more_than_3_ssid);
            }
        } else if (id == R.id.add_cloud_net_shop) {
            // 新增店铺校验
            validateAndCheckShopName();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops any queued poll, so no status request is sent for a destroyed
        // view.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        // Registering routes the hardware back key to onBackKeyDown, which asks for confirmation.
        // It is undone in onStop, so only a visible page handles the back key.
        mActivity.registerKeyBackEventListener(this);
    }

    @Override
    public void onStop() {
        mActivity.unregisterKeyBackEventListener();
        stopped = true;
        super.onStop();
    }

    @Override
    public void requestAddBusSsidFailure(int errorCode, String errorInfo) {
        // The shop already exists at this point; only the optional SSIDs failed.
        hideLoadingView();
        // 省略原始异常信息
        if (getString(R.string.oasis_add_failure).equals(errorInfo)) {
            errorInfo = "";
        }

        String detail = !TextUtils.isEmpty(errorInfo) ? StringConcat.concat("(", errorInfo, ")") : "";

        // Retry sends the whole optional SSID set again using the stored shop ID. Cancel skips to
        // the continue dialog, with the shop already fetched.
        ViewUtil.showNoticeDialog(mActivity,
            getString(R.string.cloud_net_add_shop_dialog_add_shop_success_add_optional_ssid_failure)
                + detail + getString(R.string.cloud_net_add_shop_dialog_if_add_again),
            view -> addOptionalSsids(shopBean.getId()), view -> showNextStepDialog(true));
    }

    @Override
    public void requestAddBusSsidSuccess() {
        // The shop is already fetched, so the continue dialog can navigate directly.
        hideLoadingView();
        showNextStepDialog(true);
    }

    @Override
    public void requestAddCloudNetShopFailure(int errorCode, String errorInfo) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorInfo);
    }

    @Override
    public void requestAddCloudNetShopSuccess(String taskId) {
        // The first poll runs one second after the creation is accepted. The loading view stays up
        // until polling ends.
        requestTaskId = taskId; // 请求任务ID
        TimerTask task = new StatusPollTask();
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        pollTimer.schedule(task, 1 * 1000);
    }

    /**
     * 添加SSID输入布局
     * 
     * @param ssidIndex SSID索引，0表示默认SSID，1和2表示自定义SSID
     */
    public final void addSsidInputView(int ssidIndex) {
        // 内置Wifi的SSID
        View ssidLayout = View.inflate(mActivity, R.layout.include_add_cloud_net_shop_ssid_module, null);
        // One bean per row collects the row's views, so validation and the requests can read
        // fields by row index.
        SsidViewBean ssidViewBean = new SsidViewBean();

        // 更新SSID名称提示输入信息
        EditText ssidNameView = ssidLayout.findViewById(R.id.cloud_net_ssid_name);
        // Optional rows show their index in the hint. Index 1 gives the optional hint, then "1",
        // then the SSID rule hint.
        if (ssidIndex > 0) {
            ssidNameView.setHint(getString(R.string.cloud_net_add_shop_hint_optional) + ssidIndex
                + getString(R.string.cloud_net_add_shop_hint_ssid_rule));
        } else {
            ssidNameView.setHint(getString(R.string.cloud_net_add_shop_hint_must_ssid_rule));
        }
        // The index is passed so that toasts from this row name it as the required SSID or as
        // optional row n.
        ssidNameView.setOnFocusChangeListener(new SsidNameFocusListener(ssidIndex));

        // 是否需要设置密码的开关
        SwitchView switchView = ssidLayout.findViewById(R.id.switch_view);
        EditText ssidPswView = ssidLayout.findViewById(R.id.cloud_net_ssid_psw);
        ssidPswView.setOnFocusChangeListener(new SsidPswFocusListener(ssidIndex));
        View ssidPswLayout = ssidLayout.findViewById(R.id.ssid_psw_layout);

        ssidViewBean.setSsidNameView(ssidNameView);
        ssidViewBean.setSwitchView(switchView);
        ssidViewBean.setSsidPswView(ssidPswView);
        ssidViewBean.setSsidPswLayout(ssidPswLayout);

        // The bean is stored as the switch's tag so the listener can find this row's password
        // views from the switch it receives.
        switchView.setTag(ssidViewBean);
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView switchView) {
                SsidViewBean viewBean = (SsidViewBean) switchView.getTag();
                viewBean.getSsidPswView().setVisibility(View.GONE);
                viewBean.getSsidPswLayout().setVisibility(View.GONE);
            }

            @Override
            public void toggleToOn(SwitchView switchView) {
                SsidViewBean viewBean = (SsidViewBean) switchView.getTag();
                viewBean.getSsidPswView().setVisibility(View.VISIBLE);
                viewBean.getSsidPswLayout().setVisibility(View.VISIBLE);
            }
        });

        // The list and the container get the row in the same order, which keeps list index equal
        // to on-screen position.
        ssidViewBeans.add(ssidViewBean);
        ssidLayoutContainer.addView(ssidLayout);

        // 按屏幕宽度设置间距
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ssidLayout.getLayoutParams();
        // getLayoutParams returns the params that addView assigned, so this must come after
        // addView. The gap scales 20 units on a 750-wide reference: on a 1080 px screen, 1080 /
        // 750 * 20 = 28.8, which rounds to 29 px.
        params.topMargin = Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 750f * 20);
    }

    /**
     * It is synchronized because the two startup callbacks each call it once and must not overlap.
     * Example: scenario fails with 4 and branch succeeds with 1. The first call stores max(4, 0) =
     * 4, counts 2 down to 1 and returns. The second stores max(1, 4) = 4, sets the count to 0,
     * shows the network-error toast and closes the page.
     */
    public final synchronized void onInitFinished(int errorCode) {
        // 以最大错误码为准
        initErrorCode = Math.max(errorCode, initErrorCode);
        // 还有未完成的请求
        if (pendingRequestCount > 1) {
            pendingRequestCount--;
            return;
        } else {
            // 全部请求已完成
            pendingRequestCount = 0;
        }

        // 初始化完成，没有发生异常
        if (initErrorCode == 1) {
            // 隐藏loading窗
            hideLoadingView();
        } else {
            // Codes 4, 5 and 6 add a specific reason in front of the generic text; any other code
            // above 1 shows only the generic text.
            String toastInfo = getString(R.string.cloud_net_add_shop_toast_init_failure);
            if (initErrorCode == 4) {
                toastInfo = getString(R.string.oasis_network_error) + "，" + toastInfo;
            } else if (initErrorCode == 5) {
                toastInfo = getString(R.string.oasis_no_permission) + "，" + toastInfo;
            } else if (initErrorCode == 6) {
                toastInfo = getString(R.string.oasis_lack_license) + "，" + toastInfo;
            }

            ToastUtil.showToastBottom(toastInfo);
            mActivity.finishCurrFragment();
        }
        // Reset after every finished round, so a later round starts below 1 and takes its result
        // from the codes it receives.
        initErrorCode = -1; // 还原状态
    }

    public final void initIndustryPopup() {
        // 初始化所属行业PopupWindow
        View popView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the screen width. The
        // true argument makes it focusable, so it takes key input while shown.
        industryPopup = new PopupWindow(popView, -1, -2, true);
        popView.findViewById(R.id.cancel).setOnClickListener(v -> industryPopup.dismiss());

        popView.findViewById(R.id.sure).setOnClickListener(v -> {
            industryPopup.dismiss();
            // When the wheel returns null, the previous selection and label stay unchanged.
            Object selectIndustry = industryWheelView.getSelectedItem();
            if (selectIndustry != null) {
                selectedIndustry = (LongStrBean) selectIndustry;
                // 设置所属行业名称
                ViewUtil.setTextViewText(industryTypeView, selectedIndustry.getStrValue());
            }
        });

        industryWheelView = (WheelView) popView.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, industryPopup);

        // 设置popupView进入退出动画
        industryPopup.setAnimationStyle(R.style.popu_animation);
    }

    @Override
    public IAddCloudNetShopFragmentPresenter initPresenter() {
        return new AddCloudNetShopPresenter(this);
    }

    /**
     * Returns true when any row after row 0 has a non-blank name; row 0 never counts. Each call
     * reads the current field text, and the create flow calls it at several separate points.
     */
    public final boolean hasOptionalSsid() {
        boolean hasOptionalSsid = false;
        // 已添加自定义SSID
        int size = ssidViewBeans.size();
        if (size > 1) {
            for (int i = 1; i < size; i++) {
                if (!TextUtils.isEmpty(ssidViewBeans.get(i).getSsidNameView().getText().toString().trim())) {
                    hasOptionalSsid = true;
                }
            }
        }
        return hasOptionalSsid;
    }

    // 获取默认AP组网IP
    public final void requestDefaultBusIp() {
        // Reads row 0 again from the fields, which validation has already checked.
        String shopName = EditTextUtil.getTrimmedText(shopNameView);
        SsidViewBean ssidViewBean = ssidViewBeans.get(0);
        String ssid = EditTextUtil.getTrimmedText(ssidViewBean.getSsidNameView());
        boolean showPsw = ssidViewBean.getSwitchView().isOpened(); // 是否展示密码

        GetCloudNetDefaultBusIpBean request = new GetCloudNetDefaultBusIpBean(shopName, ssid);

        // 是否带AC设备
        if (containsAcGroup.getCheckedRadioButtonId() == R.id.contains_ac) {
            // The AC flag is 1 when the contains_ac button is checked and 2 otherwise.
            // addCloudNetShop applies the same rule.
            request.setShopAC(1);
        } else {
            request.setShopAC(2);
        }

        // SSID设置
        request.setSsid(ssid);
        // 需要设置密码
        if (showPsw) {
            // The password flag is 2 when the switch is on, sending the untrimmed password, and 0
            // when it is off.
            request.setIsSsidPwd(2);
            request.setSsidPwd(ssidViewBean.getSsidPswView().getText().toString());
        }
        // 不设置密码
        else {
            request.setIsSsidPwd(0);
        }

        showLoadingView(R.string.cloud_net_add_shop_loading_add_shop);
        // 获取默认AP组网IP
        mPresenter.getDefaultBusIp(request);
    }

    /**
     * The checks run in order, and the first one that fails shows a toast and returns, so only one
     * problem is reported per tap. A request is sent only when every check passes.
     */
    public final void validateAndCheckShopName() {
        // 隐藏输入键盘
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());

        String shopName = EditTextUtil.getTrimmedText(shopNameView);
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_input_shop_name);
            return;
        }

        // 校验店铺名称内容
        int shopNameLength = shopName.length();
        // length counts UTF-16 units, so 16 Chinese characters pass and a 17-character name fails.
        if (shopNameLength > 16) {
            ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_shop_name_length_error);
            return;
        }

        // 店铺名称不能以数字开头
        char firstChar = shopName.charAt(0);
        // Only ASCII digits 0 to 9 are refused as the first character; other characters may start
        // the name.
        if (firstChar >= '0' && firstChar <= '9') {
            ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_shop_name_illegal);
            return;
        }

        if (selectedIndustry == null) {
            ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_select_industry);
            return;
        }

        // 默认SSID
        SsidViewBean ssidViewBean = ssidViewBeans.get(0);
        String mustSsid = EditTextUtil.getTrimmedText(ssidViewBean.getSsidNameView());
        if (TextUtils.isEmpty(mustSsid)) {
            ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_input_must_ssid_name);
            return;
        }

        // 检查SSID长度是否合法
        if (mustSsid.getBytes().length > 32) {
            ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_must_ssid_name_illegal);
            return;
        }

        // SSID是否包含非法字符
        if (mustSsid.contains("\\") || mustSsid.contains("=") || mustSsid.contains("?") || mustSsid.contains("&")
            || mustSsid.contains("%")) {
            ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_must_ssid_name_contains_illegal_char);
            return;
        }

        // 展示密码
        if (ssidViewBean.getSwitchView().isOpened()) {
            String psw = ssidViewBean.getSsidPswView().getText().toString();
            // 密码为空
            if (TextUtils.isEmpty(psw)) {
                ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_input_must_ssid_password);
                return;
            }

            // 密码不符合规定
            if (!StringUtil.isLegalSsidPsw(psw)) {
                ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_must_ssid_password_illegal);
                return;
            }
        }

        // 存储前一次SSID的内容，检查两个SSID是否相同
        String lastSsid = null;
        // 其他的自定义无线信息，在设置密码状态下密码不可为空
        int size = ssidViewBeans.size();
        // Blank optional rows are skipped entirely, including their password switch.
        for (int i = 1; i < size; i++) {
            ssidViewBean = ssidViewBeans.get(i);
            String ssid = EditTextUtil.getTrimmedText(ssidViewBean.getSsidNameView());
            // SSID 为空不做处理
            if (!TextUtils.isEmpty(ssid)) {
                // The label includes the row index, so toasts name optional row 1 or 2.
                String hint = getString(R.string.cloud_net_add_shop_toast_ssid_optional) + i + ")";
                // 校验 ssid 名称
                if (ssid.getBytes().length > 32) {
                    ToastUtil.showToastBottom(
                        StringBuilderUtil.startBuilder(hint).append(getString(R.string.cloud_net_add_shop_toast_name_illegal)).toString());
                    return;
                }
                // SSID不能包含非法内容
                else if (ssid.contains("\\") || ssid.contains("=") || ssid.contains("?") || ssid.contains("&")
                    || ssid.contains("%")) {
                    ToastUtil.showToastBottom(StringBuilderUtil.startBuilder(hint)
                            .append(getString(R.string.cloud_net_add_shop_toast_name_contains_illegal_char)).toString());
                    return;
                }
                // SSID不能与内置AP SSID相同
                else if (ssid.equals(mustSsid)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_add_shop_toast_ssid_must) + hint
                        + getString(R.string.cloud_net_add_shop_toast_name_equal));
                    return;
                }

                // 已设置过SSID的两个SSID不能相同
                if (!TextUtils.isEmpty(lastSsid) && ssid.equals(lastSsid)) {
                    ToastUtil
                        .showToastBottom(getString(R.string.cloud_net_add_shop_toast_ssid_optional_1) + hint
                            + getString(R.string.cloud_net_add_shop_toast_name_equal));
                    return;
                }

                // 展示密码
                if (ssidViewBean.getSwitchView().isOpened()) {
                    String psw = ssidViewBean.getSsidPswView().getText().toString();

                    if (TextUtils.isEmpty(psw)) {
                        ToastUtil
                            .showToastBottom(getString(R.string.cloud_net_add_shop_toast_input) + hint
                                + getString(R.string.cloud_net_add_shop_toast_password));
                        return;
                    } else if (!StringUtil.isLegalSsidPsw(psw)) {
                        ToastUtil.showToastBottom(
                            StringBuilderUtil.startBuilder(hint).append(getString(R.string.cloud_net_add_shop_toast_password_illegal)).toString());
                        return;
                    }
                }

                // Only names that passed every check are remembered for the next row's comparison.
                lastSsid = ssid;
            }
        }

        // The loading view stays up through the name check, the IP request and the creation.
        showLoadingView(R.string.cloud_net_add_shop_loading_add_shop);
        // 检查店铺名称是否存在
        mPresenter.checkShopNameExist(shopName);
    }

    /**
     * This is the retry action of the lookup-failure dialog without optional SSIDs. It takes a
     * View to fit the dialog callback.
     */
    private void refetchShopInfo(View view) {
        showLoadingView(R.string.cloud_net_add_shop_loading_get_shop_info);
        String shopName = EditTextUtil.getTrimmedText(shopNameView);
        // 再次获取店铺信息
        mPresenter.getShopInfoByShopName(new ShopSearchConditionRequest(shopName));
    }

    // 新增云组网店铺信息
    public final void addCloudNetShop(CloudNetDefaultBusIpBean busIpBean) {
        // Field values are read again at send time; the IP bean from the previous step is passed
        // into the constructor.
        String shopName = EditTextUtil.getTrimmedText(shopNameView);
        SsidViewBean ssidViewBean = ssidViewBeans.get(0);
        String ssid = EditTextUtil.getTrimmedText(ssidViewBean.getSsidNameView());
        boolean showPsw = ssidViewBean.getSwitchView().isOpened(); // 是否展示密码

        AddCloudNetShopBean request = null;
        // The constructor may throw, as this catch handles. In that case the flow ends with the
        // generic failure toast and no request is sent.
        try {
            request = new AddCloudNetShopBean(shopName, busIpBean);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_add_failure);
            return;
        }

        // regionBean and selectedIndustry are set by now: startup closes the page unless the
        // branch lookup succeeded, and validation requires an industry.
        request.setRegionId(regionBean.getLongValue());
        request.setRegionName(regionBean.getStrValue());
        request.setScenarioId(scenarioId);
        request.setIndustryId(selectedIndustry.getLongValue());

        // 是否带AC设备
        if (containsAcGroup.getCheckedRadioButtonId() == R.id.contains_ac) {
            request.setShopAC(1);
        } else {
            request.setShopAC(2);
        }

        // SSID设置
        request.setSsid(ssid);
        // 需要设置密码
        if (showPsw) {
            request.setIsSsidPwd(2);
            request.setSsidPwd(ssidViewBean.getSsidPswView().getText().toString());
        } else { // 不设置密码
            request.setIsSsidPwd(0);
        }

        showLoadingView(R.string.cloud_net_add_shop_loading_add_shop);
        // 新增店铺
        mPresenter.requestAddCloudNetShop(request);
    }

    /**
     * This is the retry action of the lookup-failure dialog when optional SSIDs were entered; it
     * repeats the lookup by the current shop name.
     */
    private void fetchShopInfo(View view) {
        showLoadingView(R.string.cloud_net_add_shop_loading_get_shop_info);
        String shopName = EditTextUtil.getTrimmedText(shopNameView);
        // 获取店铺信息
        mPresenter.getShopInfoByShopName(new ShopSearchConditionRequest(shopName));
    }

    /**
     * This is the confirm action of the continue dialog when the shop has not been fetched yet.
     * Its success path then navigates to the scan page.
     */
    private void queryShopInfo(View view) {
        showLoadingView(R.string.cloud_net_add_shop_loading_get_shop_info);
        String shopName = EditTextUtil.getTrimmedText(shopNameView);
        // 获取店铺信息
        mPresenter.getShopInfoByShopName(new ShopSearchConditionRequest(shopName));
    }

    /**
     * true means shopBean has already been fetched, so confirm navigates at once. false means it
     * has not, so confirm fetches it first. Cancel always closes the page and posts
     * AddCloudNetShopMessage.
     */
    public final void showNextStepDialog(boolean addOptionalSsid) {
        if (addOptionalSsid) {
            ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.cloud_net_add_shop_dialog_if_continue_opening),
                view -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from", true);
                    mActivity.setShopBean(this.shopBean);
                    mActivity.nextFragment(CloudNetScanBleDeviceFragment.class, bundle);
                }, view -> {
                    mActivity.finishCurrFragment();
                    EventBus.getDefault().post(new AddCloudNetShopMessage());
                });
        } else { // 未添加自定义SSID
            ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.cloud_net_add_shop_dialog_create_shop_success_if_continue_opening),
                this::queryShopInfo, view -> {
                    mActivity.finishCurrFragment();
                    EventBus.getDefault().post(new AddCloudNetShopMessage());
                });
        }
    }

    /**
     * Rows after row 0 with blank names are skipped. Rows with the switch on send mode 2 with the
     * untrimmed password, and the others send mode 0 with null.
     */
    public final void addOptionalSsids(long shopId) {
        AddCloudNetBusSsidBean request = new AddCloudNetBusSsidBean(shopId);

        // 从第二个开始为自定义SSID
        for (int i = 1; i < ssidViewBeans.size(); i++) {
            SsidViewBean ssidViewBean = ssidViewBeans.get(i);
            String ssid = EditTextUtil.getTrimmedText(ssidViewBean.getSsidNameView());
            // SSID不为空，需要添加
            if (!TextUtils.isEmpty(ssid)) {
                boolean showPsw = ssidViewBean.getSwitchView().isOpened(); // 是否展示密码
                // 需要设置密码
                if (showPsw) {
                    request.addSsid(ssid, 2, ssidViewBean.getSsidPswView().getText().toString());
                } else {
                    request.addSsid(ssid, 0, null);
                }
            }
        }

        // All optional SSIDs go in one request, so a retry sends the whole set again.
        showLoadingView(R.string.cloud_net_add_shop_loading_add_optional_ssid);
        // 自定义无线信息
        mPresenter.requestAddBusSsid(request);
    }

    /**
     * Holds the views of one SSID row. The private constructor means rows are created only by
     * addSsidInputView.
     */
    public static class SsidViewBean {
        public EditText ssidNameView;
        public SwitchView switchView;
        public EditText ssidPswView;
        public View ssidPswLayout;

        private SsidViewBean() {}

        public EditText getSsidNameView() {
            return ssidNameView;
        }

        public View getSsidPswLayout() {
            return ssidPswLayout;
        }

        public EditText getSsidPswView() {
            return ssidPswView;
        }

        public SwitchView getSwitchView() {
            return switchView;
        }

        public void setSsidNameView(EditText ssidNameView) {
            this.ssidNameView = ssidNameView;
        }

        public void setSsidPswLayout(View ssidPswLayout) {
            this.ssidPswLayout = ssidPswLayout;
        }

        public void setSsidPswView(EditText ssidPswView) {
            this.ssidPswView = ssidPswView;
        }

        public void setSwitchView(SwitchView switchView) {
            this.switchView = switchView;
        }
    }

    /**
     * Applies the same length and first-digit rules as submit, but only warns. A blank name is
     * ignored here, and submit reports it instead.
     */
    public final class ShopNameFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            // 失去焦点，并且没有被暂停，检查输入合法
            if (!hasFocus && !stopped) {
                String shopName = shopNameView.getText().toString().trim();
                if (!TextUtils.isEmpty(shopName)) {
                    // 校验店铺名称内容
                    int shopNameLength = shopName.length();
                    // Returning here shows one toast at a time; a name that is too long is not
                    // also checked for a leading digit.
                    if (shopNameLength > 16) {
                        ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_shop_name_length_error);
                        return;
                    }

                    // 店铺名称不能以数字开头
                    char firstChar = shopName.charAt(0);
                    if (firstChar >= '0' && firstChar <= '9') {
                        ToastUtil.showToastBottom(R.string.cloud_net_add_shop_toast_shop_name_illegal);
                    }
                }
            }
        }
    }

    /**
     * position 0 labels the toast as the required SSID. Other positions label it with the optional
     * row number.
     */
    public final class SsidNameFocusListener implements View.OnFocusChangeListener {
        // ssid的索引
        public final int position;

        public SsidNameFocusListener(int position) {
            this.position = position;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus && !stopped) {
                EditText ssidNameView = (EditText) view;
                String ssid = EditTextUtil.getTrimmedText(ssidNameView);
                if (!TextUtils.isEmpty(ssid)) {
                    String hint = position > 0 ? StringAppender
                        .appendWithIndex(new StringBuilder().append(getString(R.string.cloud_net_add_shop_toast_ssid_optional)), position, ")")
                        .toString() : getString(R.string.cloud_net_add_shop_ssid_must);

                    // Uses the same byte limit and forbidden characters as submit. Names that
                    // match another row are only caught at submit.
                    if (ssid.getBytes().length > 32) {
                        ToastUtil.showToastBottom(
                            StringBuilderUtil.startBuilder(hint).append(getString(R.string.cloud_net_add_shop_toast_name_illegal)).toString());
                        return;
                    }
                    // SSID不能包含非法内容
                    else if (ssid.contains("\\") || ssid.contains("=") || ssid.contains("?") || ssid.contains("&")
                        || ssid.contains("%")) {
                        ToastUtil.showToastBottom(StringBuilderUtil.startBuilder(hint)
                                .append(getString(R.string.cloud_net_add_shop_toast_name_contains_illegal_char)).toString());
                    }
                }
            }
        }
    }

    /**
     * Checks a row's password when the field loses focus, but only warns; an empty password is
     * reported at submit.
     */
    public final class SsidPswFocusListener implements View.OnFocusChangeListener {
        public final int position;

        public SsidPswFocusListener(int position) {
            this.position = position;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            // The visibility check skips fields hidden by a switched-off row.
            if (!hasFocus && !stopped && view.getVisibility() != View.GONE) {
                EditText ssidPswView = (EditText) view;
                // The text is trimmed here, while submit checks the untrimmed password.
                String psw = EditTextUtil.getTrimmedText(ssidPswView);
                if (!TextUtils.isEmpty(psw)) {
                    String hint = position > 0
                        ? StringAppender.appendWithIndex(
                            new StringBuilder().append(getString(R.string.cloud_net_add_shop_toast_ssid_optional)), position, ")")
                            .toString()
                        : getString(R.string.cloud_net_add_shop_ssid_must);
                    if (!StringUtil.isLegalSsidPsw(psw)) {
                        ToastUtil.showToastBottom(
                            StringBuilderUtil.startBuilder(hint).append(getString(R.string.cloud_net_add_shop_toast_password_illegal)).toString());
                    }
                }
            }
        }
    }

    /**
     * Runs on the Timer's own thread rather than the main thread, so the presenter call starts
     * from there. Once the view is destroyed it sends nothing, which also ends the chain of polls.
     */
    public final class StatusPollTask extends TimerTask {
        @Override
        public final void run() {
            if (!isDestroyView) {
                mPresenter.getLongTimeTaskStatus(requestTaskId);
            }
        }
    }
}
