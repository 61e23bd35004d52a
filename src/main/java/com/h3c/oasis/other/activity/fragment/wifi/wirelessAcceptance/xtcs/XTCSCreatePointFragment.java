/*
 * Creates areas in a project, either one area or a numbered batch, each with a list of named
 * points, and sends them through the presenter. Project and existing-area data arrive as a sticky
 * EventBus message that is consumed during onCreate, before initView runs, and initView closes the
 * fragment if no project arrived. A two-page ViewPager2 holds the single form and the batch form.
 * The page holders write their views and adapters into this fragment's fields, and onPageSelected
 * keeps mCurrentId in step so that onClick, the point dialog and the radio listener act on the
 * right list. Saving validates the input, builds a RequestXTCSCreateAreaPointBean, and the
 * presenter reports back through createAreaPointSuccess or one of the two failure callbacks.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.MessageCreateAreaPoint;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSCreateAreaPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSAreaBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointEditStatusBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.presenter.xtcs.IXTCSCreatePointFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.xtcs2.PointListAdapter;
import fenbevel.xtcs2.PointSpanSizeLookup;
import fenbevel.xtcs3.CreateAreaPointPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for CreateAreaPointPresenter and as the click, radio-group and point-item
 * listener for both pages, so every callback branches on view ids and on mCurrentId to decide
 * which form and which list it touches.
 */
public class XTCSCreatePointFragment extends
        BaseStacksFragment<IXTCSCreatePointFragmentPresenter, OtherStacksActivity>
        implements
            IXTCSCreatePointFragmentView, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, OnOtherClickListener<XTCSPointEditStatusBean> {
    /**
     * Set only by onOpenParamsEvent; its project id goes into every request and its name becomes
     * the title.
     */
    public XTCSProjectBean mProjectBean;
    /**
     * Areas already in the project, used to reject area names that would collide; when null, no
     * duplicate check runs.
     */
    public List<XTCSAreaBean> mAreaBeans;
    /**
     * Size of mAreaBeans when the message arrived, or 0 when it was null; the batch save refuses a
     * count that would push the total over 300.
     */
    public int mAreaCount;

    /**
     * Id of the tab whose page is showing, either R.id.single_create_point_view or
     * R.id.multiple_create_point_view; it is changed by onPageSelected, not by the tab click
     * itself.
     */
    public int mCurrentId;
    public TextView mSingleTab;
    public TextView mMultipleTab;
    public View mStatusLineView;
    /**
     * Pixel distance the status line moves when the pager is fully on the second page; during a
     * scroll the line moves by this times the scroll offset.
     */
    public int mTabTranslationX;
    /**
     * Base tab text size in pixels; the active tab is drawn up to 4 pixels larger than this.
     */
    public int mAddSize;
    public ViewPager2 mViewPager;
    public PageChangeListener mPageChangeListener;

    public RadioGroup mSingleRadioGroup;
    public RadioGroup mMultipleRadioGroup;
    public EditText mSingleAreaNameView;
    public EditText mMultipleAreaPrefixView;
    public EditText mMultipleAreaStartNumberView;
    public EditText mMultipleIntervalView;
    public EditText mMultipleCountView;
    /**
     * Point lists edited through the dialog. The same list objects are handed to the adapters and
     * span lookups, so a change here only needs a notify call to show. Both are created in
     * onCreate, so they exist before any page holder binds.
     */
    public ArrayList<XTCSPointEditStatusBean> mSinglePoints;
    public ArrayList<XTCSPointEditStatusBean> mMultiplePoints;

    /**
     * Grid span count shared by both point grids; see onCreate for how it is derived.
     */
    public int mSpanCount;
    public PointListAdapter mSingleAdapter;
    public PointListAdapter mMultipleAdapter;

    public FrameLayout mAddOrEditPointLayout;
    /**
     * True while the dialog edits mEditingPoint rather than adding a new point; both are cleared
     * after a delete or after an edit is saved.
     */
    public boolean mIsEditingPoint;
    public XTCSPointEditStatusBean mEditingPoint;
    public TextView mAddOrEditPointTitleView;
    public ImageView mCloseEditPointView;
    public EditText mPointNameEditView;
    public TextView mPointCancelView;
    public TextView mPointDeleteView;
    public TextView mPointSureView;

    @Override
    public int getContentView() {
        return R.layout.fragment_xtcs_create_point;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 创建点位需要工程信息
        if (mProjectBean == null) {
            // Leaves before any view is looked up, which is why onDestroyView has to check
            // mViewPager for null.
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(mProjectBean.getProjectName());
        initLoadingView();

        mSingleTab = findViewById(R.id.single_create_point_view);
        mSingleTab.setOnClickListener(this);
        mMultipleTab = findViewById(R.id.multiple_create_point_view);
        mMultipleTab.setOnClickListener(this);
        mStatusLineView = findViewById(R.id.status_line_view);

        // Page 0 shows first, so the single form is current until onPageSelected reports
        // otherwise.
        mCurrentId = R.id.single_create_point_view;

        mViewPager = findViewById(R.id.view_pager);
        // 页面适配器
        PageAdapter pageAdapter = new PageAdapter(mActivity);
        // The adapter builds the two pages when the pager binds them, and their holders fill in
        // the form and list fields, so those fields stay null until their page has been created.
        mViewPager.setAdapter(pageAdapter);
        // 注册页面变化监听
        mPageChangeListener = new PageChangeListener();
        mViewPager.registerOnPageChangeCallback(mPageChangeListener);

        findViewById(R.id.save_view).setOnClickListener(this);

        mAddOrEditPointLayout = findViewById(R.id.add_or_edit_point_layout);
        mAddOrEditPointLayout.setOnClickListener(this);
        // The point dialog starts hidden and is shown by onOtherClickListener.
        mAddOrEditPointLayout.setVisibility(View.GONE);
        mAddOrEditPointTitleView = findViewById(R.id.add_or_edit_point_title_view);
        mCloseEditPointView = findViewById(R.id.close_edit_point_view);
        mCloseEditPointView.setOnClickListener(this);
        mPointNameEditView = findViewById(R.id.point_name_edit_view);
        mPointCancelView = findViewById(R.id.point_cancel_view);
        mPointCancelView.setOnClickListener(this);
        mPointDeleteView = findViewById(R.id.point_delete_view);
        mPointDeleteView.setOnClickListener(this);
        mPointSureView = findViewById(R.id.point_sure_view);
        mPointSureView.setOnClickListener(this);
    }

    /**
     * Returns true so the back press is consumed; the fragment closes only if the user confirms
     * the dialog. The title back button in onClick also routes here.
     */
    @Override
    public boolean onBackPressedEvent() {
        // 提示是否保存退出
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_add_or_not, true,
                view -> mActivity.finishCurrFragment());
        return true;
    }

    @Override
    public void onClick(View v) {
        // Returns early when isClickIllegal reports true, before the keyboard is hidden or any
        // branch runs.
        if (isClickIllegal()) {
            return;
        }
        hideSoftKeyboard();
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressedEvent();
        } else if (id == R.id.single_create_point_view || id == R.id.multiple_create_point_view) {
            // Tapping the tab that is already showing does nothing. Otherwise the pager scrolls
            // smoothly, and onPageSelected later updates mCurrentId.
            if (mCurrentId == id) {
                return;
            }
            mViewPager.setCurrentItem(id == R.id.single_create_point_view ? 0 : 1, true);
        } else if (id == R.id.save_view) {
            // Reads only the form of the current page. Fields are validated from top to bottom,
            // and the first failing field shows a toast and stops the save without sending
            // anything.
            if (mCurrentId == R.id.single_create_point_view) {
                String areaName = EditTextUtil.getTrimmedText(mSingleAreaNameView);
                if (TextUtils.isEmpty(areaName)) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_name);
                    return;
                }
                if (!StringUtil.isLegalPositionName(areaName)) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_area_name_rule);
                    return;
                }
                // Exact, case-sensitive match against the existing area names; the first match
                // shows a toast with that name.
                if (mAreaBeans != null) {
                    for (int i = 0; i < mAreaBeans.size(); i++) {
                        if (areaName.equals(mAreaBeans.get(i).getAreaName())) {
                            ToastUtil.showToastBottom(String.format(getString(R.string.oasis_xtcs_the_area_exist_project), areaName));
                            return;
                        }
                    }
                }
                // 创建请求体
                RequestXTCSCreateAreaPointBean requestBean = new RequestXTCSCreateAreaPointBean();
                requestBean.setProjectId(mProjectBean.getProjectId());
                requestBean.setUserId(UserManager.getOasisUserId());
                requestBean.setUserName(UserManager.getUserName());
                // 组装区域列表
                List<RequestXTCSCreateAreaPointBean.Area> areaList = new ArrayList<>();
                RequestXTCSCreateAreaPointBean.Area area = new RequestXTCSCreateAreaPointBean.Area();
                area.setRegionName(areaName);
                areaList.add(area);
                requestBean.setRegionList(areaList);
                // 组装推点列表
                List<RequestXTCSCreateAreaPointBean.Point> pointList = new ArrayList<>();
                // Points are sent by name only, in list order; an empty list still sends a request
                // with no points.
                for (XTCSPointEditStatusBean pointEditStatusBean : mSinglePoints) {
                    RequestXTCSCreateAreaPointBean.Point point
                            = new RequestXTCSCreateAreaPointBean.Point();
                    point.setPointName(pointEditStatusBean.getPointBean().getPointName());
                    pointList.add(point);
                }
                requestBean.setPointList(pointList);
                // The loading view stays until the presenter calls one of the result callbacks,
                // each of which hides it.
                showLoadingView(R.string.oasis_loading_add);
                mPresenter.singleCreateAreaPoint(requestBean);
            } else {
                String areaNamePrefix = EditTextUtil.getTrimmedText(mMultipleAreaPrefixView);
                if (TextUtils.isEmpty(areaNamePrefix)) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_name_prefix);
                    return;
                }
                if (!StringUtil.isLegalPositionName(areaNamePrefix)) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_area_name_prefix_rule);
                    return;
                }
                String areaStartNumberStr = EditTextUtil.getTrimmedText(
                        mMultipleAreaStartNumberView);
                if (TextUtils.isEmpty(areaStartNumberStr)) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_start_number);
                    return;
                }
                int areaStartNumber;
                try {
                    // Any text that does not parse as an int is refused. The original text,
                    // leading zeros included, is still kept in areaStartNumberStr for padding
                    // later.
                    areaStartNumber = Integer.parseInt(areaStartNumberStr);
                } catch (Exception e) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_start_number_error);
                    return;
                }
                String intervalStr = EditTextUtil.getTrimmedText(mMultipleIntervalView);
                if (TextUtils.isEmpty(intervalStr)) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_interval);
                    return;
                }
                int interval;
                try {
                    interval = Integer.parseInt(intervalStr);
                    // The interval must be between 1 and 99 inclusive; a parse failure shows the
                    // same toast.
                    if (interval <= 0 || interval > 99) {
                        ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_interval_error);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_interval_error);
                    return;
                }
                String countStr = EditTextUtil.getTrimmedText(mMultipleCountView);
                if (TextUtils.isEmpty(countStr)) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_count_2);
                    return;
                }
                int areaCount;
                try {
                    areaCount = Integer.parseInt(countStr);
                    // The count must be between 1 and 300 inclusive.
                    if (areaCount < 1 || areaCount > 300) {
                        ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_count_error);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_count_error);
                    return;
                }
                // Refuses a batch whose start plus interval times count reaches 10000. For
                // example, start 9000, interval 10 and count 100 sum to exactly 10000, so the save
                // stops.
                if (areaStartNumber + (interval * areaCount) >= 10000) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_multiple_note_2);
                    return;
                }
                // Caps the project at 300 areas in total: with 250 existing areas, a count of 51
                // is refused and a count of 50 is allowed.
                if (mAreaCount + areaCount > 300) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_count_error_3);
                    return;
                }

                // 创建请求体
                RequestXTCSCreateAreaPointBean requestBean = new RequestXTCSCreateAreaPointBean();
                requestBean.setProjectId(mProjectBean.getProjectId());
                requestBean.setUserId(UserManager.getOasisUserId());
                requestBean.setUserName(UserManager.getUserName());
                // 组装区域列表
                // 记录位数
                String areaStartNumberMax = areaStartNumberStr + "";
                int areaStartNumberMaxLength = areaStartNumberMax.length();
                String areaStartNumberNow;
                int bit;
                List<RequestXTCSCreateAreaPointBean.Area> areaList = new ArrayList<>();
                for (int i = 0; i < areaCount; i++) {
                    // Each number is the start plus the interval times its index, turned into a
                    // string.
                    areaStartNumberNow = areaStartNumber + (interval * i) + "";
                    // bit is how many digits the number falls short of the start text's width. For
                    // start "001", interval 5 and count 3, the width is 3 and the values 1, 6 and
                    // 11 become "001", "006" and "011". A number as wide as or wider than the
                    // start text, or short by more than three digits, is left as it is.
                    bit = areaStartNumberMaxLength - areaStartNumberNow.length();
                    if (bit == 1) {
                        areaStartNumberNow = StringConcatenator.concat("0", areaStartNumberNow);
                    } else if (bit == 2) {
                        areaStartNumberNow = StringConcatenator.concat("00", areaStartNumberNow);
                    } else if (bit == 3) {
                        areaStartNumberNow = StringConcatenator.concat("000", areaStartNumberNow);
                    }
                    RequestXTCSCreateAreaPointBean.Area area
                            = new RequestXTCSCreateAreaPointBean.Area();
                    // The region name is the prefix followed by the padded number, so prefix "A"
                    // with "006" gives "A006".
                    area.setRegionName(areaNamePrefix + areaStartNumberNow);
                    areaList.add(area);
                }

                // 去重提示
                List<String> existList = new ArrayList<>();
                if (mAreaBeans != null) {
                    for (int i = 0; i < mAreaBeans.size(); i++) {
                        XTCSAreaBean areaBean = mAreaBeans.get(i);
                        for (RequestXTCSCreateAreaPointBean.Area item : areaList) {
                            if (item.getRegionName().equals(areaBean.getAreaName())) {
                                existList.add(item.getRegionName());
                            }
                        }
                    }
                }
                if (existList.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < existList.size(); i++) {
                        if (i == existList.size() - 1) {
                            stringBuilder.append(existList.get(i));
                        } else {
                            stringBuilder.append(existList.get(i)).append("、");
                        }
                    }
                    String message = String.format(getString(R.string.oasis_xtcs_area_exist_project),
                            stringBuilder.toString());
                    ViewUtil.showNoticeDialog(mActivity, message);
                    return;
                }

                // The area list is attached only after the clash check has passed.
                requestBean.setRegionList(areaList);
                // 组装推点列表
                List<RequestXTCSCreateAreaPointBean.Point> pointList = new ArrayList<>();
                // Every area in the batch is sent with this same point list.
                for (XTCSPointEditStatusBean pointEditStatusBean : mMultiplePoints) {
                    RequestXTCSCreateAreaPointBean.Point point
                            = new RequestXTCSCreateAreaPointBean.Point();
                    point.setPointName(pointEditStatusBean.getPointBean().getPointName());
                    pointList.add(point);
                }
                requestBean.setPointList(pointList);
                showLoadingView(R.string.oasis_loading_add);
                mPresenter.multipleCreateAreaPoint(requestBean);
            }
        } else if (id == R.id.close_edit_point_view || id == R.id.point_cancel_view) {
            // Hides the dialog and clears the field but leaves mIsEditingPoint and mEditingPoint
            // unchanged; the next onOtherClickListener call sets both again.
            mAddOrEditPointLayout.setVisibility(View.GONE);
            mPointNameEditView.setText("");
        } else if (id == R.id.point_delete_view) {
            // 删除点位
            if (mCurrentId == R.id.single_create_point_view) {
                // Removes by object, so the bean handed over by the adapter must be the instance
                // stored in the current page's list.
                mSinglePoints.remove(mEditingPoint);
                mSingleAdapter.notifyDataSetChanged();
            } else {
                mMultiplePoints.remove(mEditingPoint);
                mMultipleAdapter.notifyDataSetChanged();
            }

            mIsEditingPoint = false;
            mEditingPoint = null;
            mAddOrEditPointLayout.setVisibility(View.GONE);
            mPointNameEditView.setText("");
        } else if (id == R.id.point_sure_view) {
            // Confirming either renames mEditingPoint or appends a new point to the current page's
            // list, after the name checks pass.
            String pointName = EditTextUtil.getTrimmedText(mPointNameEditView);
            if (TextUtils.isEmpty(pointName)) {
                ToastUtil.showToastBottom(R.string.please_enter_point_name);
                return;
            }
            if (StringUtil.isIllegalApPositionName(pointName)) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_position_name_rule);
                return;
            }
            // 名称重复检查
            List<XTCSPointEditStatusBean> points = mCurrentId == R.id.single_create_point_view
                    ? mSinglePoints : mMultiplePoints;
            boolean isNameExist = false;
            for (XTCSPointEditStatusBean item : points) {
                if (pointName.equals(item.getPointBean().getPointName())
                        && !(mIsEditingPoint && item == mEditingPoint)) {
                    isNameExist = true;
                    break;
                }
            }
            if (isNameExist) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_the_point_exist);
                return;
            }
            if (mIsEditingPoint && mEditingPoint != null) {
                // 保存编辑的点位
                XTCSPointBean editPointBean = mEditingPoint.getPointBean();
                editPointBean.setPointName(pointName);
                if (mCurrentId == R.id.single_create_point_view) {
                    mSingleAdapter.notifyItemChanged(mSinglePoints.indexOf(mEditingPoint));
                } else {
                    mMultipleAdapter.notifyItemChanged(mMultiplePoints.indexOf(mEditingPoint));
                }
                mIsEditingPoint = false;
                mEditingPoint = null;
            } else {
                // 新添加的点位
                XTCSPointBean pointBean = new XTCSPointBean();
                pointBean.setPointName(pointName);
                if (mCurrentId == R.id.single_create_point_view) {
                    mSinglePoints.add(new XTCSPointEditStatusBean(pointBean));
                    mSingleAdapter.notifyDataSetChanged();
                } else {
                    mMultiplePoints.add(new XTCSPointEditStatusBean(pointBean));
                    mMultipleAdapter.notifyDataSetChanged();
                }
                mAddOrEditPointLayout.setVisibility(View.GONE);
                mPointNameEditView.setText("");
            }
            // Both branches finish by hiding the dialog and clearing the name field.
            mAddOrEditPointLayout.setVisibility(View.GONE);
            mPointNameEditView.setText("");
        }
    }

    /**
     * Called by the point adapters. A tap on a point's name opens the dialog in edit mode for that
     * bean, and a tap on the create item opens it in add mode; the position argument is not used.
     */
    @Override
    public void onOtherClickListener(int viewId, int position, XTCSPointEditStatusBean bean) {
        mAddOrEditPointLayout.setVisibility(View.VISIBLE);
        // Starts empty, so add mode always opens with a blank field.
        String pointDefaultName = "";
        if (viewId == R.id.display_point_name_view) {
            // 编辑
            mIsEditingPoint = true;
            mEditingPoint = bean;
            mCloseEditPointView.setVisibility(View.VISIBLE);
            mAddOrEditPointTitleView.setText(R.string.edit_position);

            pointDefaultName = mEditingPoint.getPointBean().getPointName();
            // A null name is shown as empty, so setText and the cursor position below always get a
            // string.
            if (pointDefaultName == null) {
                pointDefaultName = "";
            }
            mPointNameEditView.setText(pointDefaultName);
            mPointCancelView.setVisibility(View.GONE);
            mPointDeleteView.setVisibility(View.VISIBLE);
            mPointSureView.setText(R.string.oasis_xtcs_sure_modify);

            // 编辑状态时，强制将光标移到最后
            String finalPointDefaultName = pointDefaultName;
            // Focus and cursor are set in a posted runnable, so they apply after the newly shown
            // dialog has been handled by the view system.
            mPointNameEditView.post(() -> {
                mPointNameEditView.requestFocus();
                mPointNameEditView.setSelection(finalPointDefaultName.length());
            });
        } else if (viewId == R.id.create_point_view) {
            // 添加
            mIsEditingPoint = false;
            mEditingPoint = null;
            mCloseEditPointView.setVisibility(View.GONE);
            mAddOrEditPointTitleView.setText(R.string.oasis_xtcs_add_point);
            mPointCancelView.setVisibility(View.VISIBLE);
            mPointDeleteView.setVisibility(View.GONE);
            mPointSureView.setText(R.string.oasis_app_sure);

            mPointNameEditView.setText(pointDefaultName);
            mPointNameEditView.post(() -> mPointNameEditView.requestFocus());
        }
    }

    /**
     * Shared by both pages' radio groups. Only the two hotel-model ids act; any other checked id
     * leaves both lists untouched.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.multiple_point_model_hotel_view) {
            // Seeds three default point names only when the list is empty, so choosing the model
            // again never duplicates or overwrites points the user already has.
            if (ArrayUtil.isEmpty(mMultiplePoints)) {
                XTCSPointBean pointBean1 = new XTCSPointBean();
                pointBean1.setPointName(getString(R.string.oasis_desk));
                XTCSPointBean pointBean2 = new XTCSPointBean();
                pointBean2.setPointName(getString(R.string.oasis_toilet));
                XTCSPointBean pointBean3 = new XTCSPointBean();
                pointBean3.setPointName(getString(R.string.oasis_balcony));
                mMultiplePoints.add(new XTCSPointEditStatusBean(pointBean1));
                mMultiplePoints.add(new XTCSPointEditStatusBean(pointBean2));
                mMultiplePoints.add(new XTCSPointEditStatusBean(pointBean3));
            }
            mMultipleAdapter.notifyDataSetChanged();
        } else if (checkedId == R.id.single_point_model_hotel_view) {
            if (ArrayUtil.isEmpty(mSinglePoints)) {
                XTCSPointBean pointBean1 = new XTCSPointBean();
                pointBean1.setPointName(getString(R.string.oasis_desk));
                XTCSPointBean pointBean2 = new XTCSPointBean();
                pointBean2.setPointName(getString(R.string.oasis_toilet));
                XTCSPointBean pointBean3 = new XTCSPointBean();
                pointBean3.setPointName(getString(R.string.oasis_balcony));
                mSinglePoints.add(new XTCSPointEditStatusBean(pointBean1));
                mSinglePoints.add(new XTCSPointEditStatusBean(pointBean2));
                mSinglePoints.add(new XTCSPointEditStatusBean(pointBean3));
            }
            mSingleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public IXTCSCreatePointFragmentPresenter initPresenter() {
        // The presenter gets this fragment as its view and reports results through the callbacks
        // below.
        return new CreateAreaPointPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes are read once here because the scroll listener and the page holders use them
        // later.
        mTabTranslationX = getResources().getDimensionPixelOffset(R.dimen.x220);
        mAddSize = getResources().getDimensionPixelSize(R.dimen.x32);

        int popWith = (DisplayUtil.getScreenWidthPixel(mActivity)
                - getResources().getDimensionPixelSize(R.dimen.x25) * 2);
        int itemWith = getResources().getDimensionPixelSize(R.dimen.x90);
        // Integer division drops any partial item. If the usable width fits four item widths,
        // mSpanCount is 12.
        mSpanCount = (popWith / itemWith) * 3;

        mSinglePoints = new ArrayList<>();
        mMultiplePoints = new ArrayList<>();
        // Registering here delivers any pending sticky MessageCreateAreaPoint straight away on the
        // main thread, so mProjectBean is set before initView runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops any sticky message that was never consumed, so a later instance cannot pick it up,
        // and then unregisters.
        EventBus.getDefault().removeStickyEvent(MessageCreateAreaPoint.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // 解除监听
        if (mViewPager != null) {
            // mViewPager is null when initView left early because no project had arrived.
            mViewPager.unregisterOnPageChangeCallback(mPageChangeListener);
        }
        super.onDestroyView();
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenParamsEvent(MessageCreateAreaPoint openParams) {
        // Removed as soon as it arrives, so the same parameters are applied only once.
        EventBus.getDefault().removeStickyEvent(openParams);
        mProjectBean = openParams.getProjectBean();
        mAreaBeans = openParams.getAreaBeanList();
        // Stores the count that the batch save uses for its 300-area limit.
        mAreaCount = mAreaBeans == null ? 0 : mAreaBeans.size();
    }

    @Override
    public void createAreaPointSuccess() {
        hideLoadingView();
        // The fragment closes, and an empty RequestXTCSCreateAreaPointBean is posted as an event,
        // only after the user dismisses the notice.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_create_area_point_success, view -> {
            mActivity.finishCurrFragment();
            EventBus.getDefault().post(new RequestXTCSCreateAreaPointBean());
        });
    }

    @Override
    public void singleCreateAreaPointFailure(int retCode, String message) {
        hideLoadingView();
        // The message text is matched as a code, and retCode is not read. "110" and "105" each get
        // their own notice dialog that, once dismissed, closes the fragment and posts the same
        // event as success. Any other message is shown as a toast, and the form stays open for
        // another try.
        if ("110".equals(message)) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_add_area_failure_name_repeat, view -> {
                mActivity.finishCurrFragment();
                EventBus.getDefault().post(new RequestXTCSCreateAreaPointBean());
            });
        } else if ("105".equals(message)) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_add_area_failure_count_50, view -> {
                mActivity.finishCurrFragment();
                EventBus.getDefault().post(new RequestXTCSCreateAreaPointBean());
            });
        } else {
            ToastUtil.showToastBottom(message);
        }
    }

    @Override
    public void multipleCreateAreaPointFailure(int retCode, String message) {
        hideLoadingView();
        // Handled the same way as the single failure, but reached from the batch request.
        if ("110".equals(message)) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_add_area_failure_name_repeat, view -> {
                mActivity.finishCurrFragment();
                EventBus.getDefault().post(new RequestXTCSCreateAreaPointBean());
            });
        } else if ("105".equals(message)) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_xtcs_add_area_failure_count_50, view -> {
                mActivity.finishCurrFragment();
                EventBus.getDefault().post(new RequestXTCSCreateAreaPointBean());
            });
        } else {
            ToastUtil.showToastBottom(message);
        }
    }

    /**
     * Supplies the pager's two fixed pages. The view type equals the position, so page 0 always
     * gets the single-form holder and page 1 the batch-form holder.
     */
    public final class PageAdapter extends BeanRecyclerAdapter {

        public PageAdapter(BaseStacksFragmentActivity activity) {
            // No bean list is passed because getItemCount and onCreateViewHolder are overridden to
            // serve the two fixed pages.
            super(activity, null);
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new SingleViewHolder(mLayoutInflater
                        .inflate(R.layout.view_pager_xtcs_single, parent, false));
            } else {
                return new MultipleViewHolder(mLayoutInflater
                        .inflate(R.layout.view_pager_xtcs_multiple, parent, false));
            }
        }
    }

    /**
     * Binds the single-form page. Its initView stores the radio group, name field and adapter in
     * the fragment's fields, where onClick and onOtherClickListener reach them.
     */
    public final class SingleViewHolder extends BaseRecyclerViewHolder {
        public SingleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            mSingleRadioGroup = findViewById(R.id.single_radio_group);
            mSingleRadioGroup.setOnCheckedChangeListener(XTCSCreatePointFragment.this);

            mSingleAreaNameView = findViewById(R.id.single_area_name_view);

            RecyclerView recyclerView = findViewById(R.id.single_recycler_view);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, mSpanCount);
            gridLayoutManager.setSpanSizeLookup(
                    new PointSpanSizeLookup(mSinglePoints, mSpanCount));
            recyclerView.setLayoutManager(gridLayoutManager);
            mSingleAdapter = new PointListAdapter(mActivity, mSinglePoints);
            recyclerView.setAdapter(mSingleAdapter);
            mSingleAdapter.setOtherClickListener(XTCSCreatePointFragment.this);
        }
    }

    /**
     * Binds the batch-form page in the same way, storing its prefix, start, interval and count
     * fields in the fragment for the save branch.
     */
    public final class MultipleViewHolder extends BaseRecyclerViewHolder {
        public MultipleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            mMultipleRadioGroup = findViewById(R.id.multiple_radio_group);
            mMultipleRadioGroup.setOnCheckedChangeListener(XTCSCreatePointFragment.this);

            mMultipleAreaPrefixView = findViewById(R.id.multiple_area_name_prefix_view);
            mMultipleAreaStartNumberView = findViewById(R.id.multiple_area_start_number_view);
            mMultipleIntervalView = findViewById(R.id.multiple_area_interval_view);
            mMultipleCountView = findViewById(R.id.multiple_area_count_view);

            RecyclerView recyclerView = findViewById(R.id.multiple_recycler_view);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, mSpanCount);
            gridLayoutManager.setSpanSizeLookup(
                    new PointSpanSizeLookup(mMultiplePoints, mSpanCount));
            recyclerView.setLayoutManager(gridLayoutManager);
            mMultipleAdapter = new PointListAdapter(mActivity, mMultiplePoints);
            recyclerView.setAdapter(mMultipleAdapter);
            mMultipleAdapter.setOtherClickListener(XTCSCreatePointFragment.this);
        }
    }

    /**
     * Moves the status line and scales the two tab labels as the pager scrolls, and updates
     * mCurrentId when a page is selected.
     */
    public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        /**
         * Offset from the previous onPageScrolled call, used to tell a finished scroll onto the
         * second page from a pager resting on the first.
         */
        public float lastOffset;

        @Override
        public final void onPageScrolled(int position, float positionOffset,
                                         int positionOffsetPixels) {
            // Both offsets are zero while the pager rests without moving, so the views are left as
            // they are.
            if (lastOffset == 0 && positionOffset == 0) {
                return;
            }
            // When the offset drops to 0 after being near 1, the pager has landed on page 1. The
            // line is then placed at its full translation, and the batch tab gets the size 4
            // pixels larger than the base.
            if (positionOffset == 0 && Math.round(lastOffset) == 1) {
                mStatusLineView.setTranslationX(mTabTranslationX);
                mSingleTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAddSize);
                mMultipleTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mAddSize + 4);
            } else {
                // Otherwise everything follows the offset linearly. At 0.25 the line sits at a
                // quarter of mTabTranslationX, the single tab is mAddSize + 3 and the batch tab is
                // mAddSize + 1.
                float value = (mTabTranslationX * positionOffset);
                mStatusLineView.setTranslationX(value);
                mSingleTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (1 - positionOffset) * 4.0F + mAddSize);
                mMultipleTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        4.0F * positionOffset + mAddSize);
            }
            lastOffset = positionOffset;
        }

        @Override
        public final void onPageSelected(int position) {
            // Page 1 is the batch form and any other position is the single form; the save, dialog
            // and delete branches read this value.
            if (position == 1) {
                mCurrentId = R.id.multiple_create_point_view;
            } else {
                mCurrentId = R.id.single_create_point_view;
            }
        }
    }
}
