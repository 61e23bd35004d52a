/*
 * Shows the AP positions of the room chosen on the project screen, and adds, edits and deletes
 * them. The host activity holds the current project, building, floor and room map; the list comes
 * from the room map's position list that RoomMapQueryCallback loaded. Saving goes through
 * ApPositionModel.addPosition or updatePosition, deleting through deletePosition, and each result
 * lands in one of the inner callbacks, which update the list and the room bean on the host.
 * A position counts as bound to an AP when it has an AP name or serial number.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.adapter.AdapterApPositionAp;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.model.database.ApPositionModel;

import java.util.ArrayList;

import fenbevel.popup.EditTextUtil;

public class ApPositionDesFragment extends ApPositionBaseFragment<ApPositionActivity> implements View.OnClickListener {

    /**
     * Pixel size of the last picture loaded for this screen, written by the Glide targets.
     */
    public float oldWidth;
    public int oldHeight;
    /**
     * Pixel width stored by BitmapTarget through a DesFragmentHolder.
     */
    public int wifiInfoLayout;

    public RecyclerView recyclerView;
    public AdapterApPositionAp adapter;
    /**
     * Seeded from the room map's list in initView and shared with the adapter; every callback
     * changes it in place and then calls refreshList.
     */
    public ArrayList<ApPositionBean> positionList = new ArrayList<>();
    public LinearLayout nothingLayout;
    public FrameLayout editPositionLayout;
    public TextView editTitleView;
    public EditText positionNameEdit;
    public EditText apNameEdit;
    public EditText apSnEdit;
    public EditText positionDesEdit;
    /**
     * The position being edited, or null while a new one is added.
     */
    public ApPositionBean editingPosition;

    /**
     * These static accessors take the fragment explicitly, so code that holds only a
     * DesFragmentHolder can read and write the picture size.
     */
    public static float getOldWidth(ApPositionDesFragment fragment) {
        return fragment.oldWidth;
    }

    public static void setOldWidth(ApPositionDesFragment fragment, float width) {
        fragment.oldWidth = width;
    }

    public static int getOldHeight(ApPositionDesFragment fragment) {
        return fragment.oldHeight;
    }

    public static void setOldHeight(ApPositionDesFragment fragment, int height) {
        fragment.oldHeight = height;
    }

    /**
     * Moves the cached counts of the current room, floor, building and project on the host by the
     * same amounts the database layer wrote, so the next operation starts from stored values.
     */
    public static void shiftCounts(ApPositionActivity activity, ApPositionRoomBean room, int positionDelta,
                                   int bindDelta, int notEmptyDelta) {
        // The room is updated without a null check, so callers must pass a real room. The room has
        // no not-empty counter, so notEmptyDelta only reaches the floor, building and project. Any
        // level the host returns as null is skipped.
        room.setPositionCount(room.getPositionCount() + positionDelta);
        room.setBindApPositionCount(room.getBindApPositionCount() + bindDelta);
        ApPositionFloorBean floor = activity.getCurrFloorBean();
        if (floor != null) {
            floor.setPositionCount(floor.getPositionCount() + positionDelta);
            floor.setBindApPositionCount(floor.getBindApPositionCount() + bindDelta);
            floor.setNotEmptyRoomCount(floor.getNotEmptyRoomCount() + notEmptyDelta);
        }
        ApPositionBuildingBean building = activity.getCurrBuildingBean();
        if (building != null) {
            building.setTotalPositionCount(building.getTotalPositionCount() + positionDelta);
            building.setBindApPositionCount(building.getBindApPositionCount() + bindDelta);
            building.setNotEmptyRoomCount(building.getNotEmptyRoomCount() + notEmptyDelta);
        }
        ApPositionProjectBean project = activity.getCurrProjectBean();
        if (project != null) {
            project.setTotalPositionCount(project.getTotalPositionCount() + positionDelta);
            project.setBindApPositionCount(project.getBindApPositionCount() + bindDelta);
            project.setNotEmptyRoomCount(project.getNotEmptyRoomCount() + notEmptyDelta);
        }
    }

    /**
     * Carries the fragment to a Glide target.
     */
    public static final class DesFragmentHolder {
        public final ApPositionDesFragment fragment;

        public DesFragmentHolder(ApPositionDesFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Receives the row taps of the position list: a tap edits the position, delete asks first.
     */
    public final class ApPositionApListener implements AdapterApPositionAp.onSwipeListener {
        @Override
        public void del(int position) {
            // Indexes outside the current list are ignored instead of throwing.
            if (position < 0 || position >= positionList.size()) {
                return;
            }
            // The bean is captured now and the dialog deletes that bean, not whatever row sits at
            // the index once the user confirms.
            final ApPositionBean positionBean = positionList.get(position);
            ViewUtil.showNoticeDialog(mActivity, R.string.ap_position_dialog_msg_delete_position, true,
                    v -> deletePosition(positionBean));
        }

        @Override
        public void imageAcquisition(int position) {
            // The acquisition button is hidden on every row, so nothing reaches here.
        }

        @Override
        public void click(int position) {
            if (position < 0 || position >= positionList.size()) {
                return;
            }
            // A row tap opens the shared panel filled from that position, which puts the panel in
            // edit mode.
            showEditPanel(positionList.get(position));
        }
    }

    /**
     * Result of adding a position: the saved bean joins the list and the room's counters.
     */
    public final class AddPositionCallback extends OperateCallback<ApPositionBean> {
        public AddPositionCallback() {
            super(OperateType.OPERATE_ADD);
        }

        @Override
        public void onOperateSuccess(ApPositionBean positionBean) {
            super.onOperateSuccess(positionBean);
            hideLoadingView();
            ApPositionRoomBean room = currentRoom();
            // The arguments are evaluated before shiftCounts runs, so getPositionCount is the old
            // count. A room that had 0 positions becomes not empty (+1), while a room that had 2
            // adds 0; the bound counter moves by 1 only if the saved bean is bound.
            shiftCounts(mActivity, room, 1, positionBean.isBindAp() ? 1 : 0, room.getPositionCount() > 0 ? 0 : 1);
            // The list changes after the counters, and the panel is closed only on success, so a
            // failed save leaves the user's input in place.
            positionList.add(positionBean);
            hideEditPanel();
            refreshList();
            ToastUtil.showToastBottom(R.string.oasis_add_success);
        }

        @Override
        public void onOperateFailure() {
            super.onOperateFailure();
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_add_failure);
        }
    }

    /**
     * Result of editing a position: the edited bean replaces the old one in the list.
     */
    public final class UpdatePositionCallback extends OperateCallback<ApPositionBean> {
        public final ApPositionBean oldPosition;

        public UpdatePositionCallback(ApPositionBean oldPosition) {
            super(OperateType.OPERATE_EDIT);
            this.oldPosition = oldPosition;
        }

        @Override
        public void onOperateSuccess(ApPositionBean positionBean) {
            super.onOperateSuccess(positionBean);
            hideLoadingView();
            // Only a change in binding moves the bound counters, by +1 when the edit binds an AP
            // and -1 when it unbinds one; position and not-empty counts stay the same.
            if (oldPosition.isBindAp() != positionBean.isBindAp()) {
                shiftCounts(mActivity, currentRoom(), 0, positionBean.isBindAp() ? 1 : -1, 0);
            }
            // The old bean is located by indexOf and replaced at the same index, which keeps the
            // row order. If indexOf finds nothing, the list is left as it was.
            int index = positionList.indexOf(oldPosition);
            if (index >= 0) {
                positionList.set(index, positionBean);
            }
            hideEditPanel();
            refreshList();
            ToastUtil.showToastBottom(R.string.oasis_modify_success);
        }

        @Override
        public void onOperateFailure() {
            super.onOperateFailure();
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_modify_failure);
        }
    }

    /**
     * Result of deleting a position: it leaves the list and the room's counters.
     */
    public final class DeletePositionCallback extends OperateCallback<ApPositionBean> {
        public DeletePositionCallback() {
            super(OperateType.OPERATE_DELETE);
        }

        @Override
        public void onOperateSuccess(ApPositionBean positionBean) {
            super.onOperateSuccess(positionBean);
            hideLoadingView();
            ApPositionRoomBean room = currentRoom();
            // The old count is read before it is decremented. Deleting the only position (count 1)
            // lowers the not-empty room counts by 1; deleting one of 3 leaves them alone.
            shiftCounts(mActivity, room, -1, positionBean.isBindAp() ? -1 : 0, room.getPositionCount() > 1 ? 0 : -1);
            // remove takes the object, so the first element equal to the deleted bean leaves the
            // list. No panel is hidden here because deletion starts from the dialog, not the edit
            // panel.
            positionList.remove(positionBean);
            refreshList();
            ToastUtil.showToastBottom(R.string.oasis_delete_success);
        }

        @Override
        public void onOperateFailure() {
            super.onOperateFailure();
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_delete_failure);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_position_des;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        // Without a room map or room bean, the title falls back and the list stays empty.
        // currentRoom still needs both before any save or delete.
        RoomMapBean roomMap = mActivity.getCurrRoomMapBean();
        if (roomMap != null && roomMap.getRoomBean() != null) {
            initTitleView(roomMap.getRoomBean().getRoomName());
            if (roomMap.getPositionBeanList() != null) {
                positionList.addAll(roomMap.getPositionBeanList());
            }
        } else {
            initTitleView(R.string.ap_position_building_list);
        }
        initLoadingView();

        nothingLayout = (LinearLayout) findViewById(R.id.nothing_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new AdapterApPositionAp(mActivity, positionList, R.layout.list_ap_position_ap);
        adapter.setSwipeListener(new ApPositionApListener());
        recyclerView.setAdapter(adapter);

        editPositionLayout = (FrameLayout) findViewById(R.id.edit_position_layout);
        editTitleView = (TextView) findViewById(R.id.create_modify_title_view);
        positionNameEdit = (EditText) findViewById(R.id.position_name_edit_view);
        apNameEdit = (EditText) findViewById(R.id.ap_name_edit_view);
        apSnEdit = (EditText) findViewById(R.id.ap_sn_edit_view);
        positionDesEdit = (EditText) findViewById(R.id.position_description_edit_view);
        findViewById(R.id.add_position_view).setOnClickListener(this);
        findViewById(R.id.add_or_edit_position_cancel_view).setOnClickListener(this);
        findViewById(R.id.add_or_edit_position_sure_view).setOnClickListener(this);

        // Sets the first empty or list visibility for the seeded positions.
        refreshList();
    }

    /**
     * The edit panel, or an operation in flight, holds the back key.
     */
    @Override
    public boolean onBackPressedEvent() {
        // An open panel takes the back key first and is only closed. Otherwise, an add, edit or
        // delete in flight blocks leaving with a wait toast; OPERATE_NULL and OPERATE_QUERY let
        // the page go.
        if (editPositionLayout.getVisibility() == View.VISIBLE) {
            hideEditPanel();
            return true;
        }
        if (operateType != null && operateType != OperateType.OPERATE_NULL && operateType != OperateType.OPERATE_QUERY) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The isClickIllegal check covers every button, the toolbar back included.
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            // The toolbar back goes through onBackPressedEvent, so the same panel closing and
            // in-flight blocking apply as for the system back key.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.add_position_view) {
            showEditPanel(null);
        } else if (id == R.id.add_or_edit_position_cancel_view) {
            hideEditPanel();
        } else if (id == R.id.add_or_edit_position_sure_view) {
            savePosition();
        }
    }

    public final ApPositionRoomBean currentRoom() {
        return mActivity.getCurrRoomMapBean().getRoomBean();
    }

    public final void refreshList() {
        // The empty layout and the list are always shown opposite each other.
        nothingLayout.setVisibility(positionList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(positionList.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public final void showEditPanel(ApPositionBean positionBean) {
        // A null bean means add. Empty strings clear the fields, so text from an earlier edit does
        // not carry into a new position.
        editingPosition = positionBean;
        editTitleView.setText(positionBean == null ? R.string.ap_position_add_position : R.string.ap_position_edit_position);
        positionNameEdit.setText(positionBean == null ? "" : positionBean.getPositionName());
        apNameEdit.setText(positionBean == null ? "" : positionBean.getApName());
        apSnEdit.setText(positionBean == null ? "" : positionBean.getApSn());
        positionDesEdit.setText(positionBean == null ? "" : positionBean.getPositionDes());
        editPositionLayout.setVisibility(View.VISIBLE);
    }

    public final void hideEditPanel() {
        // Clearing editingPosition here makes the next save an add unless a row is tapped again.
        editingPosition = null;
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        editPositionLayout.setVisibility(View.GONE);
    }

    /**
     * Checks the name (present, legal, not used by another position of the room) and saves.
     */
    public final void savePosition() {
        String positionName = EditTextUtil.getTrimmedText(positionNameEdit);
        String apName = EditTextUtil.getTrimmedText(apNameEdit);
        String apSn = EditTextUtil.getTrimmedText(apSnEdit);
        String positionDes = EditTextUtil.getTrimmedText(positionDesEdit);
        if (TextUtils.isEmpty(positionName)) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_input_position_name);
            return;
        }
        if (StringUtil.isIllegalApPositionName(positionName)) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_position_name_rule);
            return;
        }
        // The duplicate check ignores case, so "Hall" clashes with an existing "hall". The bean
        // being edited is skipped by identity, so keeping its own name passes.
        for (ApPositionBean bean : positionList) {
            if (bean != editingPosition && positionName.equalsIgnoreCase(bean.getPositionName())) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_position_name_added);
                return;
            }
        }

        ApPositionRoomBean room = currentRoom();
        // An edit writes into the bean returned by copySelf, not into editingPosition. The list
        // still holds editingPosition, which UpdatePositionCallback uses to find the row to
        // replace.
        ApPositionBean newPosition = editingPosition == null ? new ApPositionBean() : editingPosition.copySelf();
        // The ids come from the current room, so the position is filed under the room the screen
        // shows.
        newPosition.setProjectId(room.getProjectId());
        newPosition.setBuildingId(room.getBuildingId());
        newPosition.setFloorId(room.getFloorId());
        newPosition.setRoomId(room.getId());
        newPosition.setPositionName(positionName);
        newPosition.setApName(apName);
        newPosition.setApSn(apSn);
        newPosition.setPositionDes(positionDes);
        // A position is bound when either field is filled; an empty AP name with a serial still
        // counts as bound, and clearing both unbinds it.
        newPosition.setBindAp(!TextUtils.isEmpty(apName) || !TextUtils.isEmpty(apSn));

        // The keyboard is hidden before the loading view so it does not stay over it while the
        // save runs.
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        showLoadingView(R.string.ap_position_loading_save_edit);
        if (editingPosition == null) {
            ApPositionModel.addPosition(mActivity.getCurrProjectBean(), mActivity.getCurrBuildingBean(),
                    mActivity.getCurrFloorBean(), room, newPosition, new AddPositionCallback());
        } else {
            // The old binding goes along, so the model can move the bound counters when it changes.
            ApPositionModel.updatePosition(mActivity.getCurrProjectBean(), mActivity.getCurrBuildingBean(),
                    mActivity.getCurrFloorBean(), room, editingPosition.isBindAp(), newPosition,
                    new UpdatePositionCallback(editingPosition));
        }
    }

    /**
     * Reached only from the confirm button of the delete dialog; the outcome and counter changes
     * arrive in DeletePositionCallback.
     */
    public final void deletePosition(ApPositionBean positionBean) {
        showLoadingView(R.string.ap_position_loading_delete);
        ApPositionModel.deletePosition(mActivity.getCurrProjectBean(), mActivity.getCurrBuildingBean(),
                mActivity.getCurrFloorBean(), currentRoom(), positionBean, new DeletePositionCallback());
    }
}
