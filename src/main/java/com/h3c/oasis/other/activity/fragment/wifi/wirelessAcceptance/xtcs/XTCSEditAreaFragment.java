/*
 * Edits one area of a project: the name of the area and the names of its points. Project, area,
 * the project's other areas and the area's points arrive as a sticky MessageEditArea event, which
 * is delivered while onCreate registers with EventBus and so before initView reads them. The user
 * adds or renames points in an overlay, and each change is marked on the point's
 * XTCSPointEditStatusBean. Saving checks the input and builds a RequestXTCSEditArea that holds
 * every point. The presenter sends it and answers with editAreaPointSuccess or
 * editAreaPointFailure, which close the screen and post a RequestXTCSCreateAreaPointBean.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.MessageCreateAreaPoint;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.MessageEditArea;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSCreateAreaPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSEditArea;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSAreaBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointEditStatusBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.presenter.xtcs.IXTCSEditAreaFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.xtcs2.PointListAdapter;
import fenbevel.xtcs2.PointSpanSizeLookup;
import fenbevel.xtcs3.EditAreaPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模  块 : 无线验收
 * 功能描述 : 编辑区域
 */
public class XTCSEditAreaFragment extends BaseStacksFragment<IXTCSEditAreaFragmentPresenter, OtherStacksActivity>
        implements IXTCSEditAreaFragmentView, View.OnClickListener, OnOtherClickListener<XTCSPointEditStatusBean> {
    /**
     * Overlay that holds the title, the name field and the cancel and confirm buttons, shared by
     * "add point" and "rename point"; it is hidden until a grid item calls onOtherClickListener.
     */
    public FrameLayout addEditPointLayout;
    public TextView createModifyPointTitleView;
    public EditText pointNameEditView;
    public EditText areaNameView;
    public PointListAdapter pointAdapter;
    /**
     * Working copy of the area's points, built in onOpenParamsEvent and handed to both the adapter
     * and the span lookup, so it must be changed in place and never replaced once initView has
     * run.
     */
    public ArrayList<XTCSPointEditStatusBean> pointList;
    public XTCSProjectBean projectBean;
    public XTCSAreaBean areaBean;
    /**
     * Other areas of the project, used only to reject a duplicate area name on save; may be null,
     * in which case that check is skipped.
     */
    public List<XTCSAreaBean> areaBeanList;
    /**
     * Set in onCreate to three times the number of x90-wide items that fit across the screen.
     */
    public int spanCount;
    /**
     * Together with editingPointBean, decides whether the confirm button renames an existing point
     * or appends a new one; both are reset after every confirm or cancel.
     */
    public boolean isEditingPoint;
    public XTCSPointEditStatusBean editingPointBean;

    @Override
    public void editAreaPointSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_modify_success, v -> {
            // 关闭当前界面并通知刷新列表
            mActivity.finishCurrFragment();
            // The posted request is a new, empty bean that only signals subscribers to reload, and
            // it is posted after this fragment is closed.
            EventBus.getDefault().post(new RequestXTCSCreateAreaPointBean());
        });
    }

    @Override
    public void editAreaPointFailure(int statusCode, String msg) {
        hideLoadingView();
        // 102:点位已删除
        if ("102".equals(msg)) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_edit_area_failure_point_delete, v -> {
                mActivity.finishCurrFragment();
                EventBus.getDefault().post(new RequestXTCSCreateAreaPointBean());
            });
            // 106:点位数量超限
        } else if ("106".equals(msg)) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_edit_area_failure_count_10, v -> {
                mActivity.finishCurrFragment();
                EventBus.getDefault().post(new RequestXTCSCreateAreaPointBean());
            });
            // 109:点位名称重复
        } else if ("109".equals(msg)) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_edit_area_failure_point_repeat, v -> {
                mActivity.finishCurrFragment();
                EventBus.getDefault().post(new RequestXTCSCreateAreaPointBean());
            });
        }
        // Runs for every failure, so for the three known codes the raw msg is shown as a toast
        // next to the dialog.
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_xtcs_edit_area;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 参数缺失时直接关闭当前界面
        if (projectBean == null || areaBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(areaBean.getAreaName());
        initLoadingView();
        areaNameView = findViewById(R.id.area_name_view);
        ViewUtil.setTextViewText(areaNameView, areaBean.getAreaName());
        // 为了使光标在最后(不然光标会跑到开头)
        areaNameView.post(() -> {
            String areaName = areaBean.getAreaName();
            if (areaName == null) {
                areaName = "";
            }
            areaNameView.setSelection(areaName.length());
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, spanCount);
        // The lookup gets the same list instance as the adapter, so points appended later are
        // sized correctly without rebuilding it.
        layoutManager.setSpanSizeLookup(new PointSpanSizeLookup(pointList, spanCount));
        recyclerView.setLayoutManager(layoutManager);
        pointAdapter = new PointListAdapter(mActivity, pointList);
        recyclerView.setAdapter(pointAdapter);
        pointAdapter.setOtherClickListener(this);
        // 编辑/创建点位布局
        addEditPointLayout = findViewById(R.id.add_edit_point_layout);
        addEditPointLayout.setVisibility(View.GONE);
        addEditPointLayout.setOnClickListener(this);
        // 编辑/创建点位通用控件
        createModifyPointTitleView = findViewById(R.id.create_modify_point_title_view);
        pointNameEditView = findViewById(R.id.point_name_edit_view);
        findViewById(R.id.add_or_edit_point_cancel_view).setOnClickListener(this);
        findViewById(R.id.add_or_edit_point_sure_view).setOnClickListener(this);
        findViewById(R.id.save_area_view).setOnClickListener(this);

    }

    @Override
    public boolean onBackPressedEvent() {
        // 弹出如果放弃修改信息弹框
        ViewUtil.showNoticeDialog(mActivity, R.string.modify_shop_dialog_if_give_up_modify, true, v -> {
            // 放弃修改,关闭当前界面
            mActivity.finishCurrFragment();
        });
        return true;
    }

    @Override
    public void onClick(View v) {
        // 判断用户点击是否合法,防止重复点击
        if (isClickIllegal()) {
            return;
        }
        hideSoftKeyboard();
        // 便于点击判断
        int viewId = v.getId();
        if (viewId == R.id.back) {
            // Routes the title-bar back button through the same confirm-discard dialog as the
            // system back key.
            onBackPressedEvent();
        } else if (viewId == R.id.add_or_edit_point_cancel_view) {
            // 取消创建/修改点位名称按钮
            addEditPointLayout.setVisibility(View.GONE);
            pointNameEditView.setText("");
            isEditingPoint = false;
            editingPointBean = null;
        } else if (viewId == R.id.add_or_edit_point_sure_view) {
            // 确定创建/修改点位名称按钮 ->添加点位到列表尾部
            // 去除前后多余空格
            String pointName = EditTextUtil.getTrimmedText(pointNameEditView);
            // 非空检测
            if (TextUtils.isEmpty(pointName)) {
                ToastUtil.showToastBottom(R.string.please_enter_point_name);
                return;
            }
            // 非法字符检测
            if (StringUtil.isIllegalApPositionName(pointName)) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_position_name_rule);
                return;
            }
            // 重名检测
            boolean isExist = false;
            // The point being renamed is skipped, so confirming a rename without changing the
            // name is not rejected as a duplicate.
            for (XTCSPointEditStatusBean pointEditStatusBean : pointList) {
                if (pointName.equals(pointEditStatusBean.getPointBean().getPointName())
                        && !(isEditingPoint && pointEditStatusBean == editingPointBean)) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_the_point_exist);
                return;
            }
            // 编辑(修改)点位名称按钮
            if (isEditingPoint && editingPointBean != null) {
                editingPointBean.getPointBean().setPointName(pointName);
                if (editingPointBean.getPointStatus() != 2) {
                    editingPointBean.setPointStatus(1);
                }
                pointAdapter.notifyItemChanged(pointList.indexOf(editingPointBean));
                isEditingPoint = false;
                editingPointBean = null;
            }
            // 创建点位
            else {
                XTCSPointBean pointBean = new XTCSPointBean();
                pointBean.setPointName(pointName);
                // Status 2 marks a point that is new in this session; it goes to the end of the
                // grid.
                pointList.add(new XTCSPointEditStatusBean(2, pointBean));
                pointAdapter.notifyDataSetChanged();
                addEditPointLayout.setVisibility(View.GONE);
                pointNameEditView.setText("");
            }
            addEditPointLayout.setVisibility(View.GONE);
            pointNameEditView.setText("");
        } else if (viewId == R.id.save_area_view) {
            // 保存区域按钮
            // 去除前后多余空格
            String areaName = EditTextUtil.getTrimmedText(areaNameView);
            // 非空检测
            if (TextUtils.isEmpty(areaName)) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_name);
                return;
            }
            // 特殊字符检测
            if (!StringUtil.isLegalPositionName(areaName)) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_area_name_rule);
                return;
            }
            // 重名检测
            if (areaBeanList != null) {
                // Compared against the trimmed name; with areaBeanList null no duplicate can be
                // found.
                for (int i = 0; i < areaBeanList.size(); i++) {
                    XTCSAreaBean areaBean = areaBeanList.get(i);
                    if (areaName.equals(areaBean.getAreaName())) {
                        ToastUtil.showToastBottom(String.format(getString(R.string.oasis_xtcs_the_area_exist_project), areaName));
                        return;
                    }
                }
            }

            // 无修改检测
            boolean isHasModify = false;
            for (XTCSPointEditStatusBean pointEditStatusBean : pointList) {
                // Only status 1 (renamed) or 2 (added) counts as a point change; points built from
                // the incoming list keep whatever status the one-argument constructor gives them.
                if (pointEditStatusBean.getPointStatus() == 1 || pointEditStatusBean.getPointStatus() == 2) {
                    isHasModify = true;
                    break;
                }
            }
            // Save is refused only when no point changed and the trimmed name equals the original,
            // so changing just the area name, or just a point, is enough to send.
            if (!isHasModify && areaName.equals(areaBean.getAreaName())) {
                ToastUtil.showToastBottom(R.string.oasis_no_modify);
                return;
            }
            // 拼装修改信息
            RequestXTCSEditArea request = new RequestXTCSEditArea();
            request.setProjectId(projectBean.getProjectId());
            request.setRegionId(areaBean.getAreaId());
            request.setRegionName(areaName);
            request.setUserId(UserManager.getOasisUserId());
            request.setUserName(UserManager.getUserName());
            // Every point is sent, changed or not, so the request describes the area's full point
            // list.
            ArrayList<Object> editPointList = new ArrayList<>();
            request.setPointList(editPointList);
            for (XTCSPointEditStatusBean pointEditStatusBean : pointList) {
                XTCSPointBean pointBean = pointEditStatusBean.getPointBean();
                // 所有点位都提交,新增点位只带名称
                if (pointEditStatusBean.getPointStatus() == 2) {
                    RequestXTCSEditArea.Point1 point = new RequestXTCSEditArea.Point1();
                    point.setPointName(pointEditStatusBean.getPointBean().getPointName());
                    editPointList.add(point);
                } else {
                    // 旧点位
                    if (pointBean.isTest()) {
                        // 有测试时
                        if (pointBean.getUserId() > 0) {
                            // 有用户信息
                            RequestXTCSEditArea.Point5 point = new RequestXTCSEditArea.Point5();
                            point.setPointId(pointEditStatusBean.getPointBean().getPointId());
                            point.setPointName(pointEditStatusBean.getPointBean().getPointName());
                            point.setTest(pointEditStatusBean.getPointBean().isTest());
                            point.setCount(pointBean.getCount());
                            point.setTestPassed(pointBean.isTestPassed());
                            point.setUserId(pointBean.getUserId());
                            point.setUserName(pointBean.getUserName());
                            point.setCreateTime(pointBean.getCreateTime());
                            editPointList.add(point);
                        } else {
                            // 没有用户信息
                            RequestXTCSEditArea.Point3 point = new RequestXTCSEditArea.Point3();
                            point.setPointId(pointEditStatusBean.getPointBean().getPointId());
                            point.setPointName(pointEditStatusBean.getPointBean().getPointName());
                            point.setTest(pointEditStatusBean.getPointBean().isTest());
                            point.setCount(pointBean.getCount());
                            point.setTestPassed(pointBean.isTestPassed());
                            editPointList.add(point);
                        }
                    } else {
                        // 没有测试时
                        if (pointBean.getUserId() > 0) {
                            // 有用户信息
                            RequestXTCSEditArea.Point4 point = new RequestXTCSEditArea.Point4();
                            point.setPointId(pointEditStatusBean.getPointBean().getPointId());
                            point.setPointName(pointEditStatusBean.getPointBean().getPointName());
                            point.setTest(pointEditStatusBean.getPointBean().isTest());
                            point.setCount(pointBean.getCount());
                            point.setUserId(pointBean.getUserId());
                            point.setUserName(pointBean.getUserName());
                            point.setCreateTime(pointBean.getCreateTime());
                            editPointList.add(point);
                        } else {
                            // 没有有用户信息
                            RequestXTCSEditArea.Point2 point = new RequestXTCSEditArea.Point2();
                            point.setPointId(pointEditStatusBean.getPointBean().getPointId());
                            point.setPointName(pointEditStatusBean.getPointBean().getPointName());
                            point.setTest(pointEditStatusBean.getPointBean().isTest());
                            point.setCount(pointBean.getCount());
                            editPointList.add(point);

                        }
                    }
                }
            }
            // 发送请求
            showLoadingView(R.string.oasis_xtcs_edit_area);
            // The loading view stays up until the presenter calls editAreaPointSuccess or
            // editAreaPointFailure, and both of them hide it.
            mPresenter.editAreaPoint(request);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 根据设备显示宽度,来确定列表列数
        int allSpace = DisplayUtil.getScreenWidthPixel(mActivity) - getResources().getDimensionPixelSize(R.dimen.x25) * 2;
        // 固定的Item宽度
        int itemWidthSpace = getResources().getDimensionPixelSize(R.dimen.x90);
        int spaceCount = allSpace / itemWidthSpace;
        spanCount = spaceCount * 3;
        // Created before register so the sticky event, delivered during register, finds a list to
        // clear and fill.
        pointList = new ArrayList<>();
        // Registering here, not in initView, makes the sticky MessageEditArea reach projectBean
        // and areaBean before initView checks them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removes any sticky MessageCreateAreaPoint left behind so it is not delivered to the next
        // subscriber.
        EventBus.getDefault().removeStickyEvent(MessageCreateAreaPoint.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky so an event posted before this fragment exists is still received; MAIN keeps the
     * field writes on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onOpenParamsEvent(MessageEditArea messageBean) {
        // Removed at once so the same parameters are not delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(messageBean);
        projectBean = messageBean.getProjectBean();
        areaBean = messageBean.getAreaPointBean().getAreaBean();
        areaBeanList = messageBean.getAreaBeanList();
        List<XTCSPointBean> oldPointList = messageBean.getAreaPointBean().getPointBeanList();
        // The list is cleared and refilled in place rather than replaced, so an adapter already
        // holding it keeps seeing the current points.
        if (pointList == null) {
            pointList = new ArrayList<>();
        } else {
            pointList.clear();
        }
        if (!ArrayUtil.isEmpty(oldPointList)) {
            for (XTCSPointBean pointBean : oldPointList) {
                // Incoming points are wrapped with the one-argument constructor, unlike points
                // added on screen, which get status 2.
                pointList.add(new XTCSPointEditStatusBean(pointBean));
            }
        }
    }

    @Override
    public IXTCSEditAreaFragmentPresenter initPresenter() {
        // The presenter is given this fragment as its view and reports back through
        // editAreaPointSuccess and editAreaPointFailure.
        return new EditAreaPresenter(this);
    }


    @Override
    public void onOtherClickListener(int viewId, int position, XTCSPointEditStatusBean itemBean) {

        // 设置为显示状态
        addEditPointLayout.setVisibility(View.VISIBLE);
        /* 打开编辑界面 */
        // 编辑
        if (viewId == R.id.display_point_name_view) {
            // The item bean itself is kept, not a copy, so the rename on confirm changes the
            // grid's data directly.
            isEditingPoint = true;
            editingPointBean = itemBean;
            // 设置为修改点位名称
            createModifyPointTitleView.setText(R.string.edit_position);
            String editPointName = editingPointBean.getPointBean().getPointName();
            if (editPointName == null) {
                editPointName = "";
            }
            pointNameEditView.setText(editPointName);
            // 获取焦点,为了使光标在最后(不然光标会跑到开头)
            final String finalEditPointName = editPointName;
            // Posted so focus and cursor are set after setText has been applied; the text length
            // is taken from the null-safe copy.
            pointNameEditView.post(() -> {
                pointNameEditView.requestFocus();
                pointNameEditView.setSelection(finalEditPointName.length());
            });
            // 新建
        } else if (viewId == R.id.create_point_view) {
            // Clears any earlier rename target so the confirm button appends a new point instead.
            isEditingPoint = false;
            editingPointBean = null;
            createModifyPointTitleView.setText(R.string.oasis_xtcs_add_point);
            pointNameEditView.setText("");
            // 获取焦点
            pointNameEditView.post(() -> {
                pointNameEditView.requestFocus();
            });
        }

    }

    @Override
    public boolean isStatusBarWhite() {
        // Returns false for every state; this screen never asks for the white status bar style.
        return false;
    }
}
