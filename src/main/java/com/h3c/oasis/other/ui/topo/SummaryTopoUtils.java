/*
 * Builds the topology tree from flat device data. initRootTopoBean makes the virtual root, whose
 * identity is Integer.MAX_VALUE. initTopoDeviceBean and initTopoParentBean make nodes and parent
 * links. initTopoBeanTree attaches each device under the node whose identity equals its first
 * parent id, repeating passes so devices may arrive in any order.
 */
package com.h3c.oasis.other.ui.topo;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;

import java.util.ArrayList;
import java.util.List;

public class SummaryTopoUtils {

    /**
     * 初始化虚拟根节点
     */
    public static TopoBean initRootTopoBean() {
        TopoBean topoBean = new TopoBean();
        TopoDeviceBean deviceBean = new TopoDeviceBean();
        topoBean.setDeviceBean(deviceBean);
        deviceBean.setL(0);
        deviceBean.setIdentity(Integer.MAX_VALUE);
        deviceBean.setDevAlias(CommonConstants.getString(R.string.cloud_net_model_oasis));
        deviceBean.setDevType("oasis");
        deviceBean.setDevTypeDes(CommonConstants.getString(R.string.cloud_net_model_oasis_cloud));
        return topoBean;
    }

    /**
     * 创建设备对象
     */
    public static TopoDeviceBean initTopoDeviceBean(int deviceId, List<TopoDeviceBean> sameDeviceList, String devAlias, String devType) {
        TopoDeviceBean deviceBean = new TopoDeviceBean();
        deviceBean.setIdentity(deviceId);
        deviceBean.setDevAlias(devAlias);
        deviceBean.setDevType(devType);
        deviceBean.setDeviceList(sameDeviceList);
        return deviceBean;
    }

    /**
     * 创建父节点对象
     */
    public static TopoParentBean initTopoParentBean(int parentDeviceId) {
        TopoParentBean parentBean = new TopoParentBean();
        parentBean.setParentId(parentDeviceId);
        return parentBean;
    }

    /**
     * 初始化设备和设备的父子关系
     */
    public static void initTopoBeanTree(TopoDeviceBean rootBean, List<TopoDeviceBean> topoDeviceList) throws RuntimeException {
        int size;

        while (topoDeviceList.size() > 0) {
            size = topoDeviceList.size();
            for (int i = 0; i < topoDeviceList.size(); i++) {
                TopoDeviceBean childBean = topoDeviceList.get(i);
                boolean createBeanTree = createBeanTree(rootBean, childBean);
                if (createBeanTree) {
                    // Stepping i back keeps the element that shifted into this index from being
                    // skipped.
                    topoDeviceList.remove(i);
                    i--;
                }
            }
            if (size == topoDeviceList.size()) {
                break;
            }
        }

        if (topoDeviceList.size() > 0) {
            throw new RuntimeException("后台返回数据有误");
        }
    }

    /**
     * @return 子节点是否能够绑定在当前节点上
     */
    private static boolean createBeanTree(TopoDeviceBean rootBean, TopoDeviceBean childBean) throws RuntimeException {
        // Only the first parent link is used, so every device needs a non-empty parentList or this
        // line throws; addParentBean keeps a root link first.
        TopoParentBean parentBean = childBean.getParentList().get(0);
        if (rootBean.getIdentity() == parentBean.getParentId()) {
            if (rootBean.getChildList() == null) {
                rootBean.setChildList(new ArrayList<>());
            }
            rootBean.getChildList().add(childBean);
            return true;
        } else {
            if (rootBean.getChildList() == null || rootBean.getChildList().size() <= 0) {
                return false;
            }

            // Depth-first search in list order: the child goes under the first node whose identity
            // matches.
            for (TopoDeviceBean topoDeviceBean : rootBean.getChildList()) {
                if (createBeanTree(topoDeviceBean, childBean)) {
                    return true;
                }
            }
        }
        return false;
    }
}
