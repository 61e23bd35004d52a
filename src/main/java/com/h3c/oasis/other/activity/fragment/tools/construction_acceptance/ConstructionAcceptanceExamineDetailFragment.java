/*
 * Shows one project's acceptance checklist for review and sends back a pass or fail verdict. A
 * sticky DetailMessage event supplies the project ID and starts getCheckList. Its response is
 * flattened into one adapter list: for each check, a type String, then that check's numbered
 * CAECheckItems, then one ItemEnclosureFragmentMessage. When the reviewer passes or fails,
 * buildCheckList regroups that flat list into RequestCAECheck objects, and submitReview counts
 * item statuses and then either asks for confirmation or calls auditCheckList. Both requests share
 * the hud and the disposable field, and each repeats once after a re-login.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.adapter.AdapterConstructionAcceptanceExamineDetail;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAECheck;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAECheckAll;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAECheckItem;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEDetailOutMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.DetailMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.ItemEnclosureFragmentMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestAuditCheckList;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestCAECheck;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestCAECheckItem;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestCheckList;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.ItemEnclosureFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.ui.SwipeItemLayout;
import com.h3c.oasis.other.utils.IPreference;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.UrlBuilder;
import fenbevel.acceptance3.AuditCheckListenerA;
import fenbevel.acceptance3.AuditCheckListenerB;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConstructionAcceptanceExamineDetailFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener, AdapterConstructionAcceptanceExamineDetail.OnClick {

    /**
     * Hidden until the adapter reports data; the checklist response handler makes it visible once
     * a list has loaded.
     */
    private RelativeLayout viewLayout;
    private RecyclerView recyclerView;
    private TextView reviewFailed, reviewPassed;
    private AdapterConstructionAcceptanceExamineDetail adapter;
    /**
     * Null until onParamsEvent runs; it is used in the audit request and in the key of the saved
     * draft review text.
     */
    private String projectId;//项目ID
    public KProgressHUD hud;
    /**
     * Holds the subscription of whichever request started last, because both request methods write
     * to this one field; the hud's dismiss listener reads it.
     */
    private Disposable disposable;

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_construction_acceptance_examine_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.construction_acceptance);
        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        reviewFailed = (TextView) findViewById(R.id.review_failed);
        reviewPassed = (TextView) findViewById(R.id.review_passed);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives three item layouts and reports clicks back through viewAttachments
        // and checkErr once setClickListener is called below.
        adapter = new AdapterConstructionAcceptanceExamineDetail(getContext(), new int[]{R.layout.item_construction_acceptance_examine,
                R.layout.item_construction_acceptance_examine_detail, R.layout.item_cae_enclosure});
        SwipeItemLayout.OnSwipeItemTouchListener onSwipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(getContext());
        recyclerView.addOnItemTouchListener(onSwipeItemTouchListener);
        recyclerView.setAdapter(adapter);
        reviewPassed.setOnClickListener(this);
        reviewFailed.setOnClickListener(this);
        adapter.setClickListener(this);

        // Cancellable, so the user can close the spinner while a request is running; that close
        // also goes through the dismiss listener set further down.
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.oasis_loading))
                .setCancellable(true)
                .setDimAmount(0f)
                .setAnimationSpeed(1);

        // No list has been loaded yet at this point, so the layout is shown here only if the
        // adapter already reports a list of its own.
        List<Object> objectList = adapter.getData();
        if (objectList != null) {
            viewLayout.setVisibility(View.VISIBLE);
        } else {
            viewLayout.setVisibility(View.GONE);
        }
        hud.setOnDismiss(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every close of the hud, whether a response handler dismissed it or the
                // user cancelled it, and passes the last request's subscription to RxUtiles.clear.
                RxUtiles.clear(disposable);
            }
        });

        // Registering must come last, after hud is built, because EventBus delivers an already
        // posted sticky DetailMessage during registration, and onParamsEvent calls hud.show()
        // straight away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks that isClickIllegal rejects are dropped before any view ID is checked.
        if (isClickIllegal())
            return;
        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.review_failed) {
            showReviewDialog();
        } else if (id == R.id.review_passed) {
            // A pass carries empty feedback; submitReview can still stop it with a toast or a
            // confirmation dialog.
            submitReview("", "pass", buildCheckList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Before unregistering, a CAEDetailOutMessage is posted to any subscriber so it learns
        // this screen is being destroyed.
        EventBus.getDefault().post(new CAEDetailOutMessage());
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DetailMessage detailMessage) {
        projectId = detailMessage.getProjectId();
        // Removing the sticky event keeps a later registration, such as a new instance of this
        // fragment, from receiving the same project again.
        EventBus.getDefault().removeStickyEvent(detailMessage);
        String requestUrl, requestCookie;
        // The local copy holds the same value as the field that was just set.
        String projectId = this.projectId;
        hud.show();
        RequestCheckList requestCheckList = new RequestCheckList();
        requestCheckList.setProjectId(projectId);
        requestUrl = UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/getCheckList");
        requestCookie = LoginState.getInstance().getCookie();
        getCheckList(requestUrl, requestCookie, requestCheckList, false);
    }

    // retry: the request is already being repeated after a re-login
    private void getCheckList(String requestUrl, String requestCookie, RequestCheckList requestCheckList, boolean retry) {
        // On any failure the spinner closes first, then the toast depends on the network check:
        // with a connection it reports a load failure, without one a network error.
        EngineeringMethods.getCheckList(new HttpObserverImpl() {
            @Override
            public void onError(Throwable e) {
                hud.dismiss();
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtil.showToastBottom(R.string.oasis_app_load_failure);
                        } else {
                            ToastUtil.showToastBottom(R.string.oasis_network_error);
                        }
                    }
                });

            }

            @Override
            public void onNext(Object o) {
                BaseJsonResponse baseJsonResponse = (BaseJsonResponse) o;
                List<Object> objectList = new ArrayList<>();
                // Only code 0 with non-null data builds a new list; on any other code the toast
                // appears and the adapter keeps whatever data it already had.
                if (baseJsonResponse.getCode() == 0 && baseJsonResponse.getData() != null) {
                    CAECheckAll caeCheckAll = (CAECheckAll) baseJsonResponse.getData();
                    for (CAECheck caeCheck : caeCheckAll.getCheckList()) {
                        // Item indexes restart for each check and are 1-based: a check with three
                        // items gets 1, 2 and 3, and the next check starts again at 1.
                        objectList.add(caeCheck.getType());
                        for (int k = 0; k < caeCheck.getItems().size(); k++) {
                            CAECheckItem caeCheckItem = caeCheck.getItems().get(k);
                            caeCheckItem.setIndex(k + 1);
                            objectList.add(caeCheckItem);
                        }

                        ItemEnclosureFragmentMessage itemEnclosureFragmentMessage = new ItemEnclosureFragmentMessage();
                        itemEnclosureFragmentMessage.setDescText(caeCheck.getDesc());
                        itemEnclosureFragmentMessage.setFileUrlList(caeCheck.getFiles());
                        itemEnclosureFragmentMessage.setImageUrlList(caeCheck.getPictures());
                        List<String> attachedFiles = caeCheck.getAttachedFiles();
                        // All flags start false and canEdit stays false, so the attachment view is
                        // read-only. For example, attachedFiles ["desc", "files"] sets needDesc
                        // and needFile, leaves needImage false, and ignores any other strings.
                        itemEnclosureFragmentMessage.setNeedDesc(false);
                        itemEnclosureFragmentMessage.setCanEdit(false);
                        itemEnclosureFragmentMessage.setNeedImage(false);
                        itemEnclosureFragmentMessage.setNeedFile(false);
                        if (attachedFiles != null && attachedFiles.size() > 0) {
                            for (int j = 0; j < attachedFiles.size(); j++) {
                                if (attachedFiles.get(j).equals("desc")) {
                                    itemEnclosureFragmentMessage.setNeedDesc(true);
                                }
                                if (attachedFiles.get(j).equals("pictures")) {
                                    itemEnclosureFragmentMessage.setNeedImage(true);
                                }
                                if (attachedFiles.get(j).equals("files")) {
                                    itemEnclosureFragmentMessage.setNeedFile(true);
                                }
                            }
                        }

                        // The enclosure entry always closes a check's group, and buildCheckList
                        // depends on this type, items, enclosure order to regroup the items.
                        objectList.add(itemEnclosureFragmentMessage);
                    }
                    adapter.setData(objectList);
                    viewLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_app_load_failure);
                }
                // The hud is dismissed on both branches, which also triggers the listener that
                // clears the disposable.
                hud.dismiss();
            }

            @Override
            public void onCookieInvalid() {
                hud.dismiss();
                onUserCookieInvalid();
            }

            @Override
            public void onBackLoginSuccess() {
                hud.dismiss();
                // The first re-login repeats the request once with retry set to true. If a second
                // re-login is reported during that retry, onUserCookieInvalid runs instead, so the
                // request never loops.
                if (retry) {
                    onUserCookieInvalid();
                } else {
                    getCheckList(requestUrl, LoginState.getInstance().getCookie(), requestCheckList, true);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is stored in the shared field so the hud's dismiss listener can
                // clear it.
                disposable = d;
            }
        }, requestUrl, requestCookie, requestCheckList);
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void viewAttachments(int position) {
        // The position must point at an ItemEnclosureFragmentMessage entry; any other entry type
        // fails the cast.
        List<Object> objectList = adapter.getData();
        ItemEnclosureFragmentMessage message = (ItemEnclosureFragmentMessage) objectList.get(position);
        // Each kind counts only if it was requested and is non-empty. For example, needFile true
        // with an empty file list and no description or images leads to the "not uploaded" toast
        // instead of opening the attachment screen.
        boolean isDesc = message.isNeedDesc() && !TextUtils.isEmpty(message.getDescText());
        boolean isFile = message.isNeedFile() && !ArrayUtil.isEmpty(message.getFileUrlList());
        boolean isImage = message.isNeedImage() && !ArrayUtil.isEmpty(message.getImageUrlList());
        if (!isDesc && !isFile && !isImage) {
            ToastUtil.showToastBottom(R.string.user_not_upload_attachment);
        } else {
            // Posted as sticky so ItemEnclosureFragment can receive the message after nextFragment
            // has created it.
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(ItemEnclosureFragment.class);
        }
    }

    @Override
    public void checkErr(int position) {
        // The dialog is not opened while the RecyclerView is computing layout, for example when
        // the adapter reports the click during a bind.
        if (!recyclerView.isComputingLayout())
            showReviewDialog();
    }

    private void showReviewDialog() {
        BottomSheetDialog mBottomSheetDialog;
        mBottomSheetDialog = new BottomSheetDialog(getContext());
        mBottomSheetDialog.setCancelable(true);
        View inflate = View.inflate(getContext(), R.layout.dialog_review_window, null);
        mBottomSheetDialog.setContentView(inflate);
        mBottomSheetDialog.show();
        LinearLayout review_cancel = (LinearLayout) inflate.findViewById(R.id.review_cancel);
        LinearLayout review_commit = (LinearLayout) inflate.findViewById(R.id.review_commit);
        EditText review_text = (EditText) inflate.findViewById(R.id.review_text);
        // The draft review text is stored in preferences named after this class, under projectId
        // plus the user name plus "reviewText", so each project and user has its own draft.
        SPUtils spUtils = new SPUtils(getContext(), ConstructionAcceptanceExamineDetailFragment.class.getName());
        if (!TextUtils.isEmpty((String) spUtils.get(projectId + LoginState.getInstance().getUserName() + "reviewText", IPreference.DataType.STRING))) {
            review_text.setText((String) spUtils.get(projectId + LoginState.getInstance().getUserName() + "reviewText", IPreference.DataType.STRING));
        }
        // Cancel only dismisses the dialog, so the dismiss listener still saves whatever the user
        // typed.
        review_cancel.setOnClickListener(new DialogDismissClickListener(mBottomSheetDialog));
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal, including after a commit, so the submitted text stays
                // saved as the draft for the next time the dialog opens.
                spUtils.put(projectId + LoginState.getInstance().getUserName() + "reviewText", review_text.getText().toString());
            }
        });
        review_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String review_text_str = review_text.getText().toString();
                // An empty comment is rejected with a toast and the dialog stays open.
                if (TextUtils.isEmpty(review_text_str)) {
                    ToastUtil.showToastBottom(R.string.please_input_review_comments);
                    return;
                }
                // submitReview runs before the dialog closes, so any confirmation dialog it shows
                // appears while this sheet is being dismissed.
                submitReview(review_text_str, "unpass", buildCheckList());
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Submits the reviewer's verdict; called by the audit dialog's listeners.
     */
    public static void submitAudit(ConstructionAcceptanceExamineDetailFragment fragment, RequestAuditCheckList checkList,
                                   String requestUrl, String requestCookie) {
        fragment.auditCheckList(requestUrl, requestCookie, checkList, false);
    }

    // retry: the request is already being repeated after a re-login
    private void auditCheckList(String requestUrl, String requestCookie, RequestAuditCheckList requestAuditCheckList, boolean retry) {
        // Follows the same error, cookie and single-retry handling as getCheckList, but the toasts
        // describe the submission.
        EngineeringMethods.auditCheckList(new HttpObserverImpl() {
            @Override
            public void onError(Throwable e) {
                hud.dismiss();
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtil.showToastBottom(R.string.submitted_for_approval_fail);
                        } else {
                            ToastUtil.showToastBottom(R.string.oasis_network_error);
                        }
                    }
                });
            }

            @Override
            public void onNext(Object o) {
                BaseJsonResponse baseResponse = (BaseJsonResponse) o;
                if (baseResponse.getCode() == 0) {
                    ToastUtil.showToastBottom(R.string.submitted_for_approval_successfully);
                } else {
                    // Known failures are recognised by matching a substring of the server's
                    // message; any other non-zero code gets the generic failure toast.
                    if (!TextUtils.isEmpty(baseResponse.getMessage()) && baseResponse.getMessage().contains("project not exist")) {
                        ToastUtil.showToastBottom(R.string.project_not_exist);
                    } else if (!TextUtils.isEmpty(baseResponse.getMessage()) && baseResponse.getMessage().contains("the userName is null")) {
                        ToastUtil.showToastBottom(R.string.sub_account_not_exist);
                    } else {
                        ToastUtil.showToastBottom(R.string.submitted_for_approval_fail);
                    }
                }
                hud.dismiss();
            }

            @Override
            public void onCookieInvalid() {
                hud.dismiss();
                onUserCookieInvalid();
            }

            @Override
            public void onBackLoginSuccess() {
                hud.dismiss();
                if (retry) {
                    onUserCookieInvalid();
                } else {
                    auditCheckList(requestUrl, LoginState.getInstance().getCookie(), requestAuditCheckList, true);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        }, requestUrl, requestCookie, requestAuditCheckList);
    }

    // Groups the adapter data into request checks: a String starts a new check type,
    // the following CAECheckItems belong to it and the attachment entry closes it.
    private ArrayList buildCheckList() {
        // Rebuilds the request from the current adapter data, so the statuses set in the adapter
        // are the ones that get sent.
        List<Object> objectList = adapter.getData();
        RequestCAECheck requestCAECheck = new RequestCAECheck();
        List<RequestCAECheckItem> itemList = new ArrayList<>();
        ArrayList<RequestCAECheck> checkList = new ArrayList<>();
        RequestCAECheck specialStr;

        for (int i = 0; i < objectList.size(); i++) {
            // Items collect in itemList until the next enclosure entry takes them.
            if (objectList.get(i) instanceof CAECheckItem) {
                CAECheckItem caeCheckItem = (CAECheckItem) objectList.get(i);
                RequestCAECheckItem requestCAECheckItem = new RequestCAECheckItem();
                requestCAECheckItem.setCheckStatus(caeCheckItem.getCheckStatus());
                requestCAECheckItem.setStatus(caeCheckItem.getStatus());
                itemList.add(requestCAECheckItem);
            } else if (objectList.get(i) instanceof String) {
                // A type String starts a new check. Items seen since the last enclosure entry are
                // kept in itemList and go to the next group.
                requestCAECheck = new RequestCAECheck();
                requestCAECheck.setType((String) objectList.get(i));
            } else {
                // Each emitted check is a clone, so setting its fields leaves requestCAECheck, the
                // object holding the current type, unchanged.
                specialStr = requestCAECheck.clone();
                ItemEnclosureFragmentMessage message = (ItemEnclosureFragmentMessage) objectList.get(i);
                ArrayList<String> attachedFiles = new ArrayList<>();
                if (message.isNeedDesc()) {
                    specialStr.setDesc(message.getDescText());
                    attachedFiles.add("desc");
                }
                if (message.isNeedFile()) {
                    // A requested file list that is null or empty is sent as an empty list, while
                    // requested pictures are sent as they are, even if null.
                    if (message.getFileUrlList() == null || message.getFileUrlList().size() == 0) {
                        specialStr.setFiles(new ArrayList<>());
                    } else {
                        specialStr.setFiles(message.getFileUrlList());
                    }
                    attachedFiles.add("files");
                }
                if (message.isNeedImage()) {
                    specialStr.setPictures(message.getImageUrlList());
                    attachedFiles.add("pictures");
                }
                // attachedFiles is set only when at least one kind was requested; otherwise the
                // clone keeps whatever value it already had.
                if (attachedFiles.size() != 0) {
                    specialStr.setAttachedFiles(attachedFiles);
                }
                // The items are copied and itemList is replaced so the next group starts empty.
                // For example, ["A", i1, i2, enc, "B", i3, enc] becomes check A with items i1 and
                // i2, and check B with item i3.
                ArrayList<RequestCAECheckItem> requestCAECheckItems = new ArrayList<>(itemList);
                itemList = new ArrayList<>();
                specialStr.setItems(requestCAECheckItems);
                checkList.add(specialStr);
            }
        }
        return checkList;
    }

    private void submitReview(String review_text_str, String isPassForm, ArrayList checkList) {
        RequestAuditCheckList requestAuditCheckList = new RequestAuditCheckList();
        requestAuditCheckList.setProjectId(projectId);
        requestAuditCheckList.setFeedback(review_text_str);
        requestAuditCheckList.setStatus(isPassForm);
        int passCount = 0;
        int failCount = 0;
        int allCount = 0;
        // Any item without a checkStatus stops the whole submission with a toast, and no request
        // is sent. allCount counts every item, while statuses other than "pass" and "unpass" add
        // to neither passCount nor failCount.
        for (RequestCAECheck requestCAECheck : (ArrayList<RequestCAECheck>) checkList) {
            allCount += requestCAECheck.getItems().size();
            for (RequestCAECheckItem requestCAECheckItem : requestCAECheck.getItems()) {
                if (TextUtils.isEmpty(requestCAECheckItem.getCheckStatus())) {
                    ToastUtil.showToastBottom(R.string.there_are_unapproved_items);
                    return;
                } else if (requestCAECheckItem.getCheckStatus().equals("pass")) {
                    passCount += 1;
                } else if (requestCAECheckItem.getCheckStatus().equals("unpass")) {
                    failCount += 1;
                }
            }
        }

        requestAuditCheckList.setCheckList(checkList);
        String requestUrl, requestCookie;
        // Two cases ask for confirmation first, each through a listener given this fragment and
        // the built request. Passing when some items failed (for example 4 passed, 1 failed) uses
        // AuditCheckListenerA. Failing when every item passed (for example 3 of 3) uses
        // AuditCheckListenerB.
        if (isPassForm.equals("pass") && failCount > 0) {
            String noticeText = getString(R.string.sure_you_want_to_pass_the_review);
            ViewUtil.showNoticeDialog(mActivity, noticeText, true, new AuditCheckListenerA(this, requestAuditCheckList));
        } else if (isPassForm.equals("unpass") && passCount == allCount) {
            String noticeText = getString(R.string.sure_you_want_to_fail_the_review);
            ViewUtil.showNoticeDialog(mActivity, noticeText, true, new AuditCheckListenerB(this, requestAuditCheckList));
        } else {
            // Only the direct path shows the spinner and sends the audit at once, as a first
            // attempt with retry set to false.
            hud.show();
            requestUrl = UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/auditCheckList");
            requestCookie = LoginState.getInstance().getCookie();
            auditCheckList(requestUrl, requestCookie, requestAuditCheckList, false);
        }
    }
}
