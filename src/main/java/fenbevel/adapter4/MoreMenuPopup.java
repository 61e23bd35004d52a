/*
 * A popup menu whose entries are IntStrBean items. Each entry's TextView shows the string resource
 * whose id is the bean's int value, through setText(int).
 */
package fenbevel.adapter4;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;

public final class MoreMenuPopup extends OasisPopupWindow {
    public MoreMenuPopup(Context context) {
        super(context);
    }

    @Override
    public void onBind(Object obj, TextView textView) {
        textView.setText(((IntStrBean) obj).getIntValue());
    }
}
