/*
 * Runs a two- or three-step form for adding a shop: a device type, an optional wireless sub-type
 * and a scenario; then name, branch, industry, address, phone and description; then any custom
 * columns. initView fires four presenter loads, and each success or failure callback reports to
 * advanceLoadState, which fills defaults and builds the custom-column views once all four have
 * answered, or closes the screen on failure. One shared wheel popup serves every picker, and
 * pickerTarget records which field the confirmed item belongs to. The presenter drives step
 * changes through the preTo/nextTo methods, then submission through onAddOrModifyShopEvent and the
 * add-success callbacks.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.domain.ShopAddressBean;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.ColumnBean;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.message.shop.ShopAddMessage;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.shop_manage.IAddShopFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.shophealth.ShopAddSuccessTask;
import fenbevel.shopmanage.AddOrModifyShopPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps all form state in public fields shared by the view callbacks and the presenter callbacks.
 * The selectedShopType, selectedDetailDevType and selectedScenario fields form a chain: changing a
 * higher level clears and re-defaults the levels below it.
 */
public class AddShopFragment extends BaseStacksFragment<IAddShopFragmentPresenter, OtherStacksActivity> implements IAddOrModifyShopFragmentView, View.OnClickListener {
    public static final int defaultIndex = 0;

    /**
     * Starts at 2 and becomes 3 in buildColumnViews only when the user-column list is non-empty;
     * nextToTwoStepUi compares currentStep with it to choose the finish label.
     */
    public int totalSteps = 2;//总步骤
    /**
     * <pre>
     *     网络请求加载的个数
     * </pre>
     */
    public int loadingCount;
    /**
     * <pre>
     *     当前所在步骤.从1开始
     * </pre>
     */
    public int currentStep = 1;
    /**
     * <pre>
     *     添加是否是虚拟项目
     * </pre>
     */
    public boolean isVirtual;
    /**
     * Holds the id returned by a successful add, so the delayed ShopAddSuccessTask can still use
     * it after the enable-switch call for a virtual project returns.
     */
    public long addedShopId;
    public boolean submitting;//正在提交数据

    public ShopTypeBean shopTypeBean;
    public RegionIdBean regionBean;
    public IndustryBean industryBean;
    public UserColumnBean userColumnBean;
    /**
     * <pre>
     *     一级设备类型
     * </pre>
     */
    public ShopTypeBean.ShopType selectedShopType;
    /**
     * <pre>
     *     如果是无线，还需要二级类型
     * </pre>
     */
    public ShopTypeBean.DetailDevType selectedDetailDevType;
    /**
     * <pre>
     *     三级类型，场景（门店）类型
     * </pre>
     */
    public ShopTypeBean.Scenario selectedScenario;
    public RegionIdBean.Branch selectedBranch;
    public IndustryBean.Industry selectedIndustry;
    public ShopAddressBean shopAddress;

    /**
     * 101 to 105 select the built-in pickers (device type, wireless sub-type, scenario, branch,
     * industry); any other value is the id of a custom array column whose options are shown.
     */
    public int pickerTarget = -1;//类型，物理、二级、三级、分支、行业、自定义字段
    public PopupWindow wheelPopup;
    public WheelView wheelView;
    /**
     * Holds the largest code reported by the four initial loads; -1 means nothing has been
     * reported yet in the current round.
     */
    public int failureCode = -1;

    /**
     * Set by showInitFailure while the fragment is stopped, so that closing the screen and showing
     * the toast wait for the next onResume.
     */
    public ResumeRunListener pendingResumeRun;
    public NoticeDialog noticeDialog;
    /**
     * Created with the no-argument constructor while the fragment is built, so delayed tasks run
     * on that thread's looper.
     */
    public Handler handler = new Handler();

    public View scrollView;
    //进度的步骤图标
    public LinearLayout stepTwoIcon;
    public LinearLayout stepThreeIcon;
    /*两个连线*/
    public View lineView1;
    public View lineView2;
    public LinearLayout stepOneLayout;
    public LinearLayout stepTwoLayout;
    public LinearLayout stepThreeLayout;
    public TextView operateTextView;//上一步
    public TextView nextStepText; //下一步
    //设备大类型
    public TextView shopTypeText;
    //二级类型，无线设备的具体类型
    public TextView shopDetailsText;
    //三级类型，场景类型
    public TextView sceneTypeText;
    /**
     * 设备类型左右箭头显示
     */
    public ImageView arrowView1;
    /**
     * 二级类型左右箭头显示
     */
    public ImageView arrowView2;
    /**
     * 三级类型左右箭头显示
     */
    public ImageView arrowView3;
    public EditText shopNameEdit;
    //类型，无线设备选择具体的设备
    public View wirelessDetailsLayout;
    //分支类型
    public TextView branchTypeText;
    //行业类型
    public TextView industryTypeText;
    public TextView addressTypeText;
    //手机号码
    public EditText phoneEdit;
    //个性描述
    public EditText descriptionEdit;
    /**
     * Filled by buildColumnViews with one entry per non-array custom column;
     * onAddOrModifyShopEvent reads and validates them in this order.
     */
    public ArrayList<ColumnInputHolder> columnInputViews;
    /**
     * One entry per array custom column; the picker's default branch finds the entry by column id
     * and stores the chosen option in it.
     */
    public ArrayList<ColumnOptionHolder> optionColumnViews;

    @Override
    public int getContentView() {
        // Picks a separate English layout, so every id looked up in initView must exist in both
        // layouts.
        return CommonConstants.isEnglishVersion()
                ? R.layout.fragment_add_shop_en
                : R.layout.fragment_add_shop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initLoadingView();
        scrollView = findViewById(R.id.scroll_view);

        initBackView(this);
        initTitleView(R.string.add_shop_title);
        operateTextView = initTextOperateView(R.string.oasis_app_pre_step, this);
        operateTextView.setVisibility(View.GONE);

        stepTwoIcon = findViewById(R.id.step_two);
        stepThreeIcon = findViewById(R.id.step_three);
        lineView1 = findViewById(R.id.view_1);
        lineView2 = findViewById(R.id.view_2);
        stepOneLayout = findViewById(R.id.step_one_layout);
        stepTwoLayout = findViewById(R.id.step_two_layout);
        stepThreeLayout = findViewById(R.id.step_three_layout);

        findViewById(R.id.shop_type_layout).setOnClickListener(this);
        shopTypeText = findViewById(R.id.shop_type);
        wirelessDetailsLayout = findViewById(R.id.wireless_shop_details_layout);
        findViewById(R.id.shop_details_layout).setOnClickListener(this);
        shopDetailsText = findViewById(R.id.shop_details);
        findViewById(R.id.scene_type_layout).setOnClickListener(this);
        sceneTypeText = findViewById(R.id.scene_type);
        shopNameEdit = findViewById(R.id.shop_name);
        findViewById(R.id.branch_type_layout).setOnClickListener(this);
        branchTypeText = findViewById(R.id.branch_type);
        findViewById(R.id.industry_type_layout).setOnClickListener(this);
        industryTypeText = findViewById(R.id.industry_type);
        findViewById(R.id.address_type_layout).setOnClickListener(this);
        phoneEdit = findViewById(R.id.phone_number);
        descriptionEdit = findViewById(R.id.shop_description);
        nextStepText = findViewById(R.id.next_step);
        nextStepText.setOnClickListener(this);
        addressTypeText = findViewById(R.id.address_type);
        arrowView1 = findViewById(R.id.sanjiao_jiantou_view_1);
        arrowView2 = findViewById(R.id.sanjiao_jiantou_view_2);
        arrowView3 = findViewById(R.id.sanjiao_jiantou_view_3);
        initPopupWindow();

        columnInputViews = new ArrayList<>();
        optionColumnViews = new ArrayList<>();

        // An is_virtual extra equal to 1 locks the name field to a fixed virtual-project name; any
        // other value or a missing extra leaves it editable.
        isVirtual = (mActivity.getIntent().getIntExtra("is_virtual", 0) == 1);
        if (isVirtual) {
            shopNameEdit.setText(getString(R.string.virtual_experience_project));
            shopNameEdit.setFocusable(false);
            shopNameEdit.setFocusableInTouchMode(false);
            shopNameEdit.setClickable(false);
            shopNameEdit.setTextColor(getColor(R.color.text_color_999));
        } else {
            shopNameEdit.setFocusable(true);
            shopNameEdit.setFocusableInTouchMode(true);
            shopNameEdit.setClickable(true);
            shopNameEdit.setTextColor(getColor(R.color.text_color_666));
        }

        //初始化数据
        loadingCount = 4;
        failureCode = -1;
        showLoadingView(R.string.oasis_loading);

        // These four requests match the loadingCount of 4 set just above; each one must end in
        // exactly one success or failure callback, or advanceLoadState never completes.
        mPresenter.getShopType();
        mPresenter.getRegionList();
        mPresenter.getIndustryList();
        mPresenter.getUserColumnList();
    }

    @Override
    public IAddShopFragmentPresenter initPresenter() {
        return new AddOrModifyShopPresenter(this);
    }

    /**
     * Builds the single wheel popup used by every picker. The confirm handler works on whatever
     * pickerTarget the last click set, so a click handler must set pickerTarget before it shows
     * the popup.
     */
    public final void initPopupWindow() {
        View popupWindow = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        wheelPopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Cancel only dismisses the popup; no selection field changes.
        popupWindow.findViewById(R.id.cancel).setOnClickListener(view -> wheelPopup.dismiss());
        // The popup is dismissed first, so every early return below still closes it.
        popupWindow.findViewById(R.id.sure).setOnClickListener(view -> {
            wheelPopup.dismiss();
            Object selectedItem = wheelView.getSelectedItem();
            // A null selection, for example from an empty item list, leaves every field as it was.
            if (selectedItem == null) {
                return;
            }
            List<ShopTypeBean.Scenario> scenarioList;

            // Each built-in case returns early when the item's type does not match or the same
            // object is picked again, so re-confirming the current choice does not reset the lower
            // levels.
            switch (selectedItem instanceof UserColumnBean.Options ? -1 : pickerTarget) {
                case 101://物理设备类型
                    // A new device type invalidates the sub-type and scenario, so both are cleared
                    // and then re-defaulted to the first entry of the new type's lists.
                    if (!(selectedItem instanceof ShopTypeBean.ShopType) || selectedShopType == selectedItem) {
                        return;
                    }
                    selectedDetailDevType = null;
                    selectedScenario = null;
                    shopDetailsText.setText("");
                    sceneTypeText.setText("");

                    selectedShopType = (ShopTypeBean.ShopType) selectedItem;
                    ViewUtil.setTextViewText(shopTypeText, selectedShopType.getDevType());
                    // A device type whose name equals the localized wireless string has a sub-type
                    // level, and its scenarios come from the sub-type; other types take scenarios
                    // straight from the device type.
                    if (getString(R.string.oasis_wireless).equals(selectedShopType.getDevType())) {
                        wirelessDetailsLayout.setVisibility(View.VISIBLE);
                        List<ShopTypeBean.DetailDevType> detailDevTypes = selectedShopType.getDetailDevType();
                        // Takes the first sub-type without checking the list, so a wireless type
                        // with no sub-types would throw here.
                        selectedDetailDevType = detailDevTypes.get(0);

                        if (detailDevTypes.size() > 1) {
                            arrowView2.setVisibility(View.VISIBLE);
                        } else {
                            arrowView2.setVisibility(View.GONE);
                        }
                        ViewUtil.setTextViewText(shopDetailsText, selectedDetailDevType.getDevTypeDetail());

                        scenarioList = selectedDetailDevType.getScenarioList();
                    } else {
                        wirelessDetailsLayout.setVisibility(View.GONE);

                        scenarioList = selectedShopType.getScenarioList();
                    }
                    // The arrow beside the scenario appears only when there is more than one
                    // option, which matches the click handler refusing to open a picker for a
                    // single-entry list.
                    selectedScenario = scenarioList.get(0);
                    ViewUtil.setTextViewText(sceneTypeText, selectedScenario.getName());
                    if (scenarioList.size() > 1) {
                        arrowView3.setVisibility(View.VISIBLE);
                    } else {
                        arrowView3.setVisibility(View.GONE);
                    }
                    break;

                case 102://无线二级类型
                    // A new sub-type keeps the device type but replaces the scenario with the
                    // first one of that sub-type.
                    if (!(selectedItem instanceof ShopTypeBean.DetailDevType) || selectedDetailDevType == selectedItem) {
                        return;
                    }
                    // The scenario text is cleared before the new one is set, so an empty scenario
                    // list leaves the field blank.
                    selectedScenario = null;
                    sceneTypeText.setText("");

                    selectedDetailDevType = (ShopTypeBean.DetailDevType) selectedItem;
                    ViewUtil.setTextViewText(shopDetailsText, selectedDetailDevType.getDevTypeDetail());
                    scenarioList = selectedDetailDevType.getScenarioList();
                    if (scenarioList == null || scenarioList.isEmpty()) {
                        arrowView3.setVisibility(View.GONE);
                        break;
                    }
                    selectedScenario = scenarioList.get(0);
                    ViewUtil.setTextViewText(sceneTypeText, selectedScenario.getName());
                    if (scenarioList.size() > 1) {
                        arrowView3.setVisibility(View.VISIBLE);
                    } else {
                        arrowView3.setVisibility(View.GONE);
                    }
                    break;

                case 103://场景类型：门店设备类型
                    // Only the scenario changes here; nothing depends on it further down the
                    // chain.
                    if (!(selectedItem instanceof ShopTypeBean.Scenario) || selectedScenario == selectedItem) {
                        return;
                    }
                    selectedScenario = (ShopTypeBean.Scenario) selectedItem;
                    ViewUtil.setTextViewText(sceneTypeText, selectedScenario.getName());
                    break;

                case 104://分支
                    if (!(selectedItem instanceof RegionIdBean.Branch) || selectedBranch == selectedItem) {
                        return;
                    }
                    selectedBranch = (RegionIdBean.Branch) selectedItem;
                    ViewUtil.setTextViewText(branchTypeText, selectedBranch.getName());
                    break;

                case 105://行业
                    if (!(selectedItem instanceof IndustryBean.Industry) || selectedIndustry == selectedItem) {
                        return;
                    }
                    selectedIndustry = (IndustryBean.Industry) selectedItem;
                    ViewUtil.setTextViewText(industryTypeText, selectedIndustry.getIndustryName());
                    break;

                default://自定义变量
                    // Custom array columns are matched by id against pickerTarget; the first
                    // holder that matches receives the option and the handler returns.
                    for (ColumnOptionHolder holder : optionColumnViews) {
                        if (holder.column.getId() != pickerTarget) {
                            continue;
                        }
                        // The cast assumes the wheel was loaded with the column's options list in
                        // the row click listener built in buildColumnViews.
                        holder.selectedOption = (UserColumnBean.Options) selectedItem;
                        ViewUtil.setTextViewText(holder.valueView, holder.selectedOption.getOption());
                        return;
                    }
                    break;
            }
        });
        // The wheel view is looked up after the listeners are created, which works because the
        // lambdas only read wheelView when confirm is pressed.
        wheelView = popupWindow.findViewById(R.id.wheel_view);

        PopupWindowUtil.setBackgroundColor(Color.WHITE, wheelPopup);
        wheelPopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * <pre>
     *     下一个load结束，如果所有的load都结束
     * </pre>
     *
     * @param errorCode error
     */
    public final void advanceLoadState(int errorCode) {
        // Every success passes 1, so the round ends at 1 only when no failure reported a larger
        // code; for example codes 1, 1, 4, 1 leave 4 and lead to showInitFailure(4).
        failureCode = Math.max(failureCode, errorCode);
        // Counts down one per callback: with the initial 4, the first three calls take it to 3, 2
        // and 1, and the fourth call takes the final branch below.
        if (loadingCount > 1) {
            --loadingCount;
        } else {
            loadingCount = 0;
            // When every load succeeded, the form gets its first-entry defaults and the custom
            // columns are built.
            if (failureCode == 1) {
                //设置默认值
                hideLoadingView();

                // Repeats the default chain from the device-type picker but also sets the
                // device-type arrow; any exception from missing data is swallowed, so the form
                // stays usable with whatever was already set.
                try {
                    List<ShopTypeBean.ShopType> shopTypeList = shopTypeBean.getData();
                    selectedShopType = shopTypeList.get(0);
                    ViewUtil.setTextViewText(shopTypeText, selectedShopType.getDevType());
                    if (shopTypeList.size() > 1) {
                        arrowView1.setVisibility(View.VISIBLE);
                    } else {
                        arrowView1.setVisibility(View.GONE);
                    }

                    List<ShopTypeBean.Scenario> scenarioList;
                    // As in the picker, the wireless name decides whether scenarios come from the
                    // first sub-type or from the device type itself.
                    if (getString(R.string.oasis_wireless).equals(selectedShopType.getDevType())) {
                        wirelessDetailsLayout.setVisibility(View.VISIBLE);
                        List<ShopTypeBean.DetailDevType> detailDevTypes = selectedShopType.getDetailDevType();
                        selectedDetailDevType = detailDevTypes.get(0);

                        if (detailDevTypes.size() > 1) {
                            arrowView2.setVisibility(View.VISIBLE);
                        } else {
                            arrowView2.setVisibility(View.GONE);
                        }
                        ViewUtil.setTextViewText(shopDetailsText, selectedDetailDevType.getDevTypeDetail());

                        scenarioList = selectedDetailDevType.getScenarioList();
                    } else {
                        wirelessDetailsLayout.setVisibility(View.GONE);

                        scenarioList = selectedShopType.getScenarioList();
                    }
                    selectedScenario = scenarioList.get(0);
                    ViewUtil.setTextViewText(sceneTypeText, selectedScenario.getName());
                    if (scenarioList.size() > 1) {
                        arrowView3.setVisibility(View.VISIBLE);
                    } else {
                        arrowView3.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    //数据不完整时忽略
                }
                //处理自定义的栏目
                buildColumnViews();
            } else {
                // Any failure closes the screen instead of showing a partly loaded form.
                showInitFailure(failureCode);
            }
            // Resetting to -1 lets another round of four loads start cleanly, provided
            // loadingCount is set again first.
            failureCode = -1;
        }
    }

    @Override
    public void getShopTypeFailure(int errCode, String message) {
        advanceLoadState(errCode);
    }

    @Override
    public void getShopTypeSuccess(ShopTypeBean shopTypeBean) {
        // Stored even when null, since the device-type click handler checks this field before
        // opening a picker.
        this.shopTypeBean = shopTypeBean;
        // Sets an early default so the fields show text before all loads end; advanceLoadState
        // later redoes the full chain, including the wireless sub-type.
        if (shopTypeBean != null && shopTypeBean.getData() != null && shopTypeBean.getData().size() > 0) {
            selectedShopType = shopTypeBean.getData().get(0);
            ViewUtil.setTextViewText(shopTypeText, selectedShopType.getDevType());
            if (selectedShopType.getScenarioList() != null && selectedShopType.getScenarioList().size() > 0) {
                selectedScenario = selectedShopType.getScenarioList().get(0);
                ViewUtil.setTextViewText(sceneTypeText, selectedScenario.getName());
            }
        }
        // Counts as a success even when the response carried no data.
        advanceLoadState(1);
    }

    @Override
    public void getRegionListFailure(int errCode, String msg) {
        advanceLoadState(errCode);
    }

    @Override
    public void getRegionListSuccess(RegionIdBean bean) {
        this.regionBean = bean;
        // Defaults to the first branch when the list is non-empty; an empty list leaves
        // selectedBranch null, which later blocks moving past step two.
        if (bean != null && bean.getData() != null && regionBean.getData().size() > 0) {
            selectedBranch = regionBean.getData().get(0);
            ViewUtil.setTextViewText(branchTypeText, selectedBranch.getName());
        }
        advanceLoadState(1);
    }

    @Override
    public void getIndustryListFailure(int errCode, String msg) {
        advanceLoadState(errCode);
    }

    @Override
    public void getIndustryListSuccess(IndustryBean bean) {
        this.industryBean = bean;
        if (bean != null && bean.getData() != null && industryBean.getData().size() > 0) {
            selectedIndustry = industryBean.getData().get(0);
            ViewUtil.setTextViewText(industryTypeText, selectedIndustry.getIndustryName());
        }
        advanceLoadState(1);
    }

    /**
     * Chooses a message from the error code, then closes the fragment either now or at the next
     * resume.
     */
    public final void showInitFailure(int errCode) {
        if (isDestroyView) {
            return;
        }
        int msgId;
        // Codes 4, 5 and 6 each select their own message resource; every other code falls back to
        // the generic init-failure message.
        if (errCode == 4) {
            msgId = R.string.oasis_init_failure_network_error;
        } else if (errCode == 5) {
            msgId = R.string.oasis_init_failure_permission_deny;
        } else if (errCode == 6) {
            msgId = R.string.oasis_init_failure_lack_license;
        } else {
            msgId = R.string.modify_shop_toast_init_failure;
        }
        // While the fragment is stopped the close is deferred into pendingResumeRun, which
        // onResume runs only if the fragment is not hidden.
        if (isFragmentStop) {
            pendingResumeRun = () -> {
                //结束掉该界面
                mActivity.finishCurrFragment();
                ToastUtil.showToastBottom(msgId);
            };
        } else {
            //结束掉该界面
            mActivity.finishCurrFragment();
            ToastUtil.showToastBottom(msgId);
        }
    }

    /**
     * Adds one header row and one input row to the step-three layout for each custom column. It is
     * called once after the initial loads, which keeps the holder lists free of duplicates.
     */
    public final void buildColumnViews() {
        if (userColumnBean == null || userColumnBean.getData() == null || userColumnBean.getData().size() == 0) {
            totalSteps = 2;
            return;
        }
        // Any non-empty column list turns the flow into three steps, and step three shows these
        // generated rows.
        totalSteps = 3; // 有自定义字段，步聚总数为3步
        final int buttonHeight = getResources().getDimensionPixelSize(R.dimen.x60);
        final int textColumnHeight = getResources().getDimensionPixelSize(R.dimen.x80);
        final int textSize = getResources().getDimensionPixelSize(R.dimen.x20);
        final int padLeft = getResources().getDimensionPixelSize(R.dimen.x20);

        for (final UserColumnBean.UserColumn column : userColumnBean.getData()) {

            // Nullable columns get a plain title; required ones get a title followed by a red
            // asterisk in a horizontal row.
            if (column.isNullable()) {
                TextView title = new TextView(mActivity);
                stepThreeLayout.addView(title);

                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
                title.setLayoutParams(layParams);
                title.setGravity(Gravity.CENTER_VERTICAL);
                title.setPadding(padLeft, 0, 0, 0);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ViewUtil.setTextViewText(title, column.getName());
                title.setTextColor(getColor(R.color.text_color_333));

            } else {
                LinearLayout ll = new LinearLayout(mActivity);
                stepThreeLayout.addView(ll);

                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
                ll.setLayoutParams(layParams);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                TextView title = new TextView(mActivity);
                ll.addView(title);
                layParams = (LinearLayout.LayoutParams) title.getLayoutParams();
                layParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ViewUtil.setTextViewText(title, column.getName());
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                title.setGravity(Gravity.CENTER_VERTICAL);
                title.setPadding(padLeft, 0, 0, 0);
                title.setTextColor(getColor(R.color.text_color_333));

                title = new TextView(mActivity);
                ll.addView(title);
                layParams = (LinearLayout.LayoutParams) title.getLayoutParams();
                layParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x6);
                title.setTextColor(getColor(R.color.oasis_color_f60000));
                title.setGravity(Gravity.CENTER_VERTICAL);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                title.setText("*");

            }

            // Columns of type "array" get a tap-to-pick row; every other type gets a single-line
            // text box.
            if ("array".equals(column.getType())) {
                RelativeLayout rl = new RelativeLayout(mActivity);
                stepThreeLayout.addView(rl);

                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, textColumnHeight);
                // The left-padding size is reused as the bottom margin that spaces the rows apart.
                layParams.setMargins(0, 0, 0, padLeft);
                rl.setLayoutParams(layParams);
                rl.setBackgroundResource(R.drawable.rectangle_sideline_e5e5e5);

                TextView tv = new TextView(mActivity);
                rl.addView(tv);
                RelativeLayout.LayoutParams layParams1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setLayoutParams(layParams1);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(padLeft, 0, 0, 0);
                tv.setTextColor(getColor(R.color.text_color_666));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                String name = column.getName() == null ? "" : column.getName();

                tv.setHintTextColor(getColor(R.color.text_color_999));
                tv.setHint(getString(R.string.add_shop_hint_columns_select, name));

                ImageView imageView = new ImageView(mActivity);
                rl.addView(imageView);
                RelativeLayout.LayoutParams layParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                layParams2.setMargins(0, 0, padLeft, 0);
                imageView.setLayoutParams(layParams2);
                imageView.setImageResource(R.mipmap.sanjiao_jiantou);

                // The column is stored as the row's tag so the click listener can read the column
                // from the tapped view.
                rl.setTag(column);

                ColumnOptionHolder holder = new ColumnOptionHolder(column, tv);
                optionColumnViews.add(holder);

                // Hides the keyboard, points pickerTarget at the column id so the confirm
                // handler's default branch finds this holder, then opens the shared wheel.
                rl.setOnClickListener(v -> {
                    OtherStacksActivity activity = mActivity;
                    activity.hideSoftKeyboard(activity.getCurrentFocus());

                    UserColumnBean.UserColumn pressColumn = (UserColumnBean.UserColumn) v.getTag();
                    pickerTarget = pressColumn.getId();

                    // The wheel always opens at index 0, even when an option was already picked.
                    wheelView.setItems(pressColumn.getOptionsList(), 0);
                    wheelPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
                });
            } else {
                // Each text column becomes a single-line EditText whose value
                // onAddOrModifyShopEvent reads later.
                EditText editText = new EditText(mActivity);
                stepThreeLayout.addView(editText);

                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, textColumnHeight);
                layParams.setMargins(0, 0, 0, padLeft);
                editText.setLayoutParams(layParams);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                editText.setBackgroundResource(R.drawable.rectangle_sideline_e5e5e5);
                editText.setGravity(Gravity.CENTER_VERTICAL);
                editText.setPadding(padLeft, 0, padLeft, 0);
                editText.setTextColor(getColor(R.color.text_color_666));
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setMaxLines(1);
                editText.setLines(1);
                editText.setSingleLine();
                editText.setHintTextColor(getColor(R.color.text_color_999));
                // When the column has a length object, the hint shows its min and max; otherwise a
                // fixed hint resource is used.
                if (column.getLengthObj() != null) {
                    ViewUtil.setEditTextHint(editText,
                            String.format(getString(R.string.add_shop_hint_columns_input),
                                    column.getLengthObj().min, column.getLengthObj().max),
                            textSize);
                } else {
                    ViewUtil.setEditTextHint(editText, getString(R.string.add_shop_hint_input_100), textSize);
                }

                ColumnInputHolder holder = new ColumnInputHolder(column, editText);
                columnInputViews.add(holder);
            }
        }
    }

    /**
     * <pre>
     *     检查用户输入的店名
     * </pre>
     *
     * @return 店名是否不合法
     */
    public boolean checkShopName() {
        // Returns true when the name is invalid, after showing the reason as a toast.
        String shopName = EditTextUtil.getTrimmedText(shopNameEdit);
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_input_shop_name);
            return true;
        }
        // The trimmed name may be 1 to 20 characters; a 21-character name is rejected.
        if (shopName.length() > 20) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_shop_name_length_error);
            return true;
        }
        // A name beginning with a digit, for example "9Shop", is rejected; a digit later in the
        // name is allowed.
        char first = shopName.charAt(0);
        if (first >= '0' && first <= '9') {
            ToastUtil.showToastBottom(R.string.add_shop_toast_shop_name_illegal);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Returns without acting when ViewUtil.isClickIllegal reports true, and the keyboard is
        // hidden before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        hideSoftKeyboard();
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressedEvent();
        } else if (id == R.id.operate_text_view) {
            // Step changes go to the presenter along with currentStep and totalSteps; the step
            // methods below only update the views and currentStep.
            mPresenter.onPreStepViewEvent(currentStep);
        } else if (id == R.id.next_step) {
            // The same button acts as next or finish; the presenter receives totalSteps so it can
            // tell the last step apart.
            mPresenter.onNextStepViewEvent(currentStep, totalSteps);
        } else if (id == R.id.shop_type_layout) {//设备类型
            if (shopTypeBean == null) {
                return;
            }
            List<ShopTypeBean.ShopType> shopTypeList = shopTypeBean.getData();
            // With one or no device types there is nothing to choose, so no picker opens.
            if (shopTypeList == null || shopTypeList.size() <= 1) {
                return;
            }
            pickerTarget = 101;
            // The wheel opens at the current selection's index, or at 0 when nothing is selected
            // yet.
            wheelView.setItems(shopTypeBean.getData(), (selectedShopType == null ? 0 : shopTypeBean.getData().indexOf(selectedShopType)));
            wheelPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.shop_details_layout) {//设备二级类型
            if (selectedShopType == null) {
                ToastUtil.showToastBottom(R.string.oasis_select_product_type);
                return;
            }
            // The sub-type picker opens only when the current device type has at least two
            // sub-types.
            if (ArrayUtil.isEmpty(selectedShopType.getDetailDevType()) || selectedShopType.getDetailDevType().size() <= 1) {
                return;
            }
            pickerTarget = 102;
            wheelView.setItems(selectedShopType.getDetailDevType(), (selectedDetailDevType == null ? 0 : selectedShopType.getDetailDevType().indexOf(selectedDetailDevType)));
            wheelPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.scene_type_layout) {//门店设备类型
            if (selectedShopType == null) {
                ToastUtil.showToastBottom(R.string.oasis_select_product_type);
                return;
            }
            List<ShopTypeBean.Scenario> scenarioList;
            // A wireless device type needs a sub-type first, because its scenario list comes from
            // that sub-type.
            if (getString(R.string.oasis_wireless).equals(selectedShopType.getDevType())) {
                if (selectedDetailDevType == null) {
                    ToastUtil.showToastBottom(R.string.add_shop_toast_select_device_type);
                    return;
                }
                scenarioList = selectedDetailDevType.getScenarioList();
            } else {
                scenarioList = selectedShopType.getScenarioList();
            }
            // A scenario list with fewer than two entries keeps its default, and no picker opens.
            if (scenarioList == null || scenarioList.size() <= 1) {
                return;
            }
            pickerTarget = 103;
            wheelView.setItems(scenarioList, selectedScenario == null ? 0 : scenarioList.indexOf(selectedScenario));
            wheelPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.branch_type_layout) {//分支
            // Reads regionBean directly, so it relies on the region load having succeeded.
            pickerTarget = 104;
            wheelView.setItems(regionBean.getData(), selectedBranch == null ? 0 : regionBean.getData().indexOf(selectedBranch));
            wheelPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.industry_type_layout) {//行业
            pickerTarget = 105;
            wheelView.setItems(industryBean.getData(), selectedIndustry == null ? 0 : industryBean.getData().indexOf(selectedIndustry));
            wheelPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.address_type_layout) {//地址
            // Requests the fine and coarse location permissions through XXPermissions; the chosen
            // address itself arrives later as an event handled in onChangeShopAddress.
            XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // While a submission is running, back presses only show a wait message and are consumed.
        if (submitting) {
            ToastUtil.showToastBottom(R.string.oasis_doing_add_and_wait);
            return true;
        }
        // An existing notice dialog is dismissed first, so at most one stays on screen.
        if (noticeDialog != null && noticeDialog.isShowed()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, R.string.oasis_if_give_up_add, true,
                viewPress -> mActivity.finishCurrFragment());
        return true;
    }

    @Override
    public void preToOneStepUi() {
        hideSoftKeyboard();
        // Going back to step one greys the connecting line and the step-two icon again, and hides
        // the previous-step button.
        currentStep = 1;

        operateTextView.setVisibility(View.GONE);
        // The icon containers are expected to hold the circle view at child 0 and the label
        // TextView at child 1.
        int bgColor = getColor(R.color.oasis_color_d7d7d7);
        int textColor = getColor(R.color.text_color_666);
        lineView1.setBackgroundColor(bgColor);
        stepTwoIcon.getChildAt(0).setBackgroundResource(R.drawable.circle_bg_d7d7d7);
        ((TextView) stepTwoIcon.getChildAt(1)).setTextColor(textColor);

        //显示第1步的界面
        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);
        nextStepText.setText(R.string.oasis_app_next_step);
    }

    @Override
    public void preToTwoStepUi() {
        hideSoftKeyboard();
        // Going back to step two greys only the step-three indicator; step one stays marked as
        // done.
        currentStep = 2;

        int bgColor = getColor(R.color.oasis_color_d7d7d7);
        int textColor = getColor(R.color.text_color_666);
        lineView2.setBackgroundColor(bgColor);
        stepThreeIcon.getChildAt(0).setBackgroundResource(R.drawable.circle_bg_d7d7d7);
        ((TextView) stepThreeIcon.getChildAt(1)).setTextColor(textColor);

        nextStepText.setText(R.string.oasis_app_next_step);
        //显示第二步的界面
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepThreeLayout.setVisibility(View.GONE);
    }

    @Override
    public void nextToTwoStepUi() {
        hideSoftKeyboard();

        // Step one is complete only when a scenario is selected; otherwise a toast is shown and
        // nothing changes.
        if (selectedScenario == null) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_select_scene_type);
            return;
        }
        currentStep = 2;
        operateTextView.setVisibility(View.VISIBLE);

        int activeColor = getColor(R.color.oasis_color_5a7df8);
        lineView1.setBackgroundColor(activeColor);
        stepTwoIcon.getChildAt(0).setBackgroundResource(R.drawable.circle_bg_5a7df8);
        ((TextView) stepTwoIcon.getChildAt(1)).setTextColor(activeColor);

        //显示第二步的界面
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepOneLayout.setVisibility(View.GONE);

        // Without custom columns totalSteps is 2, so step two is the last step and the button
        // reads finish.
        if (currentStep == totalSteps) {
            nextStepText.setText(R.string.oasis_app_finish);
        }
    }

    @Override
    public void nextToThreeStepUi() {
        hideSoftKeyboard();

        // Step two must pass the name check and have a branch and an industry before step three
        // opens.
        if (checkShopName()) {
            return;
        }
        if (selectedBranch == null) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_select_branch);
            return;
        }
        if (selectedIndustry == null) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_select_industry);
            return;
        }
        // Falls back to the shared address from CommonConstants when no address event has arrived.
        if (shopAddress == null) {
            shopAddress = CommonConstants.getShopAddressBean();
        }
        currentStep = 3;

        int activeColor = getColor(R.color.oasis_color_5a7df8);
        lineView2.setBackgroundColor(activeColor);
        stepThreeIcon.getChildAt(0).setBackgroundResource(R.drawable.circle_bg_5a7df8);
        ((TextView) stepThreeIcon.getChildAt(1)).setTextColor(activeColor);

        nextStepText.setText(R.string.oasis_app_finish);
        //显示第三步的界面
        stepThreeLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAddOrModifyShopEvent() {
        // 基础
        AddShopRequest request = new AddShopRequest();
        // Reads the scenario id before any check runs, so it depends on selectedScenario having
        // been set in step one.
        request.setScenarioId(selectedScenario.getId());

        // Starts as true so that each failed check only has to show its toast; hasError is cleared
        // only when all the basic fields pass.
        boolean hasError = true;

        if (checkShopName()) {
            // 店名不合法，已提示
        } else if (selectedBranch == null) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_select_branch);
        } else if (selectedIndustry == null) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_select_industry);
        } else {
            hasError = false;
            if (shopAddress == null) {
                shopAddress = CommonConstants.getShopAddressBean();
            }
            String phoneNumber = EditTextUtil.getTrimmedText(phoneEdit);
            String shopDes = EditTextUtil.getTrimmedText(descriptionEdit);

            // The name is trimmed again here, matching the trimmed value that checkShopName
            // validated.
            request.setShopName(shopNameEdit.getText().toString().trim());
            request.setRegionId(selectedBranch.getId());
            request.setIndustryId(selectedIndustry.getId());
            request.setAddress(shopAddress.getAddress());
            request.setProvince(shopAddress.getProvince());
            request.setCity(shopAddress.getCity());
            request.setDistrict(shopAddress.getDistrict());
            request.setLatitude(shopAddress.getLatitude());
            request.setLongitude(shopAddress.getLongitude());
            // An empty phone or description is sent as null instead of an empty string.
            request.setPhone(TextUtils.isEmpty(phoneNumber) ? null : phoneNumber);
            request.setShopDesc(TextUtils.isEmpty(shopDes) ? null : shopDes);

            ArrayList<ColumnBean> columnList = new ArrayList<>();
            request.setColumns(columnList);

            // 自定义字段
            for (ColumnInputHolder holder : columnInputViews) {
                // Each text column's trimmed value is written back to its field, so the user sees
                // the value that was checked.
                String value = EditTextUtil.getTrimmedText(holder.inputView);
                holder.inputView.setText(value);

                // An empty nullable column is skipped; an empty required one stops with a toast. A
                // non-empty value must then fit the column's min-max range, when there is one,
                // before the fixed limit below applies.
                if ((holder.column.isNullable())) {
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                } else if (TextUtils.isEmpty(value)) {
                    hasError = true;
                    ToastUtil.showToastBottom(String.format(getString(R.string.add_shop_required_columns), holder.column.getName()));
                    break;
                }
                // 如果有长度区间限制,需要检查长度
                if ((holder.column.getLengthObj() != null) && (value.length() < holder.column.getLengthObj().min || value.length() > holder.column.getLengthObj().max)) {
                    hasError = true;
                    ToastUtil.showToastBottom(String.format(getString(R.string.add_shop_columns_length_error), holder.column.getName(), holder.column.getLengthObj().min, holder.column.getLengthObj().max));
                    break;
                }
                // Values of 100 characters or more are rejected, so 99 is the longest accepted
                // length.
                if (value.length() >= 100) {
                    hasError = true;
                    ToastUtil.showToastBottom(String.format(getString(R.string.add_shop_columns_100_error), holder.column.getName()));
                    break;
                }

                ColumnBean columnBean = new ColumnBean();
                columnBean.setId(holder.column.getId());
                columnBean.setValue(value);

                columnList.add(columnBean);
            }

            // Option columns are checked only when all text columns passed, so the user sees just
            // the first problem.
            if (!hasError) {
                // 自定义下拉选择
                for (ColumnOptionHolder holder : optionColumnViews) {
                    // A nullable option column with nothing picked is left out; a required one
                    // stops the submission.
                    if ((holder.column.isNullable())) {
                        if (holder.selectedOption == null) {
                            continue;
                        }
                    } else if (holder.selectedOption == null) {
                        hasError = true;
                        ToastUtil.showToastBottom(String.format(getString(R.string.add_shop_required_columns), holder.column.getName()));
                        break;
                    }

                    ColumnBean columnBean = new ColumnBean();
                    columnBean.setId(holder.column.getId());
                    // The option's value is sent as its string form, since ColumnBean stores
                    // values as text.
                    columnBean.setValue("" + holder.selectedOption.getValue());

                    columnList.add(columnBean);
                }
            }
        }

        // Only a fully valid form is sent; submitting stays true until a success or failure
        // callback clears it.
        if (!hasError) {
            showLoadingView(R.string.add_shop_loading_add_shop);
            submitting = true;
            mPresenter.requestAddShop(request, (isVirtual ? 1 : 0));
        }
    }

    @Override
    public void onAddShopSuccess(AddShopBean bean) {
        // Keeps the new id for the delayed ShopAddSuccessTask, which the virtual path needs.
        addedShopId = bean.getData();
        // For a virtual project the flow continues in the enable-switch callbacks, so submitting
        // and the loading view are left as they are.
        if (isVirtual) {
            mPresenter.setEnableSwitch(bean.getData(), getString(R.string.virtual_experience_project), 1);
            return;
        }
        // The normal path ends here: flags are cleared, events are posted, and the fragment
        // closes.
        submitting = false;

        // Posts two events, a change message and an add message tagged with this class's simple
        // name, so that any subscribers can refresh with the new shop id.
        EventBus.getDefault().post(new OtherChangeMessage(bean.getData()));
        ShopAddMessage eventMessage = new ShopAddMessage();
        eventMessage.setMsgFrom(this.getClass().getSimpleName());
        eventMessage.setShopId(bean.getData());
        EventBus.getDefault().post(eventMessage);

        //返回到调用者界面
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_add_success);
        //添加结束后，返回上一级界面
        mActivity.finishCurrFragment();
    }

    @Override
    public void onAddOrEditShopFailure(int errCode, String errMsg) {
        submitting = false;
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void onEditShopSuccess() {

    }

    @Override
    public void setEnableSwitchSuccess(int enable) {
        // Schedules ShopAddSuccessTask 2000 ms later with the saved shop id.
        handler.postDelayed(new ShopAddSuccessTask(this, addedShopId), 2000);
    }

    @Override
    public void setEnableSwitchFailure(int errCode, int errorSubCode, String errMsg) {
        // The task is scheduled the same way when the switch fails, so adding the shop still
        // completes.
        handler.postDelayed(new ShopAddSuccessTask(this, addedShopId), 2000);
    }

    @Override
    public void getUserColumnListFailure(int errCode, String msg) {
        advanceLoadState(errCode);
    }

    @Override
    public void getUserColumnListSuccess(UserColumnBean bean) {
        // Stores the bean even when it has no data; buildColumnViews then keeps totalSteps at 2.
        this.userColumnBean = bean;
        advanceLoadState(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeShopAddress(ShopAddressBean shopAddressBean) {
        // Runs on the main thread, as set in the annotation, and stores the address that the
        // submission and the step-three check read.
        shopAddress = shopAddressBean;
        ViewUtil.setTextViewText(addressTypeText, shopAddressBean.getAddress());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a deferred close only when the fragment is visible, and clears it in every case so
        // it never runs twice.
        if (!isHidden() && pendingResumeRun != null) {
            pendingResumeRun.onResumeRun();
        }
        pendingResumeRun = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate, so address events can arrive before the view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears the view down, so no address event reaches views
        // that are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void getShopInfoByIdFailure(int errCode, String msg) {
        hideLoadingView();

        if (noticeDialog != null && noticeDialog.isShowed()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        // A server message is put in front of a fixed suffix; without a message a complete
        // fallback text is used.
        String errMsg = "";
        if (!TextUtils.isEmpty(msg)) {
            errMsg = StringBuilderUtil.startBuilder(msg).append(getString(R.string.add_shop_dialog_get_shop_info_failure_2)).toString();
        } else {
            errMsg = getString(R.string.add_shop_dialog_get_shop_info_failure);
        }

        // Confirm only shows the loading view again; the other button closes the fragment.
        noticeDialog = ViewUtil.showNoticeDialog(getActivity(), errMsg,
                viewConfirmPress -> showLoadingView(R.string.oasis_loading),
                v -> mActivity.finishCurrFragment()
        );
    }

    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean bean) {
        hideLoadingView();
        // Copies the custom type of the selected scenario onto the loaded shop info.
        bean.setCustomType(selectedScenario.getCustomType());
    }

    /**
     * Links an array custom column to the TextView that shows its picked option.
     */
    public static final class ColumnOptionHolder {
        public UserColumnBean.UserColumn column;
        public TextView valueView;
        public UserColumnBean.Options selectedOption;

        public ColumnOptionHolder(UserColumnBean.UserColumn column, TextView valueView) {
            this.column = column;
            this.valueView = valueView;
            // Starts with no option picked, which the submit check treats as empty.
            this.selectedOption = null;
        }
    }

    /**
     * Links a text custom column to the EditText that holds its value for validation and
     * submission.
     */
    public static final class ColumnInputHolder {
        public UserColumnBean.UserColumn column;
        public EditText inputView;

        public ColumnInputHolder(UserColumnBean.UserColumn column, EditText inputView) {
            this.column = column;
            this.inputView = inputView;
        }
    }

    /**
     * Used by ShopAddSuccessTask: the add request is over, so the form may be sent again.
     */
    public static void resetSubmitting(AddShopFragment fragment) {
        fragment.submitting = false;
    }

    public static BaseStacksFragmentActivity getHostActivity(AddShopFragment fragment) {
        return fragment.mActivity;
    }
}
