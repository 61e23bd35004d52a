/*
 * Displays the user's collaborative-test projects in a pull-to-refresh list and lets them create,
 * edit, delete and join projects and generate invite codes. Each action shows a loading overlay,
 * calls the presenter, and is closed by the matching success or failure callback, which hides the
 * overlay or ends the refresh. The editMode and editingProject fields, set by the item edit
 * button, decide whether the shared form's confirm button edits or creates. Each successful change
 * shows a notice dialog whose button calls resetAndReloadProjects to clear all state and fetch the
 * list again.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.MessageXTCSProject;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.MessageXTCSProjectDetail;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.xtcs.IXTCSProjectListFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.h3c.oasis.other.utils.ZXingUtil;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.xtcs2.DismissPopupClickListener;
import fenbevel.xtcs2.ProjectListAdapter;
import fenbevel.xtcs2.ShopSelectClickListener;
import fenbevel.xtcs3.XTCSProjectListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTCSProjectListFragment
        extends BaseStacksFragment<IXTCSProjectListFragmentPresenter, OtherStacksActivity>
                implements IXTCSProjectListFragmentView, View.OnClickListener,
                OnItemClickListener<XTCSProjectBean>, OnOtherClickListener<XTCSProjectBean>,
                OnRefreshListener {

    /**
     * healthCheckPending comes from the "health" intent extra and opens the add form once, after
     * the first list result. refreshing marks a pull-to-refresh load, so its callback ends the
     * refresh animation instead of hiding the loading overlay. editMode is true while the form
     * edits an existing project.
     */
    public boolean healthCheckPending, refreshing, editMode;

    public LinearLayout projectListLayout, nothingLayout, projectListButtonLayout;

    public SmartRefreshLayout refreshLayout;

    public FrameLayout addEditProjectLayout, joinProjectLayout;

    public EditText inviteCodeEdit, projectNameEdit, projectDescriptionEdit;

    public ProjectListAdapter adapter;

    public TextView shopNameView, shopNameTitleView, createModifyTitleView;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and followed by
     * notifyDataSetChanged, so replacing the reference would detach it from the adapter.
     */
    public ArrayList<XTCSProjectBean> projectList;

    public RelativeLayout checkShopLayout;

    public PopupWindow shopPopup;

    public WheelView shopWheelView;

    /**
     * Cached after the first non-empty fetch, so later shop clicks open the popup without a
     * request.
     */
    public List<ShopInfoBean> shopList;

    /**
     * Cleared when the create form opens; creating a project is refused while it is null.
     */
    public ShopInfoBean selectedShop;

    /**
     * Project whose Edit button was tapped; it is cleared on cancel, on edit success and on
     * reload.
     */
    public XTCSProjectBean editingProject;

    public LinearLayout rootView;

    @Override
    public int getContentView() {
        return R.layout.fragment_xtcs_project_list;
    }

    @Override
    public IXTCSProjectListFragmentPresenter initPresenter() {
        return new XTCSProjectListPresenter(this);
    }

    @Override
    public boolean isStatusBarWhite()
    {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.initBackView(this);
        this.initTitleView(R.string.oasis_xtcs_title);
        this.initLoadingView();
        // Read once here and cleared in either list callback, so the add form opens automatically
        // only after the first load.
        healthCheckPending = mActivity.getIntent().getBooleanExtra("health", false);

        projectListLayout = (LinearLayout)findViewById(R.id.project_list_layout);
        nothingLayout = (LinearLayout)findViewById(R.id.nothing_layout);
        projectListButtonLayout = (LinearLayout)findViewById(R.id.project_list_button_layout);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refresh_layout);
        addEditProjectLayout = (FrameLayout)findViewById(R.id.add_edit_project_layout);
        joinProjectLayout = (FrameLayout)findViewById(R.id.join_project_layout);
        rootView = (LinearLayout)findViewById(R.id.root_view);

        shopNameView = (TextView) findViewById(R.id.shop_name);
        shopNameTitleView = (TextView) findViewById(R.id.shop_name_title);
        checkShopLayout = (RelativeLayout) findViewById(R.id.check_shop_layout);

        addEditProjectLayout.setOnClickListener(this);
        joinProjectLayout.setOnClickListener(this);

        nothingLayout.setVisibility(View.GONE);
        projectListButtonLayout.setVisibility(View.GONE);
        addEditProjectLayout.setVisibility(View.GONE);
        joinProjectLayout.setVisibility(View.GONE);

        findViewById(R.id.join_project_view_1).setOnClickListener(this);
        findViewById(R.id.add_project_view_1).setOnClickListener(this);
        findViewById(R.id.join_project_view_2).setOnClickListener(this);
        findViewById(R.id.add_project_view_2).setOnClickListener(this);
        findViewById(R.id.check_shop_layout).setOnClickListener(this);
        findViewById(R.id.shop_name).setOnClickListener(this);

        createModifyTitleView = (TextView) findViewById(R.id.create_modify_title_view);
        projectNameEdit = (EditText) findViewById(R.id.project_name_edit_view);
        projectDescriptionEdit = (EditText) findViewById(R.id.project_description_edit_view);

        findViewById(R.id.add_or_edit_project_cancel_view).setOnClickListener(this);
        findViewById(R.id.add_or_edit_project_sure_view).setOnClickListener(this);

        inviteCodeEdit = (EditText) findViewById(R.id.invite_code_edit_view);

        findViewById(R.id.join_project_cancel_view).setOnClickListener(this);
        findViewById(R.id.join_project_sure_view).setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is built over the list returned by this call, so the fragment and the
        // adapter share the same instance.
        projectList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        adapter = new ProjectListAdapter(mActivity, projectList);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

        // Shop picker popup built once and reused; both button listeners receive this fragment so
        // they can act on its fields.
        @SuppressLint("InflateParams") View view = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        shopPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.cancel).setOnClickListener(new DismissPopupClickListener(this));
        view.findViewById(R.id.sure).setOnClickListener(new ShopSelectClickListener(this));
        shopWheelView = (WheelView) view.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, shopPopup);
        shopPopup.setAnimationStyle(R.style.popu_animation);

        // refreshing is false on a fresh view, so the first load uses the full-screen loading
        // overlay rather than the refresh header.
        if (!refreshing) {
            this.showLoadingView(R.string.oasis_loading);
        }
        mPresenter.getProjectList();
    }

    /**
     * Shows the blank create form, unless the current user already created 16 projects. The size
     * check skips counting when fewer than 16 rows exist; with 20 rows of which 15 are the user's,
     * count is 15 and the form opens.
     */
    public final void showAddProjectForm() {
        shopNameTitleView.setVisibility(View.VISIBLE);
        checkShopLayout.setVisibility(View.VISIBLE);
        ViewUtil.setTextViewText(shopNameView,"");
        selectedShop = null;

        // The shop name is blanked and selectedShop is reset here.
        if (projectList != null && projectList.size() >= 16) {
            int count = 0;
            for (XTCSProjectBean p : projectList) {
                if (UserManager.getOasisUserId() == p.getCreatorId()) {
                    count++;
                }
            }
            if (count >= 16) {
                ToastUtil.showToastBottom(R.string.construction_project_max_16);
                return;
            }
        }
        // editMode is set to false so the confirm button creates rather than edits.
        createModifyTitleView.setText(R.string.ap_position_add_project);
        editMode = false;
        projectNameEdit.setText("");
        projectDescriptionEdit.setText("");
        addEditProjectLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getProjectListSuccess(List<XTCSProjectBean> projectList) {
        // An empty result empties this.projectList and swaps the list for the empty-state layout.
        if (ArrayUtil.isEmpty(projectList)) {
            this.projectList.clear();
            adapter.notifyDataSetChanged();
            projectListLayout.setVisibility(View.GONE);
            nothingLayout.setVisibility(View.VISIBLE);
        } else {
            this.projectList.clear();
            this.projectList.addAll(projectList);
            adapter.notifyDataSetChanged();
            projectListLayout.setVisibility(View.VISIBLE);
            projectListButtonLayout.setVisibility(View.VISIBLE);
            nothingLayout.setVisibility(View.GONE);
        }
        // Only one of the two loading indicators is active at a time, so only that one is closed.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            this.hideLoadingView();
        }
        // Runs after the list is filled, so the 16-project limit in showAddProjectForm sees the
        // current data.
        if (healthCheckPending) {
            showAddProjectForm();
            healthCheckPending = false;
        }
    }

    @Override
    public void getProjectListFailure(int resultCode, String msg) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            this.hideLoadingView();
        }
        ToastUtil.showToastBottom(msg);
        // The auto-open still happens on failure; the limit check then uses whatever list is
        // already held.
        if (healthCheckPending) {
            showAddProjectForm();
            healthCheckPending = false;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request so the callback knows to finish the refresh header.
        refreshing = true;
        mPresenter.getProjectList();
    }

    @Override
    public void onClick(View sender) {
        if (isClickIllegal()) {
            return;
        }

        int id = sender.getId();
        if (id == R.id.back) {
            this.mActivity.finishCurrFragment();
        } else if (id == R.id.check_shop_layout || id == R.id.shop_name) {
            // The shop cannot be changed while editing an existing project.
            if (editMode) return;
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            // On the first tap the shops are fetched and getShopListSuccess opens the popup; after
            // that the cached list opens it directly, always starting at index 0.
            if (ArrayUtil.isEmpty(shopList)) {
                this.showLoadingView(R.string.oasis_loading);
                mPresenter.initShopListData();
            } else {
                shopWheelView.setItems(shopList, 0);
                shopPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.add_project_view_1 || id == R.id.add_project_view_2) {
            showAddProjectForm();
        } else if (id == R.id.add_or_edit_project_cancel_view) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            editMode = false;
            projectNameEdit.setText("");
            projectDescriptionEdit.setText("");
            addEditProjectLayout.setVisibility(View.GONE);
            editingProject = null;
        } else if (id == R.id.add_or_edit_project_sure_view) {
            // Trimmed values are written back into the fields, so the user sees exactly what is
            // sent.
            String projectName = EditTextUtil.getTrimmedText(projectNameEdit);
            String projectDesc = EditTextUtil.getTrimmedText(projectDescriptionEdit);
            projectNameEdit.setText(projectName);
            projectDescriptionEdit.setText(projectDesc);
            if (TextUtils.isEmpty(projectName)) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_input_project_name);
                return;
            }
            if (StringUtil.isIllegalApPositionName(projectName)) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_project_name_rule);
                return;
            }
            // A shop is required for creation; editing an existing project skips this check.
            if ((!editMode || editingProject == null) && selectedShop == null) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_shop);
                return;
            }
            // Rejects a name already used by another project the current user created. The project
            // under edit is excluded by reference, so saving an unchanged name passes, while
            // editing project A to B's name is refused.
            for (int i = 0; projectList != null && i < projectList.size(); i++) {
                XTCSProjectBean p = projectList.get(i);
                if ((!editMode || editingProject != p) && p.getCreatorId() == UserManager.getOasisUserId() &&
                        projectName.equals(p.getProjectName())) {
                    ToastUtil.showToastBottom(R.string.oasis_project_name_exist);
                    return;
                }
            }
            this.hideSoftKeyboard();
            this.showLoadingView(editMode ? R.string.oasis_edit_project : R.string.oasis_add_project);
            // If editMode is true but editingProject is null, the create branch runs and relies on
            // the shop check above.
            if (editMode && editingProject != null) {
                mPresenter.editProject(editingProject.getProjectId(), projectName, projectDesc);
            } else {
                mPresenter.createProject(projectName, projectDesc, selectedShop.getShopId());
            }

        } else if (id == R.id.join_project_view_1 || id == R.id.join_project_view_2) {
            joinProjectLayout.setVisibility(View.VISIBLE);
            inviteCodeEdit.setText("");
        } else if (id == R.id.join_project_cancel_view) {
            this.hideSoftKeyboard();
            inviteCodeEdit.setText("");
            joinProjectLayout.setVisibility(View.GONE);
        } else if (id == R.id.join_project_sure_view) {
            String inviteCode = EditTextUtil.getTrimmedText(inviteCodeEdit);
            if (TextUtils.isEmpty(inviteCode)) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_input_invite_code);
                return;
            }
            this.showLoadingView(R.string.oasis_xtcs_join_project);
            mPresenter.joinProject(inviteCode, "3");
        } else if (id == R.id.add_edit_project_layout || id == R.id.join_project_layout) {
            this.hideSoftKeyboard();
        }
    }

    @Override
    public void deleteProjectSuccess() {
        this.hideLoadingView();
        // The reload starts only when the user dismisses the dialog.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_delete_success, v -> resetAndReloadProjects());
    }

    @Override
    public void deleteProjectFailure(int resultCode, String msg) {
        this.hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void joinProjectSuccess() {
        this.hideLoadingView();
        joinProjectLayout.setVisibility(View.GONE);
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_join_success, v -> resetAndReloadProjects());
    }

    @Override
    public void joinProjectFailure(int resultCode, String msg) {
        this.hideLoadingView();
        // The server message is matched by substring and the first match decides the toast; any
        // other text gets a generic failure message.
        if (msg.contains("invite code invalid")) {
            ToastUtil.showToastBottom(R.string.oasis_xtcs_invite_code_invalid);
        } else if (msg.contains("The project creator could not")) {
            ToastUtil.showToastBottom(R.string.oasis_xtcs_join_fail_self);
        } else if (msg.contains("has joined")) {
            ToastUtil.showToastBottom(R.string.oasis_xtcs_added_project);
        } else {
            ToastUtil.showToastBottom(getString(R.string.oasis_join_failure));
        }
    }

    @Override
    public void getShopListSuccess(List<ShopInfoBean> shopInfoList) {
        this.hideLoadingView();
        // An empty shop list leaves shopList as it was, so the next tap fetches again.
        if (ArrayUtil.isEmpty(shopInfoList)) {
            ToastUtil.showToastBottom(R.string.no_shop_and_add_shop);
        } else {
            shopList = shopInfoList;
            shopWheelView.setItems(shopInfoList, 0);
            shopPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getShopListFailure(int resultCode, String msg) {
        this.hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void createProjectSuccess() {
        this.hideLoadingView();
        // The form is hidden now, and its fields are cleared later by resetAndReloadProjects.
        addEditProjectLayout.setVisibility(View.GONE);
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_add_success,
                v -> resetAndReloadProjects());
    }

    @Override
    public void createProjectFailure(int resultCode, String msg) {
        this.hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void editProjectSuccess() {
        this.hideLoadingView();
        editMode = false;
        editingProject = null;
        addEditProjectLayout.setVisibility(View.GONE);
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_modify_success,
                v -> resetAndReloadProjects());
    }

    @Override
    public void editProjectFailure(int resultCode, String msg) {
        this.hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void onItemClickListener(int position, XTCSProjectBean xtcsProjectBean) {
        // The project is posted as a sticky event before navigating, so the detail fragment
        // receives it when it registers with EventBus.
        MessageXTCSProjectDetail messageXTCSProjectDetail = new MessageXTCSProjectDetail();
        messageXTCSProjectDetail.setProjectBean(xtcsProjectBean);
        EventBus.getDefault().postSticky(messageXTCSProjectDetail);
        mActivity.nextFragment(XTCSProjectDetailFragment.class);
    }

    @Override
    public void onOtherClickListener(int resid, int position, XTCSProjectBean xtcsProjectBean) {
        // Editing first looks up the project's shop so its name can be shown; a shop id of 0 skips
        // the lookup and opens the form without the shop row.
        if (resid == R.id.edit_project_view) {
            editingProject = xtcsProjectBean;
            editMode = true;

            if (xtcsProjectBean != null && xtcsProjectBean.getShopId() != 0) {
                showLoadingView();
                mPresenter.getShopInfoById(xtcsProjectBean.getShopId());
            } else {
                shopNameTitleView.setVisibility(View.GONE);
                checkShopLayout.setVisibility(View.GONE);
                editMode = true;
                editingProject = xtcsProjectBean;
                addEditProjectLayout.setVisibility(View.VISIBLE);
                createModifyTitleView.setText(R.string.ap_position_edit_project);
                ViewUtil.setTextViewText(projectDescriptionEdit, editingProject.getProjectDesc());

                String projectName = editingProject.getProjectName();
                // The posted runnable runs after the setText below, so the cursor is placed at the
                // end of the new name and not the old one.
                projectNameEdit.post(() -> {
                    projectNameEdit.requestFocus();
                    projectNameEdit.setSelection(projectName.length());
                });
                ViewUtil.setTextViewText(projectNameEdit, projectName);
            }
        } else if (resid == R.id.delete_project_view) {
            // Delete and invite-code requests are sent only after the user confirms the dialog.
            String msg = String.format(getString(R.string.ap_position_dialog_msg_delete_project), xtcsProjectBean.getProjectName());
            ViewUtil.showNoticeDialog(mActivity, msg, true, v -> {
                this.showLoadingView(R.string.ap_position_loading_delete);
                mPresenter.deleteProject(xtcsProjectBean.getProjectId());
            });
        } else if (resid == R.id.invite_code_view) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_dialog_msg_invite_code, true, v -> {
                this.showLoadingView(R.string.oasis_xtcs_loading_invite_code);
                mPresenter.createInviteCode(xtcsProjectBean.getProjectId());
            });
        }
    }

    @Override
    public void createInviteCodeSuccess(String inviteCode) {
        this.hideLoadingView();
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.logo);
        // Encodes the invite code as a 100x100 QR image with the app logo; the dialog's button
        // copies the plain code to the clipboard.
        Bitmap qrBitmap = ZXingUtil.createQRImage(inviteCode, 100, 100, bitmap);
        DialogManager.showQRImageDialog(mActivity, inviteCode, qrBitmap, v -> {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Oasis", inviteCode);
            cmb.setPrimaryClip(clip);
            ToastUtil.showToastBottom(R.string.oasis_xtcs_copy_invite_code);
        });
    }

    @Override
    public void createInviteCodeFailure(int resultCode, String msg) {
        this.hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    /**
     * Opens the edit form with the shop row visible and the shop name filled in; editingProject
     * must still be set from onOtherClickListener.
     */
    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean) {
        this.hideLoadingView();

        shopNameTitleView.setVisibility(View.VISIBLE);
        checkShopLayout.setVisibility(View.VISIBLE);

        addEditProjectLayout.setVisibility(View.VISIBLE);
        createModifyTitleView.setText(R.string.ap_position_edit_project);
        ViewUtil.setTextViewText(projectDescriptionEdit, editingProject.getProjectDesc());
        ViewUtil.setTextViewText(shopNameView, shopInfoBean.getShopName());

        String projectName = editingProject.getProjectName();
        projectNameEdit.post(() -> {
            projectNameEdit.requestFocus();
            projectNameEdit.setSelection(projectName.length());
        });
        ViewUtil.setTextViewText(projectNameEdit, projectName);
    }

    /**
     * A failed shop lookup still opens the edit form, but hides the shop row.
     */
    @Override
    public void getShopInfoByIdFailure(int resultCode, String msg) {
        this.hideLoadingView();

        shopNameTitleView.setVisibility(View.GONE);
        checkShopLayout.setVisibility(View.GONE);

        addEditProjectLayout.setVisibility(View.VISIBLE);
        createModifyTitleView.setText(R.string.ap_position_edit_project);
        ViewUtil.setTextViewText(projectDescriptionEdit, editingProject.getProjectDesc());

        String projectName = editingProject.getProjectName();
        projectNameEdit.post(() -> {
            projectNameEdit.requestFocus();
            projectNameEdit.setSelection(projectName.length());
        });
        ViewUtil.setTextViewText(projectNameEdit, projectName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so sticky events posted before the view is created are still
        // delivered.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOpenParamsEvent(MessageXTCSProject messageXTCSProject) {
        EventBus.getDefault().removeStickyEvent(messageXTCSProject);
        messageXTCSProject.getShopInfoBean();
    }

    @Override
    public void onDestroy() {
        // Removes any leftover sticky event so a later instance does not receive it, then
        // unregisters to match onCreate.
        EventBus.getDefault().removeStickyEvent(MessageXTCSProject.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns the screen to the plain list state by clearing edit state, form fields and overlays,
     * emptying the adapter and showing the loading overlay before reloading. getProjectListSuccess
     * then hides the overlay and fills the list again.
     */
    public final void resetAndReloadProjects() {
        projectList.clear();
        adapter.notifyDataSetChanged();

        this.hideSoftKeyboard();
        editMode = false;
        editingProject = null;
        projectNameEdit.setText("");
        projectDescriptionEdit.setText("");
        inviteCodeEdit.setText("");
        nothingLayout.setVisibility(View.GONE);
        addEditProjectLayout.setVisibility(View.GONE);
        joinProjectLayout.setVisibility(View.GONE);
        projectListButtonLayout.setVisibility(View.GONE);
        projectListLayout.setVisibility(View.VISIBLE);

        this.showLoadingView(R.string.oasis_loading);

        // Reload the list shortly after clearing it, unless the view is gone
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (!isDestroyView && mPresenter != null) {
                mPresenter.getProjectList();
            }
        }, 100);
    }
}
