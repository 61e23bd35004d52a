/*
 * Lets the user edit the free-text description of one stored location test record, identified by
 * the id passed in the intent. initView binds the views, then wires the listeners and loads the
 * current text. On completion the text is checked and written back through LitePal, a
 * MultiPointHistoryEvent is posted so listeners can refresh, and the screen closes.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.event.MultiPointHistoryEvent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 多点测试新增描述
 */

public class OasisMultiPointTestAddDescriptionActivity extends OasisActivity {
    public static final String MULTI_POINT_TEST_ADD_DESCRIPTION = "multi_point_test_add_description";

    public TextView     titleView;
    public TextView     completeButton;
    public EditText     descriptionEdit;
    /**
     * Row id read from MULTI_POINT_TEST_ADD_DESCRIPTION; it is 0 when the extra is absent.
     */
    public long         beanId;

    @Override
    public int getContentView() {
        return R.layout.acvitity_multi_point_test_add_description_layout;
    }

    public void initData() {
        beanId = getIntent().getLongExtra(MULTI_POINT_TEST_ADD_DESCRIPTION, 0);
        OasisMultiPointTestLocationTestBean test = LitePal.find(OasisMultiPointTestLocationTestBean
                .class, beanId);
        // The stored text is shown trimmed, but the saved value is whatever the field holds at
        // completion.
        if (!TextUtils.isEmpty(test.getDesc()))
            descriptionEdit.setText(test.getDesc().trim());
    }

    public void initListener() {
        findViewById(R.id.activity_title_back).setOnClickListener((v) -> {
            finish();
        });

        completeButton.setOnClickListener((v) -> {
            String description = descriptionEdit.getText().toString();
            if (TextUtils.isEmpty(description)) {
                ToastUtil.showToastBottom(R.string.please_enter_description);
            } else if (description.length() > 25) {
                ToastUtil.showToastBottom(R.string.input_description_too_long);
            } else {
                // Reloads the record instead of keeping the one from initData, then writes the
                // change back to the row with that id.
                OasisMultiPointTestLocationTestBean test = LitePal.find
                        (OasisMultiPointTestLocationTestBean
                        .class, beanId);
                test.setDesc(description);
                test.update(beanId);

                EventBus.getDefault().post(new MultiPointHistoryEvent());

                finish();
            }
        });
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.activity_title_title);
        completeButton = (TextView) findViewById(R.id.activity_title_right_tv);
        completeButton.setText(getString(R.string.complete));
        descriptionEdit = (EditText) findViewById(R.id.multi_point_test_add_description);
        titleView.setText(getString(R.string.add_description_1));

        // Both calls use the fields bound above, so they must stay after the findViewById lines.
        initListener();
        initData();
    }
}
