/*
 * Collects a building, room and specific location and joins them as building-room-location, then
 * adds either that one name or, in batch mode, a numbered run of names. In project mode each name
 * is checked against the project's stored locations and saved through LitePal, and the project's
 * test point count goes up by one. Otherwise each name is checked against the list passed in the
 * intent and sent out as a LocationEvent. The last entered values are remembered in the
 * add_location preferences to prefill the form next time, and initView binds the views before
 * initListener and initData, which both rely on them.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProject;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectLocation;
import com.h3c.oasis.other.activity.fragment.wifi.event.LocationEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.MultiPointEvent;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.StrCheckUtil;

import java.util.List;

import fenbevel.home2.StringConcatUtil;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 多点测试新增位置信息
 */

public class OasisMultiPointTestAddLocationActivity extends OasisActivity<IBasePresenter> {
    /**
     * Intent keys: LOCATION_PROJECT selects project mode and LOCATION_PROJECT_ID gives the project
     * row. LOCATION_UPDATE_DATE is read as an int for the event and, when updating, as the
     * building-room-location string used to prefill the form.
     */
    public static final String LOCATION_PROJECT    = "location_project";

    public static final String LOCATION_PROJECT_ID = "location_project_id";

    public static final String LOCATION_UPDATE_DATE = "location_update_date";

    public boolean                           isProjectMode;
    public long                              projectId;
    public EditText                          buildEdit;
    public EditText                          roomEdit;
    public EditText                          locationEdit;
    public TextView                          completeButton;
    public RelativeLayout                    batchLayout;
    /**
     * The button's text doubles as the mode flag: while it reads the alone-creation string, the
     * batch fields are shown and batch creation is active.
     */
    public TextView                          batchButton;
    public TextView                          startNumberView;
    public TextView                          intervalView;
    public TextView                          countView;
    public SPUtils                           spUtils;
    public static final String               LOCATION_UPDATE = "location_update";
    public static final String               LOCATION_POS = "location_pos";
    public boolean                           isUpdate;
    public static final  String              LOCATION_ALL_DATA = "location_all_data";
    /**
     * Locations passed in the intent in non-project mode and used only for the duplicate check;
     * names added on this screen are not appended to it.
     */
    public               List<OasisMultiPointTestProjectLocation> allLocations;
    public               int                 updateDate;


    /**
     * Adds one name, or shows an already-exists toast and returns early; an early return also
     * skips writing the preferences below.
     */
    public static void saveLocation(OasisMultiPointTestAddLocationActivity activity, String
            addrname) {
        if (activity.isProjectMode) {
            // Duplicate check: an existing row with the same name under this project id means the
            // name is rejected.
            int count = LitePal.where("addrname = ? and oasismultipointtestproject_id = ?", addrname,
                    activity.projectId + "").find
                    (OasisMultiPointTestProjectLocation.class).size();
            if (count > 0) {
                ToastUtil.showToastBottom(activity.getString(R.string.location_already_exists));
                return;
            }
            LogUtil.d("MultiPointTestAddLocati", "onClick: " + activity.projectId);
            OasisMultiPointTestProject mProject = LitePal.find(OasisMultiPointTestProject.class,
                    activity.projectId);
            OasisMultiPointTestProjectLocation location = new OasisMultiPointTestProjectLocation();
            location.setAddrName(addrname);
            mProject.getLocation().add(location);
            // The project keeps its point count as text, and an empty value counts as 0, so the
            // first location sets it to 1. Each call adds one, so a batch of 5 raises the count by
            // 5.
            String locationNumber = mProject.getTestPointNumber();
            int number = 0;
            if (!TextUtils.isEmpty(locationNumber)) {
                number = Integer.parseInt(locationNumber);
            }
            number++;
            mProject.setTestPointNumber(number + "");
            mProject.update(activity.projectId);
            // The location is linked to the project and copies the project's name before it is
            // saved as its own row.
            location.setProject(mProject);
            location.setProjectName(mProject.getProjectName());
            location.save();

            // One MultiPointEvent is posted per saved location, so a batch of n posts n events.
            EventBus.getDefault().post(new MultiPointEvent());

        } else {
            // A null list skips the check, so every name is accepted.
            if(activity.allLocations != null){
                for (int i = 0; i < activity.allLocations.size(); i++) {
                    if(addrname.equals(activity.allLocations.get(i).getAddrName())){
                        ToastUtil.showToastBottom(activity.getString(R.string.location_already_exists));
                        return;
                    }
                }
            }

            // The event carries the name, the updateDate read from the intent and the update flag;
            // the receiver of the event does the storing.
            EventBus.getDefault().post(new LocationEvent(addrname, activity.updateDate, activity.isUpdate));
        }

        // Runs after either branch, so the next visit to the form starts with the values just
        // used.
        activity.spUtils.put("add_location_build",
                activity.buildEdit.getText().toString());
        activity.spUtils.put("add_location_room",
                activity.roomEdit.getText().toString());
        activity.spUtils.put("add_location_location",
                activity.locationEdit.getText().toString());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_multi_point_test_add_location_layout;
    }

    public void initData() {

        isProjectMode = getIntent().getBooleanExtra(LOCATION_PROJECT, false);

        if(isProjectMode) {
            projectId = getIntent().getLongExtra(LOCATION_PROJECT_ID, 0);
            List<OasisMultiPointTestProjectLocation> locations = LitePal
                    .where("oasismultipointtestproject_id = ?", "" + projectId).find
                            (OasisMultiPointTestProjectLocation.class);
            spUtils = new SPUtils(this,
                    "add_location");
            // Prefills from the first stored location by splitting its name on "-", which expects
            // at least three pieces; a project with no locations falls back to the remembered
            // values.
            if (locations.size() > 0) {
                String[] splits = locations.get(0).getAddrName().split("-");
                buildEdit.setText(splits[0]);
                roomEdit.setText(splits[1]);
                locationEdit.setText(splits[2]);
            } else {
                buildEdit.setText(spUtils.getString("add_location_build"));
                roomEdit.setText(spUtils.getString("add_location_room"));
                locationEdit.setText(spUtils.getString("add_location_location"));
            }
        }else{
            allLocations = (List<OasisMultiPointTestProjectLocation>) getIntent().getSerializableExtra(LOCATION_ALL_DATA);
            // Keeps the current value, 0, when the extra is absent.
            updateDate = getIntent().getIntExtra(LOCATION_UPDATE_DATE, updateDate);
            spUtils = new SPUtils(this,
                    "add_location");
            buildEdit.setText(spUtils.getString("add_location_build"));
            roomEdit.setText(spUtils.getString("add_location_room"));
            locationEdit.setText(spUtils.getString("add_location_location"));
        }

        isUpdate = getIntent().getBooleanExtra(LOCATION_UPDATE, false);
        // Runs after both branches, so in update mode the string under LOCATION_UPDATE_DATE
        // overrides any earlier prefill.
        if(isUpdate){
            String location_update_date = getIntent().getStringExtra(LOCATION_UPDATE_DATE);
            String[] splits = location_update_date.split("-");
            buildEdit.setText(splits[0]);
            roomEdit.setText(splits[1]);
            locationEdit.setText(splits[2]);
        }
    }

    public void initListener() {
        findViewById(R.id.activity_title_back).setOnClickListener((v) -> {
            finish();
        });

        // Switches between single and batch creation by swapping the button text and showing or
        // hiding the batch fields.
        batchButton.setOnClickListener((v) -> {
            if (batchButton.getText().equals(getString(R.string.oasis_batch_creation))) {
                batchLayout.setVisibility(View.VISIBLE);
                batchButton.setText(getString(R.string.oasis_alone_creation));
            } else {
                batchLayout.setVisibility(View.GONE);
                batchButton.setText(getString(R.string.oasis_batch_creation));
            }
        });

        completeButton.setOnClickListener((v) -> {
            String building = buildEdit.getText().toString();
            String room = roomEdit.getText().toString();
            String location = locationEdit.getText().toString();

            // Each field must be non-empty, at most 15 characters and not flagged by
            // StrCheckUtil.isSpecialChar1. Checks run for building, room and location in that
            // order, and the first failure shows its toast and stops.
            if (TextUtils.isEmpty(building)) {
                ToastUtil.showToastBottom(R.string.add_location_input_build);
                return;
            }

            if (building.length() > 15) {
                ToastUtil.showToastBottom(R.string.building_name_too_long);
                return;
            }

            if (StrCheckUtil.isSpecialChar1(building)) {
                ToastUtil.showToastBottom(R.string.building_name_only_supports);
                return;
            }

            if (TextUtils.isEmpty(room)) {
                ToastUtil.showToastBottom(R.string.add_location_input_room_numbe);
                return;
            }

            if (room.length() > 15) {
                ToastUtil.showToastBottom(R.string.room_name_too_long);
                return;
            }

            if (StrCheckUtil.isSpecialChar1(room)) {
                ToastUtil.showToastBottom(R.string.room_name_only_supports);
                return;
            }

            if (TextUtils.isEmpty(location)) {
                ToastUtil.showToastBottom(R.string.add_location_input_specific_location);
                return;
            }

            if (location.length() > 15) {
                ToastUtil.showToastBottom(R.string.location_name_too_long);
                return;
            }

            if (StrCheckUtil.isSpecialChar1(location)) {
                ToastUtil.showToastBottom(R.string.location_name_only_supports);
                return;
            }

            // Batch mode: all three numbers must be present, and the count must be between 1 and
            // 50.
            if (batchButton.getText().equals(getString(R.string.oasis_alone_creation))) {
                if (TextUtils.isEmpty(startNumberView.getText().toString())) {
                    ToastUtil.showToastBottom(R.string.oasis_input_start_number);
                    return;
                }

                if (TextUtils.isEmpty(intervalView.getText().toString())) {
                    ToastUtil.showToastBottom(R.string.oasis_input_interval);
                    return;
                }

                String countText = countView.getText().toString();
                if (TextUtils.isEmpty(countText)) {
                    ToastUtil.showToastBottom(R.string.oasis_input_create_count);
                    return;
                }

                int count = Integer.parseInt(countText);
                if (count <= 0 || count > 50) {
                    ToastUtil.showToastBottom(R.string.oasis_input_error_create_count);
                    return;
                }

                int start = Integer.parseInt(startNumberView.getText().toString());
                int interval = Integer.parseInt(intervalView.getText().toString());

                // In project mode the project may hold at most 1000 locations counting this batch:
                // 980 existing plus 30 new gives 1010 and is refused, while 970 plus 30 is
                // allowed.
                if(isProjectMode) {
                    List<OasisMultiPointTestProjectLocation> locations = LitePal.where("oasismultipointtestproject_id = ?", "" + projectId)
                            .find(OasisMultiPointTestProjectLocation.class);
                    if (locations.size() + count > 1000) {
                        ToastUtil.showToastBottom(R.string.oasis_input_create_count_upper_limit);
                        return;
                    }
                }

                // Each name gets the number start + i * interval appended after the joined text,
                // so start 1, interval 2 and count 3 give 1, 3 and 5. saveLocation rejects
                // duplicates one by one without stopping the loop.
                for (int i = 0; i < count; i++) {
                    String addrname = StringConcatUtil.concat(building, "-", room, "-", location).append(start + i * interval).toString();
                    saveLocation(this, addrname);
                }
            } else {
                String addrname = building + "-" + room + "-" + location;
                saveLocation(this, addrname);
            }
            // The screen closes after the attempt even when some or all names were rejected as
            // duplicates.
            finish();
        });
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.activity_title_title)).setText(getString(R.string
                .position_information));
        completeButton = (TextView) findViewById(R.id.activity_title_right_tv);
        completeButton.setText(getString(R.string.complete));
        buildEdit = (EditText) findViewById(R.id.multi_point_test_add_location_building);
        roomEdit = (EditText) findViewById(R.id.multi_point_test_add_location_room);
        locationEdit = (EditText) findViewById(R.id.multi_point_test_add_location_location);
        batchLayout = (RelativeLayout) findViewById(R.id.multi_point_test_add_location_batch);
        batchButton = (TextView) findViewById(R.id.multi_point_test_batch_button);
        startNumberView = (TextView) findViewById(R.id.multi_point_test_start);
        intervalView = (TextView) findViewById(R.id.multi_point_test_number);
        countView = (TextView) findViewById(R.id.multi_point_test_max);

        // The listeners and the data loading read the fields assigned above, so this order must be
        // kept.
        initListener();
        initData();
    }
}
