/*
 * Declares asynchronous topology and deployment calls for a shop. They load the topology, check
 * the deploy status, start auto-deploy, and poll its progress by task id.
 */
package com.h3c.oasis.other.model.cloudnet;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.ui.topo.TopoBean;

public interface ICloudNetTopoFragmentModel extends IBaseHttpModel {

    void requestTopoDeviceList(long shopId, OasisCallback<TopoBean> callback);

    /**
     * Kept only for existing callers; getDeployProcess has the same parameter and result types.
     */
    @Deprecated
    void getLongTimeTaskStatus(String taskId, OasisCallback<IntStrBean> callback);

    void checkDeployStatus(long shopId, OasisCallback<IntStrBean> callback);

    void startAutoDeploy(long shopId, OasisCallback<String> callback);

    void getDeployProcess(String taskId, OasisCallback<IntStrBean> callback);
}
