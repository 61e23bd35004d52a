/*
 * Drives a step-by-step wizard that builds a recommended scheme, then shows, saves and shares the
 * result. Sticky EventBus handlers choose the entry mode before initView either fetches the step
 * types for a new scheme or fetches the details of an existing one. Each step's choices go into
 * the shared rowResults list. On the final naming step those results are turned into a JSON array
 * and sent to the presenter. The presenter's success callbacks chain through creation, detail
 * loading and saving, moving pageState along so the back key can warn about unsaved work. The
 * finished details can be shared to WeChat as an image or as an .xls sheet.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.impl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ai_adapter.ITwoOtherOutSchemeFragmentView;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.OtherOutSchemeView;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.RowResultBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.requset.ai_adapter.SaveSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OasisSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.ObjectBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSceneBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherTypeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.Product;
import com.h3c.oasis.other.domain.response.ai_adapter.ProductBean;
import com.h3c.oasis.other.domain.response.ai_adapter.SchemeInfoBean;
import com.h3c.oasis.other.presenter.ai_adapter.ITwoOtherOutSchemeFragmentPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import fenbevel.ai_adapter2.TwoOtherOutSchemePresenter;
import fenbevel.jsonbuild.BaseSchemeView;
import fenbevel.jsonbuild.SchemeInfoView;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AI推荐方案
 */
public class TwoOtherOutSchemeFragment extends BaseStacksFragment<ITwoOtherOutSchemeFragmentPresenter, OtherStacksActivity> implements ITwoOtherOutSchemeFragmentView, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, BaseFragmentActivity.KeyBackEventListener {

    /**
     * Root of the inflated layout. It is the anchor for the share popup and the view whose tree
     * observer reports global layout changes between onResume and onPause.
     */
    public View rootView;
    public NestedScrollView nestedScrollView;
    public FrameLayout frameLayout;
    /**
     * 场景主类
     */
    public OtherSceneBean sceneBean;

    /**
     * 数据接口类型
     */
    public List<OtherTypeBean> otherTypeBeans;

    /**
     * 展示子场景的容器
     */
    public FrameLayout containerLayout;

    /**
     * 当前步骤
     */
    public int stepIndex;

    /**
     * 总步骤
     */
    public int stepCount;

    /**
     * 暂时存储子场景的所有动态视图
     */
    public ArrayList stepViews;

    /**
     * 当前子场景视图
     */
    public OtherOutSchemeView currentStepView;

    /**
     * 上一步
     */
    public View preStepView;
    /**
     * 下一步
     */
    public TextView nextStepView;

    /**
     * 命名方案
     */
    public LinearLayout schemeNameLayout;
    /**
     * 名称
     */
    public EditText nameEditText;
    /**
     * 方案详情展示
     */
    public ScrollView schemeInfoLayout;
    /**
     * 行结果记录，在点击创建方案的时候进行整理，而不是选择后马上进行整理
     */
    public ArrayList rowResults;

    //分享图标
    public ImageView shareImageView;
    //分享dialog
    public PopupWindow sharePopup;
    //方案信息
    public SchemeInfoBean schemeInfo;

    /**
     * 页面状态，方便退出的时候进行提示
     * -1未操作
     * 1才进入方案创建
     * 2已创建方案，但是没有保存方案
     * 3已创建方案并保存
     */
    public int pageState = -1;

    /**
     * 进入方式：1新建方案，2已存在的方案
     */
    public int entryMode;

    /**
     * 方案id
     */
    public int schemeId;

    /**
     * 已经存在的方案
     */
    public OasisSchemeBean existedSchemeBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_other_out_scheme_two;
    }

    @Override
    public ITwoOtherOutSchemeFragmentPresenter initPresenter() {
        // The presenter reports back through this fragment's ITwoOtherOutSchemeFragmentView
        // callbacks, such as getOtherTypeSuccess and getSchemeInfoSuccess.
        return new TwoOtherOutSchemePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.root_view);

        // The fragment only builds its views when the sticky event for its entry mode has
        // delivered a non-null bean. In every other case it closes itself and leaves all view
        // fields null.
        boolean isInitSuccess = false;
        // entryMode is set only by onCreateSchemeEvent (1) or onExistedSchemeEvent (2). If neither
        // ran, the final else closes the fragment.
        if (entryMode == 1) {
            if (sceneBean == null) {
                mActivity.finishCurrFragment();
            } else {
                isInitSuccess = true;
            }
        } else if (entryMode == 2) {
            if (existedSchemeBean == null) {
                mActivity.finishCurrFragment();
            } else {
                isInitSuccess = true;
            }
        } else {
            mActivity.finishCurrFragment();
        }

        if (isInitSuccess) {
            initBackView(this);
            initTitleView(R.string.fragment_ai_other_two_title);

            // The share icon stays hidden until scheme details exist. For an existing scheme it is
            // shown straight away below, and for a new one it is shown in getSchemeInfoSuccess.
            shareImageView = initImageOperateView(R.mipmap.img_title_share, this);
            shareImageView.setVisibility(View.GONE);

            frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
            nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
            schemeNameLayout = (LinearLayout) findViewById(R.id.scheme_name_layout);
            nameEditText = (EditText) findViewById(R.id.name_view);
            schemeInfoLayout = (ScrollView) findViewById(R.id.scheme_info_layout);
            initLoadingView();

            containerLayout = (FrameLayout) findViewById(R.id.container_layout);
            preStepView = findViewById(R.id.pre_step);
            preStepView.setOnClickListener(this);
            nextStepView = (TextView) findViewById(R.id.next_step);
            nextStepView.setOnClickListener(this);


            // Holds one view per fetched step, in step order, so stepViews.get(stepIndex) is the
            // view for the current step. Steps already fetched are reused instead of being
            // requested again.
            stepViews = new ArrayList();
            // A single list shared with every OtherOutSchemeView. The step views record their row
            // selections here, and the list is only sorted and serialized when the scheme is
            // created.
            rowResults = new ArrayList<RowResultBean>();

            // A new scheme starts by loading its step types. getOtherTypeSuccess then loads the
            // first step's content.
            if (entryMode == 1) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getListType(sceneBean.getSystem_id(), sceneBean.getId());
            } else {
                // An existing scheme skips the wizard entirely. The step container is hidden and
                // the detail panel and share icon are shown at once, while the details load.
                frameLayout.setVisibility(View.GONE);
                shareImageView.setVisibility(View.VISIBLE);
                schemeInfoLayout.setVisibility(View.VISIBLE);
                // The system id string is parsed here without a guard. onExistedSchemeEvent
                // already parsed it successfully before setting entryMode to 2.
                int parsedSystemId = Integer.parseInt(existedSchemeBean.getSystemId());

                showLoadingView(R.string.oasis_loading);
                mPresenter.getResult(parsedSystemId, schemeId);
            }
        }
    }

    /**
     * 上一步、下一步功能逻辑
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // Handles back, previous step, next step or create, and share. The step branches move
        // stepIndex through 0 to stepCount, where stepCount is the naming page that follows the
        // last content step.
        BaseSchemeView baseViewTemp = null;
        int id = v.getId();
        if (id == R.id.back) {

            onBackKeyDown();

        } else if (id == R.id.pre_step) {

            // When on the naming page, stepping back only hides the name form. currentStepView
            // still refers to the last content step, which is shown again below.
            if (stepIndex == stepCount) {
                stepIndex--;
                schemeNameLayout.setVisibility(View.GONE);
                nextStepView.setText(R.string.oasis_app_next_step);
            } else {
                // The view being left is reset with refresh() before stepIndex drops, so its
                // on-screen state is cleared when the user goes back past it.
                baseViewTemp = (BaseSchemeView) stepViews.get(stepIndex);
                currentStepView.getLayout().setVisibility(View.GONE);
                //重置视图状态
                baseViewTemp.refresh();
                stepIndex--;
                currentStepView = (OtherOutSchemeView) stepViews.get(stepIndex);
                if (stepIndex == 0) {
                    preStepView.setVisibility(View.GONE);
                }
            }
            // A step with nothing visible is skipped by calling onClick(preStepView) again, which
            // keeps stepping back until a step with content is reached, or, at the first step,
            // steps forward again to one.
            if (currentStepView.hasVisibleView()) {
                currentStepView.getLayout().setVisibility(View.VISIBLE);
                nestedScrollView.fling(0);
                nestedScrollView.smoothScrollTo(0, 0);
            } else if (stepIndex > 0) {
                onClick(preStepView);
            } else {
                onClick(nextStepView);
            }
        } else if (id == R.id.next_step) {

            // On the naming page the button creates the scheme. The name must be non-blank, at
            // most 20 characters after trimming, and match the pattern below.
            if (stepIndex == stepCount) {

                //创建方案，逻辑判断
                String name = EditTextUtil.getTrimmedText(nameEditText);
                if (TextUtils.isEmpty(name)) {
                    // 方案名称为空
                    ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_naming_scheme);
                } else if (name.length() > 20) {
                    ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_scheme_name_length_error);
                } else {
                    // Allows only hyphen, underscore, ASCII letters and digits, and characters in
                    // the Unicode range given in the pattern, with at least one character.
                    String nameRegex = "^[-_a-z0-9A-Z\\u4e00-\\u9fa5]+$";
                    if (!name.matches(nameRegex)) {
                        ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_scheme_name_illegal);
                    } else {
                        //构建json

                        Collections.sort(rowResults);
                        // Builds a JSON array from the sorted rows. For example, an active single
                        // row "r1" with value 5 and an active multi row "r2" with values [3, 7]
                        // give [{"id":"r1","value":5},{"id":"r2","value":"3,7"}].
                        StringBuilder stringBuilder = new StringBuilder("[");
                        for (int i = 0; i < rowResults.size(); i++) {
                            RowResultBean rowResultBean = (RowResultBean) rowResults.get(i);
                            // Inactive rows add nothing, not even a separator.
                            if (rowResultBean.isActive()) {
                                if (rowResultBean.isSingleValue()) {
                                    // A single value is written unquoted as a number. Multi-value
                                    // rows are written as a quoted comma-joined string instead.
                                    stringBuilder.append("{\"id\":\"" + rowResultBean.getRowId() + "\",").append("\"value\":" + rowResultBean.getValueId() + "}");
                                } else {
                                    List<Integer> valueIdList = rowResultBean.getValueIdList();
                                    // A multi-value row with no selected values is skipped like an
                                    // inactive row.
                                    if (valueIdList.size() == 0) {
                                        continue;
                                    }
                                    // Joins the ids with commas and no trailing comma, so [3, 7]
                                    // becomes "3,7".
                                    String valueIds = "";
                                    for (int j = 0; j < valueIdList.size(); j++) {
                                        int valueIdTemp = valueIdList.get(j);
                                        if (j < valueIdList.size() - 1) {
                                            valueIds += (valueIdTemp + ",");
                                        } else {
                                            valueIds += (valueIdTemp);
                                        }
                                    }
                                    stringBuilder.append("{\"id\":\"" + rowResultBean.getRowId() + "\",").append("\"value\":" + "\"");
                                    stringBuilder.append(valueIds).append("\"}");
                                }
                                // A comma follows every written element except when it is the last
                                // row in the list. The bracket is closed only in that case.
                                if (i < rowResults.size() - 1) {
                                    stringBuilder.append(",");
                                } else {
                                    stringBuilder.append("]");
                                }
                            }
                        }
                        String valueChain = stringBuilder.toString();
                        // If the last row was skipped, the text ends in a comma and has no closing
                        // bracket. The final comma is replaced with "]", so for example "[{...},"
                        // becomes "[{...}]".
                        if (valueChain.endsWith(",")) {
                            stringBuilder = new StringBuilder(valueChain.substring(0, valueChain.length() - 1) + "]");
                        } else if (valueChain.equals("[")) {
                            stringBuilder.append("]");
                        }
                        LogUtil.e(stringBuilder.toString());

                        showLoadingView(R.string.oasis_loading);
                        // Creation goes through the presenter. Success arrives in
                        // createSchemeSuccess and failure in createSchemeFailure, both of which
                        // hide the loading view.
                        mPresenter.newGet(sceneBean.getSystem_id(),
                                name,
                                stringBuilder.toString(),
                                getString(R.string.fragment_ai_other_two_author_test), "13111111111");
                    }
                }
            } else if (stepIndex == stepCount - 1) {

                //下一步即为方案选择完成
                stepIndex++;
                // Moving past the last content step shows the naming form and relabels the button
                // so the next click creates the scheme.
                currentStepView.getLayout().setVisibility(View.GONE);
                schemeNameLayout.setVisibility(View.VISIBLE);
                nextStepView.setText(R.string.fragment_ai_other_two_create_scheme);
                nestedScrollView.fling(0);
                nestedScrollView.smoothScrollTo(0, 0);

            } else {
                // stepIndex is raised before the fetch. If the fetch fails, getListSubSceneFailure
                // lowers it again so the same step can be retried.
                stepIndex++;
                // A step viewed before is already in stepViews and is shown again from the cache.
                // Otherwise its content is fetched, and getListSubSceneSuccess appends its view.
                if (stepIndex < stepViews.size()) {
                    currentStepView.getLayout().setVisibility(View.GONE);
                    currentStepView = (OtherOutSchemeView) stepViews.get(stepIndex);
                    preStepView.setVisibility(View.VISIBLE);

                    if (currentStepView.hasVisibleView()) {
                        currentStepView.getLayout().setVisibility(View.VISIBLE);
                        nestedScrollView.fling(0);
                        nestedScrollView.smoothScrollTo(0, 0);
                    } else {
                        // Cached steps with nothing to show are passed over by recursing forward,
                        // the same way the back branch skips them backward.
                        onClick(nextStepView);
                    }
                } else {
                    //填充列表数据
                    OtherTypeBean otherTypeBean = otherTypeBeans.get(stepIndex);
                    // Fetches the content of step stepIndex from the type at the same index in
                    // otherTypeBeans.
                    showLoadingView(R.string.oasis_loading);
                    mPresenter.getListSubScene(otherTypeBean.getSystem_id(), otherTypeBean.getScene_id(), otherTypeBean.getId());
                }

            }
        } else if (id == R.id.operate_image_view) {
            // The share options are only offered once storage write permission is held. If it is
            // requested instead, onRequestPermissionsResult opens the popup after the user
            // answers.
            if (checkPermission()) {
                if (schemeInfo == null) {
                    //没有分享内容
                    ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_nothing_share);
                } else {
                    // The popup is built once and reused, and it reads the current schemeInfo each
                    // time an option is tapped.
                    if (sharePopup == null) {
                        initSharePopup();
                    }
                    sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }
        }

    }

    /**
     * Builds the bottom share sheet with cancel, image and Excel options. Each option dismisses
     * the sheet before starting its share.
     */
    public final void initSharePopup() {
        View sharePopupView = View.inflate(mActivity, R.layout.popup_layout_share, null);
        sharePopup = new PopupWindow(sharePopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        sharePopupView.findViewById(R.id.cancel).setOnClickListener(v -> sharePopup.dismiss());
        // The image file name is the scheme name, an underscore and the current time stamp, which
        // keeps repeated shares from reusing one name.
        sharePopupView.findViewById(R.id.share_image).setOnClickListener(v -> {
            sharePopup.dismiss();
            //分享图片
            shareImage(schemeInfo.getSchemeBean().getName() + "_" + TimeUtil.getCurrentTime("yyyy_MM_dd_HH_mm_ss") + ".jpg", createBitmap(schemeInfoLayout));
        });
        // Uses the scheme name as the sheet name, or "oasis_sheet" when the name is empty. The
        // three headers are device type, model and amount.
        sharePopupView.findViewById(R.id.share_excel).setOnClickListener(v -> {
            sharePopup.dismiss();
            //分享excel
            shareExcel(schemeInfo.getSchemeBean().getName() + "_" + TimeUtil.getCurrentTime("yyyy_MM_dd_HH_mm_ss") + ".xls",
                    TextUtils.isEmpty(schemeInfo.getSchemeBean().getName()) ? "oasis_sheet" : schemeInfo.getSchemeBean().getName(),
                    new String[]{getString(R.string.ai_adapter_device_type), getString(R.string.ai_adapter_device_model), getString(R.string.ai_adapter_device_amount)}, schemeInfo);
        });

        PopupWindowUtil.setBackgroundColor(0, sharePopup);
        sharePopup.setAnimationStyle(R.style.popu_animation);
    }

    @Override
    public void onGlobalLayout() {
        // Compares the visible window frame with the full root height to detect the soft keyboard.
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        View parent = frameLayout.getRootView();
        int rootInvisibleHeight = parent.getHeight() - r.height();
        // The keyboard is treated as hidden when less than a sixth of the screen is covered. On a
        // 1920-pixel screen that means under 320 pixels. Focus then moves to frameLayout, away
        // from the name field.
        if (rootInvisibleHeight < DisplayUtil.getScreenHeightPixel(mActivity) / 6) {
            //keyboard has hidden
            LogUtil.e("" + frameLayout.requestFocus());
        }
    }

    @Override
    public void getOtherTypeSuccess(List<OtherTypeBean> otherTypeList) {
        // Step count comes from the number of types. stepIndex equal to stepCount is the extra
        // naming page reached after the last type.
        this.otherTypeBeans = otherTypeList;
        nextStepView.setText(R.string.oasis_app_next_step);
        stepIndex = 0;
        stepCount = otherTypeBeans.size();
        OtherTypeBean otherTypeBean = otherTypeBeans.get(stepIndex);
        showLoadingView(R.string.oasis_loading);
        mPresenter.getListSubScene(otherTypeBean.getSystem_id(), otherTypeBean.getScene_id(), otherTypeBean.getId());
    }

    @Override
    public void getOtherTypeFailure(String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void getListSubSceneSuccess(List<ObjectBean> subSceneDataList) {

        // Once any step content has loaded, leaving asks for confirmation through onBackKeyDown.
        pageState = 1;

        findViewById(R.id.step_layout).setVisibility(View.VISIBLE);

        if (currentStepView != null) {
            currentStepView.getLayout().setVisibility(View.GONE);
        }
        // A fresh view for the type at stepIndex is given the shared rowResults, so its selections
        // land in the same list as every other step.
        OtherOutSchemeView baseSchemeView = new OtherOutSchemeView(otherTypeBeans.get(stepIndex), subSceneDataList, mActivity, rowResults);
        baseSchemeView.createLayout(containerLayout);

        stepViews.add(baseSchemeView);
        currentStepView = baseSchemeView;
        // The view is added to stepViews before its content is built, which keeps the list index
        // equal to stepIndex.
        baseSchemeView.buildScheme();

        if (stepIndex > 0) {
            preStepView.setVisibility(View.VISIBLE);
        } else {
            preStepView.setVisibility(View.GONE);
        }

        // 没有数据可展示的时候直接进入下一步
        if (currentStepView.hasVisibleView()) {
            // Scrolls back to the top so each new step starts from its first row.
            nestedScrollView.fling(0);
            nestedScrollView.smoothScrollTo(0, 0);
        } else {
            // An empty step is hidden and skipped by simulating a next click, which may fetch the
            // following step or open the naming page.
            currentStepView.getLayout().setVisibility(View.GONE);
            onClick(nextStepView);
        }

        // The loading view is hidden only after any auto-advance has been started. A fetch started
        // by that advance shows its own loading view again.
        hideLoadingView();
    }

    @Override
    public void getListSubSceneFailure(String errorMessage) {
        hideLoadingView();
        // Undoes the increment made before the fetch, so stepIndex points back at the step still
        // on screen.
        stepIndex--;
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void onDestroyView() {
        //清空回调
        if (!ArrayUtil.isEmpty(rowResults)) {
            // Detaches every observer from the row results so they no longer call into step views
            // of this destroyed fragment.
            for (Object object : rowResults) {
                RowResultBean rowResultBean = (RowResultBean) object;
                rowResultBean.deleteObservers();
            }
        }
        // Resets each step view with init(). This runs only when rowResults is non-empty, which
        // also means stepViews has been created.
        if (!ArrayUtil.isEmpty(rowResults)) {
            for (Object object : stepViews) {
                BaseSchemeView baseSchemeView = (BaseSchemeView) object;
                baseSchemeView.init();
            }
        }
        //移除粘性事件
        EventBus.getDefault().removeStickyEvent(OtherSceneBean.class);
        // Drops any sticky scene or scheme event still pending, so a later instance does not pick
        // up this fragment's entry data, and then stops receiving events.
        EventBus.getDefault().removeStickyEvent(OasisSchemeBean.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onBackKeyDown() {
        // pageState -1 means nothing was done, 1 means steps are being filled, 2 means the scheme
        // was created but not saved, and 3 means it was saved. Only states 1 and 2 ask before
        // closing.
        switch (pageState) {
            case -1:
                mActivity.finishCurrFragment();
                break;
            case 1:
                // Closing while filling steps asks for confirmation and closes only on the confirm
                // action.
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.fragment_ai_other_two_dialog_if_exit), true,
                        (View.OnClickListener) v -> mActivity.finishCurrFragment());
                break;
            case 2:

                //判断是否登录
                if (LoginState.getInstance().isLogined()) {
                    //显示保存方案的dialog
                    ViewUtil.showNoticeDialog(mActivity,
                            getString(R.string.fragment_ai_other_two_dialog_if_save_scheme),
                            (View.OnClickListener) v -> {
                                // Saving from this dialog shows the loading view.
                                // saveSchemeSuccess or saveSchemeFailure then updates pageState,
                                // and the fragment stays open.
                                saveScheme(schemeInfo.getSchemeBean(), true);
                            }, (View.OnClickListener) v -> mActivity.finishCurrFragment());
                } else {
                    //未登录直接关闭
                    mActivity.finishCurrFragment();
                }
                break;
            default:
                mActivity.finishCurrFragment();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout listener is attached only while the fragment is resumed, and onPause removes
        // it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onPause() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onPause();
    }

    @Override
    public void createSchemeSuccess(int schemeId) {
        // Keeps the new id so saveScheme can send it, then loads the created scheme's details with
        // the scene's system id.
        this.schemeId = schemeId;
        int systemId = sceneBean.getSystem_id();
        showLoadingView(R.string.oasis_loading);
        mPresenter.getResult(systemId, schemeId);
    }

    @Override
    public void getSchemeInfoSuccess(SchemeInfoBean schemeBean) {
        // Replaces the wizard with the detail panel and enables sharing. schemeInfo being non-null
        // is what allows the share options to run.
        frameLayout.setVisibility(View.GONE);

        shareImageView.setVisibility(View.VISIBLE);
        schemeInfoLayout.setVisibility(View.VISIBLE);

        schemeInfo = schemeBean;

        SchemeInfoView view = new SchemeInfoView(schemeBean, mActivity);
        view.createLayout((ViewGroup) findViewById(R.id.frame_layout_2));
        view.buildContent();

        hideLoadingView();

        // A new scheme is saved automatically for a logged-in user. pageState 2 before the save
        // means a failed save leaves the back key offering to save again.
        if (entryMode == 1 && LoginState.getInstance().isLogined()) {
            pageState = 2;

            saveScheme(schemeBean.getSchemeBean(), false);
        }
    }

    @Override
    public void getSchemeInfoFailure(String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets a pending sticky scene or scheme event be delivered here
        // and set entryMode for initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back key presses reach onBackKeyDown only while the fragment is started.
        mActivity.registerKeyBackEventListener(this);
    }

    @Override
    public void onStop() {
        mActivity.unregisterKeyBackEventListener();
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCreateSchemeEvent(OtherSceneBean otherSceneBean) {
        // The sticky event is consumed at once so it is handled only once.
        EventBus.getDefault().removeStickyEvent(otherSceneBean);
        sceneBean = otherSceneBean;
        entryMode = 1;
    }

    /**
     * 接受从搜索过来，已存在的方案
     *
     * @param oasisSchemeBean 已存在的方案
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onExistedSchemeEvent(OasisSchemeBean oasisSchemeBean) {
        // Removes the sticky scheme event and then validates it. Both ids must parse as integers
        // before entryMode becomes 2.
        EventBus.getDefault().removeStickyEvent(oasisSchemeBean);
        try {
            int systemId = Integer.parseInt(oasisSchemeBean.getSystemId());
            int schemeId = Integer.parseInt(oasisSchemeBean.getSchemeId());

            this.schemeId = schemeId;
            existedSchemeBean = oasisSchemeBean;

            // If either id fails to parse, the catch leaves entryMode unchanged, so initView
            // closes the fragment.
            entryMode = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存方案
     */
    public final void saveScheme(OtherSchemeBean schemeBean, boolean isDialogShow) {
        // The automatic save after creation passes false and runs without a loading view. The save
        // chosen from the exit dialog shows one.
        if (isDialogShow) {
            showLoadingView(R.string.oasis_loading);
        }
        SaveSchemeBean saveSchemeBean = new SaveSchemeBean();
        saveSchemeBean.setUserName(LoginState.getInstance().getUserName());
        saveSchemeBean.setCreateTime(System.currentTimeMillis());
        saveSchemeBean.setImgUrl(schemeBean.getScene_img());
        // Uses the schemeId field, set by createSchemeSuccess or by the existed-scheme event,
        // rather than any id in schemeBean.
        saveSchemeBean.setSchemeId(schemeId + "");
        saveSchemeBean.setSchemeName(schemeBean.getName());
        // Reads sceneBean, which only entry mode 1 sets. saveScheme is only reached after
        // pageState becomes 2, which happens only in entry mode 1.
        saveSchemeBean.setSystemId(sceneBean.getSystem_id() + "");
        mPresenter.saveSchemeToOasis(saveSchemeBean);
    }

    @Override
    public void saveSchemeSuccess() {
        // Marks the scheme as saved, so the back key then closes without a dialog.
        pageState = 3;

        ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_save_scheme_success);
        hideLoadingView();
    }

    @Override
    public void saveSchemeFailure(String errorMessage) {
        hideLoadingView();

        // Keeps the unsaved state so leaving still offers to save.
        pageState = 2;

        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void createSchemeFailure(String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    /**
     * 将ScrollView的完整内容绘制成图片
     */
    public Bitmap createBitmap(ScrollView scrollView) {
        // The bitmap height is the sum of the children's heights rather than the view's own
        // height, so content scrolled off screen is captured too.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        // Drawing the whole ScrollView onto a canvas sized to its content renders every row, not
        // just the visible part.
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 分享到微信
     *
     * @param srcBitmap 待分享的图片
     * @see #createBitmap(ScrollView)
     */
    public void shareImage(String name, Bitmap srcBitmap) {

        // Nothing happens and no loading view appears when WeChat is not installed.
        final OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(mActivity);

        if (!oasisWXUtil.isWeiXinAppInstall(mActivity)) {
            return;
        }

        // The loading view is hidden on the UI thread once saving finishes, whether or not the
        // file was written.
        showLoadingView(R.string.oasis_loading);
        // 异步保存图片
        new Thread(() -> {
            // Writes the bitmap to a file off the main thread. The result is then handled on the
            // UI thread through runOnUiThread.
            File imgFile = FileUtil.saveBitmap(name, "oasis_data", srcBitmap, 100);
            mActivity.runOnUiThread(() -> {
                hideLoadingView();
                // A null file means the save failed, and only a toast is shown.
                if (imgFile == null) {
                    ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_create_image_fail);
                } else {
                    // Uses the Android 11 share path only when the platform is at least Android 11
                    // and checkVersionValid() holds. Otherwise it shares by absolute file path.
                    if (oasisWXUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        //11以上适配
                        oasisWXUtil.shareImageToWeChatAndroid_11(mActivity, imgFile, srcBitmap, 0);
                    } else {
                        oasisWXUtil.shareImageToWx(mActivity, imgFile.getAbsolutePath(), 0);
                    }
                }
            });
        }).start();
    }

    /**
     * excel分享
     *
     * @param fileName  文件名
     * @param sheetName 工作表名称
     * @param headers   表格中的列，比如名称、标签等等
     * @param info      方案详情
     */
    public void shareExcel(String fileName, String sheetName, String[] headers, SchemeInfoBean info) {
        // Like shareImage, this does nothing when WeChat is not installed. Unlike it, the sheet is
        // written on the calling thread.
        final OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(mActivity);
        if (!oasisWXUtil.isWeiXinAppInstall(mActivity)) {
            return;
        }
        // The file is created before any data is processed, and a null result stops the share with
        // a toast.
        File file = FileUtil.createFileInFiles(fileName, "ai_adapter");
        if (file == null) {
            ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_create_file_fail);
        } else {
            // 处理数据
            List<ProductBean> productBeans = info.getSchemeBean().getProducts();
            // Groups the products into blocks of neighbours with the same group sort value. For
            // example, sorts [1, 1, 2, 1] give three groups of sizes 2, 1 and 1, because only
            // adjacent equal values merge.
            List<ExcelBean> excelBeans = new ArrayList<>();

            //按相邻产品的组排序值做分类聚合
            int productGroupSort = -1;
            ExcelBean excelBean = null;
            // With no products the loop never runs, and the sheet gets only the header and total
            // rows.
            for (int i = 0; i < productBeans.size(); i++) {
                ProductBean productBean = productBeans.get(i);
                // The first product always opens a group. After that, a new group opens whenever
                // the sort value differs from the previous product's, and the group takes that
                // product's group name.
                if (i == 0) {
                    excelBean = new ExcelBean();
                    excelBeans.add(excelBean);
                    productGroupSort = productBean.getProductGroupSort();
                    excelBean.setStr(productBean.getProductGroupName());
                } else {
                    if (productGroupSort != productBean.getProductGroupSort()) {
                        excelBean = new ExcelBean();
                        excelBeans.add(excelBean);
                        productGroupSort = productBean.getProductGroupSort();
                        excelBean.setStr(productBean.getProductGroupName());
                    }
                }
                // Each product is added to the group opened most recently.
                excelBean.addProductBean(productBean);
            }

            WritableWorkbook workbook = null;
            try {
                // Sheet layout: column 0 holds the group name, 1 the product type, 2 the best
                // product's name and 3 the count. Row 0 is the header and the last row is the
                // total.
                workbook = Workbook.createWorkbook(file);
                //创建一个工作表
                WritableSheet sheet = workbook.createSheet(sheetName, 0);

                /**
                 *下面是样式的代码
                 */
                WritableFont wfc = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
                // Header cells are bold white on light blue with thin borders on all sides.
                wfc.setColour(Colour.WHITE);
                WritableCellFormat wcfFC = new WritableCellFormat(wfc);
                wcfFC.setAlignment(Alignment.CENTRE); //水平居中
                wcfFC.setBorder(Border.ALL, BorderLineStyle.THIN);// 设置边界线
                wcfFC.setBackground(Colour.LIGHT_BLUE);// 设置背景颜色


                // Body cells are smaller, not bold, centred and bordered.
                WritableFont wfc1 = new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD);
                WritableCellFormat wcfFC1 = new WritableCellFormat(wfc1);
                wcfFC1.setAlignment(Alignment.CENTRE); //水平居中
                wcfFC1.setBorder(Border.ALL, BorderLineStyle.THIN);// 设置边界线

                //设置单元格的宽度
                sheet.setColumnView(0, 10);
                // Column widths match the layout: narrow for group and count, wider for type,
                // widest for product name.
                sheet.setColumnView(1, 18);
                sheet.setColumnView(2, 30);
                sheet.setColumnView(3, 6);

                // The first header spans columns 0 and 1 over both the group and type columns. The
                // remaining headers therefore go one column to the right, at i + 1.
                sheet.mergeCells(0, 0, 1, 0);
                sheet.addCell(new Label(0, 0, headers[0], wcfFC));
                for (int i = 1; i < headers.length; i++) {
                    sheet.addCell(new Label(i + 1, 0, headers[i], wcfFC));
                }
                // The header row and every data row get the same row height.
                sheet.setRowView(0, 400);

                //构建内容
                int currRow = 1;
                // currRow starts under the header and moves down one row per product across all
                // groups.
                ExcelBean excelBeanTmp = null;
                List<ProductBean> productBeanListTmp = null;
                for (int j = 0; j < excelBeans.size(); j++) {
                    excelBeanTmp = excelBeans.get(j);
                    productBeanListTmp = excelBeanTmp.getProductBeanList();
                    // A group with several products has its name cell merged down over all its
                    // rows. For two products starting at row 1, rows 1 to 2 of column 0 are
                    // merged.
                    if (productBeanListTmp.size() > 1) {
                        //进行纵向合并
                        sheet.mergeCells(0, currRow, 0, currRow + productBeanListTmp.size() - 1);
                    }
                    //构建当前产品组列的内容
                    sheet.addCell(new Label(0, currRow, excelBeanTmp.getStr(), wcfFC1));
                    //构建当前产品组行的内容
                    for (ProductBean p : productBeanListTmp) {
                        //设置行高
                        sheet.setRowView(currRow, 400);

                        // Only the product returned by getBestOne() is listed for each entry.
                        Product product = p.getBestOne();
                        //当前产品名称
                        sheet.addCell(new Label(1, currRow, p.getProductTypeName(), wcfFC1));
                        sheet.addCell(new Label(2, currRow, product.getName(), wcfFC1));
                        sheet.addCell(new Label(3, currRow, p.getCount() + "", wcfFC1));

                        // After all groups, currRow is the row just below the last product, where
                        // the total goes.
                        ++currRow;
                    }
                }

                //合在一起的备注
                WritableFont wfc2 = new WritableFont(WritableFont.ARIAL, 8, WritableFont.BOLD);
                WritableCellFormat wcfFC2 = new WritableCellFormat(wfc2);
                wcfFC2.setAlignment(Alignment.RIGHT); //右对齐
                wcfFC2.setBorder(Border.ALL, BorderLineStyle.THIN);// 设置边界线

                // The total row spans all four columns and is right-aligned. With groups of 2 and
                // 1 products it lands on row 4.
                sheet.mergeCells(0, currRow, 3, currRow);
                sheet.addCell(new Label(0, currRow, getString(R.string.fragment_ai_other_two_amount_to) + info.getSchemeBean().getPrice(), wcfFC2));
                sheet.setRowView(currRow, 400);

                // The workbook is only written if every cell was added. On any exception the
                // method returns after a toast, and the share is skipped.
                workbook.write();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_create_file_fail);
                return;
            } finally {
                // The workbook is closed in every case, and an error while closing is only logged.
                if (workbook != null) {
                    try {
                        workbook.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //分享文件
            if (oasisWXUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //11以上适配
                oasisWXUtil.shareFileToWeChatAndroid_11(mActivity, file, "xls", 0);
            } else {
                // Below Android 11, or when checkVersionValid() fails, the file is shared by its
                // absolute path and name.
                oasisWXUtil.shareFileToWeiXin(mActivity, file.getAbsolutePath(), file.getName(), "xls", 0);
            }
        }
    }

    /**
     * 存放一个组名对应的列表
     */
    public static class ExcelBean {
        public String str;
        /**
         * Set once in the constructor and filled in order by addProductBean, so the group's rows
         * follow the product order.
         */
        private final List<ProductBean> productBeanList;

        public ExcelBean() {
            productBeanList = new ArrayList<>();
        }

        public void addProductBean(ProductBean productBean) {
            productBeanList.add(productBean);
        }

        public List<ProductBean> getProductBeanList() {
            return productBeanList;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }

    /**
     * Returns true when write storage permission is held or not required below Android M.
     * Otherwise it requests the permission with code 101 and returns false.
     */
    public boolean checkPermission() {
        //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 请求权限结果的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The result is read again with checkSelfPermission instead of from grantResults, and
        // requestCode is not checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGrented = true;
        if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isAllGrented = false;
        }
        // Once granted, this repeats the share branch of onClick, so the user does not need to tap
        // the share icon again.
        if (isAllGrented) {
            //进行后操作
            if (schemeInfo == null) {
                //没有分享内容
                ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_nothing_share);
            } else {
                if (sharePopup == null) {
                    initSharePopup();
                }
                sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            //没有授权
            ToastUtil.showToastBottom(R.string.oasis_no_permission_external_storage);
        }
    }

}
