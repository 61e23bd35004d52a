/*
 * Creates a barcode-scanning project from the name typed in. The name must be present and not
 * already used (compared without case); the project is stored through LitePal, a
 * BarcodeScaningEvent tells the project list to reload, and the screen closes.
 */
package com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningProject;
import com.h3c.oasis.other.activity.fragment.wifi.event.BarcodeScaningEvent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Form with one text field: the title bar's right-hand text saves the project, and the back icon
 * closes the screen without saving.
 */
public class BarcodeScanningAddProjectActivity extends OasisActivity<IBasePresenter> {

    /**
     * Set in initView, and saveProject reads it, so saveProject must not run before initView.
     */
    public EditText projectNameEdit;

    @Override
    public int getContentView() {
        return R.layout.activity_barcode_scanning_add_project;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.activity_title_title)).setText(getString(R.string.oasis_add_project));
        findViewById(R.id.activity_title_back).setOnClickListener(v -> finish());
        projectNameEdit = findViewById(R.id.project_name_edit_view);
        TextView completeView = findViewById(R.id.activity_title_right_tv);
        completeView.setText(getString(R.string.complete));
        completeView.setOnClickListener(v -> saveProject());
    }

    public final void saveProject() {
        // Trimmed so that "  Lab " and "Lab" count as the same name, and a blank entry reaches the
        // empty check as "".
        String projectName = projectNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(projectName)) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_input_project_name);
            return;
        }
        // Loads every stored project and compares them in memory. The first case-insensitive match
        // stops the save, so "lab" is refused when "Lab" exists. A stored project whose name is
        // null never matches.
        for (BarcodeScanningProject project : LitePal.findAll(BarcodeScanningProject.class)) {
            if (projectName.equalsIgnoreCase(project.getProjectName())) {
                ToastUtil.showToastBottom(R.string.ap_position_toast_project_name_added);
                return;
            }
        }
        BarcodeScanningProject project = new BarcodeScanningProject();
        project.setProjectName(projectName);
        // save() reports failure by returning false, and the screen stays open with the typed name
        // so the user can try again.
        if (!project.save()) {
            ToastUtil.showToastBottom(R.string.oasis_add_failure);
            return;
        }
        // Reached only after save() returned true, so an empty, duplicate or failed name posts
        // nothing and keeps the screen open.
        EventBus.getDefault().post(new BarcodeScaningEvent());
        finish();
    }
}
