/*
 * Shows one suggestion read-only: its two-part classify, text, up to three images, contact and,
 * unless status is 1, the processing result. It has no presenter. The SuggestBean arrives as a
 * sticky EventBus event posted by the list page and is caught by onParamsEvent once the fragment
 * registers in onCreate. initView then fills the views from it. Tapping an image opens
 * DisplayImageFragment through another sticky message carrying the image URLs and the tapped
 * index.
 */
package com.h3c.oasis.other.activity.fragment.me.feedback.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.DisplayImageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.DisplayImageFragmentMessage;
import com.h3c.oasis.other.domain.response.feedback.SuggestBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投诉建议详情页
 */
public class SuggestDetailsFragment extends BaseStacksFragment<IBasePresenter,
        OtherStacksActivity> implements View.OnClickListener {

    /**
     * Set only by onParamsEvent; if no bean was posted it stays null and initView closes the page.
     */
    public SuggestBean suggestBean;

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        // English builds use a separate layout; the classify separator in initView changes with
        // the same check.
        if (CommonConstants.isEnglishVersion()) {
            return R.layout.fragment_suggest_details_en;
        } else {
            return R.layout.fragment_suggest_details;
        }
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void initView(Bundle fragmentArgs) {
        if (suggestBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.suggest_detail_title);
        TextView suggestType = findViewById(R.id.type_view);
        TextView suggestContent = findViewById(R.id.suggest_content);
        if (CommonConstants.isEnglishVersion()) {
            // Missing parts become empty strings, so a null second classify shows as "A - " rather
            // than "A - null".
            suggestType.setText((suggestBean.getFirstClassify() == null ? "" : suggestBean.getFirstClassify())
                    + " - "
                    + (suggestBean.getSecondClassify() == null ? "" : suggestBean.getSecondClassify()));
        } else {
            suggestType.setText((suggestBean.getFirstClassify() == null ? "" : suggestBean.getFirstClassify()) + "—"
                    + (suggestBean.getSecondClassify() == null ? "" : suggestBean.getSecondClassify()));
        }
        ViewUtil.setTextViewText(suggestContent, suggestBean.getSuggestion());
        FrameLayout imageViewLayout = findViewById(R.id.image_view_layout);
        List<String> imgUrls = suggestBean.getImgUrls();
        // Image slots are filled in order: 1 URL fills slot 1, 2 URLs fill slots 1 and 2, and 3 or
        // more fill all three while the rest are not shown.
        if (ArrayUtil.isEmpty(imgUrls)) {
            imageViewLayout.setVisibility(View.GONE);
        } else {
            ImageView imageView1 = findViewById(R.id.image_view_1);
            ImageView imageView2 = findViewById(R.id.image_view_2);
            ImageView imageView3 = findViewById(R.id.image_view_3);
            imageViewLayout.setVisibility(View.VISIBLE);
            String url = imgUrls.get(0);
            imageView1.setVisibility(View.VISIBLE);
            imageView1.setOnClickListener(this);
            ViewUtil.glideLoadImage(mActivity, imageView1, url, ViewUtil.getDefaultImgRes());
            if (imgUrls.size() == 2) {
                url = imgUrls.get(1);
                imageView2.setVisibility(View.VISIBLE);
                imageView2.setOnClickListener(this);
                ViewUtil.glideLoadImage(mActivity, imageView2, url, ViewUtil.getDefaultImgRes());
            } else if (imgUrls.size() >= 3) {
                url = imgUrls.get(1);
                imageView2.setVisibility(View.VISIBLE);
                imageView2.setOnClickListener(this);
                ViewUtil.glideLoadImage(mActivity, imageView2, url, ViewUtil.getDefaultImgRes());
                url = imgUrls.get(2);
                imageView3.setVisibility(View.VISIBLE);
                imageView3.setOnClickListener(this);
                ViewUtil.glideLoadImage(mActivity, imageView3, url, ViewUtil.getDefaultImgRes());
            }
        }
        View phoneNumberLayout = findViewById(R.id.phone_number_lauout);
        // The contact row appears only when the contact text is non-empty.
        if (TextUtils.isEmpty(suggestBean.getContact())) {
            phoneNumberLayout.setVisibility(View.GONE);
        } else {
            TextView phoneNumber = findViewById(R.id.phone_number);
            phoneNumberLayout.setVisibility(View.VISIBLE);
            phoneNumber.setText(suggestBean.getContact());
        }
        View suggestAnswerLayout = findViewById(R.id.suggest_answer_layout);
        // Status 1 hides the answer section; any other status shows the processing result.
        if (suggestBean.getStatus() == 1) {
            suggestAnswerLayout.setVisibility(View.GONE);
        } else {
            TextView suggestAnswer = findViewById(R.id.suggest_answer);
            suggestAnswerLayout.setVisibility(View.VISIBLE);
            String proccessResult = suggestBean.getProccessResult();
            ViewUtil.setTextViewText(suggestAnswer, proccessResult);
        }
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else {
            // Image 1, like any id other than images 2 and 3, maps to index 0.
            int position = 0;
            if (viewId == R.id.image_view_2)
                position = 1;
            else if (viewId == R.id.image_view_3)
                position = 2;
            ArrayList<String> imagePathList = new ArrayList<>();
            List<String> imgUrls = suggestBean.getImgUrls();
            // The tapped index must exist in the list. URLs past the third are dropped so the
            // viewer gets the same images shown here: with 5 URLs and image 3 tapped, it receives
            // the first three and starts at index 2.
            if (position < imgUrls.size()) {
                if (imgUrls.size() > 3) {
                    imagePathList.add(imgUrls.get(0));
                    imagePathList.add(imgUrls.get(1));
                    imagePathList.add(imgUrls.get(2));
                } else
                    imagePathList.addAll(imgUrls);
                DisplayImageFragmentMessage message = new DisplayImageFragmentMessage();
                message.setImagePathList(imagePathList);
                message.setPosition(position);
                EventBus.getDefault().postSticky(message);
                mActivity.nextFragment(DisplayImageFragment.class);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the pending sticky SuggestBean to onParamsEvent, so
        // suggestBean is set before initView reads it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops any SuggestBean still sticky so a later detail page cannot show this one.
        EventBus.getDefault().removeStickyEvent(SuggestBean.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(SuggestBean bean) {
        // Consumes the sticky event at once so it is not delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(bean);
        this.suggestBean = bean;
    }

}
