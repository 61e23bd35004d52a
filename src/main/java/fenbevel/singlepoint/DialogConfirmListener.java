/*
 * DialogManager listener whose onClick ignores the value, for dialogs that only need dismissing.
 */
package fenbevel.singlepoint;

import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class DialogConfirmListener implements DialogManager.OnClickListener {
    @Override
    public final void onClick(String value) {
        //无需处理
    }
}
