package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;

import java.util.List;

/**
 * <p>导入设备页面模型层接口
 */
public interface IImportDeviceFragmentModel extends IBaseHttpModel {
    /**
     * 请求扫描局域网设备命令
     *
     * @param shopId          门店id
     * @param managementModel 业务回调
     */
    void requestDiscoveringDevice(long shopId,
                                  OasisCallback<String> managementModel);

    /**
     * 查询设备扫描进度
     *
     * @param shopId          门店id
     * @param managementModel 业务回调
     */
    void requestDiscoveringResult(long shopId, OasisCallback<Integer> managementModel);

    /**
     * 请求扫描到的局域网设备列表
     *
     * @param shopId          门店id
     * @param managementModel 业务回调
     */
    void requestNewDiscoverDevice(long shopId,
                                  OasisCallback<List<DiscoverDeviceBean>> managementModel);

    /**
     * 请求导入选择的设备
     *
     * @param shopId          门店id
     * @param beans           要导入的局域网设备列表
     * @param managementModel 业务回调
     */
    void requestImportingDevice(long shopId, List<DiscoverDeviceBean> beans,
                                OasisCallback<String> managementModel);

    /**
     * 查询导入设备进度
     *
     * @param shopId          门店id，
     * @param taskID          要查询的任务ID
     * @param managementModel 业务回调
     */
    void requestImportingResult(long shopId, String taskID,
                                OasisCallback<ImportDevResultBean> managementModel);
}
