/*
 * Shows a static help page: a fixed question as the title, content from the layout, and a back
 * button that finishes the activity.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;

public class SpeedTestHelpActivity extends OasisActivity<IBasePresenter>{


    @Override
    public int getContentView() {
        return R.layout.activity_oasis_speed_test_help;
    }

    @Override
    public void initView() {
        TextView titleView = findViewById(R.id.title_view);
        titleView.setText("如何配置本地服务器？");
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}
