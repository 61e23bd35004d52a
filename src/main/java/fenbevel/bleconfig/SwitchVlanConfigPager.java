/*
 * Base for the pages inside the port-configuration activity. Each page keeps its activity and a
 * switchVlanConfig, and subclasses supply refreshViews and onConfigUpdated.
 */
package fenbevel.bleconfig;

import android.content.Context;

import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchVlanConfigBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchVlanConfigUpdataBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchVlanConfigActivity;
import fenbevel.dialog.BaseInflatableView;

/**
 * 端口配置操作的活动包含的页面
 */
public abstract class SwitchVlanConfigPager extends BaseInflatableView {
    public BleSwitchVlanConfigActivity activity;
    public SwitchVlanConfigBean switchVlanConfig;

    public SwitchVlanConfigPager(Context context) {
        super(context);
        // The cast throws ClassCastException unless the page is created with a
        // BleSwitchVlanConfigActivity as its context.
        activity = (BleSwitchVlanConfigActivity) context;
    }

    public final void showErrorMessage(int resId) {
        // The notice text is set before noticeDialog is shown.
        activity.showNotice(activity.getString(resId), null);
        activity.noticeDialog.show();
    }

    /**
     * 获取配置对象并提交更新
     */
    public abstract void refreshViews();

    public abstract void onConfigUpdated(SwitchVlanConfigUpdataBean updateConfig);

}
