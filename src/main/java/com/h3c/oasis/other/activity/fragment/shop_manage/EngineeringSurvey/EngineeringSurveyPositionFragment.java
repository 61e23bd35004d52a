/*
 * Shows the AP positions of one room of a shop's survey plan: the room's blueprint with a numbered
 * marker per position, and the list of positions with their acceptance state. The host activity
 * holds the current project, building, floor and room, set by EngineeringSurveyListFragment before
 * it opens this screen. The blueprint loads through Glide into ImageSizeTarget, which stores the
 * picture's pixel size here and calls updateLayout to place the markers; a position's sx and sy
 * are pixel coordinates on that picture. Editing changes a position's name and description, and
 * deleting goes through ApPositionModel.deletePosition so the room and its parents keep their
 * counts.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionDesFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.adapter.shop_manage.engineering_survey.AdapterPosition;
import com.h3c.oasis.other.model.database.ApPositionModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fenbevel.apposition.ImageSizeTarget;
import fenbevel.popup.EditTextUtil;

import org.litepal.LitePal;

/**
 * Receives row actions from AdapterPosition through the onSwipeListener methods (edit, click, del,
 * test, history), each with an index into positionList, since initView hands the adapter that same
 * list object.
 */
public class EngineeringSurveyPositionFragment extends ApPositionBaseFragment<ApPositionActivity>
        implements View.OnClickListener, AdapterPosition.onSwipeListener {

    /**
     * Pixel size of the loaded blueprint, written by ImageSizeTarget.
     */
    public int oldWidth;
    /**
     * Both stay 0 until the blueprint's size arrives, and updateLayout places no markers while
     * either is 0 or less, so a screen without a picture shows the list alone.
     */
    public int oldHeight;

    public ImageView blueprintView;
    public FrameLayout markerLayout;
    public RecyclerView recyclerView;
    public LinearLayout nothingLayout;
    public AdapterPosition adapter;
    /**
     * Shared with the adapter and with updateLayout: row i of the list and marker number i + 1 are
     * the same position, so any change here must be followed by refreshList.
     */
    public List<ApPositionBean> positionList = new ArrayList<>();
    public LinearLayout editPositionLayout;
    public EditText positionNameEdit;
    public EditText positionDesEdit;
    /**
     * The position whose name and description the edit panel shows.
     */
    public ApPositionBean editingPosition;

    public static int getOldWidth(EngineeringSurveyPositionFragment fragment) {
        return fragment.oldWidth;
    }

    public static void setOldWidth(EngineeringSurveyPositionFragment fragment, int width) {
        fragment.oldWidth = width;
    }

    public static int getOldHeight(EngineeringSurveyPositionFragment fragment) {
        return fragment.oldHeight;
    }

    public static void setOldHeight(EngineeringSurveyPositionFragment fragment, int height) {
        fragment.oldHeight = height;
    }

    /**
     * Places one numbered marker per position over the blueprint, scaled from picture pixels to the
     * width the picture is shown at. Nothing is placed before the picture's size is known.
     */
    public static void updateLayout(EngineeringSurveyPositionFragment fragment) {
        // Clearing first makes every call a full redraw; without it each refreshList would add a
        // second set of markers on top of the old ones.
        fragment.markerLayout.removeAllViews();
        if (fragment.oldWidth <= 0 || fragment.oldHeight <= 0) {
            return;
        }
        // Before layout the view's width is 0, so the picture's own width is used and the scale is
        // 1, placing markers at raw pixel coordinates.
        int shownWidth = fragment.blueprintView.getWidth() > 0 ? fragment.blueprintView.getWidth() : fragment.oldWidth;
        // One ratio from the widths scales both axes: a 2000 px wide picture shown 1000 px wide
        // gives 0.5, so a position at sx 800, sy 300 gets margins 400 and 150.
        float scale = (float) shownWidth / fragment.oldWidth;
        for (int i = 0; i < fragment.positionList.size(); i++) {
            ApPositionBean positionBean = fragment.positionList.get(i);
            TextView marker = new TextView(fragment.mActivity);
            // Numbers follow list order, so deleting a position renumbers every marker after it.
            marker.setText(String.valueOf(i + 1));
            marker.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Math.round(positionBean.getSx() * scale);
            params.topMargin = Math.round(positionBean.getSy() * scale);
            fragment.markerLayout.addView(marker, params);
        }
    }

    /**
     * Result of deleting a position: it leaves the list and the room's counts.
     */
    public final class DeleteCallback extends OperateCallback<ApPositionBean> {
        public DeleteCallback() {
            super(OperateType.OPERATE_DELETE);
        }

        @Override
        public void onOperateSuccess(ApPositionBean positionBean) {
            super.onOperateSuccess(positionBean);
            hideLoadingView();
            ApPositionRoomBean room = mActivity.getCurrRoomBean();
            // Arguments are evaluated before the call, so the last delta is -1 only when the room
            // counted one position or none before this delete; a bound AP also lowers the second
            // count by one.
            ApPositionDesFragment.shiftCounts(mActivity, room, -1, positionBean.isBindAp() ? -1 : 0,
                    room.getPositionCount() > 1 ? 0 : -1);
            positionList.remove(positionBean);
            // Redraws rows and markers, so the markers after the removed position are renumbered.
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

    /**
     * Result of editing a position's name and description.
     */
    public final class EditCallback extends OperateCallback<ApPositionBean> {
        /**
         * The entry held in positionList itself; saveEdit sent a copy to the model, and only on
         * success are the new name and description written back here, so the list changes in place
         * without a reload.
         */
        public final ApPositionBean oldPosition;

        public EditCallback(ApPositionBean oldPosition) {
            super(OperateType.OPERATE_EDIT);
            this.oldPosition = oldPosition;
        }

        @Override
        public void onOperateSuccess(ApPositionBean positionBean) {
            super.onOperateSuccess(positionBean);
            hideLoadingView();
            // Only these two fields are taken from the returned bean; any other field the model
            // changed on it is not copied into the list entry.
            oldPosition.setPositionName(positionBean.getPositionName());
            oldPosition.setPositionDes(positionBean.getPositionDes());
            editPositionLayout.setVisibility(View.GONE);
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

    @Override
    public int getContentView() {
        return R.layout.fragment_engineering_survey_position;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a current room the fragment closes before any view is looked up, leaving the
        // view fields null; onBackPressedEvent checks editPositionLayout for null for that case.
        ApPositionRoomBean room = mActivity.getCurrRoomBean();
        if (room == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(room.getRoomName());
        initLoadingView();

        blueprintView = (ImageView) findViewById(R.id.blueprint_image_view);
        markerLayout = (FrameLayout) findViewById(R.id.position_marker_layout);
        nothingLayout = (LinearLayout) findViewById(R.id.nothing_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter keeps this list object, so entries added or removed through positionList
        // show after notifyDataSetChanged in refreshList.
        adapter = new AdapterPosition(mActivity, positionList, R.layout.list_engineering_survey_position);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        editPositionLayout = (LinearLayout) findViewById(R.id.edit_position_layout);
        positionNameEdit = (EditText) findViewById(R.id.position_name_edit_view);
        positionDesEdit = (EditText) findViewById(R.id.position_description_edit_view);
        findViewById(R.id.edit_position_cancel_view).setOnClickListener(this);
        findViewById(R.id.edit_position_sure_view).setOnClickListener(this);

        // Positions of this room, in the order they were added.
        positionList.addAll(LitePal.where("roomId = ?", String.valueOf(room.getId()))
                .order("id asc").find(ApPositionBean.class));
        // At this point the picture size is still 0, so updateLayout only clears the marker layer;
        // markers appear once ImageSizeTarget has stored the size and calls updateLayout again.
        refreshList();

        // A picture kept on the phone comes first; otherwise the plan's blueprint address.
        String blueprint = !TextUtils.isEmpty(room.getImagePath()) ? room.getImagePath()
                : (!TextUtils.isEmpty(room.getEngineeringBlueprint()) ? room.getEngineeringBlueprint() : room.getBlueprint());
        if (!TextUtils.isEmpty(blueprint)) {
            // A path naming an existing file loads from disk; any other text goes to Glide as is,
            // as an address.
            Object source = new File(blueprint).exists() ? new File(blueprint) : blueprint;
            Glide.with(this).asBitmap().load(source).into(blueprintView);
            // A second load of the same source goes to ImageSizeTarget for the picture's pixel
            // size; the first load only fills the ImageView.
            Glide.with(this).asBitmap().load(source).into(new ImageSizeTarget(this));
        } else {
            // With no picture the size fields stay 0, so no markers are ever placed and only the
            // list shows.
            blueprintView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // An open edit panel takes the back press: it closes without saving, and true tells the
        // caller the event was used.
        if (editPositionLayout != null && editPositionLayout.getVisibility() == View.VISIBLE) {
            editPositionLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            // The title's back button goes through the same check, so a first tap closes the edit
            // panel and only a second one leaves the screen.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.edit_position_cancel_view) {
            editPositionLayout.setVisibility(View.GONE);
        } else if (id == R.id.edit_position_sure_view) {
            saveEdit();
        }
    }

    public final void refreshList() {
        // The empty view, the rows and the markers are all refreshed from positionList in one
        // call.
        nothingLayout.setVisibility(positionList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        updateLayout(this);
    }

    /**
     * Checks the name (present, legal, unused in this room) and writes name and description.
     */
    public final void saveEdit() {
        String name = EditTextUtil.getTrimmedText(positionNameEdit);
        String des = EditTextUtil.getTrimmedText(positionDesEdit);
        // Checks run in order empty, illegal, taken; the first that fails shows its toast and
        // nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_input_position_name);
            return;
        }
        if (StringUtil.isIllegalApPositionName(name)) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_position_name_rule);
            return;
        }
        for (ApPositionBean bean : positionList) {
            // Names compare ignoring case and skip the entry being edited by identity, so keeping
            // a name or changing only its case passes, while "ap1" is refused if another position
            // is called "AP1".
            if (bean != editingPosition && name.equalsIgnoreCase(bean.getPositionName())) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_position_name_added);
                return;
            }
        }
        // The model gets a copy with the new text; editingPosition itself stays unchanged until
        // EditCallback succeeds, so a failed save leaves the list as it was.
        ApPositionBean newPosition = editingPosition.copySelf();
        newPosition.setPositionName(name);
        newPosition.setPositionDes(des);
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        showLoadingView(R.string.ap_position_loading_save_edit);
        // EditCallback captures editingPosition now, so opening another row's panel while the
        // request runs does not change which entry gets the result.
        ApPositionModel.updatePosition(mActivity.getCurrProjectBean(), mActivity.getCurrBuildingBean(),
                mActivity.getCurrFloorBean(), mActivity.getCurrRoomBean(), editingPosition.isBindAp(), newPosition,
                new EditCallback(editingPosition));
    }

    @Override
    public void edit(int position) {
        // Indexes from the adapter outside the list are ignored.
        if (position < 0 || position >= positionList.size()) {
            return;
        }
        editingPosition = positionList.get(position);
        positionNameEdit.setText(editingPosition.getPositionName());
        positionDesEdit.setText(editingPosition.getPositionDes());
        editPositionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void click(int position) {
        // Tapping a row opens the same edit panel as the edit action.
        edit(position);
    }

    @Override
    public void del(int position) {
        if (position < 0 || position >= positionList.size()) {
            return;
        }
        // The bean is taken before the dialog opens, so confirming deletes the position that was
        // swiped even if the list changes while the dialog is up.
        final ApPositionBean positionBean = positionList.get(position);
        ViewUtil.showNoticeDialog(mActivity, R.string.ap_position_dialog_msg_delete_position, true, v -> {
            showLoadingView(R.string.ap_position_loading_delete);
            ApPositionModel.deletePosition(mActivity.getCurrProjectBean(), mActivity.getCurrBuildingBean(),
                    mActivity.getCurrFloorBean(), mActivity.getCurrRoomBean(), positionBean, new DeleteCallback());
        });
    }

    /**
     * Testing and the test history of a position run in the acceptance screens, which this screen
     * does not open; the row keeps its state.
     */
    @Override
    public void test(int position) {
    }

    @Override
    public void history(int position) {
    }
}
