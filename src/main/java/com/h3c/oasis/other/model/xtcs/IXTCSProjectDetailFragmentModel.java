/*
 * Declares model calls for a single XTCS project. Each call is keyed by projectId, and areaId and
 * pointId narrow the target to an area or a point. Point data travels as a pointInfo string. The
 * detail comes back as an untyped List of Object, so callers must know the element types.
 */
package com.h3c.oasis.other.model.xtcs;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

import java.util.List;

public interface IXTCSProjectDetailFragmentModel extends IBaseHttpModel {
    // 获取项目下区域及点位信息
    void getProjectDetail(String projectId, OasisCallback<List<Object>> callback);

    // 删除区域
    void deleteArea(String projectId, String areaId, OasisCallback<Object> callback);

    // 删除点位
    void deletePoint(String projectId, String areaId, String pointId, OasisCallback<Object> callback);

    // 修改区域或点位信息
    void editPointInfo(String projectId, String areaId, String pointId, String pointInfo, OasisCallback<Object> callback);

    // 添加区域或点位信息
    void addPointInfo(String projectId, String areaId, String pointInfo, OasisCallback<Object> callback);

    // 创建项目集合报告
    void createReport(String projectId, OasisCallback<Object> callback);
}
