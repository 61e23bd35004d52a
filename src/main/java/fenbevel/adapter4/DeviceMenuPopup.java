/*
 * Popup menu whose rows are IntStrBean items. Each row's text is set from the item's int value,
 * used as a string resource id, such as the edit and remove entries that DeviceListAdapter
 * supplies.
 */
package fenbevel.adapter4;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;

/**
 * 设备修改、删除弹窗
 *
 */
public final class DeviceMenuPopup extends OasisPopupWindow<IntStrBean> {

    /**
     * 构造方法
     *
     * @param mContext 上下文
     */
    public DeviceMenuPopup(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBind(IntStrBean item, TextView textView) {
        // The int overload of setText treats the value as a resource id, so items must carry valid
        // string ids.
        textView.setText(item.getIntValue());
    }
}
