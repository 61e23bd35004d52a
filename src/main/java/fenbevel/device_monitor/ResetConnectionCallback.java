/*
 * Judges a link-reset reply by its retCode through JsonCallback, bound to the given model; nothing
 * is read from the reply.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

public final class ResetConnectionCallback extends BaseListModel.JsonCallback<Object> {

    public ResetConnectionCallback(int errorMsgId, OasisCallback<Object> callback, DeviceMonitorModel model) {
        model.super(callback, "retCode", errorMsgId);
    }

}
