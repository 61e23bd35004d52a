/*
 * Shows the list of AP positioning projects and a panel for creating or renaming one. initView
 * loads the projects through ApPositionModel. Each add, edit, delete or reload first records its
 * kind in operateType, then calls the model with a callback object that holds this fragment. Back
 * navigation is refused while the panel is open or a change is running. The panel serves both add
 * and edit, told apart by isEditing and currentProjectBean, which toggleEditPanel and
 * onModifyEvent set; tapping a project stores it in the host activity and opens the building
 * editor or the project view.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.adapter.AdapterApPositionProject;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.model.database.ApPositionModel;
import com.h3c.oasis.other.ui.SwipeItemLayout;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.RecyclerViewUtil;

import java.util.ArrayList;

/**
 * name: ApPositionProjectListFragment
 * content: AP定位工程列表
 */

public class ApPositionProjectListFragment extends ApPositionBaseFragment<ApPositionActivity> implements
        View.OnClickListener, AdapterApPositionProject.OnOperateEventListener,
        OnItemClickListener<ApPositionProjectBean> {

    public RecyclerView recyclerView;
    public AdapterApPositionProject adapter;
    /**
     * Raw list behind the adapter; it is cast to ArrayList<ApPositionProjectBean> wherever it is
     * read, and its size drives the 20-project limit.
     */
    public ArrayList projectList;
    public KProgressHUD hud;
    /**
     * True only while the panel edits an existing project; it decides whether the sure button
     * updates or adds, and whether the duplicate check skips currentProjectBean.
     */
    public boolean isEditing;
    /**
     * The project being edited, set by onModifyEvent and cleared by toggleEditPanel; it is null
     * while adding.
     */
    public ApPositionProjectBean currentProjectBean;
    public TextView createModifyTitleView;
    public EditText projectNameEdit;
    public EditText projectDescriptionEdit;
    public LinearLayout apPositionListLayout;
    public LinearLayout nothingLayout;
    public FrameLayout addProjectLayout;
    public SwipeItemLayout.OnSwipeItemTouchListener swipeItemTouchListener;

    /**
     * Static accessors and resetters that let code holding a fragment instance read its list,
     * adapter and layouts, or clear its edit state.
     */
    public static ArrayList getProjectList(ApPositionProjectListFragment fragment) {
        return fragment.projectList;
    }

    public static AdapterApPositionProject getAdapter(ApPositionProjectListFragment fragment) {
        return fragment.adapter;
    }

    public static LinearLayout getApPositionListLayout(ApPositionProjectListFragment fragment) {
        return fragment.apPositionListLayout;
    }

    public static LinearLayout getNothingLayout(ApPositionProjectListFragment fragment) {
        return fragment.nothingLayout;
    }

    public static RecyclerView getRecyclerView(ApPositionProjectListFragment fragment) {
        return fragment.recyclerView;
    }

    public static SwipeItemLayout.OnSwipeItemTouchListener getSwipeItemTouchListener(
            ApPositionProjectListFragment fragment) {
        return fragment.swipeItemTouchListener;
    }

    public static FrameLayout getAddProjectLayout(ApPositionProjectListFragment fragment) {
        return fragment.addProjectLayout;
    }

    /**
     * Leaves currentProjectBean as it is; clearCurrentProjectBean clears that separately.
     */
    public static void resetEditing(ApPositionProjectListFragment fragment) {
        fragment.isEditing = false;
    }

    public static ApPositionProjectBean getCurrentProjectBean(ApPositionProjectListFragment fragment) {
        return fragment.currentProjectBean;
    }

    public static void clearCurrentProjectBean(ApPositionProjectListFragment fragment) {
        fragment.currentProjectBean = null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_position_project_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The panel root takes clicks itself, and those clicks only hide the soft keyboard, so
        // taps on its background are consumed by the panel.
        addProjectLayout = (FrameLayout) findViewById(R.id.add_project_layout);
        addProjectLayout.setOnClickListener(this);

        //判断是否是国际化英文版本
        if (CommonConstants.isEnglishVersion()) {
            View.inflate(mActivity, R.layout.layout_add_project_en, addProjectLayout);
        }else{
            View.inflate(mActivity, R.layout.layout_add_project_zh, addProjectLayout);
        }

        initBackView(this);
        initTitleView(R.string.ap_position_project_title);
        initLoadingView();

        apPositionListLayout = (LinearLayout) findViewById(R.id.ap_position_list_layout);
        nothingLayout = (LinearLayout) findViewById(R.id.nothing_layout);
        // 初始化RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // This list is the one passed to the adapter below, and the same one read by the limit and
        // duplicate-name checks.
        projectList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        // Kept in a field so it can be reached through getSwipeItemTouchListener.
        swipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(mActivity);
        recyclerView.addOnItemTouchListener(swipeItemTouchListener);

        adapter = new AdapterApPositionProject(getActivity(), (ArrayList<ApPositionProjectBean>) projectList);
        adapter.setOnItemClickListener(this);
        adapter.setOnOperateEventListener(this);
        recyclerView.setAdapter(adapter);

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_view);
        findViewById(R.id.add_new_project_view).setOnClickListener(this);
        findViewById(R.id.immediately_add_view).setOnClickListener(this);

        // 查询所有工程
        showLoadingView(R.string.oasis_loading);
        // Marking the operation as a query before the call keeps back navigation allowed during
        // loading, since onBackPressedEvent blocks only other operations.
        operateType = OperateType.OPERATE_QUERY;
        ApPositionModel.loadProjects(new ProjectListQueryCallback(this, true));

        createModifyTitleView = (TextView) findViewById(R.id.create_modify_title_view);
        projectNameEdit = (EditText) findViewById(R.id.project_name_edit_view);
        projectDescriptionEdit = (EditText) findViewById(R.id.project_description_edit_view);
        findViewById(R.id.add_or_edit_project_cancel_view).setOnClickListener(this);
        findViewById(R.id.add_or_edit_project_sure_view).setOnClickListener(this);

        // 带有health标记时直接弹出编辑框
        if (mActivity.getIntent().getBooleanExtra("health", false)) {
            toggleEditPanel(R.id.add_new_project_view);
        }
    }

    /**
     * 编辑面板显示或有操作进行时禁止回退
     */
    @Override
    public boolean onBackPressedEvent() {
        // && binds tighter than ||, so this reads as: the panel is visible, or an operation other
        // than none or query is running. During OPERATE_DELETE, for example, a back press shows
        // the wait toast and is consumed.
        if (addProjectLayout.getVisibility() == View.VISIBLE || operateType != OperateType.OPERATE_NULL && operateType != OperateType.OPERATE_QUERY) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // A click that isClickIllegal rejects is dropped entirely.
        if (isClickIllegal()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.back) {
            // Same condition as onBackPressedEvent, but here the tap is ignored silently instead
            // of showing a toast.
            if (addProjectLayout.getVisibility() != View.VISIBLE
                    && (operateType == OperateType.OPERATE_NULL || operateType == OperateType.OPERATE_QUERY)) {
                mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.select_shop_layout) {
            return;
        } else if (viewId == R.id.immediately_add_view
                || viewId == R.id.add_new_project_view
                || viewId == R.id.add_or_edit_project_cancel_view) {
            toggleEditPanel(v.getId());
        } else if (viewId == R.id.add_or_edit_project_sure_view) {
            // The limit applies only to new projects, because renaming does not change the list
            // size; with 20 projects an edit still proceeds while an add is refused.
            if (projectList.size() >= 20 && !isEditing) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_project_max_20);
                return;
            }

            String projectName = EditTextUtil.getTrimmedText(projectNameEdit);
            String projectDesc = EditTextUtil.getTrimmedText(projectDescriptionEdit);

            // Checks run in order: empty name, duplicate name, then illegal characters. The first
            // failure shows its toast and stops.
            if (TextUtils.isEmpty(projectName)) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_input_project_name);
            } else {
                for (ApPositionProjectBean projectBean : (ArrayList<ApPositionProjectBean>) projectList) {
                    // Names compare without regard to case. When editing, the project's own entry
                    // is skipped, so renaming "Lab" to "lab" passes, but adding "LAB" while "Lab"
                    // exists is refused.
                    if (isEditing && !projectBean.equals(currentProjectBean) || !isEditing) {
                        if (projectName.toLowerCase().equals(projectBean.getProjectName().toLowerCase())) {
                            ToastUtil.showToastBottom(R.string.ap_position_toast_project_name_added);
                            return;
                        }
                    }
                }

                // 这里要匹配非法字符串
                if (StringUtil.isIllegalApPositionName(projectName)) {
                    ToastUtil.showToastBottom(R.string.ap_position_toast_project_name_rule);
                    return;
                }

                // The description is stored Base64-encoded from the default-charset bytes with
                // Base64.DEFAULT, and onModifyEvent decodes it the same way; an empty description
                // stays empty and is not encoded.
                if (!TextUtils.isEmpty(projectDesc)) {
                    projectDesc = Base64.encodeToString(projectDesc.getBytes(), Base64.DEFAULT);
                }

                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());

                if (isEditing) {
                    // Changes go onto a copy from copySelf, so the list entry itself is not
                    // altered here when the update is sent.
                    ApPositionProjectBean newProjectBean = currentProjectBean.copySelf();
                    newProjectBean.setProjectName(projectName);
                    newProjectBean.setPinYinName(PinYinUtil.getPinYin(projectName));
                    newProjectBean.setProjectDesc(projectDesc);
                    newProjectBean.setLastEditTime(System.currentTimeMillis());

                    showLoadingView(R.string.ap_position_loading_save_edit);
                    // operateType is set before the model call, so back presses are refused from
                    // this point on.
                    operateType = OperateType.OPERATE_EDIT;
                    ApPositionModel.updateProject(newProjectBean, new ProjectModifyCallback(
                            this));
                } else {
                    ApPositionProjectBean projectBean = new ApPositionProjectBean();
                    projectBean.setBandShop(false);
                    projectBean.setProjectName(projectName);
                    projectBean.setPinYinName(PinYinUtil.getPinYin(projectName));
                    projectBean.setProjectDesc(projectDesc);
                    // One timestamp serves as both the creation time and the last-edit time, so a
                    // new project's two times are equal.
                    long createTime = System.currentTimeMillis();
                    projectBean.setCreateTime(createTime);
                    projectBean.setLastEditTime(createTime);
                    projectBean.setServerDomain(CommonConstants.getDomain());

                    showLoadingView(R.string.ap_position_loading_add_project);
                    operateType = OperateType.OPERATE_ADD;
                    ApPositionModel.addProject(projectBean, new ProjectAddCallback(this));
                }
            }
        } else if (viewId == R.id.add_project_layout) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        }
    }

    @Override
    public void onDeleteEvent(int position, final ApPositionProjectBean projectBean) {
        if (isClickIllegal()) {
            return;
        }

        // The project name fills the placeholder in the confirmation text; nothing is deleted
        // unless the dialog's confirm listener runs.
        String msg = String.format(getString(R.string.ap_position_dialog_msg_delete_project),
                projectBean.getProjectName());
        ViewUtil.showNoticeDialog(mActivity, msg, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteProject(projectBean, view);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the host's current project is cleared and
        // the list reloads, passing false where initView passes true.
        if (!hidden) {
            mActivity.setCurrProjectBean(null);
            showLoadingView(R.string.oasis_loading);
            operateType = OperateType.OPERATE_QUERY;
            ApPositionModel.loadProjects(new ProjectListQueryCallback(this, false));
        }
    }

    private void deleteProject(ApPositionProjectBean projectBean, View view) {
        // The view handed over from the dialog is not used.
        showLoadingView(R.string.ap_position_loading_delete);
        operateType = OperateType.OPERATE_DELETE;
        ApPositionModel.deleteProject(projectBean, new ProjectDeleteCallback(this));
    }

    @Override
    public void onModifyEvent(int position, ApPositionProjectBean projectBean) {
        if (isClickIllegal()) {
            return;
        }

        // Setting isEditing and currentProjectBean here makes the sure button update instead of
        // add, and makes the duplicate check skip this project.
        isEditing = true;
        currentProjectBean = projectBean;
        addProjectLayout.setVisibility(View.VISIBLE);
        createModifyTitleView.setText(R.string.ap_position_edit_project);
        String projectDesc = currentProjectBean.getProjectDesc();
        // Reverses the Base64 encoding applied on save; an empty or null description is shown
        // unchanged.
        if (!TextUtils.isEmpty(projectDesc)) {
            projectDesc = new String(Base64.decode(projectDesc, Base64.DEFAULT));
        }
        projectDescriptionEdit.setText(projectDesc);
        // A null name becomes "", so the cursor position set below is 0.
        final String projectName = currentProjectBean.getProjectName() == null ? "" : currentProjectBean.getProjectName();
        projectNameEdit.setText(projectName);
        // Focus and selection are posted so they run after the text change, leaving the cursor at
        // the end of the name.
        projectNameEdit.post(new Runnable() {
            @Override
            public void run() {
                projectNameEdit.requestFocus();
                projectNameEdit.setSelection(projectName.length());
            }
        });
    }

    /**
     * 创建和取消时切换编辑面板的显示
     */
    public final void toggleEditPanel(int viewId) {
        // Cancel always hides the panel; any other id opens it in add mode, unless the list
        // already holds 20 projects.
        if (viewId == R.id.add_or_edit_project_cancel_view) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            addProjectLayout.setVisibility(View.GONE);
        } else {
            if (projectList.size() >= 20) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_project_max_20);
                // At the limit the method returns before the reset below, so the edit state and
                // the fields stay as they were.
                return;
            } else {
                addProjectLayout.setVisibility(View.VISIBLE);
                createModifyTitleView.setText(R.string.ap_position_add_project);
            }
        }

        // Both cancel and open leave the panel in add mode with empty fields, discarding any edit
        // in progress.
        isEditing = false;
        currentProjectBean = null;
        projectNameEdit.setText("");
        projectDescriptionEdit.setText("");
    }

    @Override
    public void onItemClickListener(int position, ApPositionProjectBean bean) {
        if (isClickIllegal()) {
            return;
        }

        // Stored on the host before navigating, so the chosen project is set when the next
        // fragment opens.
        mActivity.setCurrProjectBean(bean);

        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);

        // A project with no buildings (count 0 or less) opens the building editor; any other
        // project opens the project view. "from" is 1 in both cases.
        if (bean.getBuildingCount() <= 0) {
            mActivity.nextFragment(ApPositionBuildingEditFragment.class, bundle);
        } else {
            mActivity.nextFragment(ApPositionProjectFragment.class, bundle);
        }
    }
}
