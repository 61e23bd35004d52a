/*
 * Relays clicks from a nested tools adapter to the outer ToolsGridAdapter's listener. The incoming
 * code is replaced by the ToolsBean's image resource id and the data is sent as null, so receivers
 * identify the tool by that id and position.
 */
package fenbevel.adapter4;

import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.other.domain.ToolsBean;

public final class ToolClickForwarder implements OnOtherClickListener {

    public final ToolsGridAdapter adapter;

    public ToolClickForwarder(ToolsGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOtherClickListener(int code, int position, Object data) {
        int image = ((ToolsBean) data).getImage();
        adapter.mOtherClickListener.onOtherClickListener(image,
                position, null);
    }

}
