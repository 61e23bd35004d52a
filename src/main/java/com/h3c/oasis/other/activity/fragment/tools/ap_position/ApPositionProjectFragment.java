/*
 * Shows the current project's buildings in a vertical list and the selected building's rooms in a
 * three-column grid, with three filter tabs. Loads go through ApPositionModel, and
 * BuildingListCallback and RoomListCallback write their results back into the public buildingList,
 * roomList and selectedBuilding fields. The order is: load buildings, settle the selection, then
 * load rooms. Each load sets operateType first, and back presses are blocked while an add, delete
 * or edit is pending. A bottom popup offers edit, export and bind shop. The shop list is fetched
 * on a worker thread and returns through runOnUiThread.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.BuildingMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.database.ApPositionModel;
import fenbevel.apadapter.BuildingListAdapter;
import fenbevel.apadapter.FloorRoomListAdapter;
import fenbevel.ap_position_listeners.ProjectSpanSizeLookup;
import fenbevel.ap_position_listeners.ShopListRunnable;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.xtcs.XTCSProjectListModel;

import java.util.ArrayList;
import java.util.List;

public class ApPositionProjectFragment
        extends ApPositionBaseFragment<ApPositionActivity>
        implements View.OnClickListener,
        OnItemClickListener<BuildingMapBean> {
    public TextView allRoomView;
    public TextView bindApRoomView;
    public TextView emptyRoomView;
    /**
     * This is the resource id of the highlighted filter tab. It starts at the all-rooms tab and
     * decides which ApPositionModel query reloadRooms runs.
     */
    public int selectedRoomViewId;
    public RecyclerView buildingRecyclerView;
    public RecyclerView roomRecyclerView;
    /**
     * The list instance comes from RecyclerViewUtil.attachLayoutManager, and the adapter is built
     * on that same instance. For that reason the callbacks clear and refill it in place instead of
     * replacing it.
     */
    public ArrayList<BuildingMapBean> buildingList;
    public BuildingListAdapter buildingAdapter;
    /**
     * RoomListCallback refills this in place with whatever the room query returns. It stays the
     * same instance that roomAdapter was built with.
     */
    public ArrayList<Object> roomList;
    public FloorRoomListAdapter roomAdapter;
    public PopupWindow operatePopup;
    /**
     * This is the building whose rooms are shown, or null when none is loaded.
     * BuildingListCallback carries it across reloads by matching building ids.
     */
    public BuildingMapBean selectedBuilding;
    /**
     * Read from the "from" argument in onCreate. A value of 0 makes initView close the fragment,
     * and a value of 2 also calls finishFragment(1) on the activity.
     */
    public int fromType;
    public LinearLayout rootLayout;

    /**
     * The paint and roomViewHeight both scale with screen width against a 750-pixel design width;
     * see onCreate.
     */
    public Paint textPaint;
    public int roomViewHeight;



    public TextView shopNameView;
    /**
     * Holds the last shop list fetched. It is assigned only in getShopListSuccess and read before
     * deciding whether to fetch again.
     */
    public List<ShopInfoBean> shopList;

    // gives the callbacks of this package access to the host activity
    public static ApPositionActivity hostActivity(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForInstance(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForInstallCheck(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForShareAndroid11(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForShareWeiXin(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForDialog(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityOnReset(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForStats(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityOnMissingFloor(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForBuilding(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForFloor(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForRoomMap(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForNavigation(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForFinish(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForAddBuilding(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ApPositionActivity hostActivityForBuildingEdit(ApPositionProjectFragment fragment) {
        return fragment.mActivity;
    }

    public static ArrayList<BuildingMapBean> buildingListOf(ApPositionProjectFragment fragment) {
        return fragment.buildingList;
    }

    public static BuildingListAdapter buildingAdapterOf(ApPositionProjectFragment fragment) {
        return fragment.buildingAdapter;
    }

    public static ArrayList<Object> roomListOf(ApPositionProjectFragment fragment) {
        return fragment.roomList;
    }

    public static FloorRoomListAdapter roomAdapterOf(ApPositionProjectFragment fragment) {
        return fragment.roomAdapter;
    }

    public static BuildingMapBean selectedBuildingOf(ApPositionProjectFragment fragment) {
        return fragment.selectedBuilding;
    }

    public static void assignSelectedBuilding(ApPositionProjectFragment fragment, BuildingMapBean building) {
        fragment.selectedBuilding = building;
    }

    public static boolean isClickIllegalOf(ApPositionProjectFragment fragment) {
        return fragment.isClickIllegal();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The fragment cannot work without a project. If it was opened with from type 0 or with no
        // current project, it closes itself and builds no views.
        if (this.fromType == 0 ||
                this.mActivity.getCurrProjectBean() == null) {
            this.mActivity.finishCurrFragment();
            return;
        }
        // When opened from type 2, the activity is asked to finish the fragment at index 1 before
        // this screen's views are built.
        if (this.fromType == 2) {
            this.mActivity.finishFragment(1);
        }
        this.initBackView(this);
        this.initTitleView(R.string.ap_position_building_list);
        ImageView operateImageView = findViewById(R.id.operate_image_view);
        operateImageView.setImageResource(R.mipmap.ap_position_operate_img);
        operateImageView.setOnClickListener(this);


        ImageView operateImageView_1 = findViewById(R.id.operate_image_view_1);
        operateImageView_1.setImageResource(R.mipmap.ap_position_operate_img);
        shopNameView = findViewById(R.id.shop_name);
        operateImageView_1.setOnClickListener(this);
        // This second operate icon is wired to the same export path as the popup item, but it
        // starts hidden.
        operateImageView_1.setVisibility(View.GONE);

        this.initLoadingView();
        this.buildingRecyclerView = findViewById(R.id.building_recycler_view);
        // attachLayoutManager installs the layout manager and returns the list that the building
        // adapter then shares.
        this.buildingList = RecyclerViewUtil.attachLayoutManager(
                this.buildingRecyclerView,
                new LinearLayoutManager(this.mActivity));
        this.buildingAdapter = new BuildingListAdapter(
                this.mActivity, this.buildingList);
        this.buildingAdapter.setOnItemClickListener(this);
        this.buildingRecyclerView.setAdapter(this.buildingAdapter);
        this.roomRecyclerView = findViewById(R.id.room_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this.mActivity, 3);
        this.roomRecyclerView.setLayoutManager(layoutManager);
        this.roomList = new ArrayList<>();
        this.roomAdapter = new FloorRoomListAdapter(
                this.mActivity, this.roomList);
        this.roomRecyclerView.setAdapter(this.roomAdapter);
        layoutManager.setSpanSizeLookup(new ProjectSpanSizeLookup(this));
        this.roomAdapter.setOnItemClickListener(new RoomMapItemClickListener(this));
        findViewById(R.id.check_shop_layout).setOnClickListener(this);
        findViewById(R.id.shop_name).setOnClickListener(this);

        this.allRoomView = findViewById(R.id.all_room_view);
        this.bindApRoomView = findViewById(R.id.bind_ap_room_view);
        this.emptyRoomView = findViewById(R.id.empty_room_view);
        this.selectedRoomViewId = R.id.all_room_view;
        this.allRoomView.setOnClickListener(this);
        this.bindApRoomView.setOnClickListener(this);
        this.emptyRoomView.setOnClickListener(this);
        findViewById(R.id.add_or_edit_project_cancel_view).setOnClickListener(this);
        findViewById(R.id.add_or_edit_project_sure_view).setOnClickListener(this);
        this.rootLayout = findViewById(R.id.root_view);
        @SuppressLint("InflateParams")
        View popupView = View.inflate(this.mActivity,
                R.layout.popup_ap_position_project_operate, null);
        // The last argument makes the popup focusable, so it takes focus and receives the back key
        // before the fragment does.
        this.operatePopup = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupView.findViewById(R.id.edit_building_view).setOnClickListener(this);
        popupView.findViewById(R.id.export_ap_position_view).setOnClickListener(this);
        popupView.findViewById(R.id.bind_shop).setOnClickListener(this);
        popupView.findViewById(R.id.cancel).setOnClickListener(this);
        PopupWindowUtil.setBackgroundColor(0, this.operatePopup);
        this.operatePopup.setAnimationStyle(R.style.popu_animation);
        // Starts the building load. The room load that follows is started from
        // BuildingListCallback once a building is selected.
        this.loadProjectBuildings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. A missing "from" key reads as 0, which makes
        // initView close the fragment.
        this.fromType = this.getArguments().getInt("from");
        // Scales against a 750-pixel design width. For example, on a 1080-pixel-wide screen
        // scaling is 1.44, so the text size is 28 × 1.44 = 40.32 px and roomViewHeight is
        // round(130 × 1.44) = 187 px.
        float scaling = (float) DisplayUtil.getScreenWidthPixel(this.mActivity) / 750;
        this.textPaint = new Paint();
        this.textPaint.setTextSize(28 * scaling);
        this.roomViewHeight = Math.round(130 * scaling);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it clears the activity's current building,
        // floor and room, and drops the room's position list. It then reloads the buildings, this
        // time through ProjectDetailQueryCallback rather than BuildingListCallback.
        if (!hidden) {
            if (this.mActivity.getCurrRoomMapBean() != null) {
                this.mActivity.getCurrRoomMapBean().setPositionBeanList(null);
            }
            this.mActivity.setCurrBuildingBean(null);
            this.mActivity.setCurrFloorBean(null);
            this.mActivity.setCurrRoomMapBean(null);
            this.showLoadingView(R.string.oasis_loading);
            this.operateType = OperateType.OPERATE_QUERY;
            ApPositionModel.loadProject(
                    this.mActivity.getCurrProjectBean().getId(),
                    new ProjectDetailQueryCallback(this));
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // A query may be interrupted, but an add, delete or edit may not. While one is pending,
        // the back press is consumed with a wait toast, and returning true stops any further back
        // handling.
        if (this.operateType != OperateType.OPERATE_NULL
                && this.operateType != OperateType.OPERATE_QUERY) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View view) {
        // isClickIllegal comes from the base class; when it returns true, the click is dropped.
        if (this.isClickIllegal()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.back) {
            // Back is ignored while an edit is running. Export also sets OPERATE_EDIT, so back
            // stays blocked until FileCreateCallback resets the state.
            if (this.operateType != OperateType.OPERATE_EDIT) {
                this.mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.operate_image_view) {
            this.operatePopup.showAtLocation(this.rootLayout, Gravity.BOTTOM, 0, 0);
        } else if (viewId == R.id.operate_image_view_1) {
            this.showLoadingView(R.string.ap_position_loading_export_ap_position);
            // Export is marked as an edit so that back presses are refused until the export
            // callback finishes.
            this.operateType = OperateType.OPERATE_EDIT;
            ApPositionModel.exportProject(
                    this.mActivity.getCurrProjectBean(),
                    new FileCreateCallback(this));
        } else if (viewId == R.id.all_room_view
                || viewId == R.id.bind_ap_room_view
                || viewId == R.id.empty_room_view) {
            TextView roomView = (TextView) view;
            // Tapping the tab that is already selected returns early, so it never triggers a
            // repeat reload.
            if (this.selectedRoomViewId == roomView.getId()) {
                return;
            }
            // All three tabs are reset to the plain style first, and then only the tapped one is
            // highlighted, so exactly one tab looks selected.
            this.allRoomView.setBackgroundResource(R.drawable.rounded_rectangle_bg_f2f2f2);
            this.allRoomView.setTextColor(this.getColor(R.color.text_color_333));
            this.bindApRoomView.setBackgroundResource(R.drawable.rounded_rectangle_bg_f2f2f2);
            this.bindApRoomView.setTextColor(this.getColor(R.color.text_color_333));
            this.emptyRoomView.setBackgroundResource(R.drawable.rounded_rectangle_bg_f2f2f2);
            this.emptyRoomView.setTextColor(this.getColor(R.color.text_color_333));
            this.selectedRoomViewId = roomView.getId();
            roomView.setBackgroundResource(
                    R.drawable.rounded_rectangle_bg_f1f4ff_sideline_507fff_r_25);
            roomView.setTextColor(this.getColor(R.color.oasis_color_5a7df8));
            this.reloadRooms();
        } else if (viewId == R.id.edit_building_view) {
            this.operatePopup.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("from", 2);
            // The edit screen receives the building through the activity and is opened with from
            // type 2. With no building selected it opens with none, as the add-building path does.
            this.mActivity.setCurrBuildingBean(this.selectedBuilding == null ? null : this.selectedBuilding.getBuildingBean());
            this.mActivity.nextFragment(ApPositionBuildingEditFragment.class, bundle);
        } else if (viewId == R.id.export_ap_position_view) {
            this.operatePopup.dismiss();
            this.showLoadingView(R.string.ap_position_loading_export_ap_position);
            this.operateType = OperateType.OPERATE_EDIT;
            ApPositionModel.exportProject(
                    this.mActivity.getCurrProjectBean(),
                    new FileCreateCallback(this));
        } else if (viewId == R.id.bind_shop) {
            this.operatePopup.dismiss();
            findViewById(R.id.bind_shop_layout).setVisibility(View.VISIBLE);
            // The shop name field is filled only when the project already has a shop name;
            // otherwise it keeps whatever text it held.
            if (!TextUtils.isEmpty(mActivity.getCurrProjectBean().getShopName())) {
                this.shopNameView.setText(mActivity.getCurrProjectBean().getShopName());
            }
        } else if (viewId == R.id.cancel) {
            this.operatePopup.dismiss();
        } else if (viewId == R.id.add_or_edit_project_cancel_view) {
            findViewById(R.id.bind_shop_layout).setVisibility(View.GONE);
        } else if (viewId == R.id.add_or_edit_project_sure_view) {
            findViewById(R.id.bind_shop_layout).setVisibility(View.GONE);
        } else if (viewId == R.id.check_shop_layout || viewId == R.id.shop_name) {
            ApPositionActivity  currActivity = this.mActivity;
            // The keyboard is hidden before the shop list is handled.
            currActivity.hideSoftKeyboard(currActivity.getCurrentFocus());
            if (!ArrayUtil.isEmpty(shopList)) {
                // raises a NullPointerException
                throw null;
            } else {
                // When no shops are cached, the list is fetched on a new thread. The result comes
                // back through getShopListSuccess or getShopListFailure, which hide this loader.
                showLoadingView(R.string.oasis_loading);
                showLoadingView();
                XTCSProjectListModel xtcsProjectListModel = new XTCSProjectListModel();
                new Thread(new ShopListRunnable(this, xtcsProjectListModel)).start();
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_position_project;
    }

    @Override
    public void onItemClickListener(int position, BuildingMapBean bean) {
        if (this.isClickIllegal()) {
            return;
        }
        // Tapping the building that is already selected does nothing, so no reload starts.
        if (bean.isSelected()) {
            return;
        }
        // Only the tapped position is marked selected and every other building is cleared. The
        // room grid is then emptied before the reload, so rooms from the previous building do not
        // show while the new ones load.
        for (int i = 0; i < this.buildingList.size(); i++) {
            BuildingMapBean buildingBean = this.buildingList.get(i);
            if (i == position) {
                this.selectedBuilding = buildingBean;
                buildingBean.setSelected(true);
            } else {
                buildingBean.setSelected(false);
            }
        }
        this.buildingAdapter.notifyDataSetChanged();
        this.roomList.clear();
        this.roomAdapter.notifyDataSetChanged();
        this.reloadRooms();
    }

    public final void loadProjectBuildings() {
        this.showLoadingView(R.string.oasis_loading);
        this.operateType = OperateType.OPERATE_QUERY;
        ApPositionModel.loadBuildings(
                this.mActivity.getCurrProjectBean().getId(),
                new BuildingListCallback(this));
    }


    /**
     * Called from the worker thread. It moves to the UI thread before touching views or hiding the
     * loader, and an empty result only shows a no-shop toast.
     */
    public void getShopListSuccess(List<ShopInfoBean> shopInfos){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();
                if (!ArrayUtil.isEmpty(shopInfos)) {
                    shopList = shopInfos;
                    // raises a NullPointerException
                    throw null;
                } else {
                    ToastUtil.showToastBottom(R.string.no_shop_and_add_shop);
                }
            }
        });
    }

    /**
     * Runs on the UI thread, hides the loader and shows the message text exactly as the model
     * returned it.
     */
    public void getShopListFailure(final String rtnInfo){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();
                ToastUtil.showToastBottom(rtnInfo);
            }
        });

    }

    public final void reloadRooms() {
        // With no building selected there is nothing to query, so this only hides a loader that
        // the caller may have shown.
        if (this.selectedBuilding == null) {
            this.hideLoadingView();
            return;
        }
        this.showLoadingView(R.string.oasis_loading);
        this.operateType = OperateType.OPERATE_QUERY;
        RoomListCallback callback = new RoomListCallback(this);
        // The filter tab chooses the query. The bound-AP tab loads room maps with positions, the
        // empty tab loads the building's floors, and any other tab loads plain room maps. All
        // three report to the same RoomListCallback.
        if (this.selectedRoomViewId == R.id.bind_ap_room_view) {
            ApPositionModel.loadRoomsWithPositions(
                    this.selectedBuilding.getBuildingBean().getId(),
                    callback);
        } else if (this.selectedRoomViewId == R.id.empty_room_view) {
            ApPositionModel.loadRoomsWithoutPositions(
                    this.selectedBuilding.getBuildingBean().getId(),
                    callback);
        } else {
            ApPositionModel.loadRoomMaps(
                    this.selectedBuilding.getBuildingBean().getId(),
                    callback);
        }
    }
}
