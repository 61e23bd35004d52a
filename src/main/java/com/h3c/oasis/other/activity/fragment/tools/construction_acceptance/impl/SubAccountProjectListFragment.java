/*
 * Shows a sub account's construction-acceptance projects and lets the user add, edit, delete, open
 * or get an invite code for one, through an inline form and a shop picker popup. Each data
 * operation goes through the presenter, which answers through the matching success or failure
 * callback here. Create, edit and delete successes all end in resetProjectList, which closes the
 * form and reloads the list. The form shares state across calls: isEditingProject and
 * editingProject decide whether saving edits or creates, and selectedShop supplies the shop for a
 * new project in health mode. The shop list is fetched directly over HTTP the first time the
 * picker opens and then kept for later opens.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ISubAccountProjectListFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.construction_acceptance.ISubAccountProjectListFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.h3c.oasis.other.utils.ZXingUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import fenbevel.construction_acceptance.SubAccountProjectListPresenter;
import fenbevel.construction_acceptance2.ProjectAdapter;
import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, the click listener for its own buttons, the item-click listener
 * for the project adapter, and the pull-to-refresh listener.
 */
public class SubAccountProjectListFragment extends BaseStacksFragment<ISubAccountProjectListFragmentPresenter, OtherStacksActivity> implements ISubAccountProjectListFragmentView, View.OnClickListener, OnOtherClickListener<CAEProjectBean>, OnRefreshListener {
    public SmartRefreshLayout refreshLayout;
    public LinearLayout nothingLayout;
    public TextView operateTextView;
    public FrameLayout addEditProjectLayout;
    public TextView createModifyTitleView;
    public EditText projectNameEdit;
    public EditText projectDescEdit;
    /**
     * Read from the "isHealth" intent extra; decides which projects are listed (shop-bound or not)
     * and whether the form shows the shop row.
     */
    public boolean isHealthMode;
    public PopupWindow shopPopup;
    public WheelView shopWheelView;
    public TextView shopNameView;
    public LinearLayout rootView;
    public ProjectAdapter projectAdapter;
    /**
     * Holds only the projects shown for the current mode, so the 16-project limit and the
     * duplicate-name check count only these.
     */
    public ArrayList<CAEProjectBean> projectList;
    /**
     * Project whose edit button was tapped; cleared whenever the form is closed or reset.
     */
    public CAEProjectBean editingProject;
    /**
     * Shop picked in the popup; used only when creating a project.
     */
    public ShopInfoBean selectedShop;
    /**
     * Cached result of the first shop request; while it is empty, each tap on the shop row sends
     * the request again.
     */
    public List<ShopInfoBean> shopList;
    /**
     * True while the form edits editingProject; false makes the sure button create a new project.
     */
    public boolean isEditingProject;
    /**
     * Read from the "health" intent extra; when true, the add form opens once after the first list
     * result arrives.
     */
    public boolean pendingAddProject;
    /**
     * Set by onRefresh so the list callbacks end the pull-to-refresh animation instead of hiding
     * the loading view.
     */
    public boolean isRefreshing;

    @Override
    public int getContentView() {
        return R.layout.fragment_sub_account_project_list;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.initBackView(this);
        this.initTitleView(R.string.construction_acceptance);
        this.operateTextView = this.initTextOperateView(R.string.main_shop_add_shop, this);
        // Stays hidden until a non-empty list has been shown.
        this.operateTextView.setVisibility(View.GONE);
        this.initLoadingView();
        this.pendingAddProject = this.mActivity.getIntent().getBooleanExtra("health", false);
        this.isHealthMode = this.mActivity.getIntent().getBooleanExtra("isHealth", false);
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);
        this.nothingLayout = (LinearLayout) this.findViewById(R.id.nothing_layout);
        this.addEditProjectLayout = (FrameLayout) this.findViewById(R.id.add_edit_project_layout);
        this.addEditProjectLayout.setOnClickListener(this);
        this.nothingLayout.setVisibility(View.GONE);
        this.addEditProjectLayout.setVisibility(View.GONE);
        this.shopNameView = (TextView) this.findViewById(R.id.shop_name_view);
        this.rootView = (LinearLayout) this.findViewById(R.id.root_view);
        this.findViewById(R.id.immediately_add_view).setOnClickListener(this);
        this.createModifyTitleView = (TextView) this.findViewById(R.id.create_modify_title_view);
        this.projectNameEdit = (EditText) this.findViewById(R.id.project_name_edit_view);
        this.projectDescEdit = (EditText) this.findViewById(R.id.project_description_edit_view);
        this.findViewById(R.id.add_or_edit_project_cancel_view).setOnClickListener(this);
        this.findViewById(R.id.add_or_edit_project_sure_view).setOnClickListener(this);
        this.findViewById(R.id.select_shop_layout).setOnClickListener(this);
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        // This list object is passed to the adapter; later code clears and refills it in place and
        // then calls notifyDataSetChanged.
        this.projectList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(this.mActivity));
        this.projectAdapter = new ProjectAdapter(this.mActivity, this.projectList);
        this.projectAdapter.setOtherClickListener(this);
        recyclerView.setAdapter(this.projectAdapter);
        this.initShopPopup();
        // On the first load isRefreshing is still false, so the full loading view is shown; the
        // list callbacks hide it again.
        if (!this.isRefreshing) {
            this.showLoadingView(R.string.oasis_loading);
        }
        this.mPresenter.getProjectList();
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.back) {
            this.mActivity.finishCurrFragment();
        } else if (viewId == R.id.immediately_add_view || viewId == R.id.operate_text_view) {
            this.showAddProjectForm();
        } else if (viewId == R.id.add_or_edit_project_cancel_view) {
            // Cancel discards the form; clearing editingProject and the flag makes the next save a
            // create.
            this.mActivity.hideSoftKeyboard(this.mActivity.getCurrentFocus());
            this.isEditingProject = false;
            this.projectNameEdit.setText("");
            this.projectDescEdit.setText("");
            this.addEditProjectLayout.setVisibility(View.GONE);
            this.editingProject = null;
        } else if (viewId == R.id.add_or_edit_project_sure_view) {
            // The trimmed values are written back so the fields show exactly what will be checked
            // and sent.
            String name = EditTextUtil.getTrimmedText(this.projectNameEdit);
            String desc = EditTextUtil.getTrimmedText(this.projectDescEdit);
            this.projectNameEdit.setText(name);
            this.projectDescEdit.setText(desc);
            // Checks run in order: empty name, name rule, shop required (health mode, new
            // project), duplicate name; the first failure shows a toast and stops.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_input_project_name);
                return;
            }
            if (StringUtil.isIllegalApPositionName(name)) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_project_name_rule);
                return;
            }
            // In health mode a new project must be bound to a shop
            if (!this.isHealthMode || this.selectedShop != null || this.isEditingProject) {
                // Names are compared case-insensitively, and the project being edited is skipped
                // by reference. Example: with "Lobby" listed, a new project named "lobby" is
                // rejected, while editing "Lobby" itself and saving "LOBBY" is accepted.
                if (this.projectList != null) {
                    for (int i = 0; i < this.projectList.size(); i++) {
                        CAEProjectBean bean = this.projectList.get(i);
                        if (this.isEditingProject && this.editingProject == bean) {
                            continue;
                        }
                        String projectName = bean.getName();
                        if (!TextUtils.isEmpty(projectName) && name.toLowerCase().equals(projectName.toLowerCase())) {
                            ToastUtil.showToastBottom(R.string.ap_position_toast_project_name_added);
                            return;
                        }
                    }
                }

                this.mActivity.hideSoftKeyboard(this.mActivity.getCurrentFocus());
                this.showLoadingView(this.isEditingProject ? R.string.oasis_edit_project : R.string.oasis_add_project);

                // An edit sends only id, name and description; the shop cannot change because the
                // shop row ignores taps while editing.
                if (this.isEditingProject && this.editingProject != null) {
                    this.mPresenter.editProject(this.editingProject.getProjectId(), name, desc);
                } else {
                    // Without a selected shop an empty string is sent as the shop value.
                    if (this.selectedShop == null) {
                        this.mPresenter.createProject(name, desc, "");
                    } else {
                        this.mPresenter.createProject(name, desc, ShopIdJoiner.appendShopId(this.selectedShop, new StringBuilder(), ""));
                    }
                }
            } else {
                // Reached only in health mode when creating and no shop has been picked.
                ToastUtil.showToastBottom(R.string.msp_report_problem_toast_select_shop);
            }
        } else if (viewId == R.id.add_edit_project_layout) {
            // Tapping the form's backdrop only dismisses the keyboard.
            this.mActivity.hideSoftKeyboard(this.mActivity.getCurrentFocus());
        } else if (viewId == R.id.select_shop_layout) {
            // The shop of an existing project is fixed, so the picker does not open in edit mode.
            if (this.isEditingProject) {
                return;
            }
            this.mActivity.hideSoftKeyboard(this.mActivity.getCurrentFocus());
            // First open: request the shop list; later opens go straight to the popup with the
            // cached list.
            if (ArrayUtil.isEmpty(this.shopList)) {
                this.showLoadingView(R.string.oasis_loading);
                this.showLoadingView();
                String url = UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                        .append(CommonConstants.getString(R.string.get_shop_ids)));
                OkHttpUtil.asyncRequest(url, UserManager.getCookie()).enqueue(new OkHttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        // The observer's boolean picks the message: true gives the request-failure
                        // toast, false the network-error toast.
                        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                            @Override
                            public void onNext(Object value) {
                                // The view may already be destroyed when the result arrives; then
                                // no UI is touched.
                                if (SubAccountProjectListFragment.this.isDestroyView) {
                                    return;
                                }
                                SubAccountProjectListFragment.this.hideLoadingView();
                                ToastUtil.showToastBottom((boolean) value ? R.string.oasis_request_failure : R.string.oasis_network_error);
                            }
                        });
                    }

                    @Override
                    public void onRequestResponse(Call call, Response response) {
                        try {
                            if (SubAccountProjectListFragment.this.isDestroyView) {
                                return;
                            }
                            // Each element of "data" must carry shopId, shopName, customType and
                            // regionId; a missing or mistyped key throws, and the catch below
                            // shows a system-error toast without keeping any of the shops.
                            JSONObject jsonObject = new JSONObject(this.getResponseResult(response));
                            JSONArray shopArray = JsonUtil.getJSONArrayFromJSON(jsonObject, "data");
                            ArrayList<ShopInfoBean> shopList = new ArrayList<>();
                            if (!ArrayUtil.isEmpty(shopArray)) {
                                int length = shopArray.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject shopObject = shopArray.getJSONObject(i);
                                    ShopInfoBean bean = new ShopInfoBean();
                                    bean.setShopId(shopObject.getLong("shopId"));
                                    bean.setShopName(shopObject.getString("shopName"));
                                    bean.setCustomType(shopObject.getInt("customType"));
                                    bean.setRegionId(shopObject.getLong("regionId"));
                                    shopList.add(bean);
                                }

                                // getShopListSuccess moves to the UI thread itself, so it can be
                                // called from this callback.
                                getShopListSuccess(shopList);
                            } else {
                                // An empty or missing "data" array leaves shopList empty, so the
                                // next tap retries the request.
                                SubAccountProjectListFragment.this.mActivity.runOnUiThread(() -> {
                                    if (SubAccountProjectListFragment.this.isDestroyView) {
                                        return;
                                    }
                                    SubAccountProjectListFragment.this.hideLoadingView();
                                    ToastUtil.showToastBottom(R.string.no_shop_and_add_shop);
                                });
                            }
                        } catch (Exception e) {
                            SubAccountProjectListFragment.this.mActivity.runOnUiThread(() -> {
                                if (SubAccountProjectListFragment.this.isDestroyView) {
                                    return;
                                }
                                SubAccountProjectListFragment.this.hideLoadingView();
                                ToastUtil.showToastBottom(R.string.oasis_system_error);
                            });
                        }
                    }
                });
            } else {
                // Preselects the current shop; if it is not found, indexOf gives -1 and Math.max
                // turns it into 0, the first shop.
                int selectedIndex = selectedShop != null ? shopList.indexOf(selectedShop) : 0;
                shopWheelView.setItems(shopList, Math.max(0, selectedIndex));
                shopPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again the form is reset and the list reloaded; -1
        // skips the toast.
        if (!hidden) {
            this.resetProjectList(-1);
        }
    }

    /**
     * Builds the shop popup once, from initView. Cancel only closes it, keeping any earlier
     * choice. Sure takes the wheel's current item and accepts it only if it is a ShopInfoBean.
     */
    public final void initShopPopup() {
        View view = View.inflate(this.mActivity, R.layout.popup_layout_wheelview, null);
        // The last argument makes the popup focusable, so it takes focus while shown.
        this.shopPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.cancel).setOnClickListener(tp -> {
            this.shopPopup.dismiss();
        });
        view.findViewById(R.id.sure).setOnClickListener(tp -> {
            this.shopPopup.dismiss();
            Object selectedItem = this.shopWheelView.getSelectedItem();
            if (selectedItem instanceof ShopInfoBean) {
                this.selectedShop = (ShopInfoBean) selectedItem;
                ViewUtil.setTextViewText(this.shopNameView, this.selectedShop.getShopName());
            }
        });
        this.shopWheelView = view.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, this.shopPopup);
        this.shopPopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Runs its work on the UI thread, caches the list and opens the picker on the first shop; an
     * empty list only shows the no-shop toast.
     */
    public void getShopListSuccess(List<ShopInfoBean> shopList) {
        this.mActivity.runOnUiThread(() -> {
            if (this.isDestroyView) {
                return;
            }
            this.hideLoadingView();
            if (ArrayUtil.isEmpty(shopList)) {
                ToastUtil.showToastBottom(R.string.no_shop_and_add_shop);
                return;
            }
            this.shopList = shopList;
            this.shopWheelView.setItems(shopList, 0);
            this.shopPopup.showAtLocation(this.rootView, Gravity.BOTTOM, 0, 0);
        });
    }

    public final void showAddProjectForm() {
        // The limit counts only listed projects. Example: with 16 shown, the toast appears and the
        // form stays closed; with 15 it opens.
        if (this.projectList != null && this.projectList.size() >= 16) {
            ToastUtil.showToastBottom(R.string.construction_project_max_16);
            return;
        }
        if (this.isHealthMode) {
            this.findViewById(R.id.shop_name_title).setVisibility(View.VISIBLE);
            this.findViewById(R.id.select_shop_layout).setVisibility(View.VISIBLE);
            // The shop label starts blank for every new form in health mode.
            ViewUtil.setTextViewText(this.shopNameView, "");
            this.selectedShop = null;
        } else {
            this.findViewById(R.id.shop_name_title).setVisibility(View.GONE);
            this.findViewById(R.id.select_shop_layout).setVisibility(View.GONE);
        }

        this.createModifyTitleView.setText(R.string.ap_position_add_project);
        // Resetting the flag makes sure the save button creates rather than edits.
        this.isEditingProject = false;
        this.projectNameEdit.setText("");
        this.projectDescEdit.setText("");
        this.addEditProjectLayout.setVisibility(View.VISIBLE);
    }

    // Closes the form and reloads the list; a positive message id is shown as a toast first
    public final void resetProjectList(int messageResId) {
        // Emptying the adapter first means stale rows are not shown while the reload runs.
        this.projectList.clear();
        this.projectAdapter.notifyDataSetChanged();
        this.operateTextView.setVisibility(View.GONE);
        this.mActivity.hideSoftKeyboard(this.mActivity.getCurrentFocus());
        this.isEditingProject = false;
        this.projectNameEdit.setText("");
        this.projectDescEdit.setText("");
        this.addEditProjectLayout.setVisibility(View.GONE);
        this.editingProject = null;
        // Only positive ids are shown, so onHiddenChanged's -1 reloads without a toast.
        if (messageResId > 0) {
            ToastUtil.showToastBottom(messageResId);
        }
        this.showLoadingView(R.string.oasis_loading);
        // The result returns through getProjectListSuccess or getProjectListFailure.
        this.mPresenter.getProjectList();
    }

    @Override
    public void getProjectListSuccess(List<CAEProjectBean> projects) {
        // No projects at all shows the empty view and hides the add action.
        if (ArrayUtil.isEmpty(projects)) {
            this.projectList.clear();
            this.projectAdapter.notifyDataSetChanged();
            this.refreshLayout.setVisibility(View.GONE);
            this.nothingLayout.setVisibility(View.VISIBLE);
            this.operateTextView.setVisibility(View.GONE);
        } else {
            this.projectList.clear();
            ArrayList<CAEProjectBean> shopProjectList = new ArrayList<>();
            ArrayList<CAEProjectBean> nonShopProjectList = new ArrayList<>();
            // An empty shopId marks an unbound project. Example: A with shopId "12" and B with ""
            // gives A in health mode and B otherwise.
            for (int i = 0; i < projects.size(); i++) {
                CAEProjectBean projectBean = projects.get(i);
                if (TextUtils.isEmpty(projectBean.getShopId())) {
                    nonShopProjectList.add(projectBean);
                } else {
                    shopProjectList.add(projectBean);
                }
            }

            // Health mode lists only projects bound to a shop, otherwise only unbound ones
            if (this.isHealthMode) {
                if (ArrayUtil.isEmpty(shopProjectList)) {
                    this.refreshLayout.setVisibility(View.GONE);
                    this.nothingLayout.setVisibility(View.VISIBLE);
                    this.operateTextView.setVisibility(View.GONE);
                } else {
                    this.projectList.addAll(shopProjectList);
                    this.projectAdapter.notifyDataSetChanged();
                    this.refreshLayout.setVisibility(View.VISIBLE);
                    this.nothingLayout.setVisibility(View.GONE);
                    this.operateTextView.setVisibility(View.VISIBLE);
                }
            } else {
                if (ArrayUtil.isEmpty(nonShopProjectList)) {
                    this.refreshLayout.setVisibility(View.GONE);
                    this.nothingLayout.setVisibility(View.VISIBLE);
                    this.operateTextView.setVisibility(View.GONE);
                } else {
                    this.projectList.addAll(nonShopProjectList);
                    this.projectAdapter.notifyDataSetChanged();
                    this.refreshLayout.setVisibility(View.VISIBLE);
                    this.nothingLayout.setVisibility(View.GONE);
                    this.operateTextView.setVisibility(View.VISIBLE);
                }
            }
        }

        // A pull-to-refresh load ends the refresh animation; any other load hides the loading
        // view.
        if (this.isRefreshing) {
            this.isRefreshing = false;
            this.refreshLayout.finishRefresh();
        } else {
            this.hideLoadingView();
        }

        // The pending add form opens after the first result, success or failure, and the flag is
        // cleared so later reloads do not reopen it.
        if (this.pendingAddProject) {
            this.showAddProjectForm();
            this.pendingAddProject = false;
        }
    }

    @Override
    public void getProjectListFailure(int responseCode, String responseMsg) {
        // A failed pull-to-refresh only marks the refresh as failed; other loads hide the loading
        // view and show the server message.
        if (this.isRefreshing) {
            this.isRefreshing = false;
            this.refreshLayout.finishRefresh(false);
        } else {
            this.hideLoadingView();
            ToastUtil.showToastBottom(responseMsg);
        }

        if (this.pendingAddProject) {
            this.showAddProjectForm();
            this.pendingAddProject = false;
        }
    }

    @Override
    public void onOtherClickListener(int tag, int position, CAEProjectBean data) {
        if (tag == R.id.sub_account_project_layout) {
            // The project is posted as a sticky event so the next fragment can read it after it is
            // created.
            EventBus.getDefault().postSticky(data);
            this.mActivity.nextFragment(ProjectItemDetailFragment.class);
        } else if (tag == R.id.edit_project_view) {
            this.editingProject = data;
            // Health mode first loads the project's shop so its name can be shown; the form opens
            // in getShopInfoByIdSuccess or getShopInfoByIdFailure. Projects listed in this mode
            // always have a non-empty shopId, which must parse as a long.
            if (this.isHealthMode) {
                this.showLoadingView();
                this.mPresenter.getShopInfoById(Long.parseLong(this.editingProject.getShopId()));
            } else {
                this.isEditingProject = true;
                this.addEditProjectLayout.setVisibility(View.VISIBLE);
                this.findViewById(R.id.shop_name_title).setVisibility(View.GONE);
                this.findViewById(R.id.select_shop_layout).setVisibility(View.GONE);
                this.createModifyTitleView.setText(R.string.ap_position_edit_project);
                ViewUtil.setTextViewText(this.projectDescEdit, this.editingProject.getDesc());
                String name = this.editingProject.getName();
                // The posted runnable runs after setText below, so the cursor lands at the end of
                // the name just set.
                this.projectNameEdit.post(() -> {
                    this.projectNameEdit.requestFocus();
                    this.projectNameEdit.setSelection(name.length());
                });
                ViewUtil.setTextViewText(this.projectNameEdit, name);
            }
        } else if (tag == R.id.delete_project_view) {
            // Deletion starts only after the user confirms the dialog that names the project.
            String msg = String.format(this.getString(R.string.ap_position_dialog_msg_delete_project), data.getName());
            ViewUtil.showNoticeDialog(this.mActivity, msg, true, v -> {
                this.showLoadingView(R.string.ap_position_loading_delete);
                this.mPresenter.deleteProject(data.getProjectId());
            });
        } else if (tag == R.id.invite_code_view) {
            // The invite code is requested only after the user confirms.
            ViewUtil.showNoticeDialog(this.mActivity, R.string.oasis_xtcs_dialog_msg_invite_code, true, v -> {
                this.showLoadingView(R.string.oasis_xtcs_loading_invite_code);
                this.mPresenter.createInviteCode(data.getProjectId());
            });
        }
    }

    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean bean) {
        this.hideLoadingView();
        this.isEditingProject = true;
        this.addEditProjectLayout.setVisibility(View.VISIBLE);
        this.findViewById(R.id.shop_name_title).setVisibility(View.VISIBLE);
        this.findViewById(R.id.select_shop_layout).setVisibility(View.VISIBLE);
        this.createModifyTitleView.setText(R.string.ap_position_edit_project);
        ViewUtil.setTextViewText(this.projectDescEdit, this.editingProject.getDesc());
        ViewUtil.setTextViewText(this.shopNameView, bean.getShopName());
        String name = this.editingProject.getName();
        this.projectNameEdit.post(() -> {
            this.projectNameEdit.requestFocus();
            this.projectNameEdit.setSelection(name.length());
        });
        ViewUtil.setTextViewText(this.projectNameEdit, name);
    }

    @Override
    public void getShopInfoByIdFailure(int responseCode, String responseMsg) {
        this.hideLoadingView();
        this.isEditingProject = true;
        this.addEditProjectLayout.setVisibility(View.VISIBLE);
        this.findViewById(R.id.shop_name_title).setVisibility(View.GONE);
        this.findViewById(R.id.select_shop_layout).setVisibility(View.GONE);
        this.createModifyTitleView.setText(R.string.ap_position_edit_project);
        ViewUtil.setTextViewText(this.projectDescEdit, this.editingProject.getDesc());
        String name = this.editingProject.getName();
        this.projectNameEdit.post(() -> {
            this.projectNameEdit.requestFocus();
            this.projectNameEdit.setSelection(name.length());
        });
        ViewUtil.setTextViewText(this.projectNameEdit, name);
    }

    @Override
    public void createProjectSuccess() {
        this.resetProjectList(R.string.oasis_add_success);
    }

    @Override
    public void createProjectFailure(int responseCode, String responseMsg) {
        this.hideLoadingView();
        // A server message containing "add reach limit" is replaced by the localized limit
        // message; any other message is shown as it came.
        if (responseMsg.contains("add reach limit")) {
            ToastUtil.showToastBottom(this.getString(R.string.the_maximum_number_of_items_created_has_been_reached));
        } else {
            ToastUtil.showToastBottom(responseMsg);
        }
    }

    @Override
    public void editProjectSuccess() {
        this.resetProjectList(R.string.oasis_modify_success);
    }

    @Override
    public void editProjectFailure(int responseCode, String responseMsg) {
        this.hideLoadingView();
        ToastUtil.showToastBottom(responseMsg);
    }

    @Override
    public void deleteProjectSuccess() {
        this.resetProjectList(R.string.oasis_delete_success);
    }

    @Override
    public void deleteProjectFailure(int responseCode, String responseMsg) {
        this.hideLoadingView();
        ToastUtil.showToastBottom(responseMsg);
    }

    @Override
    public void createInviteCodeSuccess(String inviteCode) {
        this.hideLoadingView();
        // The copy button puts the code on the clipboard with the label "Oasis" and confirms with
        // a toast.
        ViewUtil.showNoticeDialog(this.mActivity, R.string.oasis_xtcs_invite_code, inviteCode, R.string.console_menu_copy, R.string.oasis_app_cancel, v -> {
            ClipboardManager clipboard = (ClipboardManager) this.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Oasis", inviteCode);
            clipboard.setPrimaryClip(clip);
            Bitmap logo = BitmapFactory.decodeResource(this.mActivity.getResources(), R.mipmap.logo);
            ZXingUtil.createQRImage(inviteCode, 100, 100, logo);
            ToastUtil.showToastBottom(R.string.oasis_xtcs_copy_invite_code);
        }, null).getTxt_msg().setTextIsSelectable(true);
    }

    @Override
    public void createInviteCodeFailure(int responseCode, String responseMsg) {
        this.hideLoadingView();
        ToastUtil.showToastBottom(responseMsg);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.isRefreshing = true;
        this.mPresenter.getProjectList();
    }

    @Override
    public ISubAccountProjectListFragmentPresenter initPresenter() {
        return new SubAccountProjectListPresenter(this);
    }
}
