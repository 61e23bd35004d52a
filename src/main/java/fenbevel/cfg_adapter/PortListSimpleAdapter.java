/*
 * Port-list adapter that adds nothing to DevMntPanelAdapter and only passes the activity and beans
 * through.
 */
package fenbevel.cfg_adapter;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

import java.util.List;

// 端口简单列表

public final class PortListSimpleAdapter extends DevMntPanelAdapter {
    public PortListSimpleAdapter(BaseStacksFragmentActivity baseActivity,
                             List listBeans) {
        super(baseActivity, listBeans);
    }
}
