/*
 * Declares the HTTP model contract for a shop topology view: one call fetches the topology
 * structure and the other the similar-topology count, both by tenant id and both answering with a
 * TopoBean.
 */
package com.h3c.oasis.other.model.shop_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.ui.topo.TopoBean;

public interface IShopCommonTopoFragmentModel extends IBaseHttpModel {

    /**
     * 获取门店拓扑模块中拓扑结构数据
     * @param tenantId          租户id
     * @param callback          回调
     */
    void getShopCommonTopoData(long tenantId, OasisCallback<TopoBean> callback);

    /**
     * 获取相似拓扑总数
     * @param tenantId          租户id
     * @param callback          回调
     */
    void getCountNetTopoData(long tenantId, OasisCallback<TopoBean> callback);
}
