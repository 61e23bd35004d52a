/*
 * One barcode-scanning project: its regions, each followed by the APs collected in it. The project
 * arrives as the Serializable extra "scan_prcject". A region is added by name; an AP is added to
 * the region chosen from the region's menu by entering its serial number, MAC and name, and the
 * region and AP menus also rename or delete. Everything is stored through LitePal: regions point
 * at the project, APs carry the project and region ids (the spreadsheet export reads APs by
 * projectId) and belong to the project's AP list (the project delete reads them by that link).
 * Every change posts a BarcodeScaningEvent so the project list stays current.
 */
package com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BarcodeScanningAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningAp;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningProject;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningRegion;
import com.h3c.oasis.other.activity.fragment.wifi.event.BarcodeScaningEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class BarcodeScaningProjectActivity extends OasisActivity<IBasePresenter> {

    public BarcodeScanningProject project;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public BarcodeScanningAdapter adapter;
    /**
     * Regions and APs mixed in display order, each region followed by its APs; cleared and
     * refilled by refreshData, which then calls notifyDataSetChanged.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * The edit panel serves four uses, told apart by editMode: a new region, a region's new name,
     * a new AP in editRegion, or an AP's new values.
     */
    public static final int EDIT_ADD_REGION = 1;
    public static final int EDIT_RENAME_REGION = 2;
    public static final int EDIT_ADD_AP = 3;
    public static final int EDIT_AP = 4;
    /**
     * Set by showEdit and read by saveEdit; editRegion is null when adding a region, editAp is
     * null unless editing an AP.
     */
    public int editMode;
    public BarcodeScanningRegion editRegion;
    public BarcodeScanningAp editAp;
    public LinearLayout editLayout;
    public TextView editTitleView;
    public EditText nameEdit;
    public EditText snEdit;
    public EditText macEdit;

    @Override
    public int getContentView() {
        return R.layout.activity_barcode_scaning_project;
    }

    @Override
    public void initView() {
        // The extra key is spelled scan_prcject and must match the sender's exactly; without the
        // project nothing here can query, so the screen closes.
        project = (BarcodeScanningProject) getIntent().getSerializableExtra("scan_prcject");
        if (project == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.activity_title_title)).setText(project.getProjectName().toUpperCase());
        findViewById(R.id.activity_title_back).setOnClickListener(v -> onBackPressed());
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.nothing_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BarcodeScanningAdapter(this, new int[]{R.layout.item_barcode_scanning_region, R.layout.item_barcode_scanning_ap});
        adapter.setData(items);
        // Row buttons report their view id and row object; onItemOperate picks the action by id.
        adapter.setOtherClickListener((viewId, position, data) -> onItemOperate(viewId, data));
        recyclerView.setAdapter(adapter);

        editLayout = findViewById(R.id.edit_layout);
        editTitleView = findViewById(R.id.edit_title_view);
        nameEdit = findViewById(R.id.name_edit_view);
        snEdit = findViewById(R.id.sn_edit_view);
        macEdit = findViewById(R.id.mac_edit_view);
        findViewById(R.id.add_region_view).setOnClickListener(v -> showEdit(EDIT_ADD_REGION, null, null));
        findViewById(R.id.edit_cancel_view).setOnClickListener(v -> editLayout.setVisibility(View.GONE));
        findViewById(R.id.edit_sure_view).setOnClickListener(v -> saveEdit());
        refreshData();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open edit panel first and leaves the screen only on the next press.
        if (editLayout != null && editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Rebuilds the list from storage: each region of the project, then its APs.
     */
    public final void refreshData() {
        items.clear();
        // Regions are found by LitePal's association column for the project, APs by their own
        // regionId field; both are ordered by id so rows keep insertion order.
        List<BarcodeScanningRegion> regions = LitePal.where("barcodescanningproject_id = ?", String.valueOf(project.getId()))
                .order("id asc").find(BarcodeScanningRegion.class);
        for (BarcodeScanningRegion region : regions) {
            items.add(region);
            items.addAll(LitePal.where("regionId = ?", String.valueOf(region.getId()))
                    .order("id asc").find(BarcodeScanningAp.class));
        }
        adapter.notifyDataSetChanged();
        // With no regions the list is empty and the placeholder shows; a region without APs still
        // counts as a row.
        emptyLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void onItemOperate(int viewId, Object data) {
        if (viewId == R.id.edit_area_view) {
            showEdit(EDIT_RENAME_REGION, (BarcodeScanningRegion) data, null);
        } else if (viewId == R.id.add_point_view) {
            showEdit(EDIT_ADD_AP, (BarcodeScanningRegion) data, null);
        } else if (viewId == R.id.delete_area_view) {
            final BarcodeScanningRegion region = (BarcodeScanningRegion) data;
            ViewUtil.showNoticeDialog(this, getString(R.string.barcode_scanning_delete_region_msg), true, v -> {
                // The region's APs are deleted by regionId before the region itself, so none is
                // left pointing at a removed region.
                LitePal.deleteAll(BarcodeScanningAp.class, "regionId = ?", String.valueOf(region.getId()));
                region.delete();
                changed();
            });
        } else if (viewId == R.id.edit_point_view) {
            showEdit(EDIT_AP, null, (BarcodeScanningAp) data);
        } else if (viewId == R.id.delete_point_view) {
            final BarcodeScanningAp ap = (BarcodeScanningAp) data;
            ViewUtil.showNoticeDialog(this, getString(R.string.barcode_scanning_delete_ap_msg), true, v -> {
                ap.delete();
                changed();
            });
        }
    }

    /**
     * Callers pass the object the mode needs: a region for rename and add-AP, an AP for AP edit;
     * the mode then dereferences it without a null check.
     */
    public final void showEdit(int mode, BarcodeScanningRegion region, BarcodeScanningAp ap) {
        editMode = mode;
        editRegion = region;
        editAp = ap;
        // Serial and MAC fields show only for the two AP modes; region modes ask for a name alone.
        boolean apMode = mode == EDIT_ADD_AP || mode == EDIT_AP;
        snEdit.setVisibility(apMode ? View.VISIBLE : View.GONE);
        macEdit.setVisibility(apMode ? View.VISIBLE : View.GONE);
        editTitleView.setText(apMode ? R.string.barcode_scanning_edit_ap : R.string.oasis_region_name);
        // Rename and AP edit prefill the current values; both add modes start blank.
        nameEdit.setText(mode == EDIT_RENAME_REGION ? region.getName() : (mode == EDIT_AP ? ap.getApName() : ""));
        snEdit.setText(mode == EDIT_AP ? ap.getSn() : "");
        macEdit.setText(mode == EDIT_AP ? ap.getMac() : "");
        editLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A region needs a name not used by another region of the project; an AP needs a serial
     * number not used by another AP of the project.
     */
    public final void saveEdit() {
        // Trimmed, so a name of only spaces fails the empty check below.
        String name = nameEdit.getText().toString().trim();
        if (editMode == EDIT_ADD_REGION || editMode == EDIT_RENAME_REGION) {
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToastBottom(R.string.barcode_scanning_input_region_name);
                return;
            }
            // Names are checked against the regions in items, case-insensitively; editRegion is
            // skipped by identity, so a rename may keep its own name. Example: with Lobby stored,
            // ' lobby ' trims to lobby and is refused.
            for (Object item : items) {
                if (item instanceof BarcodeScanningRegion && item != editRegion
                        && name.equalsIgnoreCase(((BarcodeScanningRegion) item).getName())) {
                    ToastUtil.showToastBottom(R.string.barcode_scanning_region_name_added);
                    return;
                }
            }
            // Add mode builds a new region; rename reuses editRegion, and both paths set the
            // project id and link before saving.
            BarcodeScanningRegion region = editMode == EDIT_ADD_REGION ? new BarcodeScanningRegion() : editRegion;
            region.setName(name);
            region.setProjectId(project.getId());
            region.setProject(project);
            region.save();
        } else {
            // Serial numbers are stored upper case; the MAC is only trimmed, and the name and MAC
            // may be empty.
            String sn = snEdit.getText().toString().trim().toUpperCase();
            String mac = macEdit.getText().toString().trim();
            if (TextUtils.isEmpty(sn)) {
                ToastUtil.showToastBottom(R.string.barcode_scanning_input_sn);
                return;
            }
            // Unlike the region check, this queries storage for every AP of the project, across
            // all its regions.
            for (BarcodeScanningAp other : LitePal.where("projectId = ?", String.valueOf(project.getId())).find(BarcodeScanningAp.class)) {
                // editAp is null when adding, so every AP is compared; when editing, the AP with
                // the same id is skipped. Example: editing AP 7 and keeping its serial passes;
                // typing abc123 when AP 9 holds ABC123 is refused.
                if ((editAp == null || other.getId() != editAp.getId()) && sn.equalsIgnoreCase(other.getSn())) {
                    ToastUtil.showToastBottom(R.string.barcode_scanning_sn_added);
                    return;
                }
            }
            BarcodeScanningAp ap = editMode == EDIT_ADD_AP ? new BarcodeScanningAp() : editAp;
            ap.setSn(sn);
            ap.setMac(mac);
            ap.setApName(name);
            // Project and region ids are set only for a new AP; an edited AP keeps the region it
            // was added to.
            if (editMode == EDIT_ADD_AP) {
                ap.setProjectId(project.getId());
                ap.setRegionId(editRegion.getId());
            }
            ap.save();
            if (editMode == EDIT_ADD_AP) {
                // getList() is dereferenced directly, so the project must arrive with a non-null
                // AP list.
                project.getList().add(ap);
                project.save();
            }
        }
        // The keyboard is hidden from the focused field before the panel goes away; validation
        // failures return earlier and leave panel and keyboard open.
        hideSoftKeyboard(getCurrentFocus());
        editLayout.setVisibility(View.GONE);
        changed();
    }

    /**
     * Reloads rows from storage first, then posts the event with no payload.
     */
    public final void changed() {
        refreshData();
        EventBus.getDefault().post(new BarcodeScaningEvent());
    }
}
