/*
 * Runs the building editor for the current project. It loads the project's buildings, shows the
 * selected building's totals above a grid of its floors and rooms, and lets the user add, rename
 * or delete buildings, add or delete floors, and add, rename or delete rooms. Each change is
 * checked here first, then passed to ApPositionModel together with a callback object that is given
 * this fragment. The state these paths share is buildingList, currentBuilding, the flat itemList
 * behind the grid, and operateType, which is set before every model call and blocks leaving the
 * screen while a non-query call is pending. The public static helpers at the end take the fragment
 * as an argument, so code outside this class can read and set its state or start a reload.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.adapter.AdapterApPositionEditFloorRoom;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.AddRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.model.database.ApPositionModel;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import fenbevel.ap_position_listeners.BuildingDialogDismissListener;
import fenbevel.ap_position_listeners.BuildingSelectListener;
import fenbevel.ap_position_listeners.BuildingSpanSizeLookup;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;

/**
 * Row actions in the floor/room grid reach this fragment through the OperateListener methods; the
 * toolbar, popups and panel buttons all reach it through the single onClick switch.
 */
public class ApPositionBuildingEditFragment extends ApPositionBaseFragment<ApPositionActivity>
    implements View.OnClickListener, AdapterApPositionEditFloorRoom.OperateListener {
  /**
   * Anchor for the building wheel popup, which is shown at the bottom of this view.
   */
  public FrameLayout rootView;
  public ImageView operateImage;

  /**
   * Container for the building info and the grid; emptyLayout is the alternative shown when there
   * is nothing to list. The switching between them is not done in this class.
   */
  public FrameLayout buildingListLayout;
  public LinearLayout emptyLayout;

  /**
   * Overlay holding the three edit panels. While it is visible, both the back button and
   * onBackPressedEvent refuse to leave the screen.
   */
  public FrameLayout buildingOperateLayout;
  public TextView buildingNameView;
  public TextView floorCountView;
  public TextView roomCountView;
  public TextView notEmptyRoomCountView;
  public TextView positionCountView;
  public TextView bindApPositionCountView;

  public RecyclerView recyclerView;
  public AdapterApPositionEditFloorRoom floorRoomAdapter;
  /**
   * One flat list mixing ApPositionFloorBean headers with per-room RoomMapBean items and other row
   * types. Room handlers find a room's floor by walking backwards from the row's position to the
   * nearest header with a matching id.
   */
  public ArrayList itemList;

  public LinearLayout addOrEditBuildingLayout;
  public TextView createEditBuildingTitleView;
  public EditText buildingNameEdit;
  public LinearLayout floorCountEditLayout;
  public LinearLayout eachFloorRoomCountEditLayout;
  public EditText upFloorCountEdit;
  public EditText downFloorCountEdit;
  public EditText upFloorPrefixEdit;
  public EditText downFloorPrefixEdit;
  public EditText eachFloorRoomCountEdit;
  public EditText upRoomPrefixEdit;
  public EditText downRoomPrefixEdit;

  public LinearLayout addOrDeleteFloorLayout;
  public TextView addDeleteFloorTitleView;
  public EditText floorCountEdit;
  public EditText roomCountEdit;
  public RadioGroup addOrDeleteRadioGroup;
  public RadioButton addOrDeleteRadioButtonUp;

  public LinearLayout addOrEditRoomLayout;
  public TextView createEditRoomTitleView;
  public EditText roomNameEdit;

  /**
   * Drop-down offering add, edit and delete building. It is opened from the toolbar operate image,
   * and each entry dismisses it before acting.
   */
  public PopupWindow buildingOperatePopup;

  public PopupWindow wheelViewPopup;
  public WheelView wheelView;

  /**
   * May be null until the query callback fills it. The add-building limit of 10 and the
   * duplicate-name check both read it.
   */
  public List<ApPositionBuildingBean> buildingList;
  /**
   * The building whose floors and rooms are shown, and the target of every floor, room and
   * building edit. Null means no building is selected, and refreshBuildingInfo then shows
   * placeholder counts.
   */
  public ApPositionBuildingBean currentBuilding;

  /**
   * Chooses between updating currentBuilding and creating a new building when the building panel's
   * confirm button is pressed.
   */
  public boolean isEditingBuilding;
  /**
   * Chooses how roomNameEdit's tag is read on confirm: as a RoomMapBean when true, as an
   * AddRoomBean when false.
   */
  public boolean isEditingRoom;

  public int fixedWidth;
  public Paint textPaint;
  /**
   * Read from the "from" argument. A value of 0 closes the screen in initView, and 1 makes the
   * complete button open ApPositionProjectFragment instead of just closing.
   */
  public int fromPage;

  @Override
  public int getContentView() {
    return R.layout.fragment_ap_position_builder_edit;
  }

  @Override
  public void initView(Bundle savedInstanceState) {

    // Without a caller page or a current project there is nothing to edit, so the fragment closes
    // itself before any view or query is set up.
    if ((fromPage == 0) || (mActivity.getCurrProjectBean() == null)) {
      mActivity.finishCurrFragment();
      return;
    }

    initBackView(this);
    operateImage = initImageOperateView(R.mipmap.ap_position_operate_img, this);
    // Hidden at start; it is shown elsewhere once buildings are known.
    operateImage.setVisibility(View.GONE);
    initTitleView(R.string.ap_position_building_manage);
    initLoadingView();

    buildingListLayout = (FrameLayout) findViewById(R.id.building_list_layout);
    emptyLayout = (LinearLayout) findViewById(R.id.nothing_layout);

    buildingOperateLayout = (FrameLayout) findViewById(R.id.building_operate_layout);
    buildingOperateLayout.setOnClickListener(this);
    buildingNameView = (TextView) findViewById(R.id.building_name_view);
    floorCountView = (TextView) findViewById(R.id.floor_count_view);
    roomCountView = (TextView) findViewById(R.id.room_count_view);
    notEmptyRoomCountView = (TextView) findViewById(R.id.not_empty_room_count_view);
    positionCountView = (TextView) findViewById(R.id.position_count_view);
    bindApPositionCountView = (TextView) findViewById(R.id.bind_ap_position_count_view);
    findViewById(R.id.building_info_layout).setOnClickListener(this);
    findViewById(R.id.add_floor_view).setOnClickListener(this);
    findViewById(R.id.delete_floor_view).setOnClickListener(this);

    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    // Four columns per row. The span lookup set below lets some items, such as floor headers, take
    // a different number of columns than a single room cell.
    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
    recyclerView.setLayoutManager(layoutManager);
    itemList = new ArrayList();
    floorRoomAdapter = new AdapterApPositionEditFloorRoom(mActivity, itemList);
    floorRoomAdapter.setOperateListener(this);
    recyclerView.setAdapter(floorRoomAdapter);
    ((GridLayoutManager) layoutManager).setSpanSizeLookup(new BuildingSpanSizeLookup(this));

    findViewById(R.id.immediately_add_view).setOnClickListener(this);
    findViewById(R.id.complete_view).setOnClickListener(this);

    addOrEditBuildingLayout = (LinearLayout) findViewById(R.id.add_or_edit_building_layout);
    createEditBuildingTitleView = (TextView) findViewById(R.id.create_edit_building_title_view);
    buildingNameEdit = (EditText) findViewById(R.id.building_name_edit_view);
    floorCountEditLayout = (LinearLayout) findViewById(R.id.floor_count_edit_layout);
    eachFloorRoomCountEditLayout = (LinearLayout) findViewById(R.id.each_floor_room_count_edit_layout);
    upFloorCountEdit = (EditText) findViewById(R.id.up_floor_count_edit_view);
    downFloorCountEdit = (EditText) findViewById(R.id.down_floor_count_edit_view);
    upFloorPrefixEdit = (EditText) findViewById(R.id.up_floor_prefix_edit_view);
    downFloorPrefixEdit = (EditText) findViewById(R.id.down_floor_prefix_edit_view);
    eachFloorRoomCountEdit = (EditText) findViewById(R.id.each_floor_room_count_edit_view);
    upRoomPrefixEdit = (EditText) findViewById(R.id.up_room_prefix_edit_view);
    downRoomPrefixEdit = (EditText) findViewById(R.id.down_room_prefix_edit_view);
    findViewById(R.id.add_or_edit_building_cancel_view).setOnClickListener(this);
    findViewById(R.id.add_or_edit_building_sure_view).setOnClickListener(this);

    addOrDeleteFloorLayout = (LinearLayout) findViewById(R.id.add_or_delete_floor_layout);
    addDeleteFloorTitleView = (TextView) findViewById(R.id.add_delete_floor_title_view);
    TextView addDeleteFloorNoticeView = (TextView) findViewById(R.id.add_delete_floor_notice_view);
    floorCountEdit = (EditText) findViewById(R.id.floor_count_edit_view);
    roomCountEdit = (EditText) findViewById(R.id.room_count_edit_view);
    addOrDeleteRadioGroup = (RadioGroup) findViewById(R.id.add_or_delete_radio_group);
    addOrDeleteRadioButtonUp = (RadioButton) findViewById(R.id.add_or_delete_radio_button_up);
    RadioButton addOrDeleteRadioButtonDown = (RadioButton) findViewById(R.id.add_or_delete_radio_button_down);
    findViewById(R.id.add_floor_cancel_view).setOnClickListener(this);
    findViewById(R.id.add_floor_sure_view).setOnClickListener(this);

    addOrEditRoomLayout = (LinearLayout) findViewById(R.id.add_or_edit_room_layout);
    createEditRoomTitleView = (TextView) findViewById(R.id.create_edit_room_title_view);
    roomNameEdit = (EditText) findViewById(R.id.room_name_edit_view);
    findViewById(R.id.add_or_edit_room_cancel_view).setOnClickListener(this);
    findViewById(R.id.add_or_edit_room_sure_view).setOnClickListener(this);

    // operateType is set to QUERY before the load, so back navigation stays allowed while the
    // initial list loads.
    showLoadingView(R.string.oasis_loading);
    operateType = OperateType.OPERATE_QUERY;
    ApPositionModel.loadBuildings(mActivity.getCurrProjectBean().getId(),
        new QueryBuildingsCallback(this));

    View view = View.inflate(mActivity, R.layout.popup_layout_ap_position_building_operate, null);
    int screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
    // Sizes are scaled from the screen width divided by 750. On a 1080-pixel-wide screen the rate
    // is 1.44, so the popup width becomes round(230 × 1.44) = 331 pixels.
    float scaleRate = screenWidth / 750f;
    int width = Math.round(230 * scaleRate);
    buildingOperatePopup = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    view.findViewById(R.id.operate_add_building).setOnClickListener(this);
    view.findViewById(R.id.operate_edit_building).setOnClickListener(this);
    view.findViewById(R.id.operate_delete_building).setOnClickListener(this);
    // A transparent background lets the popup layout draw its own shape while it stays dismissible
    // from outside, since the popup is focusable.
    PopupWindowUtil.setBackgroundColor(Color.TRANSPARENT, buildingOperatePopup);

    rootView = (FrameLayout) findViewById(R.id.root_view);
    View wheelViewLayout = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
    wheelViewPopup = new PopupWindow(wheelViewLayout, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // Cancel only dismisses the wheel. Sure hands the wheel's chosen building to
    // BuildingSelectListener, which holds this fragment.
    wheelViewLayout.findViewById(R.id.cancel).setOnClickListener(new BuildingDialogDismissListener(this));
    wheelViewLayout.findViewById(R.id.sure).setOnClickListener(new BuildingSelectListener(this));
    wheelView = (WheelView) wheelViewLayout.findViewById(R.id.wheel_view);
    PopupWindowUtil.setBackgroundColor(Color.WHITE, wheelViewPopup);
    wheelViewPopup.setAnimationStyle(R.style.popu_animation);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must be present. getInt returns 0 when "from" is missing, and initView then closes
    // the screen.
    fromPage = getArguments().getInt("from");

    int screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
    float scaleRate = screenWidth / 750f;
    textPaint = new Paint();
    // With the same 1.44 rate on a 1080-pixel screen, the text size is 40.32 px and fixedWidth is
    // round(187.2) = 187 px.
    textPaint.setTextSize(28 * scaleRate);
    fixedWidth = Math.round(130 * scaleRate);
  }

  @Override
  public void onClick(View view) {

    // Drops rapid repeated clicks, as judged by the base class, before any branch runs.
    if (isClickIllegal()) {
      return;
    }

    int id = view.getId();
    if (id == R.id.back) {
      // Back is ignored while an edit panel is open or while an add, edit or delete call is
      // running. Only NULL and QUERY count as idle.
      if (buildingOperateLayout.getVisibility() == View.VISIBLE
          || (operateType != OperateType.OPERATE_NULL && operateType != OperateType.OPERATE_QUERY)) {
        return;
      }
      mActivity.finishCurrFragment();
    } else if (id == R.id.complete_view) {
      if (fromPage == 1) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 2);
        mActivity.nextFragment(ApPositionProjectFragment.class, bundle);
      } else {
        mActivity.finishCurrFragment();
      }
    } else if (id == R.id.operate_image_view) {
      int screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
      float scaleRate = screenWidth / 750f;
      // Shifts the popup left by 168 scaled units so it stays on screen under the right-hand
      // toolbar image. On a 1080-pixel screen that is round(241.92) = 242 px.
      int xOffset = Math.round(168 * scaleRate);
      buildingOperatePopup.showAsDropDown(operateImage, 0 - xOffset, 0, Gravity.START);
    } else if (id == R.id.building_info_layout) {
      // Refills the wheel with the whole building list each time, starting at the first item. The
      // choice is applied by the Sure listener, not here.
      wheelView.setItems(buildingList, 0);
      wheelViewPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    } else if (id == R.id.building_operate_layout) {
      mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
    } else if (id == R.id.operate_add_building || id == R.id.immediately_add_view) {

      // The "immediately add" button on the empty layout shares this branch but has no popup to
      // dismiss.
      if (view.getId() == R.id.operate_add_building) {
        buildingOperatePopup.dismiss();
      }

      // A project may hold at most 10 buildings. With 10 already listed, the panel does not open
      // at all.
      if (buildingList != null && buildingList.size() >= 10) {
        ToastUtil.showToastBottom(R.string.ap_position_toast_add_building_max_10);
        return;
      }

      buildingOperateLayout.setVisibility(View.VISIBLE);
      // In add mode the floor-count and rooms-per-floor inputs are shown, and all inputs are
      // cleared. Edit mode hides those inputs, because only the name can change.
      floorCountEditLayout.setVisibility(View.VISIBLE);
      eachFloorRoomCountEditLayout.setVisibility(View.VISIBLE);
      showOnlyPanel(addOrEditBuildingLayout);
      createEditBuildingTitleView.setText(R.string.ap_position_add_building);
      upFloorCountEdit.setText("");
      downFloorCountEdit.setText("");
      eachFloorRoomCountEdit.setText("");
      buildingNameEdit.setText("");
      buildingNameEdit.requestFocus();
      isEditingBuilding = false;
    } else if (id == R.id.operate_edit_building) {

      buildingOperatePopup.dismiss();
      buildingOperateLayout.setVisibility(View.VISIBLE);
      floorCountEditLayout.setVisibility(View.GONE);
      eachFloorRoomCountEditLayout.setVisibility(View.GONE);
      showOnlyPanel(addOrEditBuildingLayout);
      createEditBuildingTitleView.setText(R.string.ap_position_edit_building);
      // A null name is shown as empty text, so setSelection below gets a valid length.
      String buildingName = currentBuilding.getBuildingName() == null ? "" : currentBuilding.getBuildingName();
      buildingNameEdit.setText(buildingName);
      // Posted to the view's queue so focus and cursor placement run after the panel change takes
      // effect. The cursor lands at the end of the existing name.
      buildingNameEdit.post(new Runnable() {
        @Override
        public void run() {
          buildingNameEdit.requestFocus();
          buildingNameEdit.setSelection(buildingName.length());
        }
      });
      isEditingBuilding = true;
    } else if (id == R.id.operate_delete_building) {

      buildingOperatePopup.dismiss();
      // Deletion waits for the confirm in the notice dialog. The building deleted is
      // currentBuilding as it stands when the user confirms.
      String message = String.format(getString(R.string.ap_position_dialog_msg_delete_building),
          currentBuilding.getBuildingName());
      ViewUtil.showNoticeDialog(mActivity, message, true, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          deleteBuilding(ApPositionBuildingEditFragment.this);
        }
      });
    } else if (id == R.id.add_or_edit_building_cancel_view) {
      mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
      buildingOperateLayout.setVisibility(View.GONE);
      addOrEditBuildingLayout.setVisibility(View.GONE);
      isEditingBuilding = false;
    } else if (id == R.id.add_or_edit_building_sure_view) {
      // The limit is checked again on confirm because the list may have changed since the panel
      // opened. Renames are exempt because they do not add a building.
      if (buildingList != null && buildingList.size() >= 10 && !isEditingBuilding) {
        ToastUtil.showToastBottom(R.string.ap_position_toast_add_building_max_10);
        return;
      }

      // Name checks run in order: empty, then the shared naming rule, then uniqueness. Each
      // failure shows a toast and stops.
      String buildingName = EditTextUtil.getTrimmedText(buildingNameEdit);
      if (TextUtils.isEmpty(buildingName)) {
        ToastUtil.showToastBottom(R.string.ap_position_toast_input_building_name);
      } else if (StringUtil.isIllegalApPositionName(buildingName)) {
        ToastUtil.showToastBottom(R.string.ap_position_toast_building_name_rule);
      } else {

        if (!ArrayUtil.isEmpty(buildingList)) {
          for (ApPositionBuildingBean building : buildingList) {
            // Names are compared case-insensitively. When editing, the building being renamed is
            // skipped, so keeping its own name is accepted.
            if (!isEditingBuilding || building.getId() != currentBuilding.getId()) {
              if (buildingName.toLowerCase().equals(building.getBuildingName().toLowerCase())) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_building_name_added);
                return;
              }
            }
          }
        }

        String upFloorCountTemp = "";
        String downFloorCountTemp = "";

        // Counts stay at 0 in edit mode, where they are neither read nor used.
        int upFloorCount = 0;
        int downFloorCount = 0;
        int eachFloorRoomCount = 0;

        if (!isEditingBuilding) {
          upFloorCountTemp = EditTextUtil.getTrimmedText(upFloorCountEdit);
          downFloorCountTemp = EditTextUtil.getTrimmedText(downFloorCountEdit);
          String eachFloorRoomCountTemp = eachFloorRoomCountEdit.getText().toString();

          // At least one of the above-ground or underground counts must be filled in. An empty
          // field counts as 0.
          if (TextUtils.isEmpty(upFloorCountTemp) && TextUtils.isEmpty(downFloorCountTemp)) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_input_floor_count);
            return;
          }

          // Above-ground floors must be below 31 and underground floors below 11. Text that does
          // not parse gives a field-specific error instead of a crash.
          if (!TextUtils.isEmpty(upFloorCountTemp)) {
            try {
              upFloorCount = Integer.parseInt(upFloorCountTemp);
              if (upFloorCount >= 31) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_up_floor_max_30);
                return;
              }
            } catch (Exception e) {
              ToastUtil.showToastBottom(R.string.ap_position_toast_up_floor_count_error);
              return;
            }
          }

          if (!TextUtils.isEmpty(downFloorCountTemp)) {
            try {
              downFloorCount = Integer.parseInt(downFloorCountTemp);
              if (downFloorCount >= 11) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_down_floor_max_10);
                return;
              }
            } catch (Exception e) {
              ToastUtil.showToastBottom(R.string.ap_position_toast_down_floor_count_error);
              return;
            }
          }

          // Both counts may parse but be 0, as in "0" and "0". A building needs at least one
          // floor.
          if (upFloorCount == 0 && downFloorCount == 0) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_must_has_1_floor);
            return;
          }

          if (TextUtils.isEmpty(eachFloorRoomCountTemp)) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_input_each_floor_room_count);
            return;
          }

          try {
            eachFloorRoomCount = Integer.parseInt(eachFloorRoomCountTemp);
          } catch (Exception e) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_each_floor_room_count_error);
            return;
          }

          // Rooms per floor must be between 1 and 99.
          if (eachFloorRoomCount == 0) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_must_has_1_room);
            return;
          }

          if (eachFloorRoomCount > 99) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_each_floor_room_count_max_99);
            return;
          }
        }

        // Prefixes are read in both modes but used only when a building is created. A rename keeps
        // the stored prefixes.
        String upFloorPrefix = EditTextUtil.getTrimmedText(upFloorPrefixEdit);
        String downFloorPrefix = EditTextUtil.getTrimmedText(downFloorPrefixEdit);
        String upRoomPrefix = EditTextUtil.getTrimmedText(upRoomPrefixEdit);
        String downRoomPrefix = EditTextUtil.getTrimmedText(downRoomPrefixEdit);

        if (isEditingBuilding) {
          // A rename works on a copy of currentBuilding with only the name and pinyin changed, and
          // that copy is what is passed to the model.
          ApPositionBuildingBean newBuilding = currentBuilding.copySelf();
          newBuilding.setBuildingName(buildingName);
          newBuilding.setPinYinName(PinYinUtil.getPinYin(buildingName));

          showLoadingView(R.string.ap_position_loading_save_edit);
          operateType = OperateType.OPERATE_EDIT;
          ApPositionModel.updateBuilding(newBuilding, new ModifyBuildingCallback(this));
        } else {

          ApPositionBuildingBean newBuilding = new ApPositionBuildingBean();
          newBuilding.setProjectId(mActivity.getCurrProjectBean().getId());
          newBuilding.setBuildingName(buildingName);
          newBuilding.setPinYinName(PinYinUtil.getPinYin(buildingName));
          long currTime = System.currentTimeMillis();
          newBuilding.setCreateTime(currTime);
          newBuilding.setLastEditTime(currTime);

          // Floor and room totals are derived here. For example, 5 above-ground floors, 2
          // underground floors and 10 rooms per floor give floorCount 7 and totalRoomCount 70.
          int floorCount = upFloorCount + downFloorCount;
          int totalRoomCount = floorCount * eachFloorRoomCount;
          newBuilding.setUpFloorCount(upFloorCount);
          // Empty floor prefixes default to "F" above ground and "B" below. The underground room
          // prefix also defaults to "B", while the above-ground room prefix is stored as typed,
          // even when empty.
          upFloorPrefix = TextUtils.isEmpty(upFloorPrefix) ? "F" : upFloorPrefix;
          newBuilding.setUpFloorPrefix(upFloorPrefix);
          newBuilding.setDownFloorCount(downFloorCount);
          downFloorPrefix = TextUtils.isEmpty(downFloorPrefix) ? "B" : downFloorPrefix;
          newBuilding.setDownFloorPrefix(downFloorPrefix);
          newBuilding.setEachFloorRoomCount(eachFloorRoomCount);
          newBuilding.setUpRoomPrefix(upRoomPrefix);
          downRoomPrefix = TextUtils.isEmpty(downRoomPrefix) ? "B" : downRoomPrefix;
          newBuilding.setDownRoomPrefix(downRoomPrefix);
          newBuilding.setFloorCount(floorCount);
          newBuilding.setTotalRoomCount(totalRoomCount);

          showLoadingView(R.string.ap_position_loading_add_building);
          operateType = OperateType.OPERATE_ADD;
          // The unsaved bean is passed to the callback as well, so the result handler can tell
          // which building was just created.
          ApPositionModel.addBuilding(mActivity.getCurrProjectBean(), newBuilding,
              new AddBuildingCallback(this, newBuilding));
        }
      }
    } else if (id == R.id.add_floor_view) {

      buildingOperateLayout.setVisibility(View.VISIBLE);
      showOnlyPanel(addOrDeleteFloorLayout);
      addDeleteFloorTitleView.setText(R.string.ap_position_add_floor);
      floorCountEdit.setText("");
      roomCountEdit.setText("");
      // The panel always opens with the above-ground direction selected.
      addOrDeleteRadioButtonUp.setChecked(true);
    } else if (id == R.id.add_floor_cancel_view) {
      mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
      buildingOperateLayout.setVisibility(View.GONE);
      addOrDeleteFloorLayout.setVisibility(View.GONE);
    } else if (id == R.id.add_floor_sure_view) {

      // The radio group decides the direction. Anything other than the "up" button means
      // underground.
      boolean isUp = addOrDeleteRadioGroup.getCheckedRadioButtonId() == R.id.add_or_delete_radio_button_up;
      int floorCount = 0;
      String floorCountTemp = EditTextUtil.getTrimmedText(floorCountEdit);

      if (TextUtils.isEmpty(floorCountTemp)) {
        ToastUtil.showToastBottom(R.string.ap_position_hint_input_floor_count);
        return;
      } else {
        try {
          floorCount = Integer.parseInt(floorCountTemp);
          // The count must be non-zero, at most 30 above ground and at most 10 below. A parse
          // failure lands in the catch and shows the same count error as zero.
          if (floorCount == 0) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_input_floor_count_error);
            return;
          } else if (isUp && floorCount > 30) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_up_floor_max_30);
            return;
          } else if (!isUp && floorCount > 10) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_down_floor_max_10);
            return;
          }

          // Looks up the local LitePal table for an existing floor in this building. Underground
          // floors are matched as negative numbers, so 2 floors down searches for floor -2 and
          // reports "B2" if it exists.
          String whereWapper = "buildingId = ? and floor = ?";
          String buildingId = "" + currentBuilding.getId();
          String toFloor = isUp ? ("" + floorCountTemp) : ("" + (-floorCount));
          List<ApPositionFloorBean> floors = LitePal.where(whereWapper, buildingId, toFloor)
              .find(ApPositionFloorBean.class);
          if (!ArrayUtil.isEmpty(floors)) {
            String floorName = (isUp ? "F" : "B") + floorCount;
            ToastUtil.showToastBottom(String.format(getString(R.string.oasis_floor_exist), floorName));
            return;
          }
        } catch (Exception e) {
          ToastUtil.showToastBottom(R.string.ap_position_toast_input_floor_count_error);
          return;
        }
      }

      // With an empty room count, only the hint toast appears and no floors are generated.
      int roomCount = 0;
      String roomCountTemp = EditTextUtil.getTrimmedText(roomCountEdit);

      if (TextUtils.isEmpty(roomCountTemp)) {
        ToastUtil.showToastBottom(R.string.ap_position_hint_input_room_count);
      } else {
        try {
          roomCount = Integer.parseInt(roomCountTemp);
          // Rooms per new floor follow the same range as at building creation, 1 to 99.
          if (roomCount == 0) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_must_has_1_room);
            return;
          }

          if (roomCount > 99) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_each_floor_room_count_max_99);
            return;
          }
        } catch (Exception e) {
          ToastUtil.showToastBottom(R.string.ap_position_toast_input_room_count_error);
          return;
        }

        showLoadingView(R.string.ap_position_add_floor);
        operateType = OperateType.OPERATE_ADD;
        // Adds one floor and its rooms to currentBuilding in the chosen direction, with
        // floorCount and roomCount from the inputs.
        ApPositionModel.addFloor(mActivity.getCurrProjectBean(), currentBuilding,
            isUp, floorCount, roomCount, new FloorAddCallback(this));
      }
    } else if (id == R.id.add_or_edit_room_cancel_view) {
      mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
      buildingOperateLayout.setVisibility(View.GONE);
      addOrEditRoomLayout.setVisibility(View.GONE);
      roomNameEdit.setText("");
      roomNameEdit.setTag(null);
      isEditingRoom = false;
    } else if (id == R.id.add_or_edit_room_sure_view) {

      String roomName = EditTextUtil.getTrimmedText(roomNameEdit);
      if (TextUtils.isEmpty(roomName)) {
        ToastUtil.showToastBottom(R.string.ap_position_toast_input_room_name);
      } else if (StringUtil.isIllegalApPositionName(roomName)) {
        ToastUtil.showToastBottom(R.string.ap_position_toast_room_name_rule);
      } else {
        // Room names must be unique, ignoring case, among the RoomMapBean rows currently in
        // itemList. When renaming, the room held in the tag is excluded by id.
        for (Object obj : itemList) {
          if (!(obj instanceof RoomMapBean)) {
            continue;
          }

          RoomMapBean roomMap = (RoomMapBean) obj;
          ApPositionRoomBean temp = roomMap.getRoomBean();
          if (!isEditingRoom || temp.getId() != ((RoomMapBean) roomNameEdit.getTag()).getRoomBean().getId()) {
            if (roomName.toLowerCase().equals(temp.getRoomName().toLowerCase())) {
              ToastUtil.showToastBottom(R.string.ap_position_toast_room_name_added);
              return;
            }
          }
        }

        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        if (isEditingRoom) {

          // In edit mode the tag is the RoomMapBean set by onEditRoomEvent. Only a copy of its
          // room is renamed, and the original map is passed to the callback.
          RoomMapBean roomMap = (RoomMapBean) roomNameEdit.getTag();
          ApPositionRoomBean newRoom = roomMap.getRoomBean().copySelf();
          newRoom.setRoomName(roomName);
          newRoom.setPinYinName(PinYinUtil.getPinYin(roomName));

          showLoadingView(R.string.ap_position_loading_save_edit);
          operateType = OperateType.OPERATE_EDIT;
          ApPositionModel.updateRoomName(newRoom, new ModifyRoomCallback(this, roomMap));
        } else {

          // In add mode the tag is the AddRoomBean set by onAddRoomEvent. That method has already
          // stored the grid position that the floor search below starts from.
          AddRoomBean addRoomBean = (AddRoomBean) roomNameEdit.getTag();
          ApPositionRoomBean newRoom = new ApPositionRoomBean();
          newRoom.setProjectId(mActivity.getCurrProjectBean().getId());
          newRoom.setBuildingId(currentBuilding.getId());
          newRoom.setFloorId(addRoomBean.getFloorId());
          newRoom.setRoomName(roomName);
          newRoom.setPinYinName(PinYinUtil.getPinYin(roomName));

          ApPositionFloorBean floorBean = null;
          // Walks back from the row just before the add cell to the nearest floor header whose id
          // matches the room's floor. Headers of other floors are skipped.
          for (int i = addRoomBean.getPosition() - 1; i >= 0; i--) {
            Object object = itemList.get(i);
            if (object instanceof ApPositionFloorBean) {
              floorBean = (ApPositionFloorBean) object;
              if (floorBean.getId() != addRoomBean.getFloorId()) {
                floorBean = null;
                continue;
              }
              break;
            }
          }

          // Without a matching header the room would have no floor number, so the add is stopped.
          if (floorBean == null) {
            ToastUtil.showToastBottom(R.string.oasis_system_error);
            return;
          }

          showLoadingView(R.string.ap_position_add_room);
          operateType = OperateType.OPERATE_ADD;
          // The room takes its floor number from the header found above, not from the AddRoomBean.
          newRoom.setFloor(floorBean.getFloor());
          ApPositionModel.addRoom(mActivity.getCurrProjectBean(), currentBuilding, floorBean,
              newRoom, new AddRoomCallback(this, floorBean, addRoomBean));
        }
      }
    }
  }

  @Override
  public boolean onBackPressedEvent() {
    // Returning true consumes the back press, and the toast asks the user to wait. Returning false
    // lets the host handle back normally.
    if (buildingOperateLayout.getVisibility() == View.VISIBLE
        || (operateType != OperateType.OPERATE_NULL && operateType != OperateType.OPERATE_QUERY)) {
      ToastUtil.showToastBottom(R.string.oasis_please_waiting);
      return true;
    }
    return false;
  }

  @Override
  public void onDeleteRoomEvent(int position, RoomMapBean roomMap) {

    if (isClickIllegal()) {
      return;
    }

    ApPositionFloorBean floorBean = null;
    // Unlike the add search, this starts at the room's own position. If no matching header is
    // found, floorBean stays null and is passed on as it is.
    for (int i = position; i >= 0; i--) {
      Object object = itemList.get(i);
      if (object instanceof ApPositionFloorBean) {
        floorBean = (ApPositionFloorBean) object;
        if (floorBean.getId() != roomMap.getRoomBean().getFloorId()) {
          floorBean = null;
          continue;
        }
        break;
      }
    }

    String roomName = roomMap.getRoomBean().getRoomName();
    String message = String.format(getString(R.string.ap_position_dialog_msg_delete_room), roomName);
    // A final copy is needed because the dialog's listener is an anonymous class that captures it.
    ApPositionFloorBean finalFloorBean = floorBean;
    ViewUtil.showNoticeDialog(mActivity, message, true, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        deleteRoom(ApPositionBuildingEditFragment.this, finalFloorBean, roomMap);
      }
    });
  }

  @Override
  public void onEditRoomEvent(int position, RoomMapBean roomMap) {

    if (isClickIllegal()) {
      return;
    }

    ApPositionRoomBean room = roomMap.getRoomBean();
    buildingOperateLayout.setVisibility(View.VISIBLE);
    showOnlyPanel(addOrEditRoomLayout);
    createEditRoomTitleView.setText(R.string.ap_position_edit_room_name);
    // A null name becomes empty, so the posted setSelection uses a valid length. The RoomMapBean
    // stored as the tag is what the confirm branch renames.
    String roomName = room.getRoomName() == null ? "" : room.getRoomName();
    roomNameEdit.setText(roomName);
    roomNameEdit.setTag(roomMap);
    String finalRoomName = roomName;
    roomNameEdit.post(new Runnable() {
      @Override
      public void run() {
        roomNameEdit.requestFocus();
        roomNameEdit.setSelection(finalRoomName.length());
      }
    });
    isEditingRoom = true;
  }

  @Override
  public void onAddRoomEvent(int position, AddRoomBean addRoomBean) {

    if (isClickIllegal()) {
      return;
    }

    ApPositionFloorBean floorBean = null;
    // The header search must succeed, and the floor must hold fewer than 99 rooms, before the
    // panel opens.
    for (int i = position - 1; i >= 0; i--) {
      Object object = itemList.get(i);
      if (object instanceof ApPositionFloorBean) {
        floorBean = (ApPositionFloorBean) object;
        if (floorBean.getId() != addRoomBean.getFloorId()) {
          floorBean = null;
          continue;
        }
        break;
      }
    }

    if (floorBean == null) {
      ToastUtil.showToastBottom(R.string.oasis_system_error);
      return;
    }

    if (floorBean.getRoomCount() >= 99) {
      ToastUtil.showToastBottom(R.string.ap_position_toast_each_floor_room_count_max_99);
      return;
    }

    // The position is saved on the bean because the confirm branch repeats the header search from
    // it later.
    addRoomBean.setPosition(position);
    buildingOperateLayout.setVisibility(View.VISIBLE);
    showOnlyPanel(addOrEditRoomLayout);
    createEditRoomTitleView.setText(R.string.ap_position_add_room);
    roomNameEdit.setText("");
    roomNameEdit.setTag(addRoomBean);
    isEditingRoom = false;
  }

  @Override
  public void onDeleteRoomOfFloorEvent(int position, ApPositionFloorBean floorBean) {

    if (isClickIllegal()) {
      return;
    }

    // Floors without a stored name are named from prefix plus the absolute floor number, so prefix
    // "B" with floor -2 gives "B2".
    String floorName = floorBean.getFloorName();
    if (TextUtils.isEmpty(floorName)) {
      floorName = floorBean.getFloorPrefix() + Math.abs(floorBean.getFloor());
    }
    String message = String.format(getString(R.string.ap_position_dialog_msg_delete_room_of_floor),
        floorName);
    ViewUtil.showNoticeDialog(mActivity, message, true, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The grid position is passed along so the delete callback can find where this floor sits
        // in itemList.
        deleteRoomsOfFloor(ApPositionBuildingEditFragment.this, position, floorBean);
      }
    });
  }

  @Override
  public void onDeleteFloorEvent(int position, ApPositionFloorBean floorBean) {

    // A building keeps at least one floor, so deleting the last one is refused before the dialog
    // appears.
    if (currentBuilding.getFloorCount() <= 1) {
      ToastUtil.showToastBottom(R.string.ap_position_toast_must_has_1_floor);
      return;
    }

    String floorName = floorBean.getFloorName();
    if (TextUtils.isEmpty(floorName)) {
      floorName = floorBean.getFloorPrefix() + Math.abs(floorBean.getFloor());
    }
    String message = String.format(getString(R.string.ap_position_dialog_msg_delete_floor),
        floorName);
    ViewUtil.showNoticeDialog(mActivity, message, true, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        deleteFloor(ApPositionBuildingEditFragment.this, floorBean);
      }
    });
  }

  /**
   * Reloads the floors of currentBuilding. With no building selected it only hides the spinner,
   * leaving the grid as it is.
   */
  public static void queryCurrentBuilding(ApPositionBuildingEditFragment fragment) {

    if (fragment.currentBuilding == null) {
      fragment.hideLoadingView();
    } else {
      fragment.showLoadingView(R.string.oasis_loading);
      fragment.operateType = OperateType.OPERATE_QUERY;
      ApPositionModel.loadFloorsByBuildingId("" + fragment.currentBuilding.getId(),
          new RefreshListCallback(fragment));
    }
  }

  /**
   * Reloads the whole building list for the current project. QueryBuildingsCallback handles the
   * result, as it does on first load.
   */
  public static void queryBuildings(ApPositionBuildingEditFragment fragment) {
    fragment.showLoadingView(R.string.oasis_loading);
    fragment.operateType = OperateType.OPERATE_QUERY;
    ApPositionModel.loadBuildings(fragment.mActivity.getCurrProjectBean().getId(),
        new QueryBuildingsCallback(fragment));
  }

  // Hides all edit panels, then shows the given one
  public final void showOnlyPanel(LinearLayout view) {
    addOrEditBuildingLayout.setVisibility(View.GONE);
    addOrDeleteFloorLayout.setVisibility(View.GONE);
    addOrEditRoomLayout.setVisibility(View.GONE);
    view.setVisibility(View.VISIBLE);
  }

  /**
   * A single room is removed through ApPositionModel.deleteRoom with the room's map.
   * DeleteRoomCallback also gets the floor, which may be null if the earlier search failed.
   */
  public static void deleteRoom(ApPositionBuildingEditFragment fragment, ApPositionFloorBean floorBean,
                                RoomMapBean roomMap) {
    fragment.showLoadingView(R.string.ap_position_loading_delete);
    fragment.operateType = OperateType.OPERATE_DELETE;
    ApPositionModel.deleteRoom(fragment.mActivity.getCurrProjectBean(), fragment.currentBuilding, floorBean,
        roomMap, new DeleteRoomCallback(fragment, floorBean));
  }

  /**
   * Clearing a floor deletes its rooms and their positions but keeps the floor. DeleteFloorCallback
   * receives the grid position to act on once they are deleted.
   */
  public static void deleteRoomsOfFloor(ApPositionBuildingEditFragment fragment, int position,
                                        ApPositionFloorBean floorBean) {
    fragment.showLoadingView(R.string.ap_position_loading_delete);
    fragment.operateType = OperateType.OPERATE_DELETE;
    ApPositionModel.clearFloor(fragment.mActivity.getCurrProjectBean(), fragment.currentBuilding,
        floorBean, new DeleteFloorCallback(fragment, position));
  }

  /**
   * operateType is set to EDIT here. Any value other than NULL or QUERY keeps back navigation
   * blocked until the callback resets it.
   */
  public static void deleteBuilding(ApPositionBuildingEditFragment fragment) {

    fragment.showLoadingView(R.string.ap_position_delete_building);
    fragment.operateType = OperateType.OPERATE_EDIT;
    ApPositionModel.deleteBuilding(fragment.mActivity.getCurrProjectBean(), fragment.currentBuilding,
        new BuildingDeleteCallback(fragment));
  }

  /**
   * Removes one floor of currentBuilding. As with the other deletes, operateType is set to a
   * non-idle value so back is blocked while the call runs.
   */
  public static void deleteFloor(ApPositionBuildingEditFragment fragment, ApPositionFloorBean floorBean) {
    fragment.showLoadingView(R.string.ap_position_loading_delete);
    fragment.operateType = OperateType.OPERATE_ADD;
    ApPositionModel.deleteFloor(fragment.mActivity.getCurrProjectBean(), fragment.currentBuilding, floorBean,
        new FloorDeleteCallback(fragment));
  }

  /**
   * With no current building, every field shows a placeholder string. Otherwise the counts are
   * read from the bean as stored and are not recounted from itemList.
   */
  public static void refreshBuildingInfo(ApPositionBuildingEditFragment zRelevant) {
    if (zRelevant.currentBuilding == null) {
      zRelevant.buildingNameView.setText(R.string.default_count_2);
      zRelevant.floorCountView.setText(R.string.default_count_1);
      zRelevant.roomCountView.setText(R.string.default_count_1);
      zRelevant.notEmptyRoomCountView.setText(R.string.default_count_1);
      zRelevant.positionCountView.setText(R.string.default_count_1);
      zRelevant.bindApPositionCountView.setText(R.string.default_count_1);
    } else {
      ViewUtil.setTextViewText(zRelevant.buildingNameView, zRelevant.currentBuilding.getBuildingName());
      zRelevant.floorCountView.setText(zRelevant.currentBuilding.getFloorCount() + "");
      zRelevant.roomCountView.setText(zRelevant.currentBuilding.getTotalRoomCount() + "");
      zRelevant.notEmptyRoomCountView.setText(zRelevant.currentBuilding.getNotEmptyRoomCount() + "");
      zRelevant.positionCountView.setText(zRelevant.currentBuilding.getTotalPositionCount() + "");
      zRelevant.bindApPositionCountView.setText(zRelevant.currentBuilding.getBindApPositionCount() + "");
    }
  }

  /**
   * These accessors return live references, not copies. Callers that change the returned list or
   * views change this fragment's state directly.
   */
  public static List<ApPositionBuildingBean> getBuildingList(ApPositionBuildingEditFragment fragment) {
    return fragment.buildingList;
  }

  public static ApPositionBuildingBean getCurrentBuilding(ApPositionBuildingEditFragment fragment) {
    return fragment.currentBuilding;
  }

  public static FrameLayout getBuildingOperateLayout(ApPositionBuildingEditFragment fragment) {
    return fragment.buildingOperateLayout;
  }

  public static FrameLayout getBuildingListLayout(ApPositionBuildingEditFragment fragment) {
    return fragment.buildingListLayout;
  }

  public static LinearLayout getEmptyLayout(ApPositionBuildingEditFragment fragment) {
    return fragment.emptyLayout;
  }

  public static ArrayList getItemList(ApPositionBuildingEditFragment fragment) {
    return fragment.itemList;
  }

  public static EditText getUpFloorCountEdit(ApPositionBuildingEditFragment fragment) {
    return fragment.upFloorCountEdit;
  }

  public static EditText getDownFloorCountEdit(ApPositionBuildingEditFragment fragment) {
    return fragment.downFloorCountEdit;
  }

  public static EditText getEachFloorRoomCountEdit(ApPositionBuildingEditFragment fragment) {
    return fragment.eachFloorRoomCountEdit;
  }

  public static EditText getRoomNameEdit(ApPositionBuildingEditFragment fragment) {
    return fragment.roomNameEdit;
  }

  public static LinearLayout getAddOrEditBuildingLayout(ApPositionBuildingEditFragment fragment) {
    return fragment.addOrEditBuildingLayout;
  }

  public static LinearLayout getAddOrDeleteFloorLayout(ApPositionBuildingEditFragment fragment) {
    return fragment.addOrDeleteFloorLayout;
  }

  public static LinearLayout getAddOrEditRoomLayout(ApPositionBuildingEditFragment fragment) {
    return fragment.addOrEditRoomLayout;
  }

  public static AdapterApPositionEditFloorRoom getFloorRoomAdapter(ApPositionBuildingEditFragment fragment) {
    return fragment.floorRoomAdapter;
  }

  public static EditText getBuildingNameEdit(ApPositionBuildingEditFragment fragment) {
    return fragment.buildingNameEdit;
  }

  /**
   * Replaces the list reference that the add limit, duplicate-name check and wheel popup all read.
   */
  public static void setBuildingList(ApPositionBuildingEditFragment fragment, ArrayList buildingList) {
    fragment.buildingList = buildingList;
  }

  public static void setCurrentBuilding(ApPositionBuildingEditFragment fragment,
                                        ApPositionBuildingBean currentBuilding) {
    fragment.currentBuilding = currentBuilding;
  }

  public static ImageView getOperateImage(ApPositionBuildingEditFragment fragment) {
    return fragment.operateImage;
  }

  /**
   * Resets only the room-edit flag. The room panel's tag and text are left as they are.
   */
  public static void clearEditRoomFlag(ApPositionBuildingEditFragment fragment) {
    fragment.isEditingRoom = false;
  }

  /**
   * All of these return the same mActivity. They differ only in name.
   */
  public static BaseStacksFragmentActivity getHostActivity(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getHostActivityForQuery(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getHostActivityForAdd(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getHostActivityForDelete(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getHostActivityForRoom(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getHostActivityForName(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getHostActivityForBuildings(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getOwnerActivity(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getParentActivity(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getAttachedActivity(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getStackActivity(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getContainerActivity(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getCurrentActivity(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }

  public static BaseStacksFragmentActivity getBaseActivity(ApPositionBuildingEditFragment fragment) {
    return fragment.mActivity;
  }
}
