/*
 * Runs a problem-report form. The user picks a shop and a two-level problem type from bottom wheel
 * popups, writes a description, optionally gives a phone number, attaches up to five images, and
 * submits. initView builds the views and a fixed problem-type table, then asks the presenter for
 * the tenant trusteeship status. A failure, or a status of -1 or 0, shows a notice that closes the
 * page. Submitting runs through presenter callbacks: onClick validates the form, uploadImageFile
 * runs if images exist, uploadImageFileSuccess feeds submitReport, and commitReportProblemSuccess
 * swaps the form for the success layout. imageList is shared by the adapter, the picker result,
 * the camera event and submission, and every insertion keeps the add-photo entry last.
 */
package com.h3c.oasis.other.activity.fragment.me.msp_report.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.DisplayImageFragment;
import com.h3c.oasis.other.activity.fragment.me.msp_report.IMspReportProblemFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.event.MspPictureEvent;
import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WiFiCheckActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.DisplayImageFragmentMessage;
import com.h3c.oasis.other.domain.message.msp_report.BackMspReportProblemListMessage;
import com.h3c.oasis.other.domain.message.msp_report.MspReportProblemMessage;
import com.h3c.oasis.other.domain.requset.msp_report.CommitReportProblemRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.msp_report.IMspReportProblemFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.h3c.oasis.other.utils.RealPathFromUriUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fenbevel.js.StringConcat;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.popup.EditTextUtil;
import fenbevel.msp_report_presenter.MspReportProblemPresenter;
import fenbevel.problemreport.LimitedProblemImageAdapter;
import fenbevel.format.TextConcatHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题反馈
 */
public class MspReportProblemFragment extends BaseStacksFragment<IMspReportProblemFragmentPresenter,
        OtherStacksActivity> implements IMspReportProblemFragmentView,
        View.OnClickListener, OnItemClickListener<IntStrBean>, OnOtherClickListener<IntStrBean> {

    // 店铺选择弹框
    public PopupWindow shopPopupWindow;
    /**
     * Filled in two ways: getShopSimpleInfoListSuccess opens it at index 0, and a later tap on the
     * shop row reopens it at the current selection.
     */
    public WheelView shopWheelView;
    // 店铺列表
    public List<ShopInfoBean> shopInfoList;
    // 选中的店铺
    public ShopInfoBean selectedShop;
    // 问题类型选择弹框
    public PopupWindow problemTypePopupWindow;
    /**
     * Lists ProblemTypeBean items. Its item-selected listener reloads secondLevelWheelView, so the
     * second wheel always follows the first.
     */
    public WheelView firstLevelWheelView;
    /**
     * Holds the second-level IntStrBean list of whichever first-level type is currently selected.
     */
    public WheelView secondLevelWheelView;
    // 问题列表
    public ArrayList<ProblemTypeBean> problemTypeList;
    // 一级，二级问题
    public IntStrBean selectedFirstProblemType;
    /**
     * Both values are set together, and only by the type popup's sure button, once the second type
     * is confirmed to belong to the first. Commit refuses to proceed while either is null.
     */
    public IntStrBean selectedSecondProblemType;
    // 问题图片列表
    public LimitedProblemImageAdapter imageAdapter;
    /**
     * Picked image paths come first, followed by the add-photo entry. A size of 6 (five images
     * plus the button) is the cap checked by the picker, the camera event and the WiFi-check
     * button.
     */
    public ArrayList<IntStrBean> imageList;
    // 上级运维
    public String mspName;


    /**
     * Assigned in initShopPopup and used as the anchor for both popups, so initShopPopup must run
     * before either popup is shown.
     */
    public View rootView;
    // 店铺名称
    public TextView shopNameView;
    // 问题类型
    public TextView problemTypeView;
    // 问题描述
    public EditText problemEditView;
    // 问题字数
    public LinearLayout problemTextCountLayout;
    /**
     * Shows the current description length, recomputed on every edit.
     */
    public TextView problemTextCountView;
    // 联系电话
    public EditText phoneEditView;

    // 提交成功界面
    public RelativeLayout commitSuccessLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_msp_report_problem;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initBackView receives this fragment as listener, and onClick handles the R.id.back case
        // by closing the fragment.
        initBackView(this);
        initTitleView(R.string.msp_report_problem);
        initLoadingView();

        // 店铺名称
        shopNameView = findViewById(R.id.shop_name_view);
        findViewById(R.id.select_shop_layout).setOnClickListener(this);
        // selectedShop may already be set by the sticky MspReportProblemMessage received after
        // registration in onCreate, in which case the shop name appears pre-filled.
        if (selectedShop != null) {
            ViewUtil.setTextViewText(shopNameView, selectedShop.getShopName());
        }

        // 问题类型
        problemTypeView = findViewById(R.id.problem_type_view);
        findViewById(R.id.select_problem_type_layout).setOnClickListener(this);

        problemEditView = findViewById(R.id.problem_edit_view);
        problemTextCountLayout = findViewById(R.id.problem_text_count_layout);
        problemTextCountView = findViewById(R.id.problem_text_count_view);
        problemEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The counter row is hidden while the description is empty and shown as soon as it
                // has any character.
                if (length > 0) {
                    problemTextCountLayout.setVisibility(View.VISIBLE);
                } else {
                    problemTextCountLayout.setVisibility(View.GONE);
                }

                String lengthStr = TextConcatHelper.concat(length, "");
                problemTextCountView.setText(lengthStr);
            }
        });

        // WiFi检测
        findViewById(R.id.wifi_check_view).setOnClickListener(this);

        // 添加图片
        RecyclerView imageRecyclerView = findViewById(R.id.image_recycle_view);
        // Images are laid out three per row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        imageList = new ArrayList<>();
        // The add-photo entry is built from a drawable resource id. New images are always inserted
        // at size - 1, so this entry stays last. onItemClickListener treats an entry with intValue
        // 0 as an image and any other value as this button.
        imageList.add(new IntStrBean(R.mipmap.add_photo_image));

        // The adapter and this fragment share the same imageList instance, so changes made here
        // appear after notifyDataSetChanged.
        imageAdapter = new LimitedProblemImageAdapter(mActivity, imageList);
        imageAdapter.setOnItemClickListener(this);
        imageAdapter.setOtherClickListener(this);
        imageRecyclerView.setAdapter(imageAdapter);

        // 联系电话
        phoneEditView = findViewById(R.id.phone_edit_view);

        // 提交
        findViewById(R.id.commit).setOnClickListener(this);

        // 店铺选择弹框
        initShopPopup();

        // 问题类型
        problemTypeList = new ArrayList<>();

        // Builds a fixed table of five first-level types. Each first-level code c owns
        // second-level codes c*100+1 upward, and each list ends with the shared "other" string.
        // For example, type 2 owns 201 to 204, with 204 as "other", and type 5 holds only 501.
        ProblemTypeBean type1Bean = new ProblemTypeBean(new IntStrBean(1,
                getString(R.string.msp_report_problem_problem_type_first_1)));
        List<IntStrBean> secondTypeList1 = new ArrayList<>();
        type1Bean.setSecondProblemTypeList(secondTypeList1);
        secondTypeList1.add(new IntStrBean(101,
                getString(R.string.msp_report_problem_problem_type_second_101)));
        secondTypeList1.add(new IntStrBean(102,
                getString(R.string.msp_report_problem_problem_type_second_102)));
        secondTypeList1.add(new IntStrBean(103,
                getString(R.string.msp_report_problem_problem_type_second_103)));
        secondTypeList1.add(new IntStrBean(104,
                getString(R.string.msp_report_problem_problem_type_second_104)));
        secondTypeList1.add(new IntStrBean(105,
                getString(R.string.msp_report_problem_problem_type_second_105)));
        secondTypeList1.add(new IntStrBean(106,
                getString(R.string.msp_report_problem_problem_type_second_106)));
        secondTypeList1.add(new IntStrBean(107, getString(
                R.string.msp_report_problem_problem_type_second_other)));

        ProblemTypeBean type2Bean = new ProblemTypeBean(new IntStrBean(2,
                getString(R.string.msp_report_problem_problem_type_first_2)));
        List<IntStrBean> secondTypeList2 = new ArrayList<>();
        type2Bean.setSecondProblemTypeList(secondTypeList2);
        secondTypeList2.add(new IntStrBean(201,
                getString(R.string.msp_report_problem_problem_type_second_201)));
        secondTypeList2.add(new IntStrBean(202,
                getString(R.string.msp_report_problem_problem_type_second_202)));
        secondTypeList2.add(new IntStrBean(203,
                getString(R.string.msp_report_problem_problem_type_second_203)));
        secondTypeList2.add(new IntStrBean(204, getString(
                R.string.msp_report_problem_problem_type_second_other)));

        ProblemTypeBean type3Bean = new ProblemTypeBean(new IntStrBean(3,
                getString(R.string.msp_report_problem_problem_type_first_3)));
        List<IntStrBean> secondTypeList3 = new ArrayList<>();
        type3Bean.setSecondProblemTypeList(secondTypeList3);
        secondTypeList3.add(new IntStrBean(301,
                getString(R.string.msp_report_problem_problem_type_second_301)));
        secondTypeList3.add(new IntStrBean(302,
                getString(R.string.msp_report_problem_problem_type_second_302)));
        secondTypeList3.add(new IntStrBean(303,
                getString(R.string.msp_report_problem_problem_type_second_303)));
        secondTypeList3.add(new IntStrBean(304,
                getString(R.string.msp_report_problem_problem_type_second_304)));
        secondTypeList3.add(new IntStrBean(305,
                getString(R.string.msp_report_problem_problem_type_second_305)));
        secondTypeList3.add(new IntStrBean(306,
                getString(R.string.msp_report_problem_problem_type_second_306)));
        secondTypeList3.add(new IntStrBean(307,
                getString(R.string.msp_report_problem_problem_type_second_307)));
        secondTypeList3.add(new IntStrBean(308,
                getString(R.string.msp_report_problem_problem_type_second_308)));
        secondTypeList3.add(new IntStrBean(309,
                getString(R.string.msp_report_problem_problem_type_second_309)));
        secondTypeList3.add(new IntStrBean(310,
                getString(R.string.msp_report_problem_problem_type_second_310)));
        secondTypeList3.add(new IntStrBean(311, getString(
                R.string.msp_report_problem_problem_type_second_other)));

        ProblemTypeBean type4Bean = new ProblemTypeBean(new IntStrBean(4,
                getString(R.string.msp_report_problem_problem_type_first_4)));
        List<IntStrBean> secondTypeList4 = new ArrayList<>();
        type4Bean.setSecondProblemTypeList(secondTypeList4);
        secondTypeList4.add(new IntStrBean(401,
                getString(R.string.msp_report_problem_problem_type_second_401)));
        secondTypeList4.add(new IntStrBean(402,
                getString(R.string.msp_report_problem_problem_type_second_402)));
        secondTypeList4.add(new IntStrBean(403, getString(
                R.string.msp_report_problem_problem_type_second_other)));

        ProblemTypeBean type5Bean = new ProblemTypeBean(new IntStrBean(5,
                getString(R.string.msp_report_problem_problem_type_first_5)));
        List<IntStrBean> secondTypeList5 = new ArrayList<>();
        type5Bean.setSecondProblemTypeList(secondTypeList5);
        secondTypeList5.add(new IntStrBean(501, getString(
                R.string.msp_report_problem_problem_type_second_other)));

        // The order of insertion gives the wheel positions. onClick and the first wheel's listener
        // both look types up by index in this list.
        problemTypeList.add(type1Bean);
        problemTypeList.add(type2Bean);
        problemTypeList.add(type3Bean);
        problemTypeList.add(type4Bean);
        problemTypeList.add(type5Bean);

        // The wheels are left empty here and are only filled each time the problem-type row is
        // tapped.
        initProblemTypePopup();

        // 提交成功界面
        commitSuccessLayout = findViewById(R.id.commit_success_layout);
        findViewById(R.id.sure_view).setOnClickListener(this);

        // 请求上级运维授权状态
        showLoadingView(R.string.oasis_loading);
        // The loading view stays up until one of the two trusteeship callbacks hides it.
        mPresenter.getTenantTrusteeshipStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code that onItemClickListener passes to Matisse.forResult.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                List<Uri> uriList = Matisse.obtainResult(data);
                if (ArrayUtil.isEmpty(uriList)) {
                    return;
                }

                for (Uri uri : uriList) {
                    // A second guard on top of the picker's maxSelectable. For example, with 3
                    // images the list holds 4 entries, so only 2 more URIs fit before the loop
                    // stops.
                    if (imageList.size() >= 6) {
                        // 最多5张图片，加上添加按钮共6项
                        return;
                    }
                    // 获取图片路径
                    String imagePath = RealPathFromUriUtil.getRealPathFromUri(getActivity(), uri);
                    // Each image is inserted just before the add-photo entry, so the button stays
                    // at the end.
                    imageList.add(imageList.size() - 1, new IntStrBean(imagePath));
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click that the base class's isClickIllegal rejects is dropped before anything else
        // runs.
        if (isClickIllegal()) {
            return;
        }
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        int viewId = v.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();

        } else if (viewId == R.id.select_shop_layout) {
            // 选择店铺
            if (ArrayUtil.isEmpty(shopInfoList)) {
                // The first tap only loads the shops. The popup is then opened from
                // getShopSimpleInfoListSuccess once the list arrives.
                showLoadingView(R.string.oasis_loading);
                mPresenter.getShopSimpleInfoList(LoginState.getInstance().getUserName());
            } else {
                int selectItem = 0;
                if (selectedShop != null) {
                    // indexOf depends on ShopInfoBean equality. selectedShop may be a different
                    // object, for example one taken from the sticky message, so the loop falls
                    // back to matching by shop id. If nothing matches, index 0 is used.
                    int index = shopInfoList.indexOf(selectedShop);
                    if (index < 0) {
                        for (int i = 0; i < shopInfoList.size(); i++) {
                            if (shopInfoList.get(i).getShopId() == selectedShop.getShopId()) {
                                selectItem = i;
                                break;
                            }
                        }
                    } else {
                        selectItem = index;
                    }
                }
                selectItem = Math.max(selectItem, 0);
                shopWheelView.setItems(shopInfoList, selectItem);
                shopPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }


        } else if (viewId == R.id.select_problem_type_layout) {
            // The first-level type is found by reference. This works because
            // selectedFirstProblemType is always one of the IntStrBean objects built in initView.
            // With no selection, position 0 is used.
            int selectProblemItem = -1;
            if (selectedFirstProblemType != null) {
                for (int i = 0; i < problemTypeList.size(); i++) {
                    if (problemTypeList.get(i).getFirstProblemType() == selectedFirstProblemType) {
                        selectProblemItem = i;
                        break;
                    }
                }
            }
            selectProblemItem = Math.max(selectProblemItem, 0);

            // 问题2级列表没选择 置0
            int selectSecondProblemItem = -1;
            if (selectedSecondProblemType != null) {
                List<IntStrBean> secondTypeList =
                        problemTypeList.get(selectProblemItem).getSecondProblemTypeList();
                // If the saved second type is not in this list, indexOf returns -1 and the clamp
                // below turns that into 0.
                selectSecondProblemItem = secondTypeList.indexOf(selectedSecondProblemType);
            }
            selectSecondProblemItem = Math.max(selectSecondProblemItem, 0);

            firstLevelWheelView.setItems(problemTypeList, selectProblemItem);
            secondLevelWheelView.setItems(problemTypeList.get(selectProblemItem).getSecondProblemTypeList(),
                    selectSecondProblemItem);
            problemTypePopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        } else if (viewId == R.id.wifi_check_view) {
            // Six entries means five images are attached, so a WiFi check is refused.
            if (imageList.size() == 6) {
                // 图片已添加满
                ToastUtil.showToastBottom(R.string.msp_report_problem_toast_outnumber_5_image);
                return;
            }
            // 启动WiFi检测
            Intent intent = new Intent(mActivity, WiFiCheckActivity.class);
            // The extra's key is the text of a string resource, and its value is always true.
            intent.putExtra(getString(R.string.param_bundle), true);
            startActivity(intent);

        } else if (viewId == R.id.commit) {

            // 校验必填项
            boolean flag = true;
            // The rules are checked in order: shop, problem type, description, then phone. Because
            // of the else-if chain, only the first failing rule shows its toast.
            if (selectedShop == null) {
                flag = false;
                ToastUtil.showToastBottom(R.string.msp_report_problem_toast_select_shop);

            } else if (selectedFirstProblemType == null || selectedSecondProblemType == null) {
                flag = false;
                ToastUtil.showToastBottom(R.string.msp_report_problem_toast_select_problem_type);

            } else {
                String problemText = EditTextUtil.getTrimmedText(problemEditView);
                if (TextUtils.isEmpty(problemText)) {
                    flag = false;
                    ToastUtil.showToastBottom(R.string.msp_report_problem_toast_input_problem);

                } else if (problemText.length() > 255) {
                    flag = false;
                    ToastUtil.showToastBottom(R.string.msp_report_problem_toast_problem_text_length_error);

                } else {
                    String phoneNumber = EditTextUtil.getTrimmedText(phoneEditView);
                    // The phone number is optional and is only validated when something was typed.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        if (!StringUtil.isPhoneNumber(phoneNumber)) {
                            flag = false;
                            ToastUtil.showToastBottom(R.string.msp_report_problem_toast_phone_number_error);
                        }
                    }
                }
            }

            if (flag) {
                int size = imageList.size();
                // A size of 1 means only the add-photo entry is present, so there is nothing to
                // upload.
                if (size == 1) {
                    // 没有添加图片 不用上传图片
                    submitReport(null);
                } else {
                    // 添加了图片 要先上传
                    List<String> imagePathList = new ArrayList<>();
                    // The last entry, the button, is skipped. For example, size 4 gives the paths
                    // at indices 0 to 2.
                    for (int i = 0; i < size - 1; i++) {
                        imagePathList.add(imageList.get(i).getStrValue());
                    }
                    // The loading view stays up across the upload. submitReport then swaps in its
                    // own loading text, and it is only hidden in the commit callbacks or in
                    // uploadImageFileFailure.
                    showLoadingView(R.string.msp_report_problem_loading_upload_image);
                    mPresenter.uploadImageFile(imagePathList);
                }
            }

        } else if (viewId == R.id.sure_view) {
            // Posts a BackMspReportProblemListMessage with 1 before this page closes.
            EventBus.getDefault().post(new BackMspReportProblemListMessage(1));
            // 返回上级运维
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers a previously posted sticky MAIN-mode event inside register when called
        // on the main thread, so onParamsEvent may run during this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops camera-picture events from reaching a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // 接收拍照图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MspPictureEvent event) {
        String picPath = event.getPicPath();
        // Once the list holds six entries the picture is dropped without any toast.
        if (imageList.size() >= 6) {
            return;
        }
        // An empty path, or a path to a file that does not exist, is ignored.
        if (!TextUtils.isEmpty(picPath)) {
            File file = new File(picPath);
            if (file.exists()) {
                // 插入到添加按钮之前
                imageList.add(imageList.size() - 1, new IntStrBean(picPath));
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    // 接收页面参数
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MspReportProblemMessage message) {
        // The sticky event is removed so that it is not delivered again to any later registration.
        EventBus.getDefault().removeStickyEvent(message);
        selectedShop = message.getShopInfoBean();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the request answers, this checks what is still missing and shows one matching
        // toast, or nothing if both permissions are granted. The user has to tap the add button
        // again to open the picker.
        boolean noExternalStoragePermission =
                mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean noCameraPermission = mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;

        if (noExternalStoragePermission && noCameraPermission) {
            ToastUtil.showToastBottom(R.string.oasis_no_permission_external_storage_camera);
        } else if (noExternalStoragePermission) {
            ToastUtil.showToastBottom(R.string.oasis_no_permission_external_storage);
        } else if (noCameraPermission) {
            ToastUtil.showToastBottom(R.string.oasis_no_permission_camera);
        }
    }

    // 初始化店铺选择弹框
    public final void initShopPopup() {
        // Sets the shared popup anchor. Both popups depend on this assignment.
        rootView = findViewById(R.id.root_view);
        View contentView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        // 创建pop对象
        shopPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View cancelView = contentView.findViewById(R.id.cancel);
        // Cancel only closes the popup and leaves selectedShop unchanged.
        cancelView.setOnClickListener(v -> {
            shopPopupWindow.dismiss();
        });

        View sureView = contentView.findViewById(R.id.sure);
        sureView.setOnClickListener(v -> {
            // 关闭选择框
            shopPopupWindow.dismiss();
            // 获取选定店铺
            selectedShop = (ShopInfoBean) shopWheelView.getSelectedItem();

            ViewUtil.setTextViewText(shopNameView, selectedShop.getShopName());
        });

        // 获取选择框对象
        shopWheelView = contentView.findViewById(R.id.wheel_view);

        PopupWindowUtil.setBackgroundColor(Color.WHITE, shopPopupWindow);
        // 设置动画
        shopPopupWindow.setAnimationStyle(R.style.popu_animation);
    }


    // 初始化问题类型弹框
    public final void initProblemTypePopup() {
        View contentView = View.inflate(mActivity, R.layout.popup_layout_wheel_wheel, null);
        // 创建pop对象
        problemTypePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View cancelView = contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(v -> {
            problemTypePopupWindow.dismiss();
        });

        View sureView = contentView.findViewById(R.id.sure);
        sureView.setOnClickListener(v -> {
            // 判断 二级问题是否在问题1下选中的的问题
            ProblemTypeBean selectedProblemType =
                    (ProblemTypeBean) firstLevelWheelView.getSelectedItem();
            IntStrBean firstProblemType = selectedProblemType.getFirstProblemType();

            IntStrBean secondProblemType = (IntStrBean) secondLevelWheelView.getSelectedItem();
            List<IntStrBean> typeList = selectedProblemType.getSecondProblemTypeList();

            // 防止，一级二级不适配
            if (typeList.contains(secondProblemType)) {
                selectedFirstProblemType = firstProblemType;
                selectedSecondProblemType = secondProblemType;
                // 关闭选择框
                problemTypePopupWindow.dismiss();

                // The label joins the two type texts with "-", for example "first text-second
                // text".
                String problemTypeValue = selectedFirstProblemType.getStrValue()
                        + "-" + selectedSecondProblemType.getStrValue();
                problemTypeView.setText(problemTypeValue);
            }
        });

        // 获取选择框对象
        firstLevelWheelView = contentView.findViewById(R.id.wheel_view_1);
        secondLevelWheelView = contentView.findViewById(R.id.wheel_view_2);
        // Whenever the first wheel changes, the second list is reloaded. The previous second-level
        // choice is kept if it belongs to the new list; otherwise position 0 is used.
        firstLevelWheelView.setOnItemSelectedListener((index, item) -> {
            List<IntStrBean> typeList =
                    problemTypeList.get(index).getSecondProblemTypeList();

            int selectItem = -1;
            if (selectedSecondProblemType != null) {
                selectItem = typeList.indexOf(selectedSecondProblemType);
            }
            selectItem = Math.max(selectItem, 0);
            secondLevelWheelView.setItems(typeList, selectItem);
        });

        PopupWindowUtil.setBackgroundColor(Color.WHITE, problemTypePopupWindow);
        // 设置动画
        problemTypePopupWindow.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Returns true below Android M, where permissions are granted at install, or when both storage
     * and camera permissions are held. Otherwise it requests only the missing ones under code 101
     * and returns false, and onRequestPermissionsResult shows any toast.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean lackExternalStoragePermission = mActivity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            boolean lackCameraPermission = mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
            if (lackExternalStoragePermission && lackCameraPermission) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 101);
                return false;
            }

            if (lackExternalStoragePermission) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
            if (lackCameraPermission) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA}, 101);
                return false;
            }
        }
        return true;
    }


    @Override
    public IMspReportProblemFragmentPresenter initPresenter() {
        return new MspReportProblemPresenter(this);
    }

    /**
     * For codes 6, 5 and 4 the server message is placed before the generic text with a full-width
     * comma. Other codes show only the generic text. Either way, the page closes after the notice.
     */
    @Override
    public void getTenantTrusteeshipStatusFailure(int code, String msg) {
        hideLoadingView();
        String errorMsg = getString(R.string.msp_report_problem_dialog_request_authorize_failure);
        if (code == 6 || code == 5 || code == 4) {
            errorMsg = StringConcat.concat(msg, "，", errorMsg);
        }
        showNoticeAndFinish(errorMsg);
    }

    @Override
    public void getTenantTrusteeshipStatusSuccess(IntStrBean authorizeStatus) {
        // -1 and 0 each show a notice that closes the page. Any other value keeps the form open
        // and stores the string part as mspName, which submitReport later sends.
        int status = authorizeStatus.getIntValue();
        if (status == -1) {
            showNoticeAndFinish(getString(R.string.msp_report_problem_dialog_not_authorize));

        } else if (status == 0) {
            showNoticeAndFinish(getString(R.string.msp_report_problem_dialog_msp_not_accept));

        } else {
            mspName = authorizeStatus.getStrValue();
        }
        hideLoadingView();
    }

    public final void showNoticeAndFinish(String msg) {
        // Closing the notice dialog also finishes the current fragment, so the form cannot be used
        // after any of these notices.
        ViewUtil.showNoticeDialog(mActivity, msg, view ->
                mActivity.finishCurrFragment());
    }

    @Override
    public void getShopSimpleInfoListSuccess(List<ShopInfoBean> shopInfoBeans) {
        hideLoadingView();
        // An empty result leaves shopInfoList unset or empty, so the next tap on the shop row
        // requests the list again.
        if (ArrayUtil.isEmpty(shopInfoBeans)) {
            ToastUtil.showToastBottom(R.string.msp_report_problem_toast_no_shop);
        } else {
            shopInfoList = shopInfoBeans;
            // The first time the list is shown, it opens at index 0 regardless of any pre-filled
            // selectedShop.
            shopWheelView.setItems(shopInfoList, 0);
            shopPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getShopSimpleInfoListFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void uploadImageFileSuccess(List<String> urls) {
        // The loading view is not hidden here because submitReport immediately shows the next
        // loading text.
        submitReport(urls);
    }

    @Override
    public void uploadImageFileFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void commitReportProblemSuccess() {
        hideLoadingView();
        // 提交成功
        findViewById(R.id.nested_scroll_view).setVisibility(View.GONE);
        commitSuccessLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void commitReportProblemFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }


    @Override
    public void onItemClickListener(int position, IntStrBean bean) {
        if (isClickIllegal()) {
            return;
        }
        int type = bean.getIntValue();
        // intValue 0 marks an attached image. Any other value is the add-photo entry.
        if (type == 0) {
            // 查看已添加的图片
            ArrayList<String> imageList = new ArrayList<>();
            // The path list leaves out the add-photo entry. Because images occupy indices 0 to
            // n-1, the clicked position indexes this list directly.
            for (int i = 0; i < this.imageList.size() - 1; i++) {
                imageList.add(this.imageList.get(i).getStrValue());
            }

            DisplayImageFragmentMessage message = new DisplayImageFragmentMessage();
            message.setImagePathList(imageList);
            message.setPosition(position);
            // The message is posted as sticky before the next fragment is pushed, so it stays
            // available to a subscriber that registers later.
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(DisplayImageFragment.class);

        } else {
            // 判断运行时权限，再选择图片
            if (checkPermission()) {
                // Only the remaining free slots may be picked. With no images the list size is 1,
                // giving 5, and with 3 images the size is 4, giving 2.
                int allowChooseImageSize = 6 - imageList.size();
                // 选择图片
                Set<MimeType> mimeTypeSet = new HashSet<>();
                mimeTypeSet.add(MimeType.PNG);
                mimeTypeSet.add(MimeType.JPEG);
                // PNG and JPEG are the only types offered. Camera capture goes through the
                // file-provider authority taken from a string resource, and results return to
                // onActivityResult with code 11.
                Matisse.from(MspReportProblemFragment.this)
                        .choose(mimeTypeSet)
                        .countable(true)
                        .maxSelectable(allowChooseImageSize)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .imageEngine(new GlideEngine())
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true,
                                getString(R.string.oasis_file_provider)))
                        .forResult(11);
            }
        }
    }

    @Override
    public void onOtherClickListener(int position, int type, IntStrBean obj) {
        // Removes the tapped entry from the shared list, then refreshes the grid.
        imageList.remove(obj);
        imageAdapter.notifyDataSetChanged();
    }

    // 问题类型
    public class ProblemTypeBean {

        // 一级问题
        private IntStrBean firstProblemType;
        // 二级问题列表
        private List<IntStrBean> secondProblemTypeList;

        /**
         * secondProblemTypeList starts as null and must be set through setSecondProblemTypeList
         * before the wheels use it. initView always does this.
         */
        public ProblemTypeBean(IntStrBean firstProblemType) {
            this.firstProblemType = firstProblemType;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ProblemTypeBean) {
                ProblemTypeBean temp = (ProblemTypeBean) obj;
                IntStrBean firstProblemType = temp.getFirstProblemType();
                this.firstProblemType = firstProblemType;

            } else if (obj instanceof IntStrBean) {
                IntStrBean firstProblemType = (IntStrBean) obj;
                this.firstProblemType = firstProblemType;
            }

            return super.equals(obj);
        }

        public IntStrBean getFirstProblemType() {
            return firstProblemType;
        }

        public List<IntStrBean> getSecondProblemTypeList() {
            return secondProblemTypeList;
        }

        public void setFirstProblemType(IntStrBean firstProblemType) {
            this.firstProblemType = firstProblemType;
        }

        public void setSecondProblemTypeList(List<IntStrBean> secondProblemTypeList) {
            this.secondProblemTypeList = secondProblemTypeList;
        }

        @Override
        public String toString() {
            return firstProblemType.toString();
        }
    }

    /**
     * Expects selectedShop and both problem types to be non-null, which the commit validation in
     * onClick ensures before any call. urls is null when no image was attached, or the list
     * returned by the upload.
     */
    public final void submitReport(List<String> urls) {
        CommitReportProblemRequest request = new CommitReportProblemRequest();
        request.setSubmitUserName(LoginState.getInstance().getUserName());
        // The user id is turned into a String by concatenation.
        request.setSubmitUserId(LoginState.getInstance().getOasisUserId() + "");
        request.setMspName(mspName);

        request.setFirstClassify(selectedFirstProblemType.getStrValue());
        request.setSecondClassify(selectedSecondProblemType.getStrValue());
        request.setShopName(selectedShop.getShopName());
        request.setShopId(selectedShop.getShopId());
        // The description is trimmed again here, so the sent text matches what the validation
        // checked.
        request.setSuggestion(problemEditView.getText().toString().trim());
        request.setImgUrls(urls);

        String phoneNumber = EditTextUtil.getTrimmedText(phoneEditView);
        if (!TextUtils.isEmpty(phoneNumber)) {
            // A contact is only set when a phone number was typed.
            request.setContact(phoneNumber);
        }

        request.setAppType(1);
        request.setAppVersion(CommonConstants.getAppVersionName());
        request.setDevType(1);
        // The device description (manufacturer, model and release joined by "--") is only added
        // when READ_PHONE_STATE is granted. Otherwise the field is left unset.
        if (mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            request.setOsVersion(Build.MANUFACTURER + "--" + Build.MODEL + "--" + Build.VERSION.RELEASE);
        }

        // Replaces any upload loading text. The commit callbacks hide it.
        showLoadingView(R.string.msp_report_problem_loading_feedback);
        mPresenter.commitReportProblem(request);
    }
}
