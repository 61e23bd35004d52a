/*
 * Collects a feedback report (a text description, an optional phone number and up to three PNG or
 * JPEG images) for a problem category that arrives as a sticky EventBus message before the view is
 * built. The image grid is backed by imageList, whose last entry is always the "add photo" tile,
 * so the picked images occupy every index except the last. Submitting first uploads any images
 * through the presenter, and only on upload success sends the feedback request with the returned
 * URLs. The presenter's success callback then reveals the success layout, whose button ends the
 * activity.
 */
package com.h3c.oasis.other.activity.fragment.me.feedback.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.DisplayImageFragment;
import com.h3c.oasis.other.activity.fragment.me.feedback.ISuggestFeedbackFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.DisplayImageFragmentMessage;
import com.h3c.oasis.other.domain.message.mine.FeedbackSuccessBackMessage;
import com.h3c.oasis.other.domain.message.mine.SuggestFeedbackFragmentMessage;
import com.h3c.oasis.other.domain.requset.feedback.SuggestFeedbackRequest;
import com.h3c.oasis.other.presenter.feedback.ISuggestFeedbackFragmentPresenter;
import com.h3c.oasis.other.utils.RealPathFromUriUtil;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fenbevel.feedback2.SuggestFeedbackPresenter;
import fenbevel.feedback3.SuggestImageAdapter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own view contract, click and touch listener and grid item listener, so every
 * callback lands in this one class.
 */
public class SuggestFeedbackFragment extends BaseStacksFragment<ISuggestFeedbackFragmentPresenter, OtherStacksActivity> implements ISuggestFeedbackFragmentView, View.OnClickListener, OnItemClickListener<IntStrBean>, OnOtherClickListener<IntStrBean>, View.OnTouchListener {

    /**
     * Set only by onParamsEvent; initView closes the fragment when it is still null.
     */
    public SuggestFeedbackFragmentMessage paramsMessage;

    public EditText suggestContentEdit;
    public EditText phoneNumberEdit;
    /**
     * Image entries followed by the add tile; size 1 means no images have been chosen.
     */
    public ArrayList<IntStrBean> imageList;
    public SuggestImageAdapter imageAdapter;

    public View commitSuccessLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_suggest_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The sticky message is delivered during register() in onCreate, so a missing value here
        // means no category was posted and the form cannot be filled.
        if (paramsMessage == null) {
            mActivity.finishCurrFragment();
            return;
        }

        // 初始化返回按钮
        initBackView(this);
        // 初始化标题
        initTitleView(R.string.suggest_feedback_title);
        // 初始化加载提示组件
        initLoadingView();

        // 设置问题分类
        TextView problemType = (TextView) findViewById(R.id.problem_type);
        // English builds show "parent - child" after the label, other builds show only the child
        // type.
        problemType.setText(CommonConstants.isEnglishVersion() ? getString(R.string.suggest_feedback_problem_classify) + paramsMessage.getParentType() + " - " + paramsMessage.getChildType() : getString(R.string.suggest_feedback_problem_classify) + paramsMessage.getChildType());

        // 获取问题描述输入框的句柄并设置监听器
        suggestContentEdit = (EditText) findViewById(R.id.suggest_content);
        suggestContentEdit.setOnTouchListener(this);

        // 获取手机号码输入框的句柄
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number);

        // 获取提交按钮的句柄并设置监听器
        TextView commitBtn = (TextView) findViewById(R.id.commit);
        commitBtn.setOnClickListener(this);

        // 设置添加图片图标
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns fit three images, or two images plus the add tile, in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        imageList = new ArrayList<>();
        // The add tile is built from a drawable resource id, unlike picked images, which are built
        // from a file path.
        imageList.add(new IntStrBean(R.mipmap.add_photo_image));
        imageAdapter = new SuggestImageAdapter(mActivity, imageList);
        imageAdapter.setOnItemClickListener(this);
        imageAdapter.setOtherClickListener(this);
        recyclerView.setAdapter(imageAdapter);

        commitSuccessLayout = findViewById(R.id.commit_success_layout);
        commitSuccessLayout.setOnClickListener(this);
        // Starts hidden and is shown only by suggestFeedbackSuccess.
        commitSuccessLayout.setVisibility(View.GONE);

        // 获取返回按钮句柄并设置监听器
        View backHomeBtn = findViewById(R.id.back_home_page);
        backHomeBtn.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code passed to forResult in onItemClickListener, so only picker
        // results are handled here.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            List<Uri> imageUrlList = Matisse.obtainResult(data);
            if (!ArrayUtil.isEmpty(imageUrlList)) {
                for (Uri url : imageUrlList) {
                    // 只支持3张照片
                    if (imageList.size() > 3) {
                        return;
                    }
                    String path = RealPathFromUriUtil.getRealPathFromUri(mActivity, url);
                    // Inserting at size - 1 places each image just before the add tile, keeping
                    // the tile last.
                    imageList.add(imageList.size() - 1, new IntStrBean(path));
                }
                imageAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Drops repeated taps that arrive too quickly after a previous click.
        if (isClickIllegal()) {
            return;
        }

        if (view.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (view.getId() == R.id.commit) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            // Only the description is trimmed, so whitespace-only input counts as empty. The phone
            // number is checked only when it is not blank.
            String suggestContent = EditTextUtil.getTrimmedText(suggestContentEdit);
            // 建议为空
            if (TextUtils.isEmpty(suggestContent)) {
                ToastUtil.showToastBottom(R.string.suggest_feedback_toast_input_your_suggest_or_problem);
                return;
            }
            // 手机号码不为空并且不合法
            String mobilePhone = phoneNumberEdit.getText().toString();
            if (!TextUtils.isEmpty(mobilePhone) && !StringUtil.isPhoneNumber(mobilePhone)) {
                ToastUtil.showToastBottom(R.string.suggest_feedback_toast_phone_error);
                return;
            }

            // 开始提交
            showLoadingView(R.string.oasis_loading);
            // With the add tile excluded, count - 1 entries are image paths. For example, a size
            // of 3 uploads paths 0 and 1.
            int count = imageList.size();
            if (count == 1) {    // 没有添加照片
                submitFeedback(suggestContent, mobilePhone, null);
            } else {
                // 先开始上传图片
                ArrayList<String> pathList = new ArrayList<>();
                for (int i = 0; i < count - 1; i++) {
                    pathList.add(imageList.get(i).getStrValue());
                }
                // The loading view stays up until uploadImageFilesSuccess submits the feedback or
                // uploadImageFilesFailure hides it.
                mPresenter.uploadImageFiles(pathList);
            }
        } else if (view.getId() == R.id.back_home_page) {
            // Posts a message with true before finishing so that other subscribers can react to
            // the completed feedback.
            EventBus.getDefault().post(new FeedbackSuccessBackMessage(true));
            mActivity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView runs, lets the sticky parameter message reach
        // onParamsEvent in time.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(SuggestFeedbackFragmentMessage message) {
        // Removing the sticky event stops it being redelivered to a later instance of this
        // fragment.
        EventBus.getDefault().removeStickyEvent(message);
        paramsMessage = message;
    }

    /**
     * Lets the description box scroll its own text inside a scrolling parent by stopping the
     * parent from taking the drag while the text can still move.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.suggest_content) {
            EditText intentEditText = suggestContentEdit;
            boolean canVerticalScroll = false;
            //获取EditText已滚动的距离
            int scrollY = intentEditText.getScrollY();
            //获取EditText内容的总高度
            int scrollRange = intentEditText.getLayout().getHeight();
            //计算出滚动条所能移动的距离
            int scrollExtent = scrollRange - (intentEditText.getHeight() - intentEditText.getCompoundPaddingTop() - intentEditText.getCompoundPaddingBottom());
            // A result of 0 means all of the text fits, so the parent keeps its normal scrolling.
            if ((scrollExtent != 0) && (scrollY > 0 || scrollY < (scrollExtent - 1))) {
                //内容可以滚动时，允许上下滑动
                canVerticalScroll = true;
            }
            if (canVerticalScroll) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Returns interception to the parent once the finger lifts, so later gestures
                    // outside the box still scroll the page.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to the EditText's own handling, so cursor placement and
        // scrolling still work.
        return false;
    }

    @Override
    public void suggestFeedbackFailure(int errorCode, String errorMessage) {
        // 停止加载
        hideLoadingView();
        LogUtil.e(errorMessage);
        ToastUtil.showToastBottom(errorMessage);
    }

    /**
     * Hides only the loading view and shows the success layout, leaving the form behind it
     * untouched.
     */
    @Override
    public void suggestFeedbackSuccess() {
        // 停止加载
        hideLoadingView();
        // 显示提交成功提示
        commitSuccessLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadImageFilesFailure(int errorCode, String errorMessage) {
        // 停止加载
        hideLoadingView();
        LogUtil.e(errorMessage);
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void uploadImageFilesSuccess(List<String> imageUrlList) {
        LogUtil.e("图片上传成功");
        // 提交反馈
        submitFeedback(suggestContentEdit.getText().toString(), phoneNumberEdit.getText().toString(), imageUrlList);
    }

    @Override
    public ISuggestFeedbackFragmentPresenter initPresenter() {
        return new SuggestFeedbackPresenter(this);
    }

    @Override
    public void onItemClickListener(int position, IntStrBean intStrBean) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // Entries with an int value of 0 are picked images and open the full-size viewer. Any
        // other entry is the add tile, which opens the picker.
        if (intStrBean.getIntValue() == 0) {    // 显示大图
            ArrayList<String> pathList = new ArrayList<>();
            // Copies every path except the trailing add tile, so the position from the click
            // matches the index in the viewer's list.
            for (int i = 0; i < imageList.size() - 1; i++) {
                pathList.add(imageList.get(i).getStrValue());
            }
            DisplayImageFragmentMessage message = new DisplayImageFragmentMessage();
            message.setImagePathList(pathList);
            message.setPosition(position);
            // Posted as sticky so the viewer fragment can receive it after it is created and
            // registers.
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(DisplayImageFragment.class);
        } else if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean areAllGranted) {
                // 打开图片选择工具
                int maxSelect = 4 - imageList.size();
                Set<MimeType> set = new HashSet<>();
                set.add(MimeType.PNG);
                set.add(MimeType.JPEG);
                Matisse.from(SuggestFeedbackFragment.this)
                        .choose(set)
                        .countable(true)
                        .maxSelectable(maxSelect)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .imageEngine(new GlideEngine())
                        .capture(false)
                        .forResult(11);
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {    // 添加图片
            // 打开图片选择工具
            int maxSelect = 4 - imageList.size();
            Set<MimeType> set = new HashSet<>();
            set.add(MimeType.PNG);
            set.add(MimeType.JPEG);
            Matisse.from(SuggestFeedbackFragment.this)
                    .choose(set)
                    .countable(true)
                    .maxSelectable(maxSelect)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(new GlideEngine())
                    .capture(false)
                    .forResult(11);
        }
    }

    @Override
    public void onOtherClickListener(int requestCode, int position, IntStrBean t) {
        if (isClickIllegal()) {
            return;
        }
        // Removes by equality, not by position, then redraws the whole grid, so the add tile stays
        // last.
        imageList.remove(t);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Builds and sends the final request. It is used directly when there are no images and after a
     * successful upload otherwise.
     */
    public final void submitFeedback(String suggestContent, String phoneNumber, List<String> imageUrlList) {
        // The device description (manufacturer, model and OS release joined by "--") is sent only
        // when READ_PHONE_STATE is granted, and is an empty string otherwise.
        String androidVersion = XXPermissions.isGranted(mActivity, Manifest.permission.READ_PHONE_STATE) ? (Build.MANUFACTURER + "--" + Build.MODEL + "--" + Build.VERSION.RELEASE) : "";
        mPresenter.suggestFeedback(new SuggestFeedbackRequest(CommonConstants.getAppVersionName(), androidVersion, suggestContent, imageUrlList, phoneNumber, paramsMessage.getParentType(), paramsMessage.getChildType()));
    }

}
