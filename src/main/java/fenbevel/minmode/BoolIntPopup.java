/*
 * Popup list whose rows show a BoolIntBean's value; onBind casts every item to that type, so every
 * item must be one.
 */
package fenbevel.minmode;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class BoolIntPopup
    extends OasisPopupWindow {
    public BoolIntPopup(BaseStacksFragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void onBind(Object item, TextView view) {
        BoolIntBean bean = (BoolIntBean) item;
        view.setText(bean.getValue());
    }
}
