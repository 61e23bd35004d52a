/*
 * Shows one access point's details: status, name, model, an info list, CPU and memory use, rates,
 * traffic, client count and a topology, with actions to restart, rename, delete or replace the AP
 * and to flash its LED. The AP and shop beans arrive in a sticky EventBus message that is read
 * when the fragment registers in onCreate. loadApDetail starts four presenter requests whose
 * callbacks all report to finishRequest. finishRequest counts them down and fills the views, or
 * shows one error toast, only when the last one returns. Pull-to-refresh reuses this path, and the
 * refreshing flag picks the refresh header over the loading view and blocks actions. After the LED
 * is switched on, a Timer keeps scheduling LedHeartTask.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.AnimatorUtil;
import com.h3c.oasis.base.utils.FlowSpeedUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.DeviceReplaceOldApFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTrafficMaintenanceRecordFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.ap_monitor.BackToApReplaceMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.message.shop.ShopHealthTrafficMaintenanceRecordMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.shop_manage.GatewayBean;
import com.h3c.oasis.other.domain.response.shop_manage.Topo;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApDetailFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.LedHeartTask;
import fenbevel.minmode.ShopIdAppender;
import fenbevel.minmode2.MinModeApDetailPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 瘦客户端-AP详情
 */
public class MinModeApDetailFragment extends BaseStacksFragment<IMinModeApDetailFragmentPresenter, OtherStacksActivity> implements IMinModeApDetailFragmentView, View.OnClickListener, OnRefreshListener, EditDialog.PositiveButtonListener, ValueAnimator.AnimatorUpdateListener {
    //下拉刷新
    public SmartRefreshLayout refreshLayout;
    //是否正在刷新中
    public boolean refreshing;
    //AP详细信息列表
    public ArrayList<IntStrBean> minModeInfoList;
    //下拉列表
    public OasisPopupWindow<BoolIntBean> operatePopupWindow;
    //设备图片
    public ImageView deviceImageView;
    //当前AP信息
    public ApInfoBean apInfoBean;
    //设备名称（AP名称）
    public TextView deviceNameView;
    //设备型号（AP型号）
    public TextView deviceModelView;
    //设备信息列表
    public LinearLayout infoLayout;
    //设备信息（名称）列表
    public ArrayList<TextView> infoNameViews;
    //设备信息（值）列表
    public ArrayList<TextView> infoValueViews;
    //展开动画
    public ValueAnimator expandAnimator;
    //收起动画
    public ValueAnimator collapseAnimator;
    //设备名称旁边的编辑图标
    public ImageView nameEditView;
    //设备信息（详情）列表显示的高度
    public int infoLayoutHeight;
    //状态（Ap）圆形图标
    public ImageView statusImageView;
    //状态（Ap）图标旁边的文字
    public TextView statusTextView;
    //当前门店信息
    public ShopInfoBean shopInfo;
    //cpu 使用率
    public TextView cpuRateView;
    //内存 使用率
    public TextView memoryRateView;
    //上行速率
    public TextView upSpeedView;
    //下行速率
    public TextView downSpeedView;
    //发送
    public TextView sendFlowView;
    //接收
    public TextView receiveFlowView;
    //关联客户端数
    public TextView relevanceClientCountView;
    //修改名称后的新名称
    public String newApName;
    //开启灯闪烁后定时请求的定时器
    public Timer ledTimer;
    //拓扑图中间的两道横线
    public View line1;
    public View line2;

    /**
     * 设备图片
     */
    public ImageView apImageView;
    public ImageView dev1ImageView;
    public ImageView dev2ImageView;

    /**
     * 设备昵称
     */
    public TextView apNameView;
    public TextView dev1NameView;
    public TextView dev2NameView;

    /**
     * Gateway of the topology, drawn as the second device. Its click handler reads this field at
     * the moment of the tap, not when the handler is set.
     */
    public GatewayBean gateway;
    /**
     * First entry of the switch list, or else of the AC list, in the level just above the AP. The
     * dev1 click opens monitoring for whatever this field holds when tapped.
     */
    public GatewayBean selectDevice;

    /**
     * 返回该页面的视图是否已销毁
     */
    public static boolean isViewDestroyed(MinModeApDetailFragment fragment) {
        // Exposes the base class's isDestroyView flag through a static accessor that takes the
        // fragment instance.
        return fragment.isDestroyView;
    }

    /**
     * 返回该页面的Presenter
     */
    public static IBasePresenter getBasePresenter(MinModeApDetailFragment fragment) {
        // Same pattern for the presenter created by initPresenter.
        return fragment.mPresenter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo is only filled by onParamsEvent. Without that sticky message the page has
        // nothing to show, so it closes itself before any view is touched.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        //设置标题为“AP信息详情”
        initBackView(this);
        initTitleView(R.string.ap_info_detail_title);
        //右上角操作按钮
        initImageOperateView(R.mipmap.ap_position_operate_img, this);
        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used, and this fragment's onRefresh is the listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        // Each row holds a label string resource and a value string. finishRequest later finds
        // rows by their label id, so these ids must stay the ones it checks.
        minModeInfoList = new ArrayList<>();
        //AC名称
        minModeInfoList.add(new IntStrBean(R.string.oasis_ac_name));
        //在线时长
        minModeInfoList.add(new IntStrBean(R.string.oasis_run_online_time_colon));
        //序列号
        minModeInfoList.add(new IntStrBean(R.string.oasis_sn_colon));
        //Mac地址
        minModeInfoList.add(new IntStrBean(R.string.oasis_mac_colon));
        //IP地址
        minModeInfoList.add(new IntStrBean(R.string.oasis_ip_colon));
        //软件版本
        minModeInfoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
        // Provisional height of the collapsible list. refreshApInfo replaces it with a computed
        // height when it first builds the rows.
        infoLayoutHeight = getResources().getDimensionPixelOffset(R.dimen.x385);

        //状态（设备）圆形图标
        statusImageView = (ImageView) findViewById(R.id.device_status_view);
        statusImageView.setVisibility(View.GONE);
        //设备图片
        deviceImageView = (ImageView) findViewById(R.id.device_image_view);
        //设备名称（AP昵称）
        deviceNameView = (TextView) findViewById(R.id.device_name_view);
        //设备型号（AP型号）
        deviceModelView = (TextView) findViewById(R.id.device_model_view);
        // The expand/collapse toggle handled in the display_hide_view branch of onClick starts out
        // hidden here.
        findViewById(R.id.display_hide_view).setVisibility(View.GONE);
        //设备详情列表
        infoLayout = (LinearLayout) findViewById(R.id.linear_layout);
        // Both animators report to onAnimationUpdate through this listener. One runs the fraction
        // from 0 to 1 and the other from 1 to 0, each over 300 ms, so one callback serves both
        // directions.
        expandAnimator = AnimatorUtil.getValueAnimator(300,
                new DecelerateInterpolator(),
                this,
                0f, 1f);
        collapseAnimator = AnimatorUtil.getValueAnimator(300,
                new DecelerateInterpolator(),
                this,
                1f, 0f);
        //状态（设备）圆形图标旁的文字
        statusTextView = (TextView) findViewById(R.id.device_status_text_view);
        //设备名称右边的编辑按钮
        nameEditView = (ImageView) findViewById(R.id.device_name_edit_view);
        nameEditView.setVisibility(View.GONE);
        nameEditView.setOnClickListener(this);
        // The AP bean holds this same list object, so values that finishRequest writes into the
        // rows are what refreshApInfo reads back.
        apInfoBean.setMinModeInfoList(minModeInfoList);
        // Must run after the status, name and model views are looked up above, because
        // refreshApInfo writes into them. At this point the rows have no values yet and show the
        // fallback text.
        refreshApInfo(apInfoBean);
        cpuRateView = (TextView) findViewById(R.id.cpu_rate_view);
        memoryRateView = (TextView) findViewById(R.id.memory_rate_view);
        upSpeedView = (TextView) findViewById(R.id.up_speed_view);
        downSpeedView = (TextView) findViewById(R.id.down_speed_view);
        sendFlowView = (TextView) findViewById(R.id.ap_info_detail_text_ap_send_flow);
        receiveFlowView = (TextView) findViewById(R.id.ap_info_detail_text_ap_receive_flow);
        relevanceClientCountView = (TextView) findViewById(R.id.ap_info_detail_text_ap_relevance_client_count);

        /**
         * 网络拓扑
         */
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        apImageView = (ImageView) findViewById(R.id.ap);
        dev1ImageView = (ImageView) findViewById(R.id.dev1);
        dev2ImageView = (ImageView) findViewById(R.id.dev2);
        apNameView = (TextView) findViewById(R.id.ap_name);
        dev1NameView = (TextView) findViewById(R.id.dev1_name);
        dev2NameView = (TextView) findViewById(R.id.dev2_name);

        //重启设备
        findViewById(R.id.device_monitor_operation_restart_device).setOnClickListener(this);
        //AP替换
        findViewById(R.id.shop_manager_operation_ap_replace).setOnClickListener(this);
        //删除AP
        findViewById(R.id.loading_delete_ap).setOnClickListener(this);
        //开启灯闪烁
        findViewById(R.id.ap_detail_info_open_light).setOnClickListener(this);
        // The first load starts only after all views and click handlers exist, because the
        // callbacks write into these views.
        loadApDetail();
    }

    /**
     * 展开/收起设备详情的动画更新器
     *
     * @param animation
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is a fraction from 0 to 1 that scales the list's full height. For
        // example, with infoLayoutHeight at 350 px a fraction of 0.5 gives a 175 px list, and 0
        // collapses it fully.
        float fraction = (float) animation.getAnimatedValue();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
        layoutParams.height = Math.round(infoLayoutHeight * fraction);
        infoLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever ViewUtil.isClickIllegal reports the click as not allowed. This
        // guard applies to every branch below.
        if (ViewUtil.isClickIllegal()) return;
        int viewId = v.getId();
        if (viewId == R.id.back) {
            //关闭当前页面
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.operate_image_view) {
            //下拉编辑列表
            if (operatePopupWindow == null) {
                // The popup is built once, on first use, and reused for later taps.
                showPopupMenu();
            }
            // The negative of the x20 dimension is passed as the last offset argument of
            // showPopupWindow.
            int px = -getResources().getDimensionPixelSize(R.dimen.x20);
            operatePopupWindow.showPopupWindow(v, 0, px);
        } else if (viewId == R.id.device_monitor_operation_restart_device) {
            //重启设备
            if (refreshing) {
                //更新中，请稍候
                ToastUtil.showToastBottom(R.string.ap_info_detail_toast_update_and_waiting);
                return;
            }
            // Status 1 is treated as online throughout this class, and refreshApInfo shows the
            // online label for it. Any other value blocks the restart.
            if (apInfoBean.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.ap_is_offline);
                return;
            }
            //点击重启按钮，弹出确认提示对话框
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.ap_info_detail_dialog_if_restart_ap), true,
                    v1 -> {
                        showLoadingView(R.string.loading_restart_ap);
                        // The AP is addressed by its AC's serial and its own name. The result
                        // arrives in restartApSuccess or restartApFailure.
                        mPresenter.restartAp(new ApRestartRequest(apInfoBean.getAcSN(), apInfoBean.getApName()));
                    });
        } else if (viewId == R.id.shop_manager_operation_ap_replace) {
            // Visitors get a registration hint instead of the replace flow.
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            // Copies the fields the replace flow needs from the current AP and shop into a new
            // bean, converting the shop id to a string.
            ApInfoDetailBean apInfoDetailBean=new ApInfoDetailBean();
            apInfoDetailBean.setApModel(apInfoBean.getApModel());
            apInfoDetailBean.setApSN(apInfoBean.getApSN());
            apInfoDetailBean.setMacAddr(apInfoBean.getMacAddr());
            apInfoDetailBean.setAcSN(apInfoBean.getAcSN());
            apInfoDetailBean.setApName(apInfoBean.getApName());
            apInfoDetailBean.setShopName(shopInfo.getShopName());
            apInfoDetailBean.setShopId(shopInfo.getShopId()+"");
            BackToApReplaceMessage backToApReplaceMessage=new BackToApReplaceMessage(apInfoDetailBean);
            backToApReplaceMessage.setDetail(true);
            // Posted sticky before navigating, so the next fragment can still receive it when it
            // registers after being created.
            EventBus.getDefault().postSticky(backToApReplaceMessage);
            mActivity.nextFragment(DeviceReplaceOldApFragment.class);
        } else if (viewId == R.id.loading_delete_ap) {
            confirmDeleteAp();
        } else if (viewId == R.id.shop_manage_traffic_maintenance_record) {
            //英文版隐藏此功能
            if (CommonConstants.isEnglishVersion()) return;
            // Uses the same sticky-before-navigation order as the replace branch.
            EventBus.getDefault().postSticky(new ShopHealthTrafficMaintenanceRecordMessage(shopInfo));
            mActivity.nextFragment(ShopHealthTrafficMaintenanceRecordFragment.class);
        } else if (viewId == R.id.shop_health_view) {
            //无操作
        } else if (viewId == R.id.ap_detail_info_open_light) {
            //开启灯闪烁
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.ap_info_detail_toast_update_and_waiting);
                return;
            }
            if (apInfoBean.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.ap_is_offline);
                return;
            }
            // ledMode is reset to -1 whenever fresh AP detail arrives and is set again only by
            // getApLightStatusSuccess. A negative value therefore means the light state has not
            // been read yet.
            if (apInfoBean.getLedMode() < 0) {
                ToastUtil.showToastBottom(R.string.unable_to_get_ap_flash_status);
                return;
            }
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.ap_detail_info_dialog_if_open_light), true, view -> {
                // The request names the shop and the AC by serial and lists one AP with its group,
                // serial, model and name. The led mode value 2 is sent as is.
                UpdateApLightRequest updateApLightRequest = new UpdateApLightRequest();
                updateApLightRequest.setShopId(shopInfo.getShopId());
                updateApLightRequest.setDevSN(apInfoBean.getAcSN());
                ArrayList<UpdateApLightRequest.AP> apArrayList = new ArrayList<>();
                UpdateApLightRequest.AP ap = updateApLightRequest.getAPObj();
                ap.setApGroupName(apInfoBean.getApGroupName());
                ap.setApDevSN(apInfoBean.getApSN());
                ap.setApMode(apInfoBean.getApModel());
                ap.setApName(apInfoBean.getApName());
                apArrayList.add(ap);
                updateApLightRequest.setApList(apArrayList);
                updateApLightRequest.setLedMode(2);
                showLoadingView(R.string.ap_detail_info_open_light);
                // The result arrives in updateApLightSuccess or updateApLightFailure.
                mPresenter.updateApLight(updateApLightRequest);
            });
        } else if (viewId == R.id.device_name_edit_view) {
            //编辑AP名称
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.ap_info_detail_toast_update_and_waiting);
                return;
            }
            //体验项目不支持此功能
            if (shopInfo.getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                return;
            }
            // The current name is prefilled and input is capped at 64 characters. Confirming goes
            // to onPositiveEvent, because this fragment is passed as the listener.
            ViewUtil.showEditDialog(mActivity, getString(R.string.ap_info_detail_dialog_title_modify_ap_name),
                    apInfoBean.getApName(),
                    getString(R.string.hint_ap_name_rule),
                    this)
                    .setInputMaxLength(64);
        } else if (viewId == R.id.display_hide_view) {
            // The arrow's rotation toggles over 300 ms: a rotation of exactly 0 turns to 180, and
            // any other value returns to 0.
            float originRotation = v.getRotation();
            ObjectAnimator animator;
            if (originRotation == 0) {
                animator = ObjectAnimator.ofFloat(v, "rotation", originRotation, 180f);
            } else {
                animator = ObjectAnimator.ofFloat(v, "rotation", originRotation, 0f);
            }
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(300);
            animator.start();
            //展开、收起详情信息列表
            if (infoLayout.getHeight() == 0) {
                expandAnimator.start();
            } else {
                collapseAnimator.start();
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_fit_ap_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here hands any pending sticky MinModeApDetailMessage to onParamsEvent. That
        // is how apInfoBean and shopInfo get their values.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any message of this type that is still sticky, so a later page does not receive
        // stale AP data.
        EventBus.getDefault().removeStickyEvent(MinModeApDetailMessage.class);
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops further LedHeartTask runs from this page's chain.
        if (ledTimer != null) {
            //以免在返回主页面后Timer继续请求接口
            ledTimer.cancel();
            ledTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * 接收传入的AP信息和门店信息
     *
     * @param message
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeApDetailMessage message) {
        // The message is removed as soon as it is read, so each message configures only one page.
        EventBus.getDefault().removeStickyEvent(message);
        apInfoBean = message.getApInfoBean();
        shopInfo = message.getShopInfoBean();
    }

    /**
     * Checks the edited name in order: empty, failing StringUtil.isLegalApName, then unchanged.
     * Each rejection shows a toast and returns false. Only a new legal name sends the rename
     * request and returns true.
     */
    @Override
    public boolean onPositiveEvent(String text) {
        if (TextUtils.isEmpty(text)) {
            //请输入AP昵称
            ToastUtil.showToastBottom(R.string.ap_info_detail_toast_input_ap_name);
            return false;
        } else if (!StringUtil.isLegalApName(text)) {
            ToastUtil.showToastBottom(R.string.ap_info_detail_toast_ap_name_rule);
            return false;
        } else if (text.equals(apInfoBean.getApName())) {
            //编辑前后的ap名称一致，无需提交
            ToastUtil.showToastBottom(R.string.toast_ap_name_same_before_after);
            return false;
        } else {
            showLoadingView(R.string.loading_modify_ap_name);
            // Kept until the rename result arrives: renameApSuccess applies it to the bean, and
            // renameApFailure discards it.
            newApName = text;
            // The request carries the AC serial, the old name and the new name.
            mPresenter.renameAp(new ApRenameRequest(apInfoBean.getAcSN(), apInfoBean.getApName(), text));
            return true;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        refreshing = true;
        // With refreshing set, loadApDetail skips the loading view, and finishRequest closes the
        // refresh header instead.
        loadApDetail();
    }

    @Override
    public void renameApFailure(int resultCode, String errorMessage) {
        newApName = null;
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, errorMessage);
    }

    @Override
    public void renameApSuccess() {
        hideLoadingView();
        // The name is updated before reloading because loadApDetail builds its request from
        // apInfoBean.getApName(). The reload therefore asks for the AP under its new name.
        apInfoBean.setApName(newApName);
        newApName = null;
        // The page reloads only after the user dismisses the success dialog.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_modify_success, view -> loadApDetail());
    }

    @Override
    public void restartApFailure(int resultCode, String errorMessage) {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, errorMessage);
    }

    @Override
    public void restartApSuccess() {
        hideLoadingView();
        // As with rename, the reload waits for the dialog to be dismissed.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_restart_success, view -> loadApDetail());
    }

    /**
     * Each heartbeat result schedules the next LedHeartTask on the same Timer, creating the Timer
     * if needed. The delay is 1 s after a failure and 3 s after a success. As long as each task
     * leads to one of these two callbacks, polling continues until the timer is cancelled.
     */
    @Override
    public void timerLedHeartFailure(int resultCode, String errorMessage) {
        if (ledTimer == null) {
            ledTimer = new Timer();
        }
        ledTimer.schedule(new LedHeartTask(this), 1000);
    }

    @Override
    public void timerLedHeartSuccess() {
        if (ledTimer == null) {
            ledTimer = new Timer();
        }
        ledTimer.schedule(new LedHeartTask(this), 3000);
    }

    @Override
    public void updateApLightFailure(int resultCode, String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void updateApLightSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(getString(R.string.ap_detail_info_toast_open_light_success));
        // Any running heartbeat chain is stopped first, so only one chain exists after the light
        // is turned on.
        if (ledTimer != null) {
            //先取消原来的Timer再请求一次
            ledTimer.cancel();
            ledTimer = null;
        }
        // Handler() binds to the calling thread's looper. After 1 s, scheduleLedTimer adds another
        // 2 s delay, so the first heartbeat task runs about 3 s after this success.
        new Handler().postDelayed(this::scheduleLedTimer, 1000);
    }

    /**
     * Stores the light state read from the device and closes the refresh header or loading view,
     * then counts the AP chain as finished.
     */
    @Override
    public void getApLightStatusSuccess(int type) {
        //保存AP灯开关状态
        apInfoBean.setLedMode(type);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
        // This is the last step of the single-AP chain started by getSingleApInfo, so it uses that
        // chain's one slot in apRequestCount.
        finishRequest(1);
    }


    @Override
    public void getCurrentApInfoDetailFailure(long seq, int resultCode, String errorMessage) {
        // A failure of the detail query ends the single-AP chain with its own result code.
        finishRequest(resultCode);
    }

    @Override
    public void getCurrentApInfoDetailSuccess(long seq, List<ApInfoBean> list) {
        // A null or empty list ends the chain as a success and keeps the previous bean, so the
        // page shows the earlier data.
        if (list != null && !list.isEmpty()) {
            ApInfoBean bean = list.get(0);
            //灯开关状态未知，先置为-1
            bean.setLedMode(-1);
            // Shop name, the row list and the client count are carried over from the bean being
            // replaced. This keeps the row list as the object that finishRequest writes into.
            bean.setShopName(apInfoBean.getShopName());
            bean.setMinModeInfoList(minModeInfoList);
            bean.setStaCount(apInfoBean.getStaCount());
            apInfoBean = bean;
            // The light state is read only when the custom type is "ac" in any case, both serials
            // are present and differ, and the AP is online. For example, an AP whose serial equals
            // its AC serial skips the query and finishes at once.
            if (!TextUtils.isEmpty(apInfoBean.getCustomType())
                    && "ac".equalsIgnoreCase(apInfoBean.getCustomType())
                    && !TextUtils.isEmpty(apInfoBean.getAcSN())
                    && !TextUtils.isEmpty(apInfoBean.getApSN())
                    && !apInfoBean.getApSN().equalsIgnoreCase(apInfoBean.getAcSN())
                    && apInfoBean.getStatus() == 1) {
                //AP正常在线
                ApLightRequest apLightRequest = new ApLightRequest();
                // Same request shape as the light update in onClick, plus the AP status.
                apLightRequest.setShopId(shopInfo.getShopId());
                apLightRequest.setDevSN(apInfoBean.getAcSN());
                ArrayList<ApLightRequest.AP> apList = new ArrayList<>();
                ApLightRequest.AP ap = apLightRequest.getAPObj();
                ap.setApGroupName(apInfoBean.getApGroupName());
                ap.setApDevSN(apInfoBean.getApSN());
                ap.setApMode(apInfoBean.getApModel());
                ap.setApName(apInfoBean.getApName());
                ap.setStatus(apInfoBean.getStatus());
                apList.add(ap);
                apLightRequest.setApList(apList);
                // Its success callback calls finishRequest(1), which completes the chain.
                mPresenter.getApLightStatus(apLightRequest);
            } else {
                finishRequest(1);
            }
        } else {
            finishRequest(1);
        }
    }

    @Override
    public void deleteApFailure(int resultCode, String errorMessage) {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, errorMessage);
    }

    @Override
    public void deleteApSuccess() {
        hideLoadingView();
        // The page closes only after the success dialog is confirmed, but the change message below
        // is posted right away.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_delete_success, view -> mActivity.finishCurrFragment());
        // Not sticky, so only subscribers registered at this moment receive the shop id.
        EventBus.getDefault().post(new OtherChangeMessage(shopInfo.getShopId()));
    }

    @Override
    public IMinModeApDetailFragmentPresenter initPresenter() {
        // The presenter receives this fragment as its view and reports back through the callbacks
        // in this class.
        return new MinModeApDetailPresenter(this);
    }

    /**
     * 删除AP
     */
    public final void confirmDeleteAp() {
        // Shared by the delete button and the popup's delete item, so both paths get the same
        // guards.
        if (refreshing) {
            ToastUtil.showToastBottom(R.string.ap_info_detail_toast_update_and_waiting);
            return;
        }
        //体验项目不支持此功能
        if (shopInfo.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.ap_info_detail_dialog_if_delete_ap), true, view1 -> {
            showLoadingView(R.string.loading_delete_ap);
            // A delete request and a sync request go to the presenter together. The sync request
            // takes its shop id from the AP bean, not from shopInfo.
            mPresenter.deleteAp(new ApDeleteRequest(apInfoBean.getAcSN(), apInfoBean.getApName()),
                    new ApDeleteSyncRequest(apInfoBean.getShopId(), apInfoBean.getAcSN(), apInfoBean.getApName()));
        });
    }

    /**
     * 重置定时器，2秒后开始开启灯的定时请求
     */
    private void scheduleLedTimer() {
        // Any earlier timer is cancelled first, so at most one chain of heartbeat tasks is
        // scheduled.
        if (ledTimer != null) {
            ledTimer.cancel();
            ledTimer = null;
        }
        // This method runs from a delayed Handler post, which can fire after onDestroyView has
        // already cancelled the timer. Returning here keeps a new timer from starting once the
        // view is gone.
        if (isDestroyView) {
            return;
        }
        // After the lines above ledTimer is always null here, so a fresh Timer is always created.
        if (ledTimer == null) {
            ledTimer = new Timer();
        }
        ledTimer.schedule(new LedHeartTask(this), 2000);
    }

    /**
     * 初始化“下拉”列表
     */
    public final void showPopupMenu() {
        // Each item's value is a string resource id. It serves both as the text set in onBind and
        // as the key onPopupItemClick compares.
        ArrayList<BoolIntBean> popupDataList = new ArrayList<>();
        popupDataList.add(new BoolIntBean(R.string.oasis_app_edit));
        popupDataList.add(new BoolIntBean(R.string.loading_delete_ap));
        operatePopupWindow = new OasisPopupWindow<BoolIntBean>(mActivity, true) {
            @Override
            public final void onBind(BoolIntBean item, TextView textView) {
                textView.setText(item.getValue());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // Adds x30 of padding on the left and right and none at the top or bottom.
                textView.setPadding(MinModeApDetailFragment.this.getResources().getDimensionPixelSize(R.dimen.x30), 0,
                        MinModeApDetailFragment.this.getResources().getDimensionPixelSize(R.dimen.x30), 0);
            }
        };
        operatePopupWindow.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x190));
        operatePopupWindow.setDataList(popupDataList);
        operatePopupWindow.setListener(this::onPopupItemClick);
    }

    /**
     * 刷新AP详情数据
     *
     * @param apInfoBean
     */
    public final void refreshApInfo(ApInfoBean apInfoBean) {

        //状态（设备）圆形图标
        statusImageView.setImageResource(apInfoBean.getStatus() == 1 ? R.mipmap.green_yuan : R.mipmap.gray_yuan);
        //状态（设备）文字
        if (apInfoBean.getStatus() == 1) {
            //在线
            statusTextView.setText(R.string.oasis_status_online);
            statusTextView.setTextColor(getColor(R.color.oasis_color_22835A));
            statusTextView.setBackgroundResource(R.drawable.rounded_rectangle_line_22835a_r5);
        } else {
            //离线
            statusTextView.setText(R.string.oasis_status_offline);
            statusTextView.setTextColor(getColor(R.color.oasis_color_ca483e));
            statusTextView.setBackgroundResource(R.drawable.rounded_rectangle_line_ca483e_r5);
        }
        //名称（Ap名称）
        ViewUtil.setTextViewText(deviceNameView, apInfoBean.getApName());
        //型号（Ap型号）
        ViewUtil.setTextViewText(deviceModelView, apInfoBean.getApModel());
        //设备详细信息
        List<IntStrBean> deviceInfoList = apInfoBean.getMinModeInfoList();
        // Rows are built only on the first call, one per entry in the bean's list (six, from
        // initView). Later calls reuse the same TextViews and only change their text.
        if (infoNameViews == null || infoNameViews.size() == 0) {
            //默认创建应有的View
            int size = deviceInfoList.size();
            //详情列表的总高度
            infoLayoutHeight = getResources().getDimensionPixelSize(R.dimen.x50) * size + getResources().getDimensionPixelSize(R.dimen.x26);
            ViewGroup viewGroup = (LinearLayout) findViewById(R.id.container_layout);
            infoNameViews = new ArrayList<>();
            infoValueViews = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Inflated without a parent, so addView gives the row default layout params from
                // the LinearLayout container. That is why the cast to LinearLayout.LayoutParams
                // below holds.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_min_mode_device_info_item, null);
                infoNameViews.add((TextView) view.findViewById(R.id.text_view_1));
                infoValueViews.add((TextView) view.findViewById(R.id.text_view_2));
                viewGroup.addView(view);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                //设置每一项的高度
                params.height = getResources().getDimensionPixelSize(R.dimen.x50);
                view.setLayoutParams(params);
            }
        }
        //复用显示ap详细信息列表
        for (int i = 0; deviceInfoList != null && i < infoNameViews.size(); i++) {
            IntStrBean infoBean = deviceInfoList.get(i);
            TextView nameView = infoNameViews.get(i);
            nameView.setText(infoBean.getIntValue());
            TextView valueView = infoValueViews.get(i);
            // default_count_2 is passed as the fallback when the value is empty.
            ViewUtil.setTextViewText(valueView, infoBean.getStrValue(), R.string.default_count_2);
        }

        //状态（AP）默认图标
        deviceImageView.setImageResource(R.mipmap.min_mode_ap_img);
    }

    /**
     * 下拉列表点击事件
     *
     * @param position
     * @param item
     */
    private void onPopupItemClick(int position, BoolIntBean item) {
        // Dispatch compares the item's string resource id. The edit branch repeats the guards and
        // the dialog of the edit icon in onClick.
        if (item.getValue() == R.string.oasis_app_edit) {
            //修改名称
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.ap_info_detail_toast_update_and_waiting);
                return;
            }
            //体验项目不支持此功能
            if (shopInfo.getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                return;
            }
            ViewUtil.showEditDialog(mActivity, getString(R.string.ap_info_detail_dialog_title_modify_ap_name),
                    apInfoBean.getApName(),
                    getString(R.string.hint_ap_name_rule),
                    MinModeApDetailFragment.this)
                    .setInputMaxLength(64);
        } else if (item.getValue() == R.string.loading_delete_ap) {
            confirmDeleteAp();
        }
    }

    /**
     * 获取最新数据
     */
    public final void loadApDetail() {
        // During a pull-to-refresh the refresh header is already showing, so the loading view is
        // used only for a plain load.
        if (!refreshing) {
            showLoadingView(R.string.oasis_loading);
        }

        SingleApInfoRequest singleApInfoRequest=null;
        // Shops with custom type 16 send true as the last request flag, and every other type sends
        // false. Shop id, AC serial and AP name are the same in both cases.
        if (!(16 ==shopInfo.getCustomType())){
            //根据ApName和acSN获取单AP数据
            singleApInfoRequest = new SingleApInfoRequest(apInfoBean.getShopId(), apInfoBean.getAcSN(), apInfoBean.getApName(),false);
        }else {
            singleApInfoRequest = new SingleApInfoRequest(apInfoBean.getShopId(), apInfoBean.getAcSN(), apInfoBean.getApName(),true);
        }
        // Set before any request is sent, so a callback that returns early still counts down from
        // 4. The four slots are the single-AP chain, the device run info, the shop health score
        // and the topology.
        apRequestCount = 4;
        mPresenter.getSingleApInfo(singleApInfoRequest);
        //获取设备运行详情
        mPresenter.getDeviceRunInfo(shopInfo.getShopId(), apInfoBean.getAcSN());
        mPresenter.getShopHealthScore(shopInfo.getShopId());
        mPresenter.getShopSummaryTopo(shopInfo.getShopId());
    }

    //尚未返回的请求数量
    public int apRequestCount = 0;
    //已返回请求中最大的结果码
    public int apLastResultCode = -1;

    /**
     * 一个请求结束，全部结束后刷新界面或提示错误（结果码1为成功）
     */
    public final void finishRequest(int resultCode) {
        // Codes are merged by keeping the largest, and the batch counts as a success only when
        // that largest code is 1. For example, codes 1, 4, 1 leave 4, which shows the network
        // error toast.
        apLastResultCode = Math.max(apLastResultCode, resultCode);
        // Does nothing until the last outstanding request returns. Starting from 4, the first three
        // calls leave 3, 2 and then 1, and the fourth takes the else branch. A call made while the
        // count is already 1 or 0 acts at once.
        if (apRequestCount > 1) {
            apRequestCount--;
        } else {
            apRequestCount = 0;
            if (apLastResultCode == 1) {
                // When the activity is finishing the views are not filled, but the refresh header
                // or loading view is still closed below.
                if (!mActivity.isFinishing()) {
                    for (IntStrBean bean : minModeInfoList) {
                        if (bean.getIntValue() == R.string.oasis_ac_name) {
                            //AC名称
                            String acName = apInfoBean == null || TextUtils.isEmpty(apInfoBean.getAcName()) ? getString(R.string.default_count_2) : apInfoBean.getAcName();
                            bean.setStrValue(acName);
                        } else if (bean.getIntValue() == R.string.oasis_run_online_time_colon) {
                            //运行时间
                            try {
                                // The online time is parsed as a whole number and formatted by
                                // TimeUtil2.transDurationSecondToString. A null, empty or
                                // non-numeric value throws and falls back to default_count_2.
                                long t = Long.parseLong(apInfoBean.getOnlineTime());
                                bean.setStrValue(TimeUtil2.transDurationSecondToString(t));
                            } catch (Exception e) {
                                bean.setStrValue(getString(R.string.default_count_2));
                            }
                        } else if (bean.getIntValue() == R.string.oasis_sn_colon) {
                            //序列号
                            String sn = apInfoBean == null || TextUtils.isEmpty(apInfoBean.getApSN()) ? getString(R.string.default_count_2) : apInfoBean.getApSN();
                            bean.setStrValue(sn);
                        } else if (bean.getIntValue() == R.string.oasis_mac_colon) {
                            //MAC地址
                            String mac = apInfoBean.getMacAddr();
                            // A non-empty MAC is upper-cased, so "a1:b2" becomes "A1:B2". An empty
                            // one shows default_count_2.
                            if (!TextUtils.isEmpty(mac)) mac = mac.toUpperCase();
                            if (TextUtils.isEmpty(mac)) mac = getString(R.string.default_count_2);
                            bean.setStrValue(mac);
                        } else if (bean.getIntValue() == R.string.oasis_ip_colon) {
                            //IP地址
                            String ipAddr = (apInfoBean == null || TextUtils.isEmpty(apInfoBean.getIpv4Addr())) ? getString(R.string.default_count_2) : apInfoBean.getIpv4Addr();
                            bean.setStrValue(ipAddr);
                        } else if (bean.getIntValue() == R.string.oasis_dev_version_colon) {
                            //软件版本
                            String softVersion = (apInfoBean == null || TextUtils.isEmpty(apInfoBean.getSoftVersion())) ? getString(R.string.default_count_2) : apInfoBean.getSoftVersion();
                            bean.setStrValue(softVersion);
                        }
                    }

                    //ap状态信息栏
                    refreshApInfo(apInfoBean);

                    //AP详情
                    double transmitRate = apInfoBean.getTransmitRate();//上行速率
                    // A negative rate shows default_count_1. Otherwise FlowSpeedUtil converts the
                    // value, taken as Kbps, into a display string.
                    upSpeedView.setText(transmitRate < 0 ? getString(R.string.default_count_1) :
                            FlowSpeedUtil.transUnit(transmitRate, FlowSpeedUtil.UNIT_KBPS));
                    double receiveRate = apInfoBean.getReceiveRate();//下行速率
                    downSpeedView.setText(receiveRate < 0 ? getString(R.string.default_count_1) :
                            FlowSpeedUtil.transUnit(receiveRate, FlowSpeedUtil.UNIT_KBPS));
                    double transmitTraffic = apInfoBean.getTransmitTraffic();//发送流量
                    // Negative traffic shows only the literal "KB". Other values are converted
                    // from KB.
                    sendFlowView.setText(transmitTraffic < 0 ? "KB"
                            : FlowSpeedUtil.transUnit(transmitTraffic, FlowSpeedUtil.UNIT_KB));
                    double receiveTraffic = apInfoBean.getReceiveTraffic();//接收流量
                    receiveFlowView.setText(receiveTraffic < 0 ? "KB"
                            : FlowSpeedUtil.transUnit(receiveTraffic, FlowSpeedUtil.UNIT_KB));
                    relevanceClientCountView.setText(apInfoBean.getStaCount() + "");

                }
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh(true);
                } else {
                    hideLoadingView();
                }
            } else {
                // Maps the code to a message: 4 is a network error, 5 no permission, 6 a missing
                // license, and any other code a generic failure. Only one toast appears per batch,
                // because this branch runs once.
                if (apLastResultCode == 4) {
                    ToastUtil.showToastBottom(R.string.oasis_network_error);
                } else if (apLastResultCode == 5) {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                } else if (apLastResultCode == 6) {
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_get_failure);
                }
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh(false);
                } else {
                    hideLoadingView();
                }
            }
            // Reset so the next batch starts from -1 and an old failure code cannot carry over
            // into it.
            apLastResultCode = -1;
        }
    }


    @Override
    public void getDeviceRunInfoFailure(int resultCode, String errorMessage) {
        finishRequest(resultCode);
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean devRunInfoBean) {
        // The run-info slot is counted before the CPU and memory text is written, so these two
        // fields can be set just after the rest of the page is filled.
        finishRequest(1);
        // Empty ratios show default_count_1, and other values are shown as received.
        cpuRateView.setText(TextUtils.isEmpty(devRunInfoBean.getCpuRatio()) ?
                getString(R.string.default_count_1) : devRunInfoBean.getCpuRatio());
        memoryRateView.setText(TextUtils.isEmpty(devRunInfoBean.getMemoryRatio()) ?
                getString(R.string.default_count_1) : devRunInfoBean.getMemoryRatio());
    }

    @Override
    public void getShopHealthScoreFailure(int resultCode, String errorMessage) {
        finishRequest(resultCode);
    }

    @Override
    public void getShopHealthScoreSuccess(ShopHealthBean shopHealthBean) {
        shopHealthBean.getSwitchStatus();
        // Health data is not displayed; a success only fills its slot in the count.
        finishRequest(1);
    }

    /**
     * 获取网络拓扑失败
     *
     * @param errorCode
     * @param errMsg
     */
    @Override
    public void getShopSummaryTopoFailure(int errorCode, String errMsg) {
        // A topology failure hides the topology block and is counted as a success, so it never
        // produces the error toast.
        findViewById(R.id.list_min_mode_topu).setVisibility(View.GONE);
        finishRequest(1);
    }

    /**
     * 获取网络拓扑成功
     *
     * @param bean
     */
    @Override
    public void getShopSummaryTopoSuccess(TopoBean bean) {
        // The topology is drawn before the slot is counted.
        showTopo(bean);
        finishRequest(1);
    }

    /**
     * 获取单AP信息失败
     * @param resultCode
     * @param errorMessage
     */
    @Override
    public void getSingleApInfoFailure(int resultCode, String errorMessage) {
        // The failure ends the chain directly, and no detail or light query follows.
        finishRequest(resultCode);
    }

    /**
     * 获取单AP信息成功，再查询当前AP的详细信息
     * @param bean
     */
    @Override
    public void getSingleApInfoSuccess(ApInfoBean bean) {
        //状态：1 在线, 5 已认证未上线
        StringBuilder stringBuilder = StringBuilderUtil.startBuilder("{\"user\":\"")
                .append(UserManager.getUserName())
                .append("\",\"shops\":[\"");
        // Builds the JSON query by hand from the user name, the shop ids appended by
        // ShopIdAppender, a filter on status and on this AP's serial, and paging fields. The
        // serial comes from the old bean, because apInfoBean is replaced only on the next
        // statement.
        String request = ShopIdAppender.appendShopId(shopInfo, stringBuilder,
                "\"],\"fitap\":false,\"active\":\"firstPage\",\"local\":{},\"limit\":10,\"sortName\":\"\",\"sortRule\":\"\",\"findOpt\":{\"status\":[1,5],\"apSN\":\"")
                .append(apInfoBean.getApSN()).append("\"},\"totalCount\":26}").toString();
        //更新最新数据
        bean.setLedMode(-1);
        bean.setMinModeInfoList(minModeInfoList);
        apInfoBean = bean;
        // The current time in milliseconds is passed as seq, and the matching callbacks continue
        // the chain.
        mPresenter.getCurrentApInfoDetail(System.currentTimeMillis(), request);
    }

    /**
     * 显示网络拓扑信息
     * @param bean
     */
    public final void showTopo(TopoBean bean) {
        // Without levels the topology block is hidden and nothing else is drawn.
        if(bean.getLevel()!= null && bean.getLevel().size()>0){
            findViewById(R.id.ap_topo_layout).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.list_min_mode_topu).setVisibility(View.GONE);
            return;
        }
        //获取拓扑图网关以下的数据
        List<Topo> topo = bean.getLevel();
        // The last level holds the AP and cloud AP lists. The current AP is matched in both by
        // serial or by name, and a match shows the AP icon and a label with the topology's name.
        if(topo.get(topo.size()-1)!=null){
            //获取AP数据
            List<GatewayBean> ap =topo.get(topo.size()-1).getAp();
            //获取云AP数据
            List<GatewayBean> cloudap = topo.get(topo.size()-1).getCloudap();

            //查找当前AP
            for(int i=0;i<ap.size();i++){
                if(apInfoBean.getApSN().equals(ap.get(i).getDevSN()) || apInfoBean.getApName().equals(ap.get(i).getName())){
                    apImageView.setVisibility(View.VISIBLE);
                    apNameView.setVisibility(View.VISIBLE);
                    apNameView.setText(ap.get(i).getName());
                }
            }
            for(int a=0;a<cloudap.size();a++){
                if(apInfoBean.getApSN().equals(cloudap.get(a).getDevSN())||apInfoBean.getApName().equals(cloudap.get(a).getName())){
                    apImageView.setVisibility(View.VISIBLE);
                    apNameView.setVisibility(View.VISIBLE);
                    apNameView.setText(cloudap.get(a).getName());
                }
            }

            //拓扑中找不到当前AP时隐藏拓扑图
            if(apImageView.getVisibility() == View.GONE){
                findViewById(R.id.list_min_mode_topu).setVisibility(View.GONE);
                return;
            }

            //根据topo的长度解析拓扑层级和数据
            if(topo.size()-1>0){
                line1.setVisibility(View.VISIBLE);
                dev1ImageView.setVisibility(View.VISIBLE);
                dev1NameView.setVisibility(View.VISIBLE);
                List<GatewayBean> sw = topo.get(topo.size()-2).getSwitch1();
                if(sw !=null && sw.size()>0){
                    //设置交换机的名称
                    if(TextUtils.isEmpty(sw.get(0).getName())){dev1NameView.setText("sw");}
                    else {dev1NameView.setText(sw.get(0).getName());}
                    selectDevice = sw.get(0);
                }else {
                    List<GatewayBean> ac = topo.get(topo.size()-2).getAc();
                    if(ac!=null&&ac.size()>0){
                        if(!TextUtils.isEmpty(ac.get(0).getName())){
                            dev1NameView.setText(ac.get(0).getName());
                        }else {
                            dev1NameView.setText("ac");
                        }
                        selectDevice = ac.get(0);
                    } else {
                        line1.setVisibility(View.GONE);
                        dev1ImageView.setVisibility(View.GONE);
                        dev1NameView.setVisibility(View.GONE);
                    }
                }
                // The listener is set even when dev1 was hidden, and it reads selectDevice at
                // click time.
                dev1ImageView.setOnClickListener(v ->{
                    //进入设备实时监控
                    devMonitor(selectDevice);
                });
            }
            // The gateway does not depend on the level count. A non-null gateway shows the second
            // line and device, labelled "GateWay" when it has no name.
            gateway =bean.getGateway();
            if(gateway!= null){
                line2.setVisibility(View.VISIBLE);
                dev2ImageView.setVisibility(View.VISIBLE);
                dev2NameView.setVisibility(View.VISIBLE);
                //设置网关的名称
                if(TextUtils.isEmpty(gateway.getName())){dev2NameView.setText("GateWay");}
                else {dev2NameView.setText(gateway.getName());}
                dev2ImageView.setOnClickListener(v ->{
                    devMonitor(gateway);
                });
            }
        }else{
            // A null last level also hides the topology block.
            findViewById(R.id.list_min_mode_topu).setVisibility(View.GONE);
        }
    }

    /**
     * 点击拓扑图网关或交换机跳转至实时监控
     * @param bean
     */
    private void devMonitor(GatewayBean bean){
        DeviceBean deviceBean = new DeviceBean();
        // Only the serial and the type are copied, and the type from bean.getType() decides which
        // monitoring page opens.
        deviceBean.setDevSn(bean.getDevSN());
        deviceBean.setCustomType(bean.getType());
        Class deviceMntClass = DeviceUtil.getDevMntClass(deviceBean.getDeviceCustomType());
        // When DeviceUtil.getDevMntClass returns null for this type, the tap does nothing.
        if (deviceMntClass != null) {
            MinModeDeviceMonitorMessage message = new MinModeDeviceMonitorMessage();
            message.setDeviceBean(deviceBean);
            message.setShopInfoBean(shopInfo);
            message.setSn(bean.getDevSN());
            // Posted sticky so the monitoring fragment can still read the device, shop and serial
            // after it is created.
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(deviceMntClass);
        }
    }
}
