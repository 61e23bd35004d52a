/*
 * Base of the BLE message-device configuration pages (router and bridge). It adds to the lazily
 * inflated page the checks and messages that both pages share: isValidAddress tests an IPv4
 * address, showErrorMessage shows a notice on the hosting BLE screen, and sendCmd hands a command
 * back to the page, which either sends RecoverCfg or resubmits its form (handleCommand).
 */
package fenbevel.bleconfig;

import android.content.Context;

import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.activity.fragment.ble_old.BaseActivity;

import fenbevel.dialog.BaseInflatableView;

public abstract class BasePager extends BaseInflatableView {

    public BasePager(Context context) {
        super(context);
    }

    /**
     * Runs the command through the page again, as the retry and RecoverCfg dialogs of the hosting
     * activity do.
     */
    public void sendCmd(String cmd) {
        handleCommand(cmd);
    }

    public abstract void handleCommand(String cmd);

    /**
     * 判断是否为合法的IP地址
     */
    public boolean isValidAddress(String address) {
        return StringUtil.isIpAddress(address);
    }

    /**
     * Shows the message in a notice with only a confirm button on the hosting BLE screen.
     */
    public void showErrorMessage(String message) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.dismissNotice();
            activity.showNotice(message, null);
            activity.noticeDialog.show();
        }
    }
}
