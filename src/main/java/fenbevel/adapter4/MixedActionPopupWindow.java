/*
 * Popup list of IntStrBean entries. onBind passes each int value to TextView.setText(int), which
 * reads it as a string resource id, so rows show the localized labels.
 */
package fenbevel.adapter4;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;

public final class MixedActionPopupWindow extends OasisPopupWindow {

    public MixedActionPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void onBind(@NonNull Object data, @NonNull TextView view) {
        view.setText(((IntStrBean) data).getIntValue());
    }

}
