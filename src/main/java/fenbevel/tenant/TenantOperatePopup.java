/*
 * Popup menu whose items are Integer string resource IDs; each row text is set by passing the ID
 * to setText(int), which resolves the resource.
 */
package fenbevel.tenant;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.base.ui.OasisPopupWindow;

/**
 * 租户操作弹框
 */
public final class TenantOperatePopup extends OasisPopupWindow {

    public TenantOperatePopup(Context context) {
        super(context);
    }

    @Override
    public void onBind(Object obj, TextView textView) {
        textView.setText(((Integer)obj).intValue());
    }
}
