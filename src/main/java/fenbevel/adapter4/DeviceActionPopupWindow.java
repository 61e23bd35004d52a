/*
 * Popup list of IntStrBean entries. Each row's text comes from TextView.setText(int), so the
 * stored int is read as a string resource id and shown as its localized label.
 */
package fenbevel.adapter4;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;

public final class DeviceActionPopupWindow extends OasisPopupWindow {

    public DeviceActionPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void onBind(@NonNull Object data, @NonNull TextView view) {
        view.setText(((IntStrBean) data).getIntValue());
    }

}
