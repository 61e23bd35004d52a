/*
 * Shows a shop's engineering-survey plans in two groups: a project created in the app and a
 * project bound from the cloud, each followed by its rooms, which act as plans. The user can add,
 * delete, bind, resync or unbind plans from this screen. Startup asks EngineeringSurveyModel for
 * the shop's projects, and the static setters and getters at the end let other classes that hold
 * the fragment read and replace the local and cloud fields; refreshPlanList then rebuilds the
 * adapter list from those fields. Binding is a chain: backstageLogin and connectWebSocket run only
 * when the cookie is missing or stale, then loadCloudProjects, loadPlans, requestPlanPoints and
 * syncPlansToLocal follow. Background threads only build beans, which are then handed to
 * AddPositionTask or SyncRoomsTask on the UI thread.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringCacheBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlan;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlanPoint;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlanPointUpdate;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringProject;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.PointItem;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.domain.message.engineering_survey.NextEngineeringSurveyListMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.listener.login.Callback;
import com.h3c.oasis.other.listener.login.LoginFlow;
import com.h3c.oasis.other.model.database.EngineeringSurveyModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.apposition.AddPositionTask;
import fenbevel.apposition.BuildingMapCallback;
import fenbevel.apposition.ClearPositionCallback;
import fenbevel.apposition.DeletePositionCallback;
import fenbevel.apposition.FloorMapCallback;
import fenbevel.apposition.ProjectListCallback;
import fenbevel.apposition.SessionCookieCallback;
import fenbevel.apposition.SyncRoomsTask;
import fenbevel.apposition.UnbindPositionCallback;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.login2.LoginStep;
import fenbevel.minmode.UrlBuilder;
import fenbevel.popup.EditTextUtil;
import fenbevel.survey.ProjectPlanAdapter;
import fenbevel.survey.SelectProjectAdapter;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EngineeringSurveyListFragment extends ApPositionBaseFragment<ApPositionActivity> implements View.OnClickListener, OnOtherClickListener<Object> {

    /**
     * Filled by the sticky NextEngineeringSurveyListMessage; initView closes the fragment when it
     * is still null.
     */
    public ShopInfoBean shopInfo;

    public LinearLayout planListLayout;
    public LinearLayout nothingLayout;
    /**
     * Overlay where a new plan name is typed; clicks on its own background are caught in onClick
     * so they never reach the list behind it.
     */
    public FrameLayout addPlanLayout;
    public FrameLayout selectProjectLayout;
    public EditText planNameEdit;

    public ProjectPlanAdapter roomAdapter;
    public SelectProjectAdapter projectAdapter;
    /**
     * Raw list that mixes project beans and room beans in display order: local project, its rooms,
     * cloud project, its rooms. refreshPlanList clears and refills the same list instead of
     * creating a new one.
     */
    public ArrayList beanList;

    /**
     * Set by connectWebSocket; its cookie is appended after the session cookie in every cloud
     * request header.
     */
    public UserInfoBean userInfo;
    public String cookie;
    /**
     * Milliseconds timestamp written through setLastSyncTime; the bind paths log in again when it
     * is more than 1200000 ms away from now, so the default of 0 forces a login on the first bind.
     */
    public long lastSyncTime;
    /**
     * Holds the view id of the action that started the login and project-list chain.
     * R.id.select_project_view makes loadCloudProjects show the project picker, while
     * R.id.edit_project_view makes it reload plans for the project that is already bound.
     */
    public int pendingAction;

    /**
     * Beans of the project created in the app; it always has exactly one building and one floor,
     * and localRooms lists that floor's rooms.
     */
    public ApPositionProjectBean localProject;
    public ApPositionBuildingBean localBuilding;
    public ApPositionFloorBean localFloor;
    public List<ApPositionRoomBean> localRooms;

    /**
     * Beans of the project bound to a cloud engineering project; its getEngineeringProjectId links
     * it to the cloud project list.
     */
    public ApPositionProjectBean cloudProject;
    public ApPositionBuildingBean cloudBuilding;
    public ApPositionFloorBean cloudFloor;
    public List<ApPositionRoomBean> cloudRooms;

    /**
     * Carries the chosen cloud project and its plan list from loadPlans through requestPlanPoints
     * to syncPlansToLocal; loadPlans replaces it on every call.
     */
    public EngineeringCacheBean cacheBean;


    @Override
    public int getContentView() {
        return R.layout.fragment_engineering_survey_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without shop data no query can run, so the fragment closes itself before any view is
        // looked up.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(shopInfo.getShopName());
        initLoadingView();

        planListLayout = findViewById(R.id.plan_list_layout);
        nothingLayout = findViewById(R.id.nothing_layout);
        addPlanLayout = findViewById(R.id.add_plan_layout);
        addPlanLayout.setOnClickListener(this);
        selectProjectLayout = findViewById(R.id.select_project_layout);
        selectProjectLayout.setOnClickListener(this);

        // All four panels start hidden; refreshPlanList later picks between the plan list and the
        // empty layout, and the overlays open only on demand.
        nothingLayout.setVisibility(View.GONE);
        planListLayout.setVisibility(View.GONE);
        addPlanLayout.setVisibility(View.GONE);
        selectProjectLayout.setVisibility(View.GONE);
        findViewById(R.id.add_plan_view).setOnClickListener(this);
        findViewById(R.id.immediately_bind_view).setOnClickListener(this);
        findViewById(R.id.bind_engineering_view).setOnClickListener(this);
        planNameEdit = findViewById(R.id.plan_name_edit_view);
        findViewById(R.id.add_plan_text_view).setOnClickListener(this);
        findViewById(R.id.add_plan_cancel_view).setOnClickListener(this);
        findViewById(R.id.add_plan_sure_view).setOnClickListener(this);
        findViewById(R.id.notice_close_view).setOnClickListener(this);
        findViewById(R.id.select_project_cancel_view).setOnClickListener(this);
        findViewById(R.id.select_project_sure_view).setOnClickListener(this);

        RecyclerView roomRecyclerView = findViewById(R.id.recycler_view);
        roomRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        roomAdapter = new ProjectPlanAdapter(mActivity);
        roomRecyclerView.setAdapter(roomAdapter);
        roomAdapter.setOtherClickListener(this);
        RecyclerView projectRecyclerView = findViewById(R.id.select_project_recycler_view);
        projectRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        projectAdapter = new SelectProjectAdapter(mActivity);
        projectRecyclerView.setAdapter(projectAdapter);
        // First load of the shop's projects; the OPERATE_QUERY callback receives the result.
        EngineeringSurveyModel.loadShopProjects(shopInfo.getShopId(), new ProjectListCallback(this, OperateType.OPERATE_QUERY));
    }

    @Override
    public void onClick(View v) {
        // Returns at once when the base class's isClickIllegal check rejects this click.
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            //返回
            if (operateType != OperateType.OPERATE_NULL) {
                ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            } else {
                mActivity.finishCurrFragment();
            }
            return;
        }
        if (id == R.id.add_plan_text_view || id == R.id.add_plan_view) {
            //添加工勘项目方案
            addPlanLayout.setVisibility(View.VISIBLE);
            planNameEdit.setText("");
            return;
        }
        if (id == R.id.bind_engineering_view || id == R.id.immediately_bind_view) {
            //绑定工勘项目
            pendingAction = R.id.select_project_view;
            //超过20分钟或没有登录cookie时重新登录
            if (Math.abs(System.currentTimeMillis() - lastSyncTime) > 1200000L || TextUtils.isEmpty(cookie)) {
                showLoadingView(R.string.oasis_loading);
                backstageLogin();
                return;
            }
            // Both the cookie and the sync time are still valid, so the login step is skipped.
            loadCloudProjects();
            return;
        }
        if (id == R.id.select_project_cancel_view) {
            //取消选择云端工勘项目
            selectProjectLayout.setVisibility(View.GONE);
            // Dropping the list means the picker never shows stale entries; the next bind
            // refetches them.
            projectAdapter.setBeanList(null);
            return;
        }
        if (id == R.id.select_project_sure_view) {
            //确定选择云端工勘项目
            EngineeringProject project = projectAdapter.getSelectedProject();
            if (project == null) {
                //未选择项目
                ToastUtil.showToastBottom(R.string.engineering_survey_not_select_project);
                return;
            }
            // A bound project already exists, so syncing overwrites it. The user confirms first,
            // with one message when the same cloud project is picked again and another when a
            // different one is picked, and both paths then call loadPlans.
            if (cloudProject != null) {
                //此项目已经绑定过项目工勘数据
                final String projectId = project.getProjectId();
                if (cloudProject.getEngineeringProjectId().equals(projectId)) {
                    //绑定的是同一个项目
                    ViewUtil.showNoticeDialog(mActivity, getString(R.string.engineering_survey_msg_syc_plan)
                            , true, v14 -> loadPlans(project));
                } else {
                    ViewUtil.showNoticeDialog(mActivity, getString(R.string.engineering_survey_msg_syc_other_plan)
                            , true, v15 -> loadPlans(project));
                }
            } else {
                loadPlans(project);
            }
            return;
        }
        if (id == R.id.notice_close_view) {
            //关闭提示信息
            findViewById(R.id.notice_layout).setVisibility(View.GONE);
            return;
        }
        if (id == R.id.add_plan_layout) {
            //拦截点击事件
            hideSoftKeyboard();
            return;
        }
        if (id == R.id.add_plan_cancel_view) {
            //取消添加项目方案
            hideSoftKeyboard();
            addPlanLayout.setVisibility(View.GONE);
            planNameEdit.setText("");
            return;
        }
        if (id == R.id.add_plan_sure_view) {
            //确定添加项目方案
            hideSoftKeyboard();
            String text = EditTextUtil.getTrimmedText(planNameEdit);
            // The trimmed name is written back so the field shows exactly what will be saved, with
            // the caret moved to its end.
            planNameEdit.setText(text);
            planNameEdit.setSelection(text.length());
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToastBottom(R.string.engineering_survey_input_plan_name);
                return;
            }
            if (StringUtil.isIllegalApPositionName(text)) {
                ToastUtil.showToastBottom(R.string.engineering_survey_plan_name_rule);
                return;
            }
            //判断方案名称是否重复
            if (localRooms != null) {
                ApPositionRoomBean roomBean;
                for (int i = 0; i < localRooms.size(); i++) {
                    roomBean = localRooms.get(i);
                    if (text.equalsIgnoreCase(roomBean.getRoomName())) {
                        //项目方案名称已经存在
                        ToastUtil.showToastBottom(R.string.engineering_survey_plan_name_again);
                        return;
                    }
                }
            }
            // Validation has passed; bean building continues on a worker thread.
            addRoomInBackground(text);
            return;
        }
    }

    @Override
    public void onOtherClickListener(int viewId, int position, Object object) {
        if (viewId == R.id.plan_layout) {
            //监听点击房间事件，分类判断点击的是本地工勘数据还是绑定的云端工勘项目数据
            if (object instanceof ApPositionRoomBean) {
                ApPositionRoomBean roomBean = (ApPositionRoomBean) object;
                int projectId = roomBean.getProjectId();
                // The room's projectId tells which group it belongs to. The activity's current
                // project, building, floor and room are set before
                // EngineeringSurveyPositionFragment opens, because that screen reads them from the
                // activity.
                if (localProject != null && localProject.getId() == projectId) {
                    //点击的是本地工勘数据
                    mActivity.setCurrProjectBean(localProject);
                    mActivity.setCurrBuildingBean(localBuilding);
                    mActivity.setCurrFloorBean(localFloor);
                    mActivity.setCurrRoomBean(roomBean);
                    mActivity.nextFragment(EngineeringSurveyPositionFragment.class);
                    return;
                }
                if (cloudProject != null && cloudProject.getId() == projectId) {
                    //点击的是绑定的云端工勘项目数据
                    mActivity.setCurrProjectBean(cloudProject);
                    mActivity.setCurrBuildingBean(cloudBuilding);
                    mActivity.setCurrFloorBean(cloudFloor);
                    mActivity.setCurrRoomBean(roomBean);
                    mActivity.nextFragment(EngineeringSurveyPositionFragment.class);
                    return;
                }
                //数据错误，是不能能的
            }
            return;
        }
        if (viewId == R.id.operate_view) {
            //删除平面图数据
            if (object instanceof ApPositionRoomBean) {
                final ApPositionRoomBean roomBean = (ApPositionRoomBean) object;
                // deleteRoom works on the local building and floor counters, so nothing happens
                // without a local project.
                if (localProject != null) {
                    //删除表格记录
                    String msg = String.format(getString(R.string.engineering_survey_msg_delete_plan), roomBean.getRoomName());
                    ViewUtil.showNoticeDialog(mActivity, msg, true, v -> deleteRoom(roomBean, v));
                }
            }
            return;
        }
        if (viewId == R.id.edit_project_view) {
            //添加项目方案
            if (object instanceof ApPositionProjectBean) {
                ApPositionProjectBean projectBean = (ApPositionProjectBean) object;
                // Identity comparison works because the adapter holds the same bean objects that
                // refreshPlanList put into beanList.
                if (localProject != null && projectBean == localProject) {
                    addPlanLayout.setVisibility(View.VISIBLE);
                    planNameEdit.setText("");
                    return;
                }
                if (cloudProject != null && projectBean == cloudProject) {
                    // Resyncing the bound project needs confirmation. pendingAction is set to
                    // edit_project_view so that loadCloudProjects finds the project by id and
                    // calls loadPlans without opening the picker.
                    ViewUtil.showNoticeDialog(mActivity, getString(R.string.engineering_survey_msg_syc_plan)
                            , true, v -> {
                        pendingAction = R.id.edit_project_view;
                        if (Math.abs(System.currentTimeMillis() - lastSyncTime) > 1200000L || TextUtils.isEmpty(cookie)) {
                            showLoadingView(R.string.oasis_loading);
                            backstageLogin();
                            return;
                        }
                        loadCloudProjects();
                    });
                    return;
                }
            }
            return;
        }
        if (viewId == R.id.delete_project_view) {
            //删除工勘记录或者解绑工勘项目
            if (object instanceof ApPositionProjectBean) {
                ApPositionProjectBean projectBean = (ApPositionProjectBean) object;
                if (localProject != null && projectBean == localProject) {
                    //删除本地工勘项目以及所有平面图的数据
                    String msg = String.format(getString(R.string.ap_position_dialog_msg_delete_project), projectBean.getEngineeringProjectName());
                    // deleteLocalProject receives the dialog's view through the method reference
                    // and clears every floor of the local project.
                    ViewUtil.showNoticeDialog(mActivity, msg, true, this::deleteLocalProject);
                    return;
                }
                if (cloudProject != null && projectBean == cloudProject) {
                    //解绑绑定的云端工勘项目数据
                    ViewUtil.showNoticeDialog(mActivity, getString(R.string.engineering_survey_msg_unbind_project)
                            , true, this::unbindCloudProject);
                    return;
                }
            }
            return;
        }
        if (viewId == R.id.select_project_view) {
            //检查绑定项目
            pendingAction = R.id.select_project_view;
            if (Math.abs(System.currentTimeMillis() - lastSyncTime) > 1200000L || TextUtils.isEmpty(cookie)) {
                showLoadingView(R.string.oasis_loading);
                backstageLogin();
                return;
            }
            loadCloudProjects();
            return;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets the sticky message fill shopInfo before initView checks it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops the sticky message in case it was never consumed, so a later instance does not
        // receive an old shop.
        EventBus.getDefault().removeStickyEvent(NextEngineeringSurveyListMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EngineeringPlanPointUpdate update) {
        // Any point update discards every cached bean and reloads from the model; the update's own
        // content is not read. The adapter is emptied first so that old rows do not stay visible
        // during the reload.
        localProject = null;
        localBuilding = null;
        localFloor = null;
        localRooms = null;
        cloudProject = null;
        cloudBuilding = null;
        cloudFloor = null;
        cloudRooms = null;
        roomAdapter.setBeanList(null);
        EngineeringSurveyModel.loadShopProjects(shopInfo.getShopId(), new ProjectListCallback(this, OperateType.OPERATE_QUERY));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOpenParamsEvent(NextEngineeringSurveyListMessage message) {
        //取消eventbus事件，防止下次开启时重复收到事件通知
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }


    /**
     * 后台登录
     */
    public void backstageLogin() {
        // Both LoginFlow callbacks switch to the UI thread and do nothing once the view is
        // destroyed. On success, connectWebSocket starts the session-cookie request with
        // requestTimes 1.
        new LoginFlow(this, new Callback() {
            @Override
            public void onLoginSuccess(final UserInfoBean userInfoBean) {
                mActivity.runOnUiThread(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/wss/?locale=en_US");
                    connectWebSocket(EngineeringSurveyListFragment.this, userInfoBean, url, 1);
                });
            }

            @Override
            public void onLoginFailure(LoginStep step, final int... code) {
                mActivity.runOnUiThread(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    // code[0] is used as a string resource id; a null or empty code list falls
                    // back to the generic failure text.
                    int loadingErrorContent = (code == null || code.length < 1) ? R.string.oasis_get_failure : code[0];
                    hideLoadingView();
                    ToastUtil.showToastBottom(loadingErrorContent);
                });
            }
        }).login();
    }

    /**
     * Called with no argument, it shows the generic failure text; called with one resource id, as
     * NetworkCheckObserver does, it shows that message instead.
     */
    public void doOnFailure(final int... code) {
        mActivity.runOnUiThread(() -> {
            if (isDestroyView) {
                return;
            }
            int loadingErrorContent = (code == null || code.length < 1) ? R.string.oasis_get_failure : code[0];
            hideLoadingView();
            ToastUtil.showToastBottom(loadingErrorContent);
        });
    }


    /**
     * 在子线程中添加方案
     */
    public final void addRoomInBackground(String roomName) {
        // The loading view is shown on the calling thread before the worker thread starts.
        showLoadingView(R.string.engineering_survey_loading_syc_data);
        new Thread(() -> saveNewRoom(roomName)).start();
    }

    /**
     * Runs on a worker thread and reads the local fields from there. Existing beans go through
     * copySelf before their counters change, and the results are handed to AddPositionTask.
     */
    private void saveNewRoom(String roomName) {
        //添加方案时，新增项目、楼栋、楼层数据
        long currentTime = System.currentTimeMillis();
        ApPositionProjectBean projectBean;
        // The first plan also creates the project: one building, one floor, bound to the shop, and
        // named "Local_" followed by the current milliseconds.
        if (localProject == null) {
            projectBean = new ApPositionProjectBean();
            projectBean.setBandShop(true);
            projectBean.setProjectName("Local_" + currentTime);
            projectBean.setPinYinName(PinYinUtil.getPinYin(projectBean.getProjectName()));
            projectBean.setProjectDesc("App Create");
            projectBean.setCreateTime(currentTime);
            projectBean.setBuildingCount(1);
            projectBean.setFloorCount(1);
        } else {
            projectBean = localProject.copySelf();
        }
        projectBean.setLastEditTime(currentTime);
        projectBean.setShopId(shopInfo.getShopId());
        projectBean.setServerDomain(CommonConstants.getDomain());
        projectBean.setShopName(shopInfo.getShopName());
        projectBean.setEngineeringProjectName(getString(R.string.engineering_survey_mine_project));
        // Every level gains one room. For example, a project with 3 rooms becomes 4, and the
        // building's per-floor count, the building total and the floor count rise by one each.
        projectBean.setTotalRoomCount(projectBean.getTotalRoomCount() + 1);
        ApPositionBuildingBean buildingBean;
        if (localBuilding == null) {
            buildingBean = new ApPositionBuildingBean();
            buildingBean.setBuildingName("Oasis_" + currentTime);
            buildingBean.setPinYinName(PinYinUtil.getPinYin(buildingBean.getBuildingName()));
            buildingBean.setCreateTime(currentTime);
            buildingBean.setLastEditTime(currentTime);
            buildingBean.setUpFloorCount(1);
            buildingBean.setUpFloorPrefix("F");
            buildingBean.setDownFloorCount(0);
            buildingBean.setDownFloorPrefix("B");
            buildingBean.setUpRoomPrefix("A");
            buildingBean.setDownRoomPrefix("B");
            buildingBean.setFloorCount(1);
        } else {
            buildingBean = localBuilding.copySelf();
        }
        // With a single floor, rooms per floor always equals the building's total room count.
        buildingBean.setEachFloorRoomCount(buildingBean.getEachFloorRoomCount() + 1);
        buildingBean.setTotalRoomCount(buildingBean.getTotalRoomCount() + 1);
        ApPositionFloorBean floorBean;
        if (localFloor == null) {
            floorBean = new ApPositionFloorBean();
            floorBean.setFloor(1);
            floorBean.setUpOrDown(true);
            floorBean.setFloorPrefix("F");
        } else {
            floorBean = localFloor.copySelf();
        }
        floorBean.setRoomCount(floorBean.getRoomCount() + 1);
        ApPositionRoomBean roomBean = new ApPositionRoomBean();
        roomBean.setRoomName(roomName);
        roomBean.setPinYinName(PinYinUtil.getPinYin(roomBean.getRoomName()));
        // Every room goes on floor 1, which matches the single floor created above.
        roomBean.setFloor(1);
        // Bean building is done, so the add step is posted to the UI thread.
        mActivity.runOnUiThread(new AddPositionTask(this, projectBean, buildingBean, floorBean, roomBean));
    }

    /**
     * 清除本地工程数据
     */
    private void deleteLocalProject(View view) {
        //删除工勘项目数据
        EngineeringSurveyModel.deleteLocalProject(localProject, new ClearPositionCallback(this, OperateType.OPERATE_DELETE));
    }

    /**
     * 解绑云端工勘项目数据
     */
    private void unbindCloudProject(View view) {
        EngineeringSurveyModel.deleteCloudProject(cloudProject, new UnbindPositionCallback(this, OperateType.OPERATE_DELETE));
    }

    /**
     * 在子线程中同步方案测试点数据
     */
    public final void syncPlanPointsInBackground(List<EngineeringPlanPoint> pointList) {
        showLoadingView(R.string.engineering_survey_loading_syc_data);
        new Thread(() -> syncPlansToLocal(pointList)).start();
    }


    private void deleteRoom(ApPositionRoomBean roomBean, View clickedView) {
        // Removing the last room clears the whole project instead of leaving an empty one.
        if (localProject.getTotalRoomCount() == 1) {
            //删除所有数据
            EngineeringSurveyModel.deleteLocalProject(localProject, new ClearPositionCallback(this, OperateType.OPERATE_DELETE));
        } else {
            ApPositionProjectBean newProjectBean = localProject.copySelf();
            newProjectBean.setTotalRoomCount(newProjectBean.getTotalRoomCount() - 1);
            // The room's counts are subtracted at each level. Example: a project with 10
            // positions, 4 of them tested, minus a room with 3 positions and 1 tested leaves 7 and
            // 3.
            newProjectBean.setTotalEngineeringPositionCount(newProjectBean.getTotalEngineeringPositionCount() - roomBean.getTotalEngineeringPositionCount());
            newProjectBean.setTestedEngineeringPositionCount(newProjectBean.getTestedEngineeringPositionCount() - roomBean.getTestedEngineeringPositionCount());
            ApPositionBuildingBean newBuildingBean = localBuilding.copySelf();
            newBuildingBean.setEachFloorRoomCount(newBuildingBean.getEachFloorRoomCount() - 1);
            newBuildingBean.setTotalRoomCount(newBuildingBean.getTotalRoomCount() - 1);
            newBuildingBean.setTotalEngineeringPositionCount(newBuildingBean.getTotalEngineeringPositionCount() - roomBean.getTotalEngineeringPositionCount());
            newBuildingBean.setTestedEngineeringPositionCount(newBuildingBean.getTestedEngineeringPositionCount() - roomBean.getTestedEngineeringPositionCount());
            ApPositionFloorBean newFloorBean = localFloor.copySelf();
            newFloorBean.setRoomCount(newFloorBean.getRoomCount() - 1);
            newFloorBean.setTotalEngineeringPositionCount(newFloorBean.getTotalEngineeringPositionCount() - roomBean.getTotalEngineeringPositionCount());
            newFloorBean.setTestedEngineeringPositionCount(newFloorBean.getTestedEngineeringPositionCount() - roomBean.getTestedEngineeringPositionCount());
            // deleteRoom deletes the room with its positions and stores the adjusted counts, and
            // DeletePositionCallback receives the adjusted beans to finish the removal.
            EngineeringSurveyModel.deleteRoom(newProjectBean, newBuildingBean, newFloorBean, roomBean, new DeletePositionCallback(this, OperateType.OPERATE_ADD, newProjectBean, newBuildingBean, newFloorBean, roomBean));
        }
    }

    /**
     * 根据工程勘测项目，从服务器下载方案列表
     */
    public final void loadPlans(EngineeringProject project) {
        // A new cacheBean each time keeps the plan list of an earlier load from mixing with this
        // one.
        cacheBean = new EngineeringCacheBean();
        cacheBean.setProject(project);
        showLoadingView(R.string.engineering_survey_loading_get_plan);
        String projectId = project.getProjectId();
        String url = CommonConstants.getBaseUrl();
        String loginCookie = this.cookie;
        UserInfoBean currUserInfoBean = this.userInfo;
        // Example: projectId "p1" gives base URL + "/wss/wom/plan/p1.json".
        url = (url + "/wss/wom/plan/{projectId}.json").replace("{projectId}", projectId);
        EngineeringMethods.getPlan(new EngineeringPlanObserver(this), url
                , loginCookie + "; " + (currUserInfoBean == null ? "" : currUserInfoBean.getCookie()));
    }

    /**
     * 根据方案列表加载测试点列表
     */
    public static void requestPlanPoints(EngineeringSurveyListFragment fragment, List<EngineeringPlan> planList) {
        // The plan list is stored for syncPlansToLocal, which runs after the points arrive.
        // EngineeringPlanObserver calls this only with a non-empty list.
        fragment.cacheBean.setPlanList(planList);
        fragment.showLoadingView(R.string.engineering_survey_loading_get_point);
        //获取所有方案的planId列表
        StringBuilder build = new StringBuilder();
        EngineeringPlan plan;
        // Joins all plan ids into one request. Ids a, b and c give "a,b,c", so the URL ends in
        // "/planPoint/a,b,c.json", with no trailing comma.
        for (int i = 0, size = planList.size(); i < size; i++) {
            plan = planList.get(i);
            build.append(plan.getPlanId());
            if (i < size - 1) {
                build.append(",");
            }
        }
        String planId = build.toString();
        String url = CommonConstants.getBaseUrl();
        String loginCookie = fragment.cookie;
        UserInfoBean currUserInfoBean = fragment.userInfo;
        url = (url + "/wss/wom/planPoint/{planId}.json").replace("{planId}", planId);
        EngineeringMethods.getPlanPoint(new EngineeringPlanPointObserver(fragment), url
                , loginCookie + "; " + (currUserInfoBean == null ? "" : currUserInfoBean.getCookie()));
    }

    /**
     * 同步项目方案数据到本地数据库
     *
     * @param planPoints 可能为null
     */
    private void syncPlansToLocal(List<EngineeringPlanPoint> planPoints) {
        // Runs on a worker thread; cacheBean must already hold the project and plan list set by
        // loadPlans and requestPlanPoints.
        EngineeringProject project = cacheBean.getProject();
        List<EngineeringPlan> planList = cacheBean.getPlanList();
        //开始生成RoomMap数据
        int roomCount = planList.size();
        int notEmptyRoomCount = 0;
        int positionCount = 0;
        ArrayList<RoomMapBean> roomMapList = new ArrayList<>();
        //房间排序代码
        RoomMapBean roomMapBean;
        ApPositionRoomBean roomBean;
        EngineeringPlan plan;
        // One room per plan, all on floor 1, each keeping its plan id so that points can be
        // matched to it later.
        for (int i = 0; i < roomCount; i++) {
            roomMapBean = new RoomMapBean();
            roomBean = new ApPositionRoomBean();
            plan = planList.get(i);
            roomBean.setRoomName(plan.getPlanName());
            roomBean.setPinYinName(PinYinUtil.getPinYin(roomBean.getRoomName()));
            //默认一层
            roomBean.setFloor(1);
            roomBean.setEngineeringPlanId(plan.getPlanId());
            roomMapBean.setRoomBean(roomBean);
            roomMapList.add(roomMapBean);
        }
        // Rooms are ordered by RoomMapBean's natural ordering before the points are attached.
        Collections.sort(roomMapList);
        //关联测试点数据
        if (!ArrayUtil.isEmpty(planPoints)) {
            PointItem pointItem;
            JSONObject blueImgJson;
            for (int i = 0, planPointSize = planPoints.size(); i < planPointSize; i++) {
                EngineeringPlanPoint planPoint = planPoints.get(i);
                List<PointItem> pointItemList = planPoint.getPointItem();
                // Each point entry goes to the first room with the same plan id; break stops the
                // search, and entries without a matching room are skipped.
                for (RoomMapBean roomRoomMapBean : roomMapList) {
                    roomBean = roomRoomMapBean.getRoomBean();
                    if (planPoint.getPlanId().equals(roomBean.getEngineeringPlanId())) {
                        if (!ArrayUtil.isEmpty(pointItemList)) {
                            // Example: three plans with 4, 0 and 2 points give notEmptyRoomCount 2
                            // and positionCount 6.
                            notEmptyRoomCount++;
                            int size = pointItemList.size();
                            positionCount += size;
                            roomBean.setTotalEngineeringPositionCount(size);
                            ApPositionBean positionBean;
                            ArrayList<ApPositionBean> positionBeanList = new ArrayList<>();
                            for (int j = 0; j < size; j++) {
                                pointItem = pointItemList.get(j);
                                positionBean = new ApPositionBean();
                                // Position ids are the index inside one plan, starting at 0, so
                                // they repeat across rooms.
                                positionBean.setPositionId(j);
                                positionBean.setPositionName(pointItem.getPointNum());
                                positionBean.setEngineering(true);
                                positionBean.setTested(0);
                                // A missing or short coordinate array throws, and the position
                                // keeps its default coordinates.
                                try {
                                    positionBean.setEngineeringDx(pointItem.getCoordinate()[0]);
                                    positionBean.setEngineeringDy(pointItem.getCoordinate()[1]);
                                } catch (Exception e) {
                                    //坐标格式错误时忽略
                                }
                                positionBeanList.add(positionBean);
                            }
                            roomRoomMapBean.setPositionBeanList(positionBeanList);
                        } else {
                            roomBean.setTotalEngineeringPositionCount(0);
                        }
                        try {
                            // The image paths of the plan are stored on the room as a single JSON
                            // string.
                            blueImgJson = new JSONObject();
                            blueImgJson.put("pointConfigImgPath", planPoint.getPointConfigImgPath());
                            blueImgJson.put("pointCheckImgPath", planPoint.getPointCheckImgPath());
                            blueImgJson.put("simulationImgPath", planPoint.getSimulationImgPath());
                            blueImgJson.put("simulationImgPath5G", planPoint.getSimulationImgPath5G());
                            blueImgJson.put("weakFieldImgPath5G", planPoint.getWeakFieldImgPath5G());
                            blueImgJson.put("weakFieldImgPath", planPoint.getWeakFieldImgPath());
                            roomBean.setEngineeringBlueprint(blueImgJson.toString());
                        } catch (JSONException e) {
                            //这是不可能发生的
                        }
                        break;
                    }
                }
            }
        } else {
            // When no point data came back, every room counts as non-empty and positionCount stays
            // 0.
            notEmptyRoomCount = roomCount;
        }
        //创建关联的数据
        long currentTime = System.currentTimeMillis();
        ApPositionProjectBean projectBean;
        // An existing bound project is reused through copySelf, so a resync updates it instead of
        // creating a second project.
        if (cloudProject == null) {
            projectBean = new ApPositionProjectBean();
            projectBean.setBandShop(true);
            projectBean.setProjectName("Oasis_" + currentTime);
            projectBean.setPinYinName(PinYinUtil.getPinYin(projectBean.getProjectName()));
            projectBean.setProjectDesc("App Create");
            projectBean.setCreateTime(currentTime);
            projectBean.setBuildingCount(1);
            projectBean.setFloorCount(1);
        } else {
            projectBean = cloudProject.copySelf();
        }
        projectBean.setLastEditTime(currentTime);
        projectBean.setShopId(shopInfo.getShopId());
        projectBean.setServerDomain(CommonConstants.getDomain());
        projectBean.setShopName(shopInfo.getShopName());
        projectBean.setEngineeringProjectId(project.getProjectId());
        projectBean.setEngineeringProjectName(project.getProjectName());
        projectBean.setEngineeringProjectDesc(project.getProjectDes());
        // Counts are replaced rather than incremented, and tested counts reset to 0, because the
        // plan list is rebuilt from the server each time.
        projectBean.setTotalRoomCount(roomCount);
        projectBean.setNotEmptyRoomCount(notEmptyRoomCount);
        projectBean.setTotalEngineeringPositionCount(positionCount);
        projectBean.setTestedEngineeringPositionCount(0);
        ApPositionBuildingBean buildingBean;
        if (cloudBuilding == null) {
            buildingBean = new ApPositionBuildingBean();
            buildingBean.setBuildingName("Oasis_" + currentTime);
            buildingBean.setPinYinName(PinYinUtil.getPinYin(buildingBean.getBuildingName()));
            buildingBean.setCreateTime(currentTime);
            buildingBean.setLastEditTime(currentTime);
            buildingBean.setUpFloorCount(1);
            buildingBean.setUpFloorPrefix("F");
            buildingBean.setDownFloorCount(0);
            buildingBean.setDownFloorPrefix("B");
            buildingBean.setUpRoomPrefix("A");
            buildingBean.setDownRoomPrefix("B");
            buildingBean.setFloorCount(1);
        } else {
            buildingBean = cloudBuilding.copySelf();
        }
        buildingBean.setEachFloorRoomCount(roomCount);
        buildingBean.setTotalRoomCount(roomCount);
        buildingBean.setTotalEngineeringPositionCount(positionCount);
        buildingBean.setTestedEngineeringPositionCount(0);
        ApPositionFloorBean floorBean;
        if (cloudFloor == null) {
            floorBean = new ApPositionFloorBean();
            floorBean.setFloor(1);
            floorBean.setUpOrDown(true);
            floorBean.setFloorPrefix("F");
        } else {
            floorBean = cloudFloor.copySelf();
        }
        floorBean.setRoomCount(roomCount);
        floorBean.setNotEmptyRoomCount(notEmptyRoomCount);
        floorBean.setTotalEngineeringPositionCount(positionCount);
        floorBean.setTestedEngineeringPositionCount(0);
        // Bean building is done, so the project, building, floor and room map are handed to
        // SyncRoomsTask on the UI thread.
        mActivity.runOnUiThread(new SyncRoomsTask(EngineeringSurveyListFragment.this, projectBean, buildingBean, floorBean, roomMapList));
    }


    public static void connectWebSocket(EngineeringSurveyListFragment fragment, UserInfoBean userInfo, String url, int requestTimes) {
        // The login may finish after the view is gone, and in that case nothing is sent.
        if (fragment.isDestroyView) {
            return;
        }
        fragment.userInfo = userInfo;
        OkHttpClient httpClient = OkHttpUtil.createClient(false);
        // The header carries the session id, the user cookie and CASTGC, all separated by "; ".
        String cookie = StringBuilderUtil.create("SESSION=").append(LoginState.getInstance().getSessionId()).append("; ")
                .append(userInfo.getCookie()).append("; CASTGC=").append(userInfo.getCASTGC()).toString();
        Request request = OkHttpUtil.createGetRequest(url, cookie);
        // The request runs asynchronously, and SessionCookieCallback receives requestTimes and
        // userInfo.
        httpClient.newCall(request).enqueue(new SessionCookieCallback(fragment, requestTimes, userInfo));
    }

    /**
     * 获取云端工勘项目列表
     */
    public final void loadCloudProjects() {
        showLoadingView(R.string.oasis_loading);
        // The user name is placed into the path, giving ".../wss/wom/project/" + user name +
        // ".json".
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/wss/wom/project/{userName}.json");
        url = url.replace("{userName}", UserManager.getUserName());
        EngineeringMethods.getProject(new OasisObserver() {
            @Override
            public void onNext(Object o) {
                BaseJsonResponse response = (BaseJsonResponse) o;
                if (isDestroyView) {
                    return;
                }
                if (response.isIfSuccess()) {
                    List<EngineeringProject> beanList = (List<EngineeringProject>) response.getResult();
                    if (ArrayUtil.isEmpty(beanList)) {
                        ToastUtil.showToastBottom(R.string.engineering_survey_no_cloud_project);
                    } else if (pendingAction == R.id.edit_project_view) {
                        //添加方案（已绑定项目时直接加载方案）
                        if (cloudProject == null || TextUtils.isEmpty(cloudProject.getEngineeringProjectId())) {
                            ToastUtil.showToastBottom(R.string.oasis_system_error);
                            hideLoadingView();
                            return;
                        }
                        // Finds the bound project in the fresh list by id. When it is missing
                        // there, the cloud project no longer exists and a toast says so instead of
                        // loading plans.
                        final String projectId = cloudProject.getEngineeringProjectId();
                        EngineeringProject currProject = null;
                        for (EngineeringProject project : beanList) {
                            if (projectId.equals(project.getProjectId())) {
                                currProject = project;
                                break;
                            }
                        }
                        if (currProject == null) {
                            ToastUtil.showToastBottom(R.string.engineering_survey_project_not_exist);
                        } else {
                            loadPlans(currProject);
                        }
                    } else {
                        //标记已经绑定过的项目
                        if (cloudProject != null && !TextUtils.isEmpty(cloudProject.getEngineeringProjectId())) {
                            String projectId = cloudProject.getEngineeringProjectId();
                            for (EngineeringProject project : beanList) {
                                if (projectId.equals(project.getProjectId())) {
                                    project.setCurrBind(true);
                                    break;
                                }
                            }
                        }
                        projectAdapter.setBeanList(beanList);
                        selectProjectLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.notice_layout).setVisibility(View.VISIBLE);
                    }
                } else {
                    String info = response.getInfo();
                    if (TextUtils.isEmpty(info)) {
                        info = getString(R.string.oasis_get_failure);
                    } else if (info.contains("no project")) {
                        info = getString(R.string.engineering_survey_no_cloud_project);
                    }
                    ToastUtil.showToastBottom(info);
                }
                hideLoadingView();
            }

            @Override
            public void onError(Throwable e) {
                // Request errors are passed to the network check, which picks the toast text.
                checkNetworkAvailable(EngineeringSurveyListFragment.this);
            }
        }, url, cookie + "; " + (userInfo == null ? "" : userInfo.getCookie()));
    }


    public static boolean isViewDestroyedOnLoginFailure(EngineeringSurveyListFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnLoginSuccess(EngineeringSurveyListFragment fragment) {
        return fragment.isDestroyView;
    }

    public static void loadLocalProjectBuildings(EngineeringSurveyListFragment fragment) {
        // Requires localProject to be non-null; buildings are queried by its database id.
        EngineeringSurveyModel.loadBuildings(fragment.localProject.getId(), new BuildingMapCallback(fragment, OperateType.OPERATE_QUERY));
    }

    public static BaseStacksFragmentActivity getHostActivity(EngineeringSurveyListFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionBuildingBean getLocalBuilding(EngineeringSurveyListFragment fragment) {
        return fragment.localBuilding;
    }

    public static ApPositionFloorBean getLocalFloor(EngineeringSurveyListFragment fragment) {
        return fragment.localFloor;
    }

    public static List getLocalRooms(EngineeringSurveyListFragment fragment) {
        return fragment.localRooms;
    }

    /**
     * 根据本地工勘数据和绑定的云端工勘数据刷新方案列表
     */
    public static void refreshPlanList(EngineeringSurveyListFragment fragment) {
        // Returns when the view is destroyed, because callbacks may finish after the views are
        // gone.
        if (fragment.isDestroyView) {
            return;
        }
        ArrayList currBeanList = fragment.beanList;
        if (currBeanList == null) {
            fragment.beanList = new ArrayList<>();
        } else {
            currBeanList.clear();
        }
        // With neither project present, only the empty layout shows.
        if (fragment.localProject == null && fragment.cloudProject == null) {
            fragment.planListLayout.setVisibility(View.GONE);
            fragment.nothingLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.planListLayout.setVisibility(View.VISIBLE);
            fragment.nothingLayout.setVisibility(View.GONE);
            // Only a cloud project means the add-plan entry is offered. Only a local project means
            // the bind entry is offered. With both projects the frame holding these entries is
            // hidden.
            if (fragment.localProject == null) {
                fragment.findViewById(R.id.frame_layout).setVisibility(View.VISIBLE);
                fragment.findViewById(R.id.add_plan_text_view).setVisibility(View.VISIBLE);
                fragment.findViewById(R.id.bind_engineering_view).setVisibility(View.GONE);
            } else if (fragment.cloudProject == null) {
                fragment.findViewById(R.id.frame_layout).setVisibility(View.VISIBLE);
                fragment.findViewById(R.id.add_plan_text_view).setVisibility(View.GONE);
                fragment.findViewById(R.id.bind_engineering_view).setVisibility(View.VISIBLE);
            } else {
                fragment.findViewById(R.id.frame_layout).setVisibility(View.GONE);
            }
        }
        // Local rows always come before cloud rows, and each project row is followed by its own
        // rooms.
        if (fragment.localProject != null) {
            fragment.beanList.add(fragment.localProject);
            fragment.beanList.addAll(fragment.localRooms);
        }
        if (fragment.cloudProject != null) {
            fragment.beanList.add(fragment.cloudProject);
            fragment.beanList.addAll(fragment.cloudRooms);
        }
        fragment.roomAdapter.setBeanList(fragment.beanList);
    }

    public static LinearLayout getNothingLayout(EngineeringSurveyListFragment fragment) {
        return fragment.nothingLayout;
    }

    public static ApPositionProjectBean getLocalProject(EngineeringSurveyListFragment fragment) {
        return fragment.localProject;
    }

    public static BaseStacksFragmentActivity getStacksActivity(EngineeringSurveyListFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionBuildingBean getCloudBuilding(EngineeringSurveyListFragment fragment) {
        return fragment.cloudBuilding;
    }

    public static ApPositionFloorBean getCloudFloor(EngineeringSurveyListFragment fragment) {
        return fragment.cloudFloor;
    }

    public static List getCloudRooms(EngineeringSurveyListFragment fragment) {
        return fragment.cloudRooms;
    }

    public static BaseStacksFragmentActivity getOwnerActivity(EngineeringSurveyListFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean hasDestroyedView(EngineeringSurveyListFragment fragment) {
        return fragment.isDestroyView;
    }

    public static FrameLayout getAddPlanLayout(EngineeringSurveyListFragment fragment) {
        return fragment.addPlanLayout;
    }

    public static LinearLayout getPlanListLayout(EngineeringSurveyListFragment fragment) {
        return fragment.planListLayout;
    }

    public static boolean isDestroyedView(EngineeringSurveyListFragment fragment) {
        return fragment.isDestroyView;
    }

    public static FrameLayout getSelectProjectLayout(EngineeringSurveyListFragment fragment) {
        return fragment.selectProjectLayout;
    }

    public static ApPositionProjectBean getCloudProject(EngineeringSurveyListFragment fragment) {
        return fragment.cloudProject;
    }

    /**
     * 请求失败时检查网络是否可用并提示
     */
    public static void checkNetworkAvailable(EngineeringSurveyListFragment fragment) {
        // NetworkCheckObserver turns the availability result into the failure toast.
        NetworkUtil.checkNetworkIsAvailable(new NetworkCheckObserver(fragment));
    }

    public static BaseStacksFragmentActivity getBaseActivity(EngineeringSurveyListFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean viewIsDestroyed(EngineeringSurveyListFragment fragment) {
        return fragment.isDestroyView;
    }

    public static String getCookie(EngineeringSurveyListFragment fragment) {
        return fragment.cookie;
    }

    public static void requestCloudProjects(EngineeringSurveyListFragment fragment) {
        fragment.loadCloudProjects();
    }

    public static boolean isViewDestroyedOnProjectList(EngineeringSurveyListFragment fragment) {
        return fragment.isDestroyView;
    }

    public static int getPendingAction(EngineeringSurveyListFragment fragment) {
        return fragment.pendingAction;
    }

    public static void loadCloudProjectBuildings(EngineeringSurveyListFragment fragment) {
        // Requires cloudProject to be non-null; its buildings are queried with a FloorMapCallback.
        EngineeringSurveyModel.loadBuildings(fragment.cloudProject.getId(), new FloorMapCallback(fragment, OperateType.OPERATE_QUERY));
    }

    public static SelectProjectAdapter getProjectAdapter(EngineeringSurveyListFragment fragment) {
        return fragment.projectAdapter;
    }

    public static boolean isViewDestroyedOnPlanList(EngineeringSurveyListFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnPoint(EngineeringSurveyListFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getActivityOnLoginSuccess(EngineeringSurveyListFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getActivityOnLoginFailure(EngineeringSurveyListFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * These setters only replace fields and do not redraw; refreshPlanList must run afterwards for
     * the list to change.
     */
    public static void setLocalProject(EngineeringSurveyListFragment fragment, ApPositionProjectBean projectBean) {
        fragment.localProject = projectBean;
    }

    public static void setCloudProject(EngineeringSurveyListFragment fragment, ApPositionProjectBean projectBean) {
        fragment.cloudProject = projectBean;
    }

    public static void setCloudBuilding(EngineeringSurveyListFragment fragment, ApPositionBuildingBean buildingBean) {
        fragment.cloudBuilding = buildingBean;
    }

    public static void syncPlanPointsStatic(EngineeringSurveyListFragment fragment, List<EngineeringPlanPoint> pointList) {
        fragment.syncPlanPointsInBackground(pointList);
    }

    public static void setCloudFloor(EngineeringSurveyListFragment fragment, ApPositionFloorBean floorBean) {
        fragment.cloudFloor = floorBean;
    }

    public static void setLocalBuilding(EngineeringSurveyListFragment fragment, ApPositionBuildingBean buildingBean) {
        fragment.localBuilding = buildingBean;
    }

    public static void setCloudRooms(EngineeringSurveyListFragment fragment, ArrayList rooms) {
        fragment.cloudRooms = rooms;
    }

    public static void setLocalFloor(EngineeringSurveyListFragment fragment, ApPositionFloorBean floorBean) {
        fragment.localFloor = floorBean;
    }

    /**
     * setCookie and setLastSyncTime together feed the 20-minute check that decides whether to log
     * in again before a bind.
     */
    public static void setCookie(EngineeringSurveyListFragment fragment, String cookie) {
        fragment.cookie = cookie;
    }

    public static void setLocalRooms(EngineeringSurveyListFragment fragment, ArrayList rooms) {
        fragment.localRooms = rooms;
    }

    public static void setLastSyncTime(EngineeringSurveyListFragment fragment, long time) {
        fragment.lastSyncTime = time;
    }

    public static void startLoadPlans(EngineeringSurveyListFragment fragment, EngineeringProject project) {
        fragment.loadPlans(project);
    }

    public static View findViewOf(EngineeringSurveyListFragment fragment, int id) {
        return fragment.findViewById(id);
    }
}
