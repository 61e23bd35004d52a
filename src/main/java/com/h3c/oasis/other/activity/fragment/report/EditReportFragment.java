/*
 * Drives the screen for editing one shop's exported report. The shop arrives through a sticky
 * EventBus message, and the shop's devices are loaded first. Eight or nine follow-up queries then
 * run, and every reply, success or failure, funnels into onLoadStepDone, which puts the report's
 * own device rows in front of the shop's rows once all replies are in. A shared overlay hosts five
 * editor panels; their confirm buttons are validated in onClick and success callbacks re-query
 * with the refresh flag. Saving chains three requests (base info, team visibility, company
 * visibility), each resent up to twice 1.5 s apart.
 */
package com.h3c.oasis.other.activity.fragment.report;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportBaseInfoBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportCompanyBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportCoverLogoBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevDetailBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevListBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportMemberBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevInfoBean;
import com.h3c.oasis.other.activity.fragment.report.message.CreateReportMessage;
import com.h3c.oasis.other.activity.fragment.report.message.EditReportMessage;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevDetail;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevList;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportMember;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportBaseInfo;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportCompany;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceLargeType;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.report.IEditReportFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;
import com.h3c.oasis.other.utils.AdapterUtil;
import com.h3c.oasis.other.utils.RealPathFromUriUtil;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import fenbevel.editreport.EditReportFragmentPresenter;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.report2.ReportDevDetailAdapter;
import fenbevel.report2.ReportDevListAdapter;
import fenbevel.report2.ReportMemberAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View half of the presenter pair: every request goes out through mPresenter, and each result
 * comes back through one of the Success or Failure callbacks of IEditReportFragmentView below.
 */
public class EditReportFragment
        extends BaseStacksFragment<IEditReportFragmentPresenter, OtherStacksActivity>
        implements IEditReportFragmentView, View.OnClickListener {

    /**
     * Initial-load replies still outstanding. getDeviceListOfShopSuccess sets it to 8, or 9 when a
     * BOM list exists, and onLoadStepDone counts it down; the last reply triggers the merge and
     * hides the loading view.
     */
    public int pendingLoadCount;
    /**
     * Created in onCreate; runDelayed posts every delayed retry on it.
     */
    public Handler handler;
    /**
     * Filled only by the sticky EditReportMessage; if it is still null when initView runs, the
     * fragment closes itself.
     */
    public ShopInfoBean shopInfo;
    /**
     * Cached id of shopInfo, passed to every presenter call.
     */
    public long shopId;
    /**
     * Spinner for the editor panels, shown by the confirm branches and hidden by hideEditLoading.
     * It is separate from the base class indicator that showLoadingView and hideLoadingView
     * control.
     */
    public LoadingView loadingView;

    public EditText titleEdit, copyrightEdit;
    public ImageView logoImageView;
    public TextView reportTimeView;
    public EditText profileEdit;
    public TextView profileCountView;

    /**
     * Input fields of the company panel; they are cleared on add and prefilled from the company
     * text views on edit.
     */
    public EditText companyNameEdit, companyAddressEdit, companyZipCodeEdit,
            companyWebsiteEdit, companyContactEdit;

    /**
     * companyInfoLayout and noCompanyLayout are never both visible; the visible one also decides
     * whether a company confirm is sent as an add or an edit.
     */
    public LinearLayout companyInfoLayout, noCompanyLayout;
    public TextView companyNameView, companyZipCodeView, companyAddressView,
            companyWebsiteView, companyContactView;

    public TextView companyAddView, companyEditView;
    /**
     * Only toggles companyLayout on screen; its opened state is sent to the server as 1 or 0 in
     * the last save step.
     */
    public SwitchView companySwitch;
    public LinearLayout companyLayout;
    /**
     * Same role for memberLayout; its state is sent in the second save step.
     */
    public SwitchView teamSwitch;
    public LinearLayout memberLayout, noMemberLayout;

    public RecyclerView memberRecycler;
    /**
     * Backing list returned by RecyclerViewUtil.attachLayoutManager and given to memberAdapter. It
     * is refilled in place by queryReportMemberSuccess and checked after a delete to choose
     * between the list and the empty placeholder.
     */
    public ArrayList memberList;
    public ReportMemberAdapter memberAdapter;

    public ReportDevListAdapter devListAdapter;
    public ReportDevDetailAdapter devDetailAdapter;

    /**
     * Grey overlay shared by all five editor panels. Only one panel is made visible on it at a
     * time, and tapping the overlay itself just hides the keyboard.
     */
    public FrameLayout editOverlayLayout;
    public LinearLayout editMemberLayout, editCompanyLayout,
            editDevListLayout, editDevDetailLayout, editReportTimeLayout;

    public EditText memberNameEdit, memberDutyEdit, memberContactEdit;

    public EditText devListModelEdit, devListCountEdit, devListDescEdit;
    public TextView devListTypeView;
    /**
     * One popup serves both type pickers; it gets its data list set again each time a picker
     * opens.
     */
    public DeviceTypePopupWindow typePopup;
    /**
     * The AP entry of typeList, kept as an object so the device-list picker can add it back and
     * the device-detail picker can remove it.
     */
    public IntStrBean selectedType;
    public ArrayList typeList;

    public EditText devDetailSnEdit, devDetailModelEdit, devDetailNameEdit,
            devDetailMacEdit, devDetailIpEdit, devDetailWebNameEdit,
            devDetailWebPswEdit, devDetailTelnetNameEdit, devDetailTelnetPswEdit;
    public TextView devDetailTypeView;

    public DatePicker reportDatePicker;
    /**
     * Rows shown by devListAdapter. The report's own rows (devListFirstPage) sit at the front and
     * the shop's devices from getDeviceListOfShopSuccess follow them; devDetailData and
     * devDetailFirstPage keep the same layout for the detail list.
     */
    public ArrayList devListData;
    public ArrayList devListFirstPage;
    public ArrayList devDetailData;
    public ArrayList devDetailFirstPage;
    /**
     * BOM codes from the shop device reply. When the list is not empty it is sent to
     * getDeviceDesc, and one more load step is awaited.
     */
    public List<String> bomList;

    // 重试次数
    public int retryCount;


    @Override
    public int getContentView() {
        return R.layout.fragment_edit_report;
    }


    /**
     * Builds every view before any request, then starts the load chain with getDeviceListOfShop.
     * retryCount is reset to 1 so that request gets its own two retries. initDeviceTypeList runs
     * after initOtherViews because its popup listener writes into devListTypeView and
     * devDetailTypeView.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The shop comes only from the sticky event handled in onParamsEvent; without it there is
        // no id to load, so the fragment leaves at once.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleLayout(R.color.oasis_color_0000,
                R.string.oasis_edit_export_report);
        initLoadingView();
        initLogoView();
        initTitleEdits();
        initMemberViews();
        initCompanyViews();
        initDevListList();
        initDevDetailList();
        initOtherViews();

        retryCount = 1;
        showLoadingView();
        mPresenter.getDeviceListOfShop(shopId);
        initDeviceTypeList();
    }

    @Override
    public IEditReportFragmentPresenter initPresenter() {
        return new EditReportFragmentPresenter(this);
    }

    /**
     * Registering before initView lets EventBus deliver a pending sticky EditReportMessage to
     * onParamsEvent during register, so shopInfo is set by the time the views are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        EventBus.getDefault().register(this);
    }

    /**
     * Drops any EditReportMessage still held as sticky so it is not delivered again, then stops
     * event delivery.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().removeStickyEvent(EditReportMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Consumes the message by removing it as sticky once read. The shop bean must be non-null,
     * since its id is read without a check.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(EditReportMessage event) {
        EventBus.getDefault().removeStickyEvent(event);
        shopInfo = event.getShopBean();
        shopId = shopInfo.getShopId();
    }

    public final void initLogoView() {
        logoImageView = findViewById(R.id.logo_image_view);
        findViewById(R.id.upload_logo_view)
                .setOnClickListener(v -> pickLogoImage());
    }

    /**
     * Opens the Matisse picker limited to PNG and JPEG, portrait only, without camera capture,
     * under request code 1001, which onActivityResult checks. When getPermission returns true the
     * picker starts from this fragment; otherwise the lambda starts it from the activity once the
     * storage permission callback fires.
     */
    public final void pickLogoImage() {
        if (XXPermissions.getPermission(mActivity,
                (permissions, isAllGranted) ->
                        Matisse.from(mActivity)
                                .choose(new HashSet<MimeType>() {{
                                    add(MimeType.PNG);
                                    add(MimeType.JPEG);
                                }})
                                .restrictOrientation(ActivityInfo
                                        .SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(new GlideEngine())
                                .capture(false)
                                .forResult(1001),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            Matisse.from(this)
                    .choose(new HashSet<MimeType>() {{
                        add(MimeType.PNG);
                        add(MimeType.JPEG);
                    }})
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(new GlideEngine())
                    .capture(false)
                    .forResult(1001);
        }
    }

    public final void initTitleEdits() {
        titleEdit = findViewById(R.id.title_edit_view);
        titleEdit.setOnFocusChangeListener(
                (v, hasFocus) -> {
                    if (hasFocus) {
                        titleEdit.setTextColor(getColor(R.color.color_0076CB));
                    }
                });
        copyrightEdit = findViewById(R.id.copyright_edit_view);
        copyrightEdit.setOnFocusChangeListener(
                (v, hasFocus) -> {
                    if (hasFocus) {
                        copyrightEdit.setTextColor(getColor(R.color.color_0076CB));
                    }
                });

        reportTimeView = findViewById(R.id.report_time_view);
        reportTimeView.setOnClickListener(this);
        profileEdit = findViewById(R.id.profile_edit_view);
        profileCountView = findViewById(R.id.profile_count_view);
        profileEdit.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                profileCountView.setText(getString(
                        R.string.oasis_d_200, editable.length()));
            }
        });
        profileCountView.setText(getString(R.string.oasis_d_200, 0));
    }

    /**
     * The team switch only shows or hides memberLayout on screen; the server learns its state
     * during save through modifyReportTeamShowStatus.
     */
    public final void initMemberViews() {
        teamSwitch = findViewById(R.id.team_switch_view);
        teamSwitch.setOnStateChangedListener(
                new SwitchView.OnStateChangedListener() {
                    @Override
                    public void toggleToOn(SwitchView view) {
                        memberLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void toggleToOff(SwitchView view) {
                        memberLayout.setVisibility(View.GONE);
                    }
                });
        memberLayout = findViewById(R.id.member_layout);
        findViewById(R.id.member_add_view).setOnClickListener(v -> {
            // 点击“添加”成员按钮
            hideSoftKeyboard();
            setMemberEditVisibility(View.VISIBLE);
        });
        noMemberLayout = findViewById(R.id.no_member_layout);
        memberRecycler = findViewById(R.id.member_recycler_view);
        memberList = RecyclerViewUtil.attachLayoutManager(memberRecycler,
                new LinearLayoutManager(mActivity));
        memberAdapter = new ReportMemberAdapter(mActivity, memberList);
        // A row click deletes that member at once, with no confirmation; deleteReportMemberSuccess
        // then reloads the list.
        memberAdapter.setOnItemClickListener((position, bean) -> {
            // 删除成员
            showLoadingView();
            mPresenter.deleteReportMember(shopId, bean.getId());
        });
        // No item animator, so the full refreshes after each add or delete redraw without
        // animation.
        memberRecycler.setItemAnimator(null);
        memberRecycler.setAdapter(memberAdapter);
    }

    /**
     * The company switch works like the team switch and is sent in the last save step.
     */
    public final void initCompanyViews() {
        companySwitch = findViewById(R.id.company_switch_view);
        companySwitch.setOnStateChangedListener(
                new SwitchView.OnStateChangedListener() {
                    @Override
                    public void toggleToOn(SwitchView view) {
                        companyLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void toggleToOff(SwitchView view) {
                        companyLayout.setVisibility(View.GONE);
                    }
                });
        companyLayout = findViewById(R.id.company_layout);
        companyEditView = findViewById(R.id.company_edit_view);
        // Edit opens the panel directly instead of through setCompanyEditVisibility, because that
        // method clears the fields; here they are prefilled from the company values currently
        // shown.
        companyEditView.setOnClickListener(v -> {
            // 公司信息“编辑”按钮
            hideSoftKeyboard();
            editOverlayLayout.setVisibility(View.VISIBLE);
            editOverlayLayout.requestFocus();
            editCompanyLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.edit_company_title_view))
                    .setText(R.string.oasis_edit_company_detail);
            ViewUtil.setTextViewText(companyNameEdit,
                    companyNameView.getText().toString());
            ViewUtil.setTextViewText(companyAddressEdit,
                    companyAddressView.getText().toString());
            ViewUtil.setTextViewText(companyZipCodeEdit,
                    companyZipCodeView.getText().toString());
            ViewUtil.setTextViewText(companyWebsiteEdit,
                    companyWebsiteView.getText().toString());
            ViewUtil.setTextViewText(companyContactEdit,
                    companyContactView.getText().toString());
        });
        companyAddView = findViewById(R.id.company_add_view);
        // Add goes through setCompanyEditVisibility, which clears every field. The panel title is
        // set on each open because the edit path sets it to a different string.
        companyAddView.setOnClickListener(v -> {
            // 公司信息“添加”按钮
            hideSoftKeyboard();
            ((TextView) findViewById(R.id.edit_company_title_view))
                    .setText(R.string.oasis_add_company_detail);
            setCompanyEditVisibility(View.VISIBLE);
        });
        noCompanyLayout = findViewById(R.id.no_company_layout);

        companyInfoLayout = findViewById(R.id.company_info_layout);
        companyNameView = findViewById(R.id.company_name_view);
        companyZipCodeView = findViewById(R.id.company_zipCode_view);
        companyAddressView = findViewById(R.id.company_address_view);
        companyWebsiteView = findViewById(R.id.company_website_view);
        companyContactView = findViewById(R.id.company_contact_view);
    }

    /**
     * The adapter gets its data later through setBeanList, either in onLoadStepDone or on refresh.
     * devListFirstPage starts empty and collects the report's own rows during the initial load.
     */
    public final void initDevListList() {
        findViewById(R.id.devList_add_view).setOnClickListener(v -> {
            // 设备清单列表“添加”按钮
            hideSoftKeyboard();
            setDevListEditVisibility(View.VISIBLE);
        });
        RecyclerView recyclerView = findViewById(R.id.devList_recycler_view);
        devListData = RecyclerViewUtil.attachLayoutManager(recyclerView,
                new LinearLayoutManager(mActivity));
        devListFirstPage = new ArrayList<>();
        devListAdapter = new ReportDevListAdapter(mActivity);
        devListAdapter.setOnItemClickListener((position, bean) -> {
            // 删除设备清单列表项
            showLoadingView();
            mPresenter.deleteReportDevList(shopId, bean.getId());
        });
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(devListAdapter);
    }

    /**
     * Same structure as initDevListList for the device-detail rows.
     */
    public final void initDevDetailList() {
        findViewById(R.id.devDetail_add_view).setOnClickListener(v -> {
            // 管理细节列表“添加”按钮
            hideSoftKeyboard();
            setDevDetailEditVisibility(View.VISIBLE);
        });
        RecyclerView recyclerView = findViewById(R.id.devDetail_recycler_view);
        devDetailData = RecyclerViewUtil.attachLayoutManager(recyclerView,
                new LinearLayoutManager(mActivity));
        devDetailFirstPage = new ArrayList<>();
        devDetailAdapter = new ReportDevDetailAdapter(mActivity);
        devDetailAdapter.setOnItemClickListener((position, bean) -> {
            // 删除管理细节列表项
            showLoadingView();
            mPresenter.deleteReportDevDetail(shopId, bean.getId());
        });
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(devDetailAdapter);
    }

    /**
     * Looks up every editor panel and routes their close and confirm buttons, both type pickers,
     * the date panel buttons and the save button to onClick.
     */
    private void initOtherViews() {
        editOverlayLayout = findViewById(R.id.report_info_edit_layout);
        // Starts hidden; only the add, edit and date handlers show it.
        editOverlayLayout.setVisibility(View.GONE);
        editOverlayLayout.setOnClickListener(this);
        editMemberLayout = findViewById(R.id.edit_member_layout);
        editCompanyLayout = findViewById(R.id.edit_company_layout);
        editDevListLayout = findViewById(R.id.edit_dev_list_layout);
        editDevDetailLayout = findViewById(R.id.edit_dev_detail_layout);
        {
            // The device-detail panel height is the smaller of screen height minus dimension x450
            // and dimension x1100. If these resolve to 450 and 1100 px, a 1920 px screen gives
            // min(1470, 1100) = 1100 px and a 1280 px screen gives 830 px.
            int screenHeight = DisplayUtil.getScreenHeightPixel(mActivity);
            int spaceHeight = getResources().getDimensionPixelSize(R.dimen.x450);
            int maxHeight = getResources().getDimensionPixelSize(R.dimen.x1100);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    editDevDetailLayout.getLayoutParams();
            layoutParams.height = Math.min(screenHeight - spaceHeight, maxHeight);
            editDevDetailLayout.setLayoutParams(layoutParams);
        }
        editReportTimeLayout = findViewById(R.id.edit_report_time_layout);

        // 编辑界面关闭按钮
        findViewById(R.id.close_edit_member_view).setOnClickListener(this);
        memberNameEdit = findViewById(R.id.member_name_edit_view);
        memberDutyEdit = findViewById(R.id.member_duty_edit_view);
        memberContactEdit = findViewById(R.id.member_contact_edit_view);
        // 点击“确定”成员按钮
        findViewById(R.id.member_edit_sure_view).setOnClickListener(this);

        // 编辑公司信息关闭按钮
        findViewById(R.id.close_edit_company_view).setOnClickListener(this);
        companyNameEdit = findViewById(R.id.company_name_edit_view);
        companyAddressEdit = findViewById(R.id.company_address_edit_view);
        companyZipCodeEdit = findViewById(R.id.company_zipCode_edit_view);
        companyContactEdit = findViewById(R.id.company_contact_edit_view);
        companyWebsiteEdit = findViewById(R.id.company_website_edit_view);
        // 点击“确定”公司按钮
        findViewById(R.id.company_edit_sure_view).setOnClickListener(this);

        // 添加设备清单关闭按钮
        findViewById(R.id.close_edit_devList_view).setOnClickListener(this);
        devListModelEdit = findViewById(R.id.devList_model_edit_view);
        devListTypeView = findViewById(R.id.devList_type_view);
        devListTypeView.setOnClickListener(this);
        devListCountEdit = findViewById(R.id.devList_count_edit_view);
        devListDescEdit = findViewById(R.id.devList_desc_edit_view);
        // 点击“确定”设备清单按钮
        findViewById(R.id.devList_edit_sure_view).setOnClickListener(this);

        // 添加管理细节关闭按钮
        findViewById(R.id.close_edit_devDetail_view).setOnClickListener(this);
        devDetailSnEdit = findViewById(R.id.devDetail_sn_edit_view);
        devDetailModelEdit = findViewById(R.id.devDetail_model_edit_view);
        devDetailTypeView = findViewById(R.id.devDetail_type_view);
        devDetailTypeView.setOnClickListener(this);
        devDetailNameEdit = findViewById(R.id.devDetail_name_edit_view);
        devDetailMacEdit = findViewById(R.id.devDetail_mac_edit_view);
        devDetailIpEdit = findViewById(R.id.devDetail_ip_edit_view);
        devDetailWebNameEdit = findViewById(R.id.devDetail_web_name_edit_view);
        devDetailWebPswEdit = findViewById(R.id.devDetail_web_psw_edit_view);
        devDetailTelnetNameEdit = findViewById(R.id.devDetail_telnet_name_edit_view);
        devDetailTelnetPswEdit = findViewById(R.id.devDetail_telnet_psw_edit_view);
        // 点击“确定”管理细节按钮
        findViewById(R.id.devDetail_edit_sure_view).setOnClickListener(this);

        // 修改报告时间相关控件
        reportDatePicker = findViewById(R.id.date_picker_view);
        findViewById(R.id.close_edit_time_view).setOnClickListener(this);
        findViewById(R.id.report_time_edit_sure_view).setOnClickListener(this);

        // 加载中控件
        loadingView = findViewById(R.id.edit_loading_view);
        loadingView.setOnTouchListener(new OasisOnTouchListener());

        findViewById(R.id.save_view).setOnClickListener(this);
    }

    /**
     * Builds five type entries from DeviceLargeType names and keeps the AP entry in selectedType.
     * Choosing an entry writes its name into both type views; only the open panel's view is read,
     * and the other is cleared whenever its own panel opens.
     */
    public final void initDeviceTypeList() {
        typeList = new ArrayList<>();
        typeList.add(new IntStrBean(DeviceLargeType.ROUTE.getTypeStr()));
        typeList.add(new IntStrBean(DeviceLargeType.SECURITY.getTypeStr()));
        typeList.add(new IntStrBean(DeviceLargeType.SW.getTypeStr()));
        typeList.add(new IntStrBean(DeviceLargeType.AC.getTypeStr()));
        selectedType = new IntStrBean(DeviceLargeType.AP.getTypeStr());
        typeList.add(selectedType);

        typePopup = new DeviceTypePopupWindow(mActivity);
        typePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x170));
        typePopup.setListener((position, bean) -> {
            devListTypeView.setText(bean.getStrValue());
            devDetailTypeView.setText(bean.getStrValue());
        });
    }

    /**
     * Each optional row (zip code, address, website, contact) is hidden when its value is null or
     * empty, while the name row always stays. Null becomes empty text, so the edit button later
     * copies back empty strings rather than the word null.
     */
    public final void showCompanyInfo(String name, String address, String zipCode,
                                      String website, String contact) {
        companyNameView.setText(name == null ? "" : name);
        findViewById(R.id.company_zipCode_layout).setVisibility(
                TextUtils.isEmpty(zipCode) ? View.GONE : View.VISIBLE);
        companyZipCodeView.setText(zipCode == null ? "" : zipCode);
        findViewById(R.id.company_address_layout).setVisibility(
                TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        companyAddressView.setText(address == null ? "" : address);
        findViewById(R.id.company_website_layout).setVisibility(
                TextUtils.isEmpty(website) ? View.GONE : View.VISIBLE);
        companyWebsiteView.setText(website == null ? "" : website);
        findViewById(R.id.company_contact_layout).setVisibility(
                TextUtils.isEmpty(contact) ? View.GONE : View.VISIBLE);
        companyContactView.setText(contact == null ? "" : contact);
    }

    /**
     * Used both to open and to close, and it clears the fields either way, so each open starts
     * blank and a cancelled entry is discarded. Focus moves to the overlay only when showing,
     * which takes it away from the fields behind.
     */
    public final void setMemberEditVisibility(int visibility) {
        editOverlayLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            editOverlayLayout.requestFocus();
        editMemberLayout.setVisibility(visibility);
        memberNameEdit.setText("");
        memberDutyEdit.setText("");
        memberContactEdit.setText("");
    }

    /**
     * Same open-or-close contract for the company panel; the edit path avoids it so that its
     * prefilled values survive.
     */
    public final void setCompanyEditVisibility(int visibility) {
        editOverlayLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            editOverlayLayout.requestFocus();
        editCompanyLayout.setVisibility(visibility);
        companyNameEdit.setText("");
        companyAddressEdit.setText("");
        companyZipCodeEdit.setText("");
        companyWebsiteEdit.setText("");
        companyContactEdit.setText("");
    }

    /**
     * Same open-or-close contract; clearing devListTypeView also forces a new type choice on each
     * entry.
     */
    public final void setDevListEditVisibility(int visibility) {
        editOverlayLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            editOverlayLayout.requestFocus();
        editDevListLayout.setVisibility(visibility);
        devListModelEdit.setText("");
        devListTypeView.setText("");
        devListCountEdit.setText("");
        devListDescEdit.setText("");
    }

    /**
     * Same contract. The panel's scroll view is also reset to the top, because this panel is the
     * only one height-capped and scrollable.
     */
    public final void setDevDetailEditVisibility(int visibility) {
        editOverlayLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            editOverlayLayout.requestFocus();
        editDevDetailLayout.setVisibility(visibility);
        NestedScrollView nestedScrollView =
                findViewById(R.id.devDetail_scroll_view);
        nestedScrollView.scrollTo(0, 0);
        devDetailSnEdit.setText("");
        devDetailModelEdit.setText("");
        devDetailTypeView.setText("");
        devDetailNameEdit.setText("");
        devDetailMacEdit.setText("");
        devDetailIpEdit.setText("");
        devDetailWebNameEdit.setText("");
        devDetailWebPswEdit.setText("");
        devDetailTelnetNameEdit.setText("");
        devDetailTelnetPswEdit.setText("");
    }

    /**
     * Hides only the panel spinner; the base-class indicator needs hideLoadingView.
     */
    public final void hideEditLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Every initial-load callback calls this exactly once. While more than one reply is
     * outstanding it only decrements; the last reply sets the count to 0, puts the report rows in
     * front of the shop rows and hands both lists to their adapters. With 9 pending, the first
     * eight calls bring it to 1 and the ninth merges. Because the merge waits for the last reply,
     * the getDeviceDesc and getDeviceManageIP loops only ever scan shop rows.
     */
    public final synchronized void onLoadStepDone() {
        if (pendingLoadCount > 1) {
            --pendingLoadCount;
        } else {
            pendingLoadCount = 0;
            devListData.addAll(0, devListFirstPage);
            devListAdapter.setBeanList(devListData);
            devDetailData.addAll(0, devDetailFirstPage);
            devDetailAdapter.setBeanList(devDetailData);
            hideLoadingView();
        }
    }

    /**
     * Waits 1500 ms and skips the task if the view was destroyed or the presenter is gone by then,
     * so a late retry never touches released views.
     */
    public final void runDelayed(Runnable runnable) {
        handler.postDelayed(() -> {
            if (!isDestroyView && mPresenter != null) {
                runnable.run();
            }
        }, 1500L);
    }

    /**
     * Writes the trimmed value back only when trimming removed something, so the text that is
     * validated and sent matches what is shown. For example, " ab " becomes "ab" in both the
     * return value and the field, and a later focusAndSelectEnd can place the cursor at 2.
     */
    public static String getTrimmedText(EditText editText) {
        String text = editText.getText().toString();
        String trimmed = text.trim();
        if (text.length() != trimmed.length())
            editText.setText(trimmed);
        return trimmed;
    }


    /**
     * Handles only request 1001 with RESULT_OK and uses just the first chosen image. The resolved
     * path must name an existing regular file of at most 1 << 20 = 1,048,576 bytes: a file of
     * 1,048,577 bytes gets the size toast, and a missing file gets the data error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            if (ArrayUtil.isNotEmpty(uriList)) {
                Uri uri = uriList.get(0); // 仅选取一张图片
                String realPath = RealPathFromUriUtil
                        .getRealPathFromUri(mActivity, uri);
                File imageFile = new File(realPath);
                if (imageFile.exists() && !imageFile.isDirectory()) { // 确保文件存在
                    if (imageFile.length() > 1 << 20) {
                        ToastUtil.showToastBottom(R.string.oasis_report_logo_limit);
                    } else {
                        mPresenter.editReportLogo(shopId, realPath);
                    }
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_data_error);
                }
            }
        }
    }

    /**
     * Single dispatcher for every click routed here; it returns early whenever
     * ViewUtil.isClickIllegal() reports true. Each confirm branch trims its fields and stops at
     * the first failing check with a toast and focus on that field. Otherwise it shows the panel
     * spinner and sends the request, leaving the panel open until the success callback closes it.
     */
    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal())
            return;

        int id = v.getId();
        // Posts the shop as a sticky CreateReportMessage before replacing this fragment, so the
        // next fragment can pick it up as a sticky event.
        if (id == R.id.back) {
            hideSoftKeyboard();
            CreateReportMessage msg = new CreateReportMessage();
            msg.setShopBean(shopInfo);
            EventBus.getDefault().postSticky(msg);
            mActivity.replaceCurrFragment(CreateReportFragment.class);

        } else if (id == R.id.report_info_edit_layout) {
            // 点击灰色区域收起软键盘
            hideSoftKeyboard();

        } else if (id == R.id.close_edit_member_view) {
            // 点击“成员”编辑界面的关闭按钮
            hideSoftKeyboard();
            setMemberEditVisibility(View.GONE);

        } else if (id == R.id.member_edit_sure_view) {
            // 点击成员编辑界面的“确定”按钮
            hideSoftKeyboard();
            // The name is required and may have at most 20 characters; duty allows 20 and contact
            // 64, and both may be empty.
            String memberName = getTrimmedText(memberNameEdit);
            String memberDuty = getTrimmedText(memberDutyEdit);
            String memberContact = getTrimmedText(memberContactEdit);
            if (TextUtils.isEmpty(memberName)) {
                ToastUtil.showToastBottom(R.string.oasis_input_member_name);
                focusAndSelectEnd(memberNameEdit, memberName);
            } else if (memberName.length() > 20) {
                ToastUtil.showToastBottom(R.string.oasis_member_name_length_error);
                focusAndSelectEnd(memberNameEdit, memberName);
            } else if (memberDuty.length() > 20) {
                ToastUtil.showToastBottom(R.string.oasis_member_duty_length_error);
                focusAndSelectEnd(memberDutyEdit, memberDuty);
            } else if (memberContact.length() > 64) {
                ToastUtil.showToastBottom(R.string.oasis_contact_length_error);
                focusAndSelectEnd(memberContactEdit, memberContact);
            } else {
                ReqAddReportMember reqBean = new ReqAddReportMember();
                reqBean.setName(memberName);
                reqBean.setDuty(memberDuty);
                reqBean.setContactInfo(memberContact);
                loadingView.setLoadingMsg(R.string.oasis_add_member);
                loadingView.setVisibility(View.VISIBLE);
                mPresenter.addReportMember(shopId, reqBean);
            }

        } else if (id == R.id.close_edit_company_view) {
            // 点击“编辑公司信息”界面的关闭按钮
            hideSoftKeyboard();
            setCompanyEditVisibility(View.GONE);

        } else if (id == R.id.company_edit_sure_view) {
            // 点击编辑公司信息界面的“确定”按钮
            hideSoftKeyboard();
            // Only the name is required, with 1–30 characters. Address allows 100, website 30 and
            // contact 64 characters. The zip code may be empty; otherwise it must have at most 6
            // characters and pass StringUtil.isNumber, so "12345a" is rejected.
            String companyName = getTrimmedText(companyNameEdit);
            String companyAddress = getTrimmedText(companyAddressEdit);
            String companyZipCode = getTrimmedText(companyZipCodeEdit);
            String companyWebsite = getTrimmedText(companyWebsiteEdit);
            String companyContact = getTrimmedText(companyContactEdit);
            if (TextUtils.isEmpty(companyName)) {
                ToastUtil.showToastBottom(R.string.oasis_input_company_name);
                focusAndSelectEnd(companyNameEdit, companyName);
            } else if (companyName.length() > 30) {
                ToastUtil.showToastBottom(R.string.oasis_company_name_length_error);
                focusAndSelectEnd(companyNameEdit, companyName);
            } else if (companyAddress.length() > 100) {
                ToastUtil.showToastBottom(R.string.oasis_company_address_length_error);
                focusAndSelectEnd(companyAddressEdit, companyAddress);
            } else if (companyZipCode.length() > 6 ||
                    (companyZipCode.length() > 0 &&
                            !StringUtil.isNumber(companyZipCode))) {
                ToastUtil.showToastBottom(R.string.oasis_company_zipCode_length_error);
                focusAndSelectEnd(companyZipCodeEdit, companyZipCode);
            } else if (companyWebsite.length() > 30) {
                ToastUtil.showToastBottom(R.string.oasis_company_website_length_error);
                focusAndSelectEnd(companyWebsiteEdit, companyWebsite);
            } else if (companyContact.length() > 64) {
                ToastUtil.showToastBottom(R.string.oasis_contact_length_error);
                focusAndSelectEnd(companyContactEdit, companyContact);
            } else {
                ReqEditReportCompany reqBean = new ReqEditReportCompany();
                // A visible empty placeholder means no company is stored yet, so the request is
                // sent as an add. editReportCompanySuccess hides that placeholder, which turns the
                // next confirm into an edit.
                boolean isAdd = noCompanyLayout.getVisibility() == View.VISIBLE;
                reqBean.setCompanyName(companyName);
                reqBean.setAddress(companyAddress);
                reqBean.setPostalCode(companyZipCode);
                reqBean.setWebsite(companyWebsite);
                reqBean.setServicePhone(companyContact);
                loadingView.setLoadingMsg(isAdd ? R.string.oasis_add_company
                        : R.string.oasis_edit_company);
                loadingView.setVisibility(View.VISIBLE);
                mPresenter.editReportCompany(shopId, reqBean, isAdd);
            }

        } else if (id == R.id.close_edit_devList_view) {
            // 点击“编辑设备列表”界面的关闭按钮
            hideSoftKeyboard();
            setDevListEditVisibility(View.GONE);

        } else if (id == R.id.devList_edit_sure_view) {
            // 点击编辑设备列表界面的“确定”按钮
            hideSoftKeyboard();
            // The model is upper-cased only in the value sent; the field keeps the typed case.
            String model = getTrimmedText(devListModelEdit).toUpperCase();
            String type = devListTypeView.getText().toString().trim();
            // The count field is not trimmed. A leading zero is normalized in the field: "007"
            // parses to 7 and the field is rewritten as "7", while "0" stays "0" and then fails
            // the 1–1000 range check.
            String countStr = devListCountEdit.getText().toString();
            int devCount = StringUtil.parseInt(countStr, 0);
            if (countStr.length() > 0 && countStr.startsWith("0")) {
                devListCountEdit.setText(String.valueOf(devCount));
            }
            String desc = getTrimmedText(devListDescEdit);
            // Checks run in this order: model required with at most 32 characters, a type chosen,
            // count present and within 1–1000, description of at most 200 characters.
            if (TextUtils.isEmpty(model)) {
                ToastUtil.showToastBottom(R.string.oasis_input_dev_model);
                focusAndSelectEnd(devListModelEdit, model);
            } else if (model.length() > 32) {
                ToastUtil.showToastBottom(R.string.oasis_dev_model_length_error);
                focusAndSelectEnd(devListModelEdit, model);
            } else if (TextUtils.isEmpty(type)) {
                ToastUtil.showToastBottom(R.string.oasis_input_select_type);
            } else if (TextUtils.isEmpty(countStr)) {
                ToastUtil.showToastBottom(R.string.oasis_input_dev_count);
                focusAndSelectEnd(devListCountEdit, countStr);
            } else if (devCount <= 0 || devCount > 1000) {
                ToastUtil.showToastBottom(R.string.oasis_dev_count_error);
                // Focus uses String.valueOf(devCount) because the field may just have been
                // rewritten to that value.
                focusAndSelectEnd(devListCountEdit, String.valueOf(devCount));
            } else if (desc.length() > 200) {
                ToastUtil.showToastBottom(R.string.oasis_dev_desc_length_error);
                focusAndSelectEnd(devListDescEdit, desc);
            } else {
                ReqAddReportDevList reqBean = new ReqAddReportDevList();
                reqBean.setDeviceModel(model);
                reqBean.setDeviceCategory(type);
                reqBean.setCount(devCount);
                reqBean.setProductIntroduction(desc);
                loadingView.setLoadingMsg(R.string.oasis_add_devList);
                loadingView.setVisibility(View.VISIBLE);
                mPresenter.addReportDevList(shopId, reqBean);
            }

        } else if (id == R.id.close_edit_devDetail_view) {
            // 点击“编辑设备详情”界面的关闭按钮
            hideSoftKeyboard();
            setDevDetailEditVisibility(View.GONE);

        } else if (id == R.id.devDetail_edit_sure_view) {
            // 点击编辑管理细节界面的“确定”按钮
            hideSoftKeyboard();
            // SN and model are upper-cased after trimming. The MAC is not, so it must be typed in
            // upper case to match the pattern below.
            String sn = getTrimmedText(devDetailSnEdit).toUpperCase();
            String model = getTrimmedText(devDetailModelEdit).toUpperCase();
            String type = devDetailTypeView.getText().toString();
            String name = getTrimmedText(devDetailNameEdit);
            String mac = getTrimmedText(devDetailMacEdit);
            String ip = getTrimmedText(devDetailIpEdit);
            String webName = getTrimmedText(devDetailWebNameEdit);
            String webPsw = getTrimmedText(devDetailWebPswEdit);
            String telnetName = getTrimmedText(devDetailTelnetNameEdit);
            String telnetPsw = getTrimmedText(devDetailTelnetPswEdit);

            if (TextUtils.isEmpty(sn)) {
                ToastUtil.showToastBottom(R.string.device_replace_place_input_sn);
                focusAndSelectEnd(devDetailSnEdit, sn);
            } else if (!sn.matches("^[\\da-zA-Z_-]{11,64}$")) {
                ToastUtil.showToastBottom(R.string.oasis_devDetail_sn_length_error);
                focusAndSelectEnd(devDetailSnEdit, sn);
            } else if (TextUtils.isEmpty(model)) {
                ToastUtil.showToastBottom(R.string.oasis_input_dev_model);
                focusAndSelectEnd(devDetailModelEdit, model);
            } else if (model.length() > 32) {
                ToastUtil.showToastBottom(R.string.oasis_dev_model_length_error);
                focusAndSelectEnd(devDetailModelEdit, model);
            } else if (TextUtils.isEmpty(type)) {
                ToastUtil.showToastBottom(R.string.oasis_input_select_type);
            } else if (name.length() > 30) {
                ToastUtil.showToastBottom(R.string.oasis_dev_name_length_error);
                focusAndSelectEnd(devDetailNameEdit, name);
            } else if (mac.length() > 0 && !mac.matches("^[A-F\\d]{4}(-[A-F\\d]{4}){2}$")) {
                ToastUtil.showToastBottom(R.string.oasis_input_correct_mac);
                focusAndSelectEnd(devDetailMacEdit, mac);
            } else if (ip.length() > 0 && !StringUtil.isIpAddress(ip)) {
                ToastUtil.showToastBottom(R.string.oasis_input_correct_ip);
                focusAndSelectEnd(devDetailIpEdit, ip);
            } else if (webName.length() > 128) {
                ToastUtil.showToastBottom(R.string.oasis_web_name_length_error);
                focusAndSelectEnd(devDetailWebNameEdit, webName);
            } else if (webPsw.length() > 128) {
                ToastUtil.showToastBottom(R.string.oasis_web_psw_length_error);
                focusAndSelectEnd(devDetailWebPswEdit, webPsw);
            } else if (telnetName.length() > 128) {
                ToastUtil.showToastBottom(R.string.oasis_telnet_name_length_error);
                focusAndSelectEnd(devDetailTelnetNameEdit, telnetName);
            } else if (telnetPsw.length() > 128) {
                ToastUtil.showToastBottom(R.string.oasis_telnet_psw_length_error);
                focusAndSelectEnd(devDetailTelnetPswEdit, telnetPsw);
            } else {
                ReqAddReportDevDetail reqBean = new ReqAddReportDevDetail();
                reqBean.setDeviceModel(model);
                reqBean.setDeviceName(name);
                reqBean.setDeviceCategory(type);
                reqBean.setSerialNumber(sn);
                reqBean.setMacAddress(mac);
                reqBean.setIpAddress(ip);
                reqBean.setWebAccount(webName);
                reqBean.setWebPassword(webPsw);
                reqBean.setTelnetAccount(telnetName);
                reqBean.setTelnetPassword(telnetPsw);
                loadingView.setLoadingMsg(R.string.oasis_add_devDetail);
                loadingView.setVisibility(View.VISIBLE);
                mPresenter.addReportDevDetail(shopId, reqBean);
            }

        } else if (id == R.id.close_edit_time_view) {
            // 点击“修改日期”界面的关闭按钮
            hideSoftKeyboard();
            editOverlayLayout.setVisibility(View.GONE);
            editReportTimeLayout.setVisibility(View.GONE);

        } else if (id == R.id.report_time_edit_sure_view) {
            // 点击“修改日期”界面的确定按钮
            editOverlayLayout.setVisibility(View.GONE);
            editReportTimeLayout.setVisibility(View.GONE);
            int year = reportDatePicker.getYear();
            int month = reportDatePicker.getMonth() + 1;
            int day = reportDatePicker.getDayOfMonth();
            String time = year + "-" + (month < 10 ? "0" + month : "" + month) +
                    "-" + (day < 10 ? "0" + day : "" + day);
            reportTimeView.setText(time);

        } else if (id == R.id.devList_type_view) {
            // 设备列表“设备类型”列表弹框
            hideSoftKeyboard();
            // The device-list picker offers all five types, so the AP entry removed by the detail
            // picker is put back first; the contains check keeps it from being added twice.
            if (!typeList.contains(selectedType)) {
                typeList.add(selectedType);
            }
            typePopup.setDataList(typeList);
            int x = getResources().getDimensionPixelSize(R.dimen.x60);
            int y = -getResources().getDimensionPixelSize(R.dimen.x29);
            typePopup.showPopupWindow(v, x, y);

        } else if (id == R.id.devDetail_type_view) {
            // 管理细节“设备类型”列表弹框
            hideSoftKeyboard();
            // The device-detail picker leaves out the AP entry; removing an absent object leaves
            // the list as it is.
            typeList.remove(selectedType);
            typePopup.setDataList(typeList);
            int x = getResources().getDimensionPixelSize(R.dimen.x60);
            int y = -getResources().getDimensionPixelSize(R.dimen.x29);
            typePopup.showPopupWindow(v, x, y);

        } else if (id == R.id.save_view) {
            // 点击“保存”按钮
            String title = getTrimmedText(titleEdit);
            if (TextUtils.isEmpty(title)) {
                title = shopInfo.getShopName() + getString(R.string.acceptance_report);
                titleEdit.setText(title);
            }
            String copyright = getTrimmedText(copyrightEdit);
            if (TextUtils.isEmpty(copyright)) {
                copyright = getString(R.string.oasis_report_copyright_d);
                copyrightEdit.setText(copyright);
            }
            String time = reportTimeView.getText().toString();
            String profile = getTrimmedText(profileEdit);
            if (title.length() > 30) {
                ToastUtil.showToastBottom(R.string.oasis_report_title_length_error);
                focusAndSelectEnd(titleEdit, title);
            } else if (copyright.length() > 40) {
                ToastUtil.showToastBottom(R.string.oasis_copyright_length_error);
                focusAndSelectEnd(copyrightEdit, copyright);
            } else if (profile.length() > 200) {
                ToastUtil.showToastBottom(R.string.oasis_project_profile_length_error);
                focusAndSelectEnd(profileEdit, profile);
            } else {
                ReqEditReportBaseInfo reqBean = new ReqEditReportBaseInfo();
                reqBean.setShopName(shopInfo.getShopName());
                reqBean.setReportName(title);
                reqBean.setCopyRight(copyright);
                reqBean.setDeliveryTime(time);
                reqBean.setProjectIntroduction(profile);
                // The base-class indicator stays up through the whole chain: base info, then team
                // visibility, then company visibility. retryCount is reset so this first request
                // gets two retries.
                showLoadingView(R.string.oasis_app_save);
                retryCount = 1;
                mPresenter.editReportBaseInfo(shopId, reqBean);
            }

        } else if (id == R.id.report_time_view) {
            // 报告时间
            hideSoftKeyboard();
            // Seeds the picker from the shown yyyy-MM-dd text. Any parse problem, such as empty
            // text or fewer than three parts, falls back to today.
            String curTime = reportTimeView.getText().toString();
            editOverlayLayout.setVisibility(View.VISIBLE);
            editOverlayLayout.requestFocus();
            editReportTimeLayout.setVisibility(View.VISIBLE);
            try { // 解析格式异常
                String[] times = curTime.split("-");
                int year = Integer.parseInt(times[0]);
                // Made zero-based and clamped at 0, so a month of "00" maps to index 0 instead of
                // -1.
                int month = Math.max(Integer.parseInt(times[1]) - 1, 0);
                int day = Integer.parseInt(times[2]);
                reportDatePicker.updateDate(year, month, day);
            } catch (Exception e) {
                // 无论出现什么异常，取当前日期
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                reportDatePicker.updateDate(year, month, day);
            }

        }
    }

    @Override
    public void queryReportBaseInfoSuccess(List<Object> reportData) {
        ReportCoverLogoBean reportLogo = (ReportCoverLogoBean) reportData.get(0);
        String logoPath = reportLogo.getLogoPath();
        if (TextUtils.isEmpty(logoPath)) {
            logoImageView.setImageResource(R.mipmap.report_default_logo);
        } else {
            Glide.with(mActivity).load(logoPath)
                    .error(R.mipmap.report_default_logo)
                    .placeholder(R.mipmap.report_default_logo)
                    .fallback(R.mipmap.report_default_logo)
                    .into(logoImageView);
        }
        ReportBaseInfoBean bean = (ReportBaseInfoBean) reportData.get(1);
        String title = bean.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = shopInfo.getShopName() + getString(R.string.acceptance_report);
        }
        ViewUtil.setTextViewText(titleEdit, title);
        String copyright = bean.getCopyright();
        if (TextUtils.isEmpty(copyright)) {
            copyright = getString(R.string.oasis_report_copyright_d);
        }
        ViewUtil.setTextViewText(copyrightEdit, copyright);
        String time = bean.getTime();
        if (TextUtils.isEmpty(time)) {
            time = TimeUtil2.formatCurrentTimeFormatToString("yyyy-MM-dd");
            bean.setTime(time);
        }
        reportTimeView.setText(time);
        ViewUtil.setTextViewText(profileEdit, bean.getProfile());
        onLoadStepDone();
    }

    /**
     * Initial-load failures only log and count down, leaving the defaults in place, so one failed
     * query never blocks the merge.
     */
    @Override
    public void queryReportBaseInfoFailure(int errorCode, String message) {
        LogUtil.i("Report", "报告基本信息——失败：" + message);
        onLoadStepDone();
    }

    /**
     * Second step of the save chain: sends the team switch as 1 or 0 with a fresh retry budget.
     */
    @Override
    public void editReportBaseInfoSuccess() {
        retryCount = 1;
        int status = teamSwitch.isOpened() ? 1 : 0;
        mPresenter.modifyReportTeamShowStatus(shopId, status);
    }

    /**
     * A special error code ends the chain with the server message. Otherwise the request is
     * rebuilt from the current fields after 1.5 s. retryCount starts at 1 and is raised before
     * each resend, so the third failure reaches oasis_edit_failure. The rebuilt request does not
     * repeat the save-button validation.
     */
    @Override
    public void editReportBaseInfoFailure(int errorCode, String message) {
        LogUtil.i("Report", "基本信息——修改——失败：" + message);
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            ToastUtil.showToastBottom(message);
            hideLoadingView();
        } else if (retryCount < 3) {
            runDelayed(() -> {
                String title = EditTextUtil.getText(titleEdit);
                String copyright = EditTextUtil.getText(copyrightEdit);
                String time = reportTimeView.getText().toString();
                String profile = EditTextUtil.getText(profileEdit);
                ReqEditReportBaseInfo reqBean = new ReqEditReportBaseInfo();
                reqBean.setShopName(shopInfo.getShopName());
                reqBean.setReportName(title);
                reqBean.setCopyRight(copyright);
                reqBean.setDeliveryTime(time);
                reqBean.setProjectIntroduction(profile);
                showLoadingView(R.string.oasis_app_save);
                ++retryCount;
                mPresenter.editReportBaseInfo(shopId, reqBean);
            });
        } else {
            ToastUtil.showToastBottom(R.string.oasis_edit_failure);
            hideLoadingView();
        }
    }

    /**
     * Loads the returned URL through Glide with the default logo as placeholder, error and
     * fallback image; an empty URL shows the default directly.
     */
    @Override
    public void editReportLogoSuccess(String logoUrl) {
        int defaultImage = R.mipmap.report_default_logo;
        if (TextUtils.isEmpty(logoUrl)) {
            logoImageView.setImageResource(defaultImage);
        } else {
            RequestBuilder<Drawable> builder = Glide.with(mActivity)
                    .load(logoUrl).error(defaultImage);
            builder.placeholder(defaultImage).fallback(defaultImage).into(logoImageView);
        }
        hideLoadingView();
    }

    /**
     * Shows the server message as the only feedback; the logo view keeps its previous image.
     */
    @Override
    public void editReportLogoFailure(int errorCode, String message) {
        LogUtil.i("Report", "编辑LOGO——失败：" + message);
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * Third step of the save chain: sends the company switch state with a fresh retry budget.
     */
    @Override
    public void modifyReportTeamShowStatusSuccess() {
        retryCount = 1;
        int status = companySwitch.isOpened() ? 1 : 0;
        mPresenter.modifyReportCompanyShowStatus(shopId, status);
    }

    /**
     * Same special-code and two-retry rule as the base info step; each resend reads the team
     * switch again, so a toggle made during the wait is what gets sent.
     */
    @Override
    public void modifyReportTeamShowStatusFailure(int errorCode, String message) {
        LogUtil.i("Report", "团队显示状态——失败：" + message);
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            ToastUtil.showToastBottom(message);
            hideLoadingView();
        } else if (retryCount < 3) {
            runDelayed(() -> {
                ++retryCount;
                int status = teamSwitch.isOpened() ? 1 : 0;
                mPresenter.modifyReportTeamShowStatus(shopId, status);
            });
        } else {
            ToastUtil.showToastBottom(R.string.oasis_edit_failure);
            hideLoadingView();
        }
    }

    /**
     * Status 1 means shown; any other value closes the switch and hides the member area.
     */
    @Override
    public void queryReportTeamShowStatusSuccess(int status) {
        boolean isOpened = status == 1;
        teamSwitch.setOpened(isOpened);
        memberLayout.setVisibility(isOpened ? View.VISIBLE : View.GONE);
        onLoadStepDone();
    }

    @Override
    public void queryReportTeamShowStatusFailure(int errorCode, String message) {
        LogUtil.i("Report", "团队显示状态——失败：" + message);
        onLoadStepDone();
    }

    /**
     * Refills memberList in place and shows the empty placeholder when no members came back.
     * isRefresh true comes from add and delete, which hide the loading view directly; false
     * belongs to the initial load and counts down through onLoadStepDone.
     */
    @Override
    public void queryReportMemberSuccess(boolean isRefresh, List<ReportMemberBean> list) {
        if (ArrayUtil.isNotEmpty(list)) {
            memberList.clear();
            memberList.addAll(list);
            noMemberLayout.setVisibility(View.GONE);
            memberRecycler.setVisibility(View.VISIBLE);
        } else {
            memberList.clear();
            noMemberLayout.setVisibility(View.VISIBLE);
            memberRecycler.setVisibility(View.GONE);
        }
        memberAdapter.notifyDataSetChanged();
        if (isRefresh) {
            hideLoadingView();
        } else {
            onLoadStepDone();
        }
    }

    /**
     * Keeps the current rows on failure and closes the step by the same isRefresh split as the
     * success path.
     */
    @Override
    public void queryReportMemberFailure
            (boolean isRefresh, int errorCode, String message) {
        LogUtil.i("Report", "报告基本信息——失败：" + message);
        if (isRefresh) {
            hideLoadingView();
        } else {
            onLoadStepDone();
        }
    }

    /**
     * Closes and clears the member panel, then reloads the whole list with the refresh flag
     * instead of inserting the new member locally.
     */
    @Override
    public void addReportMemberSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_add_success);
        hideEditLoading();
        setMemberEditVisibility(View.GONE);
        showLoadingView();
        mPresenter.queryReportMember(shopId, true);
    }

    /**
     * The panel stays open with its input, so the user can correct it and confirm again.
     */
    @Override
    public void addReportMemberFailure(int errorCode, String message) {
        LogUtil.i("Report", "添加成员——失败：" + message);
        ToastUtil.showToastBottom(message);
        hideEditLoading();
    }

    /**
     * Hands the first row with the deleted id to AdapterUtil.notifyItemDelete, then chooses list
     * or placeholder by whether memberList is now empty. The full list is still reloaded with the
     * refresh flag.
     */
    @Override
    public void deleteReportMemberSuccess(long memberId) {
        for (ReportMemberBean item : (List<ReportMemberBean>) memberList) {
            if (item.getId() == memberId) {
                AdapterUtil.notifyItemDelete(memberAdapter, item);
                break;
            }
        }
        if (ArrayUtil.isEmpty(memberList)) {
            noMemberLayout.setVisibility(View.VISIBLE);
            memberRecycler.setVisibility(View.GONE);
        } else {
            noMemberLayout.setVisibility(View.GONE);
            memberRecycler.setVisibility(View.VISIBLE);
        }
        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        showLoadingView();
        mPresenter.queryReportMember(shopId, true);
    }

    @Override
    public void deleteReportMemberFailure(int errorCode, String message) {
        LogUtil.i("Report", "删除成员——失败：" + message);
        ToastUtil.showToastBottom(message);
        hideLoadingView();
    }

    /**
     * Last step of the save chain and the only place it hides the loading view on success,
     * followed by the oasis_save_s_back_create_report toast.
     */
    @Override
    public void modifyReportCompanyShowStatusSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_save_s_back_create_report);
    }

    /**
     * Same special-code and two-retry rule as the other save steps, resending the current company
     * switch state.
     */
    @Override
    public void modifyReportCompanyShowStatusFailure(int errorCode, String message) {
        LogUtil.i("Report", "公司显示状态——失败：" + message);
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            ToastUtil.showToastBottom(message);
            hideLoadingView();
        } else if (retryCount < 3) {
            runDelayed(() -> {
                ++retryCount;
                int status = companySwitch.isOpened() ? 1 : 0;
                mPresenter.modifyReportCompanyShowStatus(shopId, status);
            });
        } else {
            ToastUtil.showToastBottom(R.string.oasis_edit_failure);
            hideLoadingView();
        }
    }

    /**
     * Same rule as the team status: 1 opens the switch and shows companyLayout, and any other
     * value hides it.
     */
    @Override
    public void queryReportCompanyShowStatusSuccess(int status) {
        boolean isOpened = status == 1;
        companySwitch.setOpened(isOpened);
        companyLayout.setVisibility(isOpened ? View.VISIBLE : View.GONE);
        onLoadStepDone();
    }

    @Override
    public void queryReportCompanyShowStatusFailure(int errorCode, String message) {
        LogUtil.i("Report", "公司显示状态——失败：" + message);
        onLoadStepDone();
    }

    /**
     * isAdded chooses between the add state (placeholder and Add button) and the edit state
     * (details and Edit button). The detail views are filled in either case.
     */
    @Override
    public void queryReportCompanySuccess(ReportCompanyBean reportCompany) {
        boolean hasCompany = reportCompany.isAdded();
        noCompanyLayout.setVisibility(hasCompany ? View.GONE : View.VISIBLE);
        companyAddView.setVisibility(hasCompany ? View.GONE : View.VISIBLE);
        companyEditView.setVisibility(hasCompany ? View.VISIBLE : View.GONE);
        companyInfoLayout.setVisibility(hasCompany ? View.VISIBLE : View.GONE);
        showCompanyInfo(reportCompany.getName(), reportCompany.getAddress(),
                reportCompany.getZipCode(), reportCompany.getWebsite(),
                reportCompany.getPhone());
        onLoadStepDone();
    }

    @Override
    public void queryReportCompanyFailure(int errorCode, String message) {
        LogUtil.i("Report", "公司信息——失败：" + message);
        onLoadStepDone();
    }

    /**
     * Picks the toast from the Edit button's visibility before switching to the edit state. It
     * then shows the values from the sent request instead of re-querying, and closing through
     * setCompanyEditVisibility clears the panel fields.
     */
    @Override
    public void editReportCompanySuccess(ReqEditReportCompany reqBean) {
        if (companyEditView.getVisibility() == View.VISIBLE) {
            ToastUtil.showToastBottom(R.string.oasis_edit_success);
        } else {
            ToastUtil.showToastBottom(R.string.oasis_add_success);
        }
        noCompanyLayout.setVisibility(View.GONE);
        companyAddView.setVisibility(View.GONE);
        companyEditView.setVisibility(View.VISIBLE);
        companyInfoLayout.setVisibility(View.VISIBLE);
        hideEditLoading();
        showCompanyInfo(reqBean.getCompanyName(), reqBean.getAddress(),
                reqBean.getPostalCode(), reqBean.getWebsite(),
                reqBean.getServicePhone());
        setCompanyEditVisibility(View.GONE);
    }

    @Override
    public void editReportCompanyFailure(int errorCode, String message) {
        LogUtil.i("Report", "公司信息——失败：" + message);
        ToastUtil.showToastBottom(message);
        hideEditLoading();
    }

    /**
     * On the initial load (isRefresh false) it only collects rows into devListFirstPage for
     * onLoadStepDone to merge. A refresh swaps the report rows in place: the previous ones are
     * removed from devListData by equality, the new ones go in at index 0, and the shop rows after
     * them are kept. With A,B followed by shop rows S1,S2, a refresh returning A,C gives
     * A,C,S1,S2.
     */
    @Override
    public void queryReportDevListSuccess(boolean isRefresh, List<ReportDevListBean> list) {
        if (isRefresh) {
            if (ArrayUtil.isNotEmpty(devListFirstPage)) {
                devListData.removeAll(devListFirstPage);
            }
            devListFirstPage.clear();
            if (ArrayUtil.isNotEmpty(list)) {
                devListFirstPage.addAll(list);
                devListData.addAll(0, devListFirstPage);
            }
            devListAdapter.setBeanList(devListData);
            hideLoadingView();
        } else {
            if (ArrayUtil.isNotEmpty(list)) {
                devListFirstPage.addAll(list);
            }
            onLoadStepDone();
        }
    }

    /**
     * Leaves the existing rows untouched and ends the step by the same isRefresh split.
     */
    @Override
    public void queryReportDevListFailure
            (boolean isRefresh, int errorCode, String message) {
        LogUtil.i("Report", "设备清单——失败：" + message);
        if (isRefresh) {
            hideLoadingView();
        } else {
            onLoadStepDone();
        }
    }

    /**
     * Closes the panel, then refreshes only the report rows through queryReportDevList with
     * isRefresh true.
     */
    @Override
    public void addReportDevListSuccess() {
        setDevListEditVisibility(View.GONE);
        hideEditLoading();
        ToastUtil.showToastBottom(R.string.oasis_add_success);
        showLoadingView();
        mPresenter.queryReportDevList(shopId, true);
    }

    @Override
    public void addReportDevListFailure(int errorCode, String message) {
        LogUtil.i("Report", "设备清单——添加——失败：" + message);
        ToastUtil.showToastBottom(message);
        hideEditLoading();
    }

    /**
     * Hands the first row with the deleted id to AdapterUtil.notifyItemDelete, then reloads with
     * the refresh flag, which rebuilds the report part of devListData.
     */
    @Override
    public void deleteReportDevListSuccess(long id) {
        for (ReportDevListBean item : (List<ReportDevListBean>) devListData) {
            if (item.getId() == id) {
                AdapterUtil.notifyItemDelete(devListAdapter, item);
                break;
            }
        }
        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        showLoadingView();
        mPresenter.queryReportDevList(shopId, true);
    }

    @Override
    public void deleteReportDevListFailure(int errorCode, String message) {
        LogUtil.i("Report", "设备清单——删除——失败：" + message);
        ToastUtil.showToastBottom(message);
        hideLoadingView();
    }

    /**
     * Mirrors queryReportDevListSuccess for devDetailData and devDetailFirstPage, including the
     * in-place swap at index 0 on refresh.
     */
    @Override
    public void queryReportDevDetailSuccess
            (boolean isRefresh, List<ReportDevDetailBean> list) {
        if (isRefresh) {
            if (ArrayUtil.isNotEmpty(devDetailFirstPage)) {
                devDetailData.removeAll(devDetailFirstPage);
            }
            devDetailFirstPage.clear();
            if (ArrayUtil.isNotEmpty(list)) {
                devDetailFirstPage.addAll(list);
                devDetailData.addAll(0, devDetailFirstPage);
            }
            devDetailAdapter.setBeanList(devDetailData);
            hideLoadingView();
        } else {
            if (ArrayUtil.isNotEmpty(list)) {
                devDetailFirstPage.addAll(list);
            }
            onLoadStepDone();
        }
    }

    @Override
    public void queryReportDevDetailFailure
            (boolean isRefresh, int errorCode, String message) {
        LogUtil.i("Report", "设备清单——失败：" + message);
        if (isRefresh) {
            hideLoadingView();
        } else {
            onLoadStepDone();
        }
    }

    /**
     * Unlike the other add handlers it shows no success toast. The panel closes and the detail
     * rows reload with the refresh flag.
     */
    @Override
    public void addReportDevDetailSuccess() {
        hideEditLoading();
        setDevDetailEditVisibility(View.GONE);
        showLoadingView();
        mPresenter.queryReportDevDetail(shopId, true);
    }

    @Override
    public void addReportDevDetailFailure(int errorCode, String message) {
        LogUtil.i("Report", "设备详情——添加——失败：" + message);
        hideEditLoading();
        ToastUtil.showToastBottom(message);
    }

    /**
     * Same pattern as deleteReportDevListSuccess for the detail rows.
     */
    @Override
    public void deleteReportDevDetailSuccess(long id) {
        for (ReportDevDetailBean item : (List<ReportDevDetailBean>) devDetailData) {
            if (item.getId() == id) {
                AdapterUtil.notifyItemDelete(devDetailAdapter, item);
                break;
            }
        }
        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        showLoadingView();
        mPresenter.queryReportDevDetail(shopId, true);
    }

    @Override
    public void deleteReportDevDetailFailure(int errorCode, String message) {
        LogUtil.i("Report", "设备详情——删除——失败：" + message);
        ToastUtil.showToastBottom(message);
        hideLoadingView();
    }

    /**
     * Copies each description onto the first row whose devBom matches case-insensitively; rows
     * without a match keep their current description.
     */
    @Override
    public void getDeviceDescSuccess(List<RespReportDevInfoBean> list) {
        for (RespReportDevInfoBean descBean : list) {
            for (Object obj : devListData) {
                ReportDevListBean item = (ReportDevListBean) obj;
                if (item.getDevBom().equalsIgnoreCase(descBean.getDevBom())) {
                    item.setDevDesc(descBean.getDevDesc());
                    break;
                }
            }
        }
        onLoadStepDone();
    }

    @Override
    public void getDeviceDescFailure(int errorCode, String message) {
        LogUtil.i("Report", "设备描述——失败：" + message);
        onLoadStepDone();
    }

    /**
     * Appends the shop's device rows, then sets pendingLoadCount before firing the follow-up
     * queries. Each of these callbacks calls onLoadStepDone once, so the count must equal the
     * number of requests sent here.
     */
    @Override
    public void getDeviceListOfShopSuccess(RespReportDevBean respBean) {
        List<ReportDevListBean> devList = respBean.getDevListBeans();
        List<ReportDevDetailBean> devDetailList = respBean.getDevDetailBeans();
        bomList = respBean.getBomList();
        if (ArrayUtil.isNotEmpty(devList)) {
            devListData.addAll(devList);
        }
        if (ArrayUtil.isNotEmpty(devDetailList)) {
            devDetailData.addAll(devDetailList);
        }
        // 8 covers getDeviceManageIP plus the seven report queries below; the description request
        // adds one.
        pendingLoadCount = 8; // 设置后续访问接口个数
        if (ArrayUtil.isNotEmpty(bomList)) { // 判断是否需要请求设备描述
            ++pendingLoadCount;
            mPresenter.getDeviceDesc(bomList);
        }
        mPresenter.getDeviceManageIP(shopId);
        mPresenter.queryReportBaseInfo(shopId);
        mPresenter.queryReportTeamShowStatus(shopId);
        mPresenter.queryReportMember(shopId, false);
        mPresenter.queryReportCompanyShowStatus(shopId);
        mPresenter.queryReportCompany(shopId);
        mPresenter.queryReportDevList(shopId, false);
        mPresenter.queryReportDevDetail(shopId, false);
    }

    /**
     * Same retry rule as the save chain: up to two resends 1.5 s apart, then the server message.
     * No follow-up queries run, so pendingLoadCount is never set and no merge happens.
     */
    @Override
    public void getDeviceListOfShopFailure(int errorCode, String message) {
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            ToastUtil.showToastBottom(message);
            hideLoadingView();
        } else if (retryCount < 3) {
            runDelayed(() -> {
                ++retryCount;
                mPresenter.getDeviceListOfShop(shopId);
            });
        } else {
            hideLoadingView();
            ToastUtil.showToastBottom(message);
        }
    }

    /**
     * Matches rows by devSN case-insensitively and fills the MAC and management IP of the first
     * match only.
     */
    @Override
    public void getDeviceManageIPSuccess(List<RespReportDevInfoBean> list) {
        for (RespReportDevInfoBean infoBean : list) {
            for (Object obj : devDetailData) {
                ReportDevDetailBean item = (ReportDevDetailBean) obj;
                if (item.getDevSN().equalsIgnoreCase(infoBean.getDevSN())) {
                    item.setDevMac(infoBean.getDevMac());
                    item.setDevIP(infoBean.getManageIP());
                    break;
                }
            }
        }
        onLoadStepDone();
    }

    @Override
    public void getDeviceManageIPFailure(int errorCode, String message) {
        LogUtil.i("Report", "管理IP地址——失败：" + message);
        onLoadStepDone();
    }

    /**
     * If the overlay is open, Back closes it and every panel without clearing their fields; an add
     * button still clears them when it reopens a panel. Otherwise it returns to
     * CreateReportFragment as the back button does, posting the shop as a sticky message. It
     * returns true in both cases.
     */
    @Override
    public boolean onBackPressedEvent() {
        if (editOverlayLayout.getVisibility() == View.VISIBLE) {
            editOverlayLayout.setVisibility(View.GONE);
            hideEditLoading();
            editReportTimeLayout.setVisibility(View.GONE);
            editMemberLayout.setVisibility(View.GONE);
            editCompanyLayout.setVisibility(View.GONE);
            editDevListLayout.setVisibility(View.GONE);
            editDevDetailLayout.setVisibility(View.GONE);
            return true;
        } else {
            CreateReportMessage msg = new CreateReportMessage();
            msg.setShopBean(shopInfo);
            EventBus.getDefault().postSticky(msg);
            mActivity.replaceCurrFragment(CreateReportFragment.class);
            return true;
        }
    }

    /**
     * Posted to the field's queue so it runs after the current click handling, including the
     * keyboard hide. text must not be longer than the field's content, because setSelection past
     * the end throws; callers pass the value that getTrimmedText already wrote back.
     */
    public static void focusAndSelectEnd(EditText editText, String text) {
        editText.post(() -> {
            editText.requestFocus();
            editText.setSelection(text.length());
        });
    }
}
