/*
 * Popup that draws each IntStrBean entry by treating its int value as a string resource id for the
 * entry text.
 */
package fenbevel.adapter4;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;

public final class OperatePopupWindow extends OasisPopupWindow {

    public OperatePopupWindow(Context context) {
        super(context);
    }

    @Override
    public void onBind(Object info, TextView textView) {
        IntStrBean bean = (IntStrBean) info;
        int value = bean.getIntValue();
        // setText(int) resolves a resource id, so the value must name an existing string resource.
        textView.setText(value);
    }
}
