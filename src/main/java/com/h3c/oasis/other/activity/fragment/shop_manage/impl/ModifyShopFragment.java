/*
 * Drives a multi-step form for editing an existing shop. A sticky EventBus message supplies the
 * ShopBean, and initView asks the presenter for four lists: shop types, regions, industries and
 * user-defined columns. onDataLoaded waits for all four callbacks before it builds the custom
 * column views and prefills every field. All pickers share one PopupWindow holding a WheelView,
 * and pickerType tells the confirm handler which selection to update. Prev/next clicks go to the
 * presenter with currentStep and totalSteps, and the step*Ui callbacks switch the visible layout
 * and the indicator colors. onAddOrModifyShopEvent validates everything into a ModifyShopRequest,
 * and the success or failure callback ends the submitting state.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.ColumnBean;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.message.shop.ModifyShopInfoMessage;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ModifyShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.shop_manage.IAddShopFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.PopupWindowUtil;
import fenbevel.popup.EditTextUtil;
import fenbevel.shopmanage.AddOrModifyShopPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改门店fragment
 */
public class ModifyShopFragment extends
        BaseStacksFragment<IAddShopFragmentPresenter, OtherStacksActivity>
        implements IAddOrModifyShopFragmentView, View.OnClickListener {

    /**
     * One popup reused by every picker: type, detail type, scenario, region, industry and
     * array-type custom columns. It is created once in initPopupWindow and always shown at the
     * bottom of scrollView.
     */
    public PopupWindow popupWindow;
    public WheelView wheelView;
    /**
     * Tells the confirm handler which field the open picker edits. The built-in pickers use 101 to
     * 105, array custom columns use their own column id, and the value is -1 before any picker has
     * been opened.
     */
    public int pickerType = -1;

    public View scrollView;
    public View lineOne;
    public View lineTwo;

    public TextView shopTypeView;
    public View wirelessDetailsLayout;
    public TextView shopDetailsView;
    public TextView scenePypeView;

    public EditText shopNameEdit;
    public TextView branchView;
    public TextView industryView;

    public TextView addressView;
    public EditText phoneEdit;
    public EditText descriptionEdit;

    /**
     * 当前门店信息bean
     */
    public ShopBean shopBean;

    /**
     * Holds the shop type tree, in which a ShopType contains DetailDevType entries and those
     * contain Scenario lists. On load, all three levels are looked up with the shop's scenario id.
     */
    public ShopTypeBean shopTypeBean;
    /**
     * 当前用户管理区域bean
     */
    public RegionIdBean regionIdBean;
    /**
     * 当前用户行业bean
     */
    public IndustryBean industryBean;

    /**
     * 用户自定义的字段内容bean
     */
    public UserColumnBean userColumnBean;

    /**
     * Current choices in the form. The three shop-type levels depend on one another, so confirming
     * a different higher level in the picker clears the lower ones.
     */
    public ShopTypeBean.ShopType selectedShopType;
    public ShopTypeBean.DetailDevType selectedDetailDevType;
    public ShopTypeBean.Scenario selectedScenario;
    public RegionIdBean.Branch selectedBranch;
    public IndustryBean.Industry selectedIndustry;
    /**
     * Address sent with the request. It is copied from shopBean on load and replaced by
     * onChangeShopAddress. If it is still null when moving to step three or submitting, it is
     * taken from CommonConstants.
     */
    public ShopAddressBean shopAddress;


    /**
     * One entry per text-type custom column, in the order buildUserColumnViews creates them. Both
     * prefill and submission walk this list.
     */
    public ArrayList<BaseUserModel> columnInputs;

    /**
     * 自定义字段输入框
     *
     */
    public static final class BaseUserModel {
        /**
         * Pairs a text-type custom column with the EditText built for it, so submission can read
         * the typed value and check it against the column's nullability and length rules.
         */
        public UserColumnBean.UserColumn column;
        public EditText editText;

        public BaseUserModel(UserColumnBean.UserColumn column, EditText editText) {
            this.column = column;
            this.editText = editText;
        }
    }

    /**
     * One entry per array-type custom column. Its selectedOption stays null until the user
     * confirms a picker choice or prefill finds a matching option.
     */
    public ArrayList<SpeedUpReceiver> columnSelects;

    /**
     * 自定义字段选择框
     */
    public static final class SpeedUpReceiver {
        public UserColumnBean.UserColumn column;
        public TextView textView;
        /**
         * Null means nothing is chosen. Submission omits the column when it is nullable and
         * reports an error when it is required.
         */
        public UserColumnBean.Options selectedOption;

        public SpeedUpReceiver(UserColumnBean.UserColumn column, TextView textView) {
            this.column = column;
            this.textView = textView;
            this.selectedOption = null;
        }
    }

    /**
     * Step indicator views: child 0 of each circle is the dot and child 1 is its label, and the
     * step*Ui methods recolor both.
     */
    public LinearLayout stepTwoCircle, stepThreeCircle;
    public LinearLayout stepOneLayout, stepTwoLayout, stepThreeLayout;
    public TextView nextStepView, preStepView;
    /**
     * Is 2 when there are no custom columns and 3 when buildUserColumnViews finds any.
     * nextToTwoStepUi compares it with currentStep to decide whether the button reads finish.
     */
    public int totalSteps = 2;

    /**
     * The leave-confirmation dialog from onBackPressedEvent. It is kept so onEditShopSuccess can
     * dismiss it if it is still showing.
     */
    public NoticeDialog noticeDialog;

    /**
     * Kept after submission so onEditShopSuccess can post the same request object on EventBus.
     */
    public ModifyShopRequest modifyRequest;

    /**
     * 收集获取初始化的结果，initView里请求参数有4个，只要一个失败就初始化失败了
     */
    public final void onDataLoaded(int status) {

        // Keeps the largest status seen, so any failure code above 1 outranks the successes. For
        // callbacks 1, 1, 4, 1, loadStatus ends at 4 and onInitFailure(4) runs.
        loadStatus = Math.max(loadStatus, status);

        // pendingLoads starts at 4, so the first three calls drop it to 3, 2 and 1 and return.
        // Only the fourth call falls through and acts on the combined status.
        if (pendingLoads > 1) {
            pendingLoads--;
            return;
        }
        pendingLoads = 0;

        // All four loads succeeded. The custom column views are built first because the prefill
        // loop below searches columnInputs and columnSelects.
        if (loadStatus == 1) {
            hideLoadingView();


            buildUserColumnViews();
            // The shop's scenario id locates the whole chain: type, then detail type, then
            // scenario. If no type matches, the else branch closes the page.
            selectedShopType = shopTypeBean.getShopType(shopBean.getScenarioId());
            if (selectedShopType != null) {
                ViewUtil.setTextViewText(shopTypeView, selectedShopType.getDevType());
                // Only the wireless type shows the detail-type row. Other types still reach their
                // scenario through getDetailDevType, just without showing that level.
                if (getString(R.string.oasis_wireless).equals(selectedShopType.getDevType())) {
                    // if 是无线包
                    wirelessDetailsLayout.setVisibility(View.VISIBLE);
                    selectedDetailDevType = selectedShopType.getDetailDevType(shopBean.getScenarioId());
                    if (selectedDetailDevType != null) {
                        ViewUtil.setTextViewText(shopDetailsView, selectedDetailDevType.getDevTypeDetail());
                        selectedScenario = selectedDetailDevType.getScenario(shopBean.getScenarioId());
                        if (selectedScenario != null) {
                            ViewUtil.setTextViewText(scenePypeView, selectedScenario.getName());
                        }
                    }
                } else {
                    // if 不是无线包
                    wirelessDetailsLayout.setVisibility(View.GONE);
                    // A missing link anywhere in the chain throws here and is swallowed, which
                    // leaves the scenario unset. Step one then will not advance until the user
                    // picks a scenario.
                    try {
                        selectedScenario = selectedShopType.getDetailDevType(shopBean.getScenarioId())
                                .getScenario(shopBean.getScenarioId());
                        ViewUtil.setTextViewText(scenePypeView, selectedScenario.getName());
                    } catch (Exception e) {
                    }
                }

                ViewUtil.setTextViewText(shopNameEdit, shopBean.getShopName());
                // Region and industry are looked up by id. An id with no match leaves the field
                // empty, and step two refuses to continue until the user chooses one.
                selectedBranch = regionIdBean.getBranch(shopBean.getRegionId());
                if (selectedBranch != null) {
                    ViewUtil.setTextViewText(branchView, selectedBranch.getName());
                }
                selectedIndustry = industryBean.getIndustry(shopBean.getIndustryId());
                if (selectedIndustry != null) {
                    ViewUtil.setTextViewText(industryView, selectedIndustry.getIndustryName());
                }

                // Rebuilds the address bean from the shop's own fields. Submitting without
                // touching the location therefore resends the old address and coordinates.
                shopAddress = new ShopAddressBean();
                shopAddress.setProvince(shopBean.getProvince());
                shopAddress.setCity(shopBean.getCity());
                shopAddress.setDistrict(shopBean.getDistrict());
                shopAddress.setAddress(shopBean.getAddress());
                shopAddress.setLatitude(shopBean.getLatitude());
                shopAddress.setLongitude(shopBean.getLongitude());
                ViewUtil.setTextViewText(addressView, shopBean.getAddress());

                ViewUtil.setTextViewText(phoneEdit, shopBean.getPhone());
                ViewUtil.setTextViewText(descriptionEdit, shopBean.getShopDesc());

                if (shopBean.getColumns() != null && shopBean.getColumns().size() != 0) {
                    // Labelled so that a match among the text inputs jumps straight to the next
                    // shop column without scanning the selectors.
                    columnLoop:
                    for (ColumnBean shopColumn : shopBean.getColumns()) {
                        long shopColumnId = shopColumn.getId();
                        for (BaseUserModel baseUserModel : columnInputs) {
                            UserColumnBean.UserColumn column = baseUserModel.column;
                            // Column ids are compared numerically, and the stored value is written
                            // unchanged into the matching text input.
                            if (column.getId() == shopColumnId) { // 找到该字段
                                ViewUtil.setTextViewText(baseUserModel.editText, shopColumn.value);
                                continue columnLoop;
                            }
                        }

                        for (SpeedUpReceiver speedUpReceiver : columnSelects) {
                            UserColumnBean.UserColumn column = speedUpReceiver.column;
                            if (column.getId() == shopColumnId) { // 找到该字段
                                // Selector values are stored as option numbers. A non-numeric
                                // value, or a lookup that yields no option, throws here and leaves
                                // the selector text empty.
                                try {
                                    int valueInt = Integer.parseInt(shopColumn.value);
                                    speedUpReceiver.selectedOption = column.getOptions(valueInt);
                                    ViewUtil.setTextViewText(speedUpReceiver.textView,
                                            speedUpReceiver.selectedOption.getOption());
                                } catch (Exception e) {
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                // No shop type matched the stored scenario id, so the form cannot be filled and
                // the fragment closes with a toast.
                ToastUtil.showToastBottom(R.string.oasis_not_get_available_data);
                mActivity.finishCurrFragment();
            }

        } else {
            onInitFailure(loadStatus);
        }

        // Reset so a later round of loads starts from the same -1 baseline.
        loadStatus = -1;
    }

    /**
     * -1 before any result arrives. 1 means success, and larger values are failure codes passed
     * through from the presenter's failure callbacks.
     */
    public int loadStatus = -1;
    public int pendingLoads = 0;

    /**
     * Ranges from 1 to 3. It is passed to the presenter on each prev/next click and updated by the
     * step*Ui callbacks.
     */
    public int currentStep = 1;

    /**
     * Deferred failure action that onInitFailure sets while the fragment is stopped. onResume runs
     * it at most once.
     */
    public ResumeRunListener resumeRunListener;

    /**
     * True from requestModifyShop until its success or failure callback. While it is true,
     * onBackPressedEvent refuses to leave the page.
     */
    public boolean submitting = false;


    @Override
    public int getContentView() {
        // Chooses the English or the default layout. Both must contain every view id that initView
        // looks up.
        return (CommonConstants.isEnglishVersion() ?
                R.layout.fragment_add_shop_en :
                R.layout.fragment_add_shop);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // shopBean comes from the sticky ModifyShopInfoMessage delivered when onCreate registers
        // with EventBus. Without it there is nothing to edit, so the fragment closes.
        if (shopBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initLoadingView();

        scrollView = findViewById(R.id.scroll_view);

        initBackView(this);

        initTitleView(R.string.modify_shop_title);

        preStepView = initTextOperateView(R.string.oasis_app_pre_step, this);
        preStepView.setVisibility(View.GONE);

        stepTwoCircle = (LinearLayout) findViewById(R.id.step_two);
        stepThreeCircle = (LinearLayout) findViewById(R.id.step_three);
        lineOne = findViewById(R.id.view_1);
        lineTwo = findViewById(R.id.view_2);

        stepOneLayout = (LinearLayout) findViewById(R.id.step_one_layout);
        stepTwoLayout = (LinearLayout) findViewById(R.id.step_two_layout);
        stepThreeLayout = (LinearLayout) findViewById(R.id.step_three_layout);

        shopTypeView = (TextView) findViewById(R.id.shop_type);
        wirelessDetailsLayout = findViewById(R.id.wireless_shop_details_layout);
        shopDetailsView = (TextView) findViewById(R.id.shop_details);
        scenePypeView = (TextView) findViewById(R.id.scene_type);
        findViewById(R.id.sanjiao_jiantou_view_1).setVisibility(View.GONE);
        findViewById(R.id.sanjiao_jiantou_view_2).setVisibility(View.GONE);
        findViewById(R.id.sanjiao_jiantou_view_3).setVisibility(View.GONE);


        shopNameEdit = (EditText) findViewById(R.id.shop_name);

        View branchItemLayout = findViewById(R.id.branch_type_layout);
        branchItemLayout.setOnClickListener(this);
        branchView = (TextView) findViewById(R.id.branch_type);

        View industryItemLayout = findViewById(R.id.industry_type_layout);
        industryItemLayout.setOnClickListener(this);
        industryView = (TextView) findViewById(R.id.industry_type);

        findViewById(R.id.address_type_layout).setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        descriptionEdit = (EditText) findViewById(R.id.shop_description);

        nextStepView = (TextView) findViewById(R.id.next_step);
        nextStepView.setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.address_type);

        // The popup is created before any data arrives, because both prefill and every picker
        // click rely on wheelView existing.
        initPopupWindow();

        // Fresh lists are created each time the view is built, and buildUserColumnViews fills them
        // once all loads are in.
        columnInputs = new ArrayList<>();
        columnSelects = new ArrayList<>();

        //  请求数据
        pendingLoads = 4;
        loadStatus = -1;
        // The loading view covers the form while the four requests below run. The counter set just
        // above must match their number, because each success or failure callback decrements it in
        // onDataLoaded.
        showLoadingView(R.string.oasis_loading);
        mPresenter.getShopType();
        mPresenter.getRegionList();
        mPresenter.getIndustryList();
        mPresenter.getUserColumnList();


        // When the trail project type is "1", the name field shows a fixed label in gray and
        // cannot be focused or clicked. Any other value leaves the name editable in the darker
        // color.
        if (shopBean.getTrailProjectType().equals("1")) {
            shopNameEdit.setText(getString(R.string.virtual_experience_project));
            shopNameEdit.setFocusable(false);//可聚焦性为false
            shopNameEdit.setFocusableInTouchMode(false);//可聚焦模式为false
            shopNameEdit.setClickable(false);//可点击性为false
            shopNameEdit.setTextColor(getColor(R.color.text_color_999));
        } else {
            shopNameEdit.setFocusable(true);//可聚焦性为true
            shopNameEdit.setFocusableInTouchMode(true);//可聚焦模式为true
            shopNameEdit.setClickable(true);//可点击性为true
            shopNameEdit.setTextColor(getColor(R.color.text_color_666));
        }
    }

    // 选择框
    public final void initPopupWindow() {
        // The last constructor argument makes the popup focusable, so it takes focus while it is
        // open.
        View view = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        View cancel = view.findViewById(R.id.cancel);
        // Cancel only closes the popup and leaves every selection unchanged.
        cancel.setOnClickListener(v -> popupWindow.dismiss());

        View sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(v -> {
            popupWindow.dismiss();
            // The wheel's current item is read after dismissing. A null item leaves every field as
            // it was.
            Object obj = wheelView.getSelectedItem();
            if (obj == null) {
                return;
            }
            switch (pickerType) {
                case 101:
                    // 设备
                    if (obj instanceof ShopTypeBean.ShopType) {
                        // Confirming the same type again returns early and keeps the detail type
                        // and scenario. A new type clears both, because they belonged to the old
                        // type.
                        if (selectedShopType == obj) {
                            return;
                        }
                        selectedShopType = (ShopTypeBean.ShopType) obj;
                        selectedDetailDevType = null;
                        selectedScenario = null;
                        shopDetailsView.setText("");
                        scenePypeView.setText("");
                        ViewUtil.setTextViewText(shopTypeView, selectedShopType.getDevType());
                        if (getString(R.string.oasis_wireless).equals(selectedShopType.getDevType())) {
                            // if 是畅享无线包
                            wirelessDetailsLayout.setVisibility(View.VISIBLE);
                        } else {
                            // if 不是畅享无线包
                            wirelessDetailsLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 102:
                    // 细化产品类型
                    if (obj instanceof ShopTypeBean.DetailDevType) {
                        // A new detail type clears the scenario, because the scenario comes from
                        // the detail type's own list.
                        if (selectedDetailDevType == obj) {
                            return;
                        }
                        selectedDetailDevType = (ShopTypeBean.DetailDevType) obj;
                        selectedScenario = null;
                        scenePypeView.setText("");
                        ViewUtil.setTextViewText(shopDetailsView,
                                selectedDetailDevType.getDevTypeDetail());
                    }
                    break;
                case 103:
                    // 场景
                    if (obj instanceof ShopTypeBean.Scenario) {
                        if (selectedScenario == obj) {
                            return;
                        }
                        selectedScenario = (ShopTypeBean.Scenario) obj;
                        ViewUtil.setTextViewText(scenePypeView, selectedScenario.getName());
                    }
                    break;
                case 104:
                    // 管理区域
                    if (obj instanceof RegionIdBean.Branch) {
                        if (selectedBranch == obj) {
                            return;
                        }
                        selectedBranch = (RegionIdBean.Branch) obj;
                        ViewUtil.setTextViewText(branchView, selectedBranch.getName());
                    }
                    break;
                case 105:
                    // 行业
                    if (obj instanceof IndustryBean.Industry) {
                        if (selectedIndustry == obj) {
                            return;
                        }
                        selectedIndustry = (IndustryBean.Industry) obj;
                        ViewUtil.setTextViewText(industryView, selectedIndustry.getIndustryName());
                    }
                    break;
                // Array custom columns set pickerType to their column id. This branch finds the
                // selector with that id and stores the chosen option and its label.
                default:
                    // 自定义字段
                    for (SpeedUpReceiver speedUpReceiver : columnSelects) {
                        if (speedUpReceiver.column.getId() == pickerType) {
                            speedUpReceiver.selectedOption = (UserColumnBean.Options) obj;
                            ViewUtil.setTextViewText(speedUpReceiver.textView,
                                    speedUpReceiver.selectedOption.getOption());
                            break;
                        }
                    }
                    break;
            }
        });

        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        // The white background and slide animation are applied once here and reused by every
        // picker.
        PopupWindowUtil.setBackgroundColor(Color.WHITE, popupWindow);
        popupWindow.setAnimationStyle(R.style.popu_animation);
    }

    public final void buildUserColumnViews() {

        // Any custom columns add a third step that holds their views. Having none keeps the form
        // at two steps.
        if (userColumnBean != null && userColumnBean.getData() != null &&
                userColumnBean.getData().size() != 0) {
            totalSteps = 3;

            // Sizes come from dimension resources in pixels, which is why every text size below is
            // set with COMPLEX_UNIT_PX.
            int layoutHeight = getResources().getDimensionPixelSize(R.dimen.x60);
            int editRealHeight = getResources().getDimensionPixelSize(R.dimen.x80);
            int textSize = getResources().getDimensionPixelSize(R.dimen.x22);
            int padding = getResources().getDimensionPixelSize(R.dimen.x20);

            View starView;
            for (UserColumnBean.UserColumn userColumn : userColumnBean.getData()) {

                // Each column first gets a label row. A nullable column gets a plain label, and a
                // required column gets the label plus a red asterisk.
                if (userColumn.isNullable()) {
                    // 非必填项
                    TextView textView = new TextView(mActivity);
                    stepThreeLayout.addView(textView);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
                    textView.setLayoutParams(params);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setPadding(padding, 0, 0, 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    ViewUtil.setTextViewText(textView, userColumn.getName());
                    textView.setTextColor(getColor(R.color.text_color_333));
                } else {
                    // 必填项
                    LinearLayout layout = new LinearLayout(mActivity);
                    stepThreeLayout.addView(layout);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
                    layout.setLayoutParams(params);
                    layout.setOrientation(LinearLayout.HORIZONTAL);

                    TextView textView = new TextView(mActivity);
                    layout.addView(textView);
                    // The cast to LinearLayout params works only after addView, because the parent
                    // generates default params for a child that has none. Reading them before
                    // addView would return null.
                    LinearLayout.LayoutParams textViewParams =
                            (LinearLayout.LayoutParams) textView.getLayoutParams();
                    textViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    ViewUtil.setTextViewText(textView, userColumn.getName());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setPadding(padding, 0, 0, 0);
                    textView.setTextColor(getColor(R.color.text_color_333));

                    starView = new TextView(mActivity);
                    layout.addView(starView);
                    LinearLayout.LayoutParams starViewParams =
                            (LinearLayout.LayoutParams) starView.getLayoutParams();
                    starViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    starViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    starViewParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x6);
                    ((TextView) starView).setTextColor(getColor(R.color.oasis_color_f60000));
                    ((TextView) starView).setGravity(Gravity.CENTER_VERTICAL);
                    ((TextView) starView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    ((TextView) starView).setText("*");
                }


                // A column of type "array" becomes a tappable row that opens the shared picker.
                // Every other type becomes a single-line text input.
                if ("array".equals(userColumn.getType())) {
                    // 下拉框/选择框部分

                    RelativeLayout layout = new RelativeLayout(mActivity);
                    stepThreeLayout.addView(layout);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editRealHeight);
                    layoutParams.setMargins(0, 0, 0, padding);
                    layout.setLayoutParams(layoutParams);
                    layout.setBackgroundResource(R.drawable.rectangle_sideline_e5e5e5);


                    TextView textView = new TextView(mActivity);
                    layout.addView(textView);
                    RelativeLayout.LayoutParams rlParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(rlParams);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setPadding(padding, 0, 0, 0);
                    textView.setTextColor(getColor(R.color.text_color_666));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    String text = userColumn.getName() == null ? "" : userColumn.getName();
                    textView.setHintTextColor(getColor(R.color.text_color_999));
                    textView.setHint(getString(R.string.add_shop_hint_columns_select, text));

                    ImageView imageView = new ImageView(mActivity);
                    layout.addView(imageView);
                    RelativeLayout.LayoutParams imageParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    imageParams.setMargins(0, 0, padding, 0);
                    imageView.setLayoutParams(imageParams);
                    imageView.setImageResource(R.mipmap.sanjiao_jiantou);

                    // The column is stored in the row's tag, so the click listener reads the
                    // column back from the clicked view.
                    layout.setTag(userColumn);
                    SpeedUpReceiver select = new SpeedUpReceiver(userColumn, textView);
                    columnSelects.add(select);
                    layout.setOnClickListener(v -> {
                        mActivity
                                .hideSoftKeyboard(mActivity.getCurrentFocus());
                        UserColumnBean.UserColumn columnBean = (UserColumnBean.UserColumn) v.getTag();
                        pickerType = columnBean.getId();
                        // For custom columns the wheel always opens at the first option, even when
                        // one is already chosen.
                        wheelView.setItems(columnBean.getOptionsList(), 0);
                        popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
                    });

                } else {
                    // 输入框部分
                    EditText edit = new EditText(mActivity);
                    stepThreeLayout.addView(edit);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editRealHeight);
                    params.setMargins(0, 0, 0, padding);
                    edit.setLayoutParams(params);
                    edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    edit.setBackgroundResource(R.drawable.rectangle_sideline_e5e5e5);
                    edit.setGravity(Gravity.CENTER_VERTICAL);
                    edit.setPadding(padding, 0, padding, 0);
                    edit.setTextColor(getColor(R.color.text_color_666));
                    edit.setHintTextColor(getColor(R.color.text_color_999));
                    edit.setInputType(InputType.TYPE_CLASS_TEXT);
                    edit.setMaxLines(1);
                    edit.setLines(1);
                    edit.setSingleLine();
                    // With a length rule, the hint shows the column's min and max. Without one, it
                    // uses the generic 100-character hint, which matches the cap checked on
                    // submit.
                    if (userColumn.getLengthObj() != null) {
                        ViewUtil.setEditTextHint(edit,
                                String.format(getString(R.string.add_shop_hint_columns_input),
                                        userColumn.getLengthObj().min, userColumn.getLengthObj().max),
                                textSize);
                    } else {
                        ViewUtil.setEditTextHint(edit,
                                getString(R.string.add_shop_hint_input_100),
                                textSize);
                    }
                    BaseUserModel baseUserModel = new BaseUserModel(userColumn, edit);
                    columnInputs.add(baseUserModel);
                }
            }
        } else {
            totalSteps = 2;
        }
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when ViewUtil.isClickIllegal reports true, before the keyboard is
        // hidden or any picker opens.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        hideSoftKeyboard();
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressedEvent();
        } else if (id == R.id.operate_text_view) {
            // 上一步
            mPresenter.onPreStepViewEvent(currentStep);
        } else if (id == R.id.next_step) {
            // 下一步
            mPresenter.onNextStepViewEvent(currentStep, totalSteps);
        } else if (id == R.id.shop_type_layout) {
            // 设备类型
            pickerType = 101;
            // The wheel opens at the current choice's position in the list, or at 0 when nothing
            // is chosen yet.
            wheelView.setItems(shopTypeBean.getData(),
                    selectedShopType == null ? 0 : shopTypeBean.getData().indexOf(selectedShopType));
            popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.shop_details_layout) {
            // 细化产品类型
            if (selectedShopType != null) {
                pickerType = 102;
                // Detail types come from the chosen shop type, so this picker opens only after a
                // type exists.
                wheelView.setItems(selectedShopType.getDetailDevType(),
                        selectedDetailDevType == null ? 0
                                : selectedShopType.getDetailDevType().indexOf(selectedDetailDevType));
                popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_select_product_type);
            }
        } else if (id == R.id.scene_type_layout) {
            // 场景
            if (selectedShopType != null) {
                // Wireless scenarios come from the detail type, while other types expose their
                // scenarios directly. pickerType is set only after a list was loaded, so an early
                // return leaves it unchanged.
                if (getString(R.string.oasis_wireless).equals(selectedShopType.getDevType())) {
                    // 无线包需要先选细化产品类型
                    if (selectedDetailDevType != null) {
                        List<ShopTypeBean.Scenario> scenarios = selectedDetailDevType.getScenarioList();
                        wheelView.setItems(scenarios,
                                selectedScenario == null ? 0 : scenarios.indexOf(selectedScenario));
                    } else {
                        ToastUtil.showToastBottom(R.string.modify_shop_toast_select_device_type);
                        return;
                    }
                } else {
                    List<ShopTypeBean.Scenario> scenarios = selectedShopType.getScenarioList();
                    wheelView.setItems(scenarios,
                            selectedScenario == null ? 0 : scenarios.indexOf(selectedScenario));
                }
                pickerType = 103;
                popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
            } else {
                ToastUtil.showToastBottom(R.string.modify_shop_toast_select_product_type);
            }
        } else if (id == R.id.branch_type_layout) {
            // 管理区域
            pickerType = 104;
            wheelView.setItems(regionIdBean.getData(),
                    selectedBranch == null ? 0 : regionIdBean.getData().indexOf(selectedBranch));
            popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.industry_type_layout) {
            // 行业
            pickerType = 105;
            wheelView.setItems(industryBean.getData(),
                    selectedIndustry == null ? 0 : industryBean.getData().indexOf(selectedIndustry));
            popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.address_type_layout) {
            // 定位
            boolean check = true;
            // Location needs fine-location permission. When it is missing, fine and coarse
            // location are both requested with code 102, and onRequestPermissionsResult handles
            // the answer.
            if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                check = false;
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, 102);
            }
            if (check) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(getString(R.string.bundle_flag), true);
                bundle.putParcelable(getString(R.string.bundle_shop_address_bean), shopAddress);
            }
        }
    }

    /**
     * 检验门店名称
     *
     * @return 返回是否有错，true 有错
     */
    public boolean checkShopName() {
        // Returns true on error. It checks the trimmed text: empty, longer than 20 characters, or
        // starting with a digit each fail with their own toast. For example, "7Days Inn" fails on
        // its first character, while "  Cafe  " passes as "Cafe".
        String newName = EditTextUtil.getTrimmedText(shopNameEdit);
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.showToastBottom(R.string.modify_shop_toast_input_shop_name);
            return true;
        }
        if (newName.length() > 20) {
            ToastUtil.showToastBottom(R.string.modify_shop_toast_shop_name_length_error);
            return true;
        }
        char char1 = newName.charAt(0);
        if (char1 >= '0' && char1 <= '9') {
            ToastUtil.showToastBottom(R.string.modify_shop_toast_shop_name_illegal);
            return true;
        }
        return false;
    }


    @Override
    public IAddShopFragmentPresenter initPresenter() {
        // The presenter receives this fragment as its view and answers through the success,
        // failure and step callbacks below.
        return new AddOrModifyShopPresenter(this);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ModifyShopInfoMessage message) {
        // Removing the sticky message consumes it, so a later instance of this screen does not
        // pick up the same shop.
        EventBus.getDefault().removeStickyEvent(message);
        shopBean = message.getShopBean();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the waiting sticky ModifyShopInfoMessage to onParamsEvent,
        // which sets shopBean before initView checks it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters in onDestroyView, matching the registration in onCreate, so no events reach
        // the fragment after its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeShopAddress(ShopAddressBean shopAddressBean) {
        // Any posted ShopAddressBean replaces the address wholesale, coordinates included, and its
        // address text is shown.
        shopAddress = shopAddressBean;
        ViewUtil.setTextViewText(addressView, shopAddressBean.getAddress());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            // Checks the fine-location permission again instead of reading grantResults. If it is
            // still denied, a dialog appears whose button opens this app's settings page.
            if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(mActivity, R.string.oasis_no_permission_position,
                        R.string.setting, v -> {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package-scheme URI carrying the app's package name targets this
                            // app's details screen. FLAG_ACTIVITY_NEW_TASK is added before it
                            // starts.
                            Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        });
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean(getString(R.string.bundle_flag), true);
                bundle.putParcelable(getString(R.string.bundle_shop_address_bean), shopAddress);
            }
        }
    }


    @Override
    public void getShopTypeSuccess(ShopTypeBean bean) {
        // Each success stores its bean and reports status 1, and each failure reports its code, so
        // onDataLoaded receives exactly one call per request.
        shopTypeBean = bean;
        onDataLoaded(1);
    }

    @Override
    public void getShopTypeFailure(int code, String msg) {
        onDataLoaded(code);
    }

    @Override
    public void getRegionListSuccess(RegionIdBean bean) {
        regionIdBean = bean;
        onDataLoaded(1);
    }

    @Override
    public void getRegionListFailure(int code, String msg) {
        onDataLoaded(code);
    }

    @Override
    public void getIndustryListSuccess(IndustryBean bean) {
        industryBean = bean;
        onDataLoaded(1);
    }

    @Override
    public void getIndustryListFailure(int code, String msg) {
        onDataLoaded(code);
    }

    @Override
    public void getUserColumnListSuccess(UserColumnBean obj) {
        userColumnBean = obj;
        onDataLoaded(1);
    }

    @Override
    public void getUserColumnListFailure(int code, String msg) {
        onDataLoaded(code);
    }


    @Override
    public void onAddShopSuccess(AddShopBean obj) {

    }

    @Override
    public void onAddOrEditShopFailure(int code, String msg) {
        // Clearing submitting lets back navigation work again. The server's message is shown
        // unchanged.
        submitting = false;
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void nextToTwoStepUi() {
        hideSoftKeyboard();

        // Step one is complete only once a scenario is chosen. This also guarantees
        // selectedScenario is non-null when onAddOrModifyShopEvent reads it.
        if (selectedScenario != null) {
            currentStep = 2;

            preStepView.setVisibility(View.VISIBLE);

            int stepColor = getColor(R.color.oasis_color_5a7df8);
            stepTwoCircle.getChildAt(0).setBackgroundResource(R.drawable.circle_bg_5a7df8);
            lineOne.setBackgroundColor(stepColor);
            ((TextView) stepTwoCircle.getChildAt(1)).setTextColor(stepColor);
            stepTwoLayout.setVisibility(View.VISIBLE);
            stepOneLayout.setVisibility(View.GONE);

            // Without custom columns totalSteps is 2, so step two is the last step and the button
            // reads finish.
            if (currentStep == totalSteps) {
                nextStepView.setText(R.string.oasis_app_finish);
            }
        } else {
            ToastUtil.showToastBottom(R.string.modify_shop_toast_select_scene_type);
        }
    }

    @Override
    public void nextToThreeStepUi() {
        hideSoftKeyboard();
        // Step two needs a valid name, region and industry. The address is optional and falls back
        // to the default bean.
        if (checkShopName()) {
            return;
        }
        if (selectedBranch == null) {
            ToastUtil.showToastBottom(R.string.modify_shop_toast_select_branch);
            return;
        }
        if (selectedIndustry == null) {
            ToastUtil.showToastBottom(R.string.modify_shop_toast_select_industry);
            return;
        }
        if (this.shopAddress == null) {
            this.shopAddress = CommonConstants.getShopAddressBean();
        }

        currentStep = 3;

        int stepColor = getColor(R.color.oasis_color_5a7df8);
        stepThreeCircle.getChildAt(0).setBackgroundResource(R.drawable.circle_bg_5a7df8);
        lineTwo.setBackgroundColor(stepColor);
        ((TextView) stepThreeCircle.getChildAt(1)).setTextColor(stepColor);
        nextStepView.setText(R.string.oasis_app_finish);

        stepThreeLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);
    }

    @Override
    public void preToTwoStepUi() {
        hideSoftKeyboard();

        currentStep = 2;

        // Undoes nextToThreeStepUi's highlight on the step-three dot, line and label, and restores
        // the next-step text.
        int dayColor = getColor(R.color.oasis_color_d7d7d7);
        int whiteColor = getColor(R.color.text_color_666);
        stepThreeCircle.getChildAt(0).setBackgroundResource(R.drawable.circle_bg_d7d7d7);
        lineTwo.setBackgroundColor(dayColor);
        ((TextView) stepThreeCircle.getChildAt(1)).setTextColor(whiteColor);
        nextStepView.setText(R.string.oasis_app_next_step);

        stepTwoLayout.setVisibility(View.VISIBLE);
        stepThreeLayout.setVisibility(View.GONE);
    }

    @Override
    public void preToOneStepUi() {
        hideSoftKeyboard();

        // Back at step one there is no earlier step, so the previous-step action is hidden again.
        currentStep = 1;
        preStepView.setVisibility(View.GONE);

        int dayColor = getColor(R.color.oasis_color_d7d7d7);
        int whiteColor = getColor(R.color.text_color_666);
        stepTwoCircle.getChildAt(0).setBackgroundResource(R.drawable.circle_bg_d7d7d7);
        lineOne.setBackgroundColor(dayColor);
        ((TextView) stepTwoCircle.getChildAt(1)).setTextColor(whiteColor);
        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);

        nextStepView.setText(R.string.oasis_app_next_step);
    }

    @Override
    public void onAddOrModifyShopEvent() {
        // Builds a ModifyShopRequest with the shop's id and fills it through its AddShopRequest
        // type, using the same fields the add flow sets.
        modifyRequest = new ModifyShopRequest();
        modifyRequest.setId(shopBean.getId());

        AddShopRequest shopRequest = modifyRequest;

        // selectedScenario is read before any checks run, which relies on nextToTwoStepUi having
        // required it to leave step one.
        shopRequest.setScenarioId(selectedScenario.getId());

        boolean isheckOK = false;

        // The do/while(false) is a block that any failed check exits with break. isheckOK then
        // stays false and nothing is sent.
        do {
            if (checkShopName()) {
                break;
            }
            if (selectedBranch == null) {
                ToastUtil.showToastBottom(R.string.modify_shop_toast_select_branch);
                break;
            }
            if (selectedIndustry == null) {
                ToastUtil.showToastBottom(R.string.modify_shop_toast_select_industry);
                break;
            }
            // 不要求必须选地址
            if (shopAddress == null) {
                shopAddress = CommonConstants.getShopAddressBean();
            }

            String phone = phoneEdit.getText().toString();

            shopRequest.setShopName(shopNameEdit.getText().toString());
            shopRequest.setRegionId(selectedBranch.getId());
            shopRequest.setIndustryId(selectedIndustry.getId());
            shopRequest.setAddress(shopAddress.getAddress());
            shopRequest.setProvince(shopAddress.getProvince());
            shopRequest.setCity(shopAddress.getCity());
            shopRequest.setDistrict(shopAddress.getDistrict());
            shopRequest.setLatitude(shopAddress.getLatitude());
            shopRequest.setLongitude(shopAddress.getLongitude());
            shopRequest.setPhone(phone);
            shopRequest.setShopDesc(descriptionEdit.getText().toString());

            boolean canCheckEnd = true;

            // The list is attached to the request before it is filled. Both loops below append one
            // ColumnBean per custom column that has a value.
            ArrayList<ColumnBean> columns = new ArrayList<>();
            shopRequest.setColumns(columns);

            for (BaseUserModel baseUserModel : columnInputs) {
                String value = baseUserModel.editText.getText().toString();
                baseUserModel.editText.setText(value);
                // Nullable columns left empty are skipped, and a required empty column stops
                // submission. Non-empty values then face the column's length rule and a cap below
                // 100. With min 2 and max 10, "ab" passes and "a" fails, and a 100-character value
                // fails even without a rule.
                if (baseUserModel.column.isNullable()) {
                    // 如果自定义字段可为空
                    if (TextUtils.isEmpty(value)) {
                        // 如果自定义字段为空
                        continue;
                    }
                } else {
                    // 如果自定义字段不可为空
                    if (TextUtils.isEmpty(value)) {
                        // 如果自定义字段为空
                        ToastUtil.showToastBottom(String.format(getString(R.string.add_shop_required_columns),
                                baseUserModel.column.getName()));
                        canCheckEnd = false;
                        break;
                    }
                }
                if (baseUserModel.column.getLengthObj() != null &&
                        (value.length() < baseUserModel.column.getLengthObj().min ||
                                value.length() > baseUserModel.column.getLengthObj().max)) {
                    ToastUtil.showToastBottom(String.format(getString(R.string.add_shop_columns_length_error),
                            baseUserModel.column.getName(),
                            baseUserModel.column.getLengthObj().min,
                            baseUserModel.column.getLengthObj().max));
                    canCheckEnd = false;
                    break;
                }
                if (value.length() >= 100) {
                    ToastUtil.showToastBottom(String.format(getString(R.string.add_shop_columns_100_error),
                            baseUserModel.column.getName()));
                    canCheckEnd = false;
                    break;
                }

                ColumnBean column = new ColumnBean();
                column.setId(baseUserModel.column.getId());
                column.setValue(value);
                columns.add(column);
            }

            if (!canCheckEnd) {
                break;
            }

            for (SpeedUpReceiver speedUpReceiver : columnSelects) {
                // For selectors, a nullable column with no choice is omitted and a required one
                // stops submission. A chosen option sends its numeric value as a string, the same
                // form onDataLoaded parses back with parseInt.
                if (speedUpReceiver.column.isNullable()) {
                    // 如果自定义字段可为空
                    if (speedUpReceiver.selectedOption == null) {
                        // 如果自定义字段为空
                        continue;
                    }
                } else {
                    // 如果自定义字段不可为空
                    if (speedUpReceiver.selectedOption == null) {
                        ToastUtil.showToastBottom(String.format(getString(R.string.add_shop_required_columns),
                                speedUpReceiver.column.getName()));
                        canCheckEnd = false;
                        break;
                    }
                }
                ColumnBean column = new ColumnBean();
                column.setId(speedUpReceiver.column.getId());
                column.setValue(speedUpReceiver.selectedOption.getValue() + "");
                columns.add(column);
            }

            if (!canCheckEnd) {
                break;
            }

            isheckOK = true;
        } while (false);


        // Only a fully checked form is sent. submitting then blocks back navigation until a
        // callback clears it.
        if (isheckOK) {
            showLoadingView(R.string.modify_shop_loading_modify_shop);
            submitting = true;
            mPresenter.requestModifyShop(modifyRequest);
        }
    }

    @Override
    public void onEditShopSuccess() {
        // Posts an OtherChangeMessage carrying the shop id and closes any open leave dialog. It
        // then finishes the fragment and posts the submitted request itself so subscribers receive
        // the new values.
        submitting = false;
        EventBus.getDefault()
                .post(new OtherChangeMessage(shopBean.getId()));
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_modify_success);
        if (noticeDialog != null && noticeDialog.isShowed()) {
            noticeDialog.dismiss();
        }
        mActivity.finishCurrFragment();
        EventBus.getDefault()
                .post(modifyRequest);
    }

    @Override
    public boolean onBackPressedEvent() {
        // Always returns true, so the host does not pop the fragment by itself. Leaving happens
        // only through the dialog's confirm action, and never while a save is in flight.
        if (submitting) {
            ToastUtil.showToastBottom(R.string.oasis_doing_modify_and_wait);
        } else {
            noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                    R.string.oasis_if_give_up_modify, true,
                    (v) -> mActivity.finishCurrFragment());
        }
        return true;
    }


    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean bean) {
    }

    @Override
    public void getShopInfoByIdFailure(int code, String msg) {
    }

    @Override
    public void setEnableSwitchSuccess(int status) {
    }

    @Override
    public void setEnableSwitchFailure(int status, int code, String msg) {
    }


    public final void onInitFailure(int status) {

        // Once the view is destroyed there is nothing to close or toast.
        if (isDestroyView) {
            return;
        }

        int toastId = R.string.modify_shop_toast_init_failure;
        // The status picks the message: 4 is network error, 5 is permission denied, 6 is missing
        // license, and anything else is the generic init failure. For example, callbacks 1, 5, 1,
        // 1 give the permission message.
        if (status == 4) {
            toastId = R.string.oasis_init_failure_network_error;
        } else if (status == 5) {
            // 5 无权限信息
            toastId = R.string.oasis_init_failure_permission_deny;
        } else if (status == 6) {
            // 6 未获取license
            toastId = R.string.oasis_init_failure_lack_license;
        }
        final int msgRes = toastId;

        // While the fragment is stopped, closing is deferred into resumeRunListener and runs from
        // onResume. Otherwise the fragment closes and toasts at once.
        if (isFragmentStop) {
            resumeRunListener = () -> {
                mActivity.finishCurrFragment();
                ToastUtil.showToastBottom(msgRes);
            };
        } else {
            mActivity.finishCurrFragment();
            ToastUtil.showToastBottom(msgRes);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the deferred action only when the fragment is not hidden, and clears it in every
        // case so it fires at most once.
        if (!isHidden() && resumeRunListener != null) {
            resumeRunListener.onResumeRun();
        }
        resumeRunListener = null;
    }

}
