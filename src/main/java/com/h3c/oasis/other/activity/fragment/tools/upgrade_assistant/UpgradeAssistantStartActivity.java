/*
 * Entry screen of the upgrade assistant: its start button opens UpgradeAssistantActivity once the
 * storage and camera permissions are held. It closes only on an UpgradeAssistantMessage whose
 * params equal "homePage", so other messages that close the later screens leave it open.
 */
package com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeAssistantStartActivity extends OasisActivity<IBasePresenter> {

    @Override
    public int getContentView() {
        return R.layout.fragment_upgrade_assistant_start;
    }

    @Override
    public void initView() {
        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(R.string.update);

        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.start_scan).setOnClickListener(view -> {
            if (ViewUtil.isClickIllegal()) return;
            //通过页面名称判断页面状态。
            if (OasisActivity.getCurrentActivity() != null
                    && !TextUtils.isEmpty(OasisActivity.getCurrentActivity().getLocalClassName())
                    && !OasisActivity.getCurrentActivity().getLocalClassName().contains("UpgradeAssistantActivity")) {

                Log.d("TAG", "onClick: " + OasisActivity.getCurrentActivity());
                // Launches at once only when the permissions are already held; otherwise the grant
                // callback in checkPermissionAndScan does the launch.
                if(checkPermissionAndScan()){
                    Intent upgradeIntent = new Intent(UpgradeAssistantStartActivity.this, UpgradeAssistantActivity.class);
                    startActivity(upgradeIntent);
                }

            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(UpgradeAssistantMessage mEvent) {
        // Compared as "homePage".equals(...) so a null params value just leaves the screen open.
        if("homePage".equals(mEvent.getParams())){
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns getPermission's result, which decides an immediate launch; the callback starts the
     * scanner itself only when every requested permission was granted.
     */
    public final boolean checkPermissionAndScan() {
        return XXPermissions.getPermission(UpgradeAssistantStartActivity.this, (permissions, allGranted) -> {
            if(allGranted){
                Intent intent = new Intent(UpgradeAssistantStartActivity.this, UpgradeAssistantActivity.class);
                startActivity(intent);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }

}
