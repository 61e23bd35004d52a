/*
 * Shows the check list of one construction-acceptance project and lets the user open attachments,
 * read review feedback and submit the project for review. The project arrives as a sticky EventBus
 * CAEProjectBean that is consumed when onCreate registers, and initView depends on it already
 * being set. initView wires the views and asks the presenter for the detail.
 * getProjectDetailSuccess flattens each OperateCheckItemBean, its CAECheckItem rows and its
 * EnclosureBean into one adapter list. A successful submit, or a SubGetCheckListBean event sent
 * back from the attachment page, clears the screen and reloads the detail from the presenter.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.IProjectItemDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAECheckItem;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.FeedbackBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.ItemEnclosureFragmentMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.OperateCheckItemBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestCAECheck;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestCAECheckItem;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubGetCheckListBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.presenter.construction_acceptance.IProjectItemDetailFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.construction_acceptance.ProjectItemDetailPresenter;
import fenbevel.construction_acceptance2.CheckItemAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验收项详情
 */

public class ProjectItemDetailFragment extends BaseStacksFragment<IProjectItemDetailFragmentPresenter, OtherStacksActivity> implements IProjectItemDetailFragmentView, View.OnClickListener, OnOtherClickListener<Object> {
    /**
     * Set only by onOpenParamsEvent; its project id keys every detail request and the submit
     * request.
     */
    public CAEProjectBean projectBean;
    /**
     * True when the project status is "pass"; it hides the bottom buttons, is passed to the
     * adapter, and becomes canEdit=false for the attachment page.
     */
    public boolean readOnly;
    public FrameLayout reviewCommentLayout;
    public TextView reviewCommentView;
    public LinearLayout dataLayout;
    /**
     * Raw list mixing OperateCheckItemBean headers, CAECheckItem rows and EnclosureBean rows. It
     * is the list the adapter was built with, so the code always clears and refills it in place
     * and then calls notifyDataSetChanged instead of reassigning it.
     */
    public ArrayList checkItems;
    public CheckItemAdapter adapter;
    /**
     * Last loaded detail. It is null before the first load, after a null response and after every
     * reset. Submit, the feedback click and the attachment click all read it.
     */
    public SubGetCheckListBean checkListBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_project_item_detaile;
    }

    @Override
    public IProjectItemDetailFragmentPresenter initPresenter() {
        return new ProjectItemDetailPresenter(this);
    }

    @Override
    public void initView(Bundle view) {
        // Without a project there is nothing to load, so the fragment pops itself before touching
        // any view.
        if (projectBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.construction_acceptance);
        initLoadingView();

        dataLayout = (LinearLayout) findViewById(R.id.data_layout);
        // Kept hidden until a load returns non-null data.
        dataLayout.setVisibility(View.GONE);
        reviewCommentLayout = (FrameLayout) findViewById(R.id.review_comment_layout);
        reviewCommentLayout.setOnClickListener(this);
        reviewCommentView = (TextView) findViewById(R.id.review_comment_view);
        findViewById(R.id.cancel_view).setOnClickListener(this);
        findViewById(R.id.submit_for_review_view).setOnClickListener(this);

        // Feedback starts out taken from the project passed in; a successful load later replaces
        // it with the fetched feedback.
        if (TextUtils.isEmpty(projectBean.getFeedback())) {
            reviewCommentLayout.setVisibility(View.GONE);
        } else {
            reviewCommentView.setText(projectBean.getFeedback());
            reviewCommentLayout.setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(null);
        checkItems = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        adapter = new CheckItemAdapter(mActivity, checkItems, readOnly);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);
        // Read-only projects cannot be cancelled or submitted, so the whole button bar is hidden.
        if (readOnly) {
            findViewById(R.id.bottom_button_layotu).setVisibility(View.GONE);
        }
        // 请求数据
        showLoadingView(R.string.oasis_loading);
        mPresenter.getProjectDetail(projectBean.getProjectId());
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void getProjectDetailSuccess(SubGetCheckListBean data) {
        // Stored even when null, so a later submit or feedback click sees the empty state.
        checkListBean = data;
        checkItems.clear();
        // Null data leaves the list empty and the data layout hidden, and shows a toast.
        if (data == null) {
            // 无验收项数据
            dataLayout.setVisibility(View.GONE);
            ToastUtil.showToastBottom(R.string.oasis_no_check_item);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            // Order matters to the adapter: a check with two items and an attachment yields
            // [check, item1, item2, enclosure]. A check with no items and no attachment adds only
            // its header.
            for (OperateCheckItemBean bean : data.getOperateCheckItemBeanList()) {
                checkItems.add(bean);
                List<CAECheckItem> itemList = bean.getItems();
                if (!ArrayUtil.isEmpty(itemList)) {
                    checkItems.addAll(itemList);
                }
                EnclosureBean enclosureBean = bean.getEnclosureBean();
                if (enclosureBean != null) {
                    checkItems.add(enclosureBean);
                }
            }
            // The fetched feedback overrides whatever was shown from projectBean; empty feedback
            // hides the panel again.
            if (TextUtils.isEmpty(data.getFeedback())) {
                reviewCommentView.setText("");
                reviewCommentLayout.setVisibility(View.GONE);
            } else {
                reviewCommentView.setText(data.getFeedback());
                reviewCommentLayout.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
        hideLoadingView();
    }

    @Override
    public void getProjectDetailFailure(int errorCode, String msg) {
        // On failure the previous list and layout state are left exactly as they were.
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    /**
     * 提交评审
     */
    private void submitForReview(View button) {
        // Runs when the confirm dialog is accepted; the button argument is not used. It needs a
        // loaded checkListBean and builds one RequestCAECheck per OperateCheckItemBean, in list
        // order.
        SubmitProjectRequest request = new SubmitProjectRequest();
        request.setProjectId(projectBean.getProjectId());
        List<OperateCheckItemBean> list = checkListBean.getOperateCheckItemBeanList();
        ArrayList<RequestCAECheck> checkList = new ArrayList<>();
        // The list is attached before it is filled; later adds go into the same list the request
        // holds.
        request.setCheckList(checkList);
        for (OperateCheckItemBean bean : list) {
            RequestCAECheck check = new RequestCAECheck();
            checkList.add(check);
            check.setType(bean.getType());
            // Null attachment, picture and file lists become empty lists, and a null description
            // becomes "", so the request never carries nulls for these fields.
            if (bean.getAttachedFiles() == null) {
                check.setAttachedFiles(new ArrayList<>());
            } else {
                check.setAttachedFiles(bean.getAttachedFiles());
            }
            if (bean.getPictures() == null) {
                check.setPictures(new ArrayList<>());
            } else {
                check.setPictures(bean.getPictures());
            }
            if (bean.getFiles() == null) {
                check.setFiles(new ArrayList<>());
            } else {
                check.setFiles(bean.getFiles());
            }
            if (bean.getDesc() == null) {
                check.setDesc("");
            } else {
                check.setDesc(bean.getDesc());
            }
            List<CAECheckItem> itemList = bean.getItems();
            ArrayList<RequestCAECheckItem> caeCheckItemList = new ArrayList<>();
            if (!ArrayUtil.isEmpty(itemList)) {
                for (CAECheckItem item : itemList) {
                    RequestCAECheckItem requestItem = new RequestCAECheckItem();
                    // Only checkStatus and status are copied for each item, in the same order as
                    // bean.getItems(); nulls become "".
                    if (item.getCheckStatus() == null) {
                        requestItem.setCheckStatus("");
                    } else {
                        requestItem.setCheckStatus(item.getCheckStatus());
                    }
                    if (item.getStatus() == null) {
                        requestItem.setStatus("");
                    } else {
                        requestItem.setStatus(item.getStatus());
                    }
                    caeCheckItemList.add(requestItem);
                }
            }
            check.setItems(caeCheckItemList);
        }
        // Failure hides this loading view. Success keeps it up while the reload runs.
        showLoadingView(R.string.construction_submit_for_review);
        mPresenter.submitProjectDetail(request);
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }
        int id = view.getId();
        // Cancel and back both just pop this fragment.
        if (id == R.id.cancel_view || id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.review_comment_layout) {
            // The feedback goes to ReviewCommentFragment as a sticky event, which that fragment
            // removes when it receives it.
            FeedbackBean feedbackBean = new FeedbackBean();
            feedbackBean.setFeedback(checkListBean != null ? checkListBean.getFeedback() : reviewCommentView.getText().toString());
            EventBus.getDefault().postSticky(feedbackBean);
            mActivity.nextFragment(ReviewCommentFragment.class);
        } else if (id == R.id.submit_for_review_view) {
            // 提交评审
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_if_commit_to_examine, true, this::submitForReview);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky CAEProjectBean at once and also enables
        // onEnclosureFragmentBack.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops any CAEProjectBean still stored, so a later instance cannot open with this
        // project.
        EventBus.getDefault().removeStickyEvent(CAEProjectBean.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获得通过EventBus传递过来的参数
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)// 粘性消息,之前的数据也能接收到，所以记得移除数据
    public void onOpenParamsEvent(CAEProjectBean msg) {
        // Consuming the sticky event keeps later subscribers from receiving the same project
        // again.
        EventBus.getDefault().removeStickyEvent(msg);// 移除粘性数据
        projectBean = msg;
        // readOnly is derived here, so it must arrive before initView hands it to the adapter.
        readOnly = "pass".equals(projectBean.getStatus());
    }

    @Override
    public void submitProjectDetailSuccess() {
        // Same reset as onEnclosureFragmentBack; the loading view from submitForReview stays up
        // until the reload answers.
        dataLayout.setVisibility(View.GONE);
        checkItems.clear();
        adapter.notifyDataSetChanged();
        reviewCommentView.setText("");
        reviewCommentLayout.setVisibility(View.GONE);
        checkListBean = null;
        // 评审提交成功
        ToastUtil.showToastBottom(R.string.oasis_commit_success);
        // 请求数据
        showLoadingView(R.string.oasis_loading);
        mPresenter.getProjectDetail(projectBean.getProjectId());
    }

    @Override
    public void submitProjectDetailFailure(int errorCode, String msg) {
        hideLoadingView();
        // 评审提交失败
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void onOtherClickListener(int id, int position, Object data) {
        if (id == R.id.click_upload_enclosure_view || id == R.id.scan_enclosure_view) {
            // For both ids the adapter's payload is cast to EnclosureBean.
            EnclosureBean enclosureBean = (EnclosureBean) data;
            if (id == R.id.scan_enclosure_view) {
                // An enclosure type of 0 blocks both viewing and uploading with the
                // not_need_enclosure toast.
                if (enclosureBean.getEnclosureType() == 0) {
                    ToastUtil.showToastBottom(R.string.not_need_enclosure);
                    return;
                }
                // Viewing is also blocked, with the not_upload_enclosure toast, when the enclosure
                // type equals its status.
                if (enclosureBean.getEnclosureType() == enclosureBean.getStatus()) {
                    ToastUtil.showToastBottom(R.string.not_upload_enclosure);
                    return;
                }
            }
            if (id == R.id.click_upload_enclosure_view) {
                if (enclosureBean.getEnclosureType() == 0) {
                    ToastUtil.showToastBottom(R.string.not_need_enclosure);
                    return;
                }
            }
            // Matching is by reference, relying on data being the very object added to checkItems
            // from getEnclosureBean(). If no bean matches, the click does nothing.
            for (OperateCheckItemBean bean : checkListBean.getOperateCheckItemBeanList()) {
                if (bean.getEnclosureBean() == enclosureBean) {
                    ItemEnclosureFragmentMessage message = new ItemEnclosureFragmentMessage();
                    // The message carries edit permission, the bean's desc/image/file requirement
                    // flags and current values, the whole loaded detail and the matched bean.
                    message.setProjectId(projectBean.getProjectId()).setCanEdit(!readOnly).setNeedDesc(bean.isNeedDesc()).setNeedImage(bean.isNeedImage()).setNeedFile(bean.isNeedFile()).setDescText(bean.getDesc()).setImageUrlList(bean.getPictures()).setFileUrlList(bean.getFiles()).setCheckListBean(checkListBean).setCheckItemBean(bean);
                    // Posted sticky so ItemEnclosureFragment can still receive it when it
                    // registers after this call.
                    EventBus.getDefault().postSticky(message);
                    mActivity.nextFragment(ItemEnclosureFragment.class);
                    return;
                }
            }
        }
    }

    /**
     * 附件页返回后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnclosureFragmentBack(SubGetCheckListBean enclosureFragmentMessage) {
        // 刷新数据
        dataLayout.setVisibility(View.GONE);
        // The event's payload is ignored; the screen is cleared and the detail is fetched again
        // from the presenter.
        checkItems.clear();
        adapter.notifyDataSetChanged();
        reviewCommentView.setText("");
        reviewCommentLayout.setVisibility(View.GONE);
        checkListBean = null;
        // 请求数据
        showLoadingView(R.string.oasis_loading);
        mPresenter.getProjectDetail(projectBean.getProjectId());
    }
}
