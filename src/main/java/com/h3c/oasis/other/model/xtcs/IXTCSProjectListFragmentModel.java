/*
 * Declares model calls for the XTCS project list. They list, create, edit and delete projects,
 * create an invite code returned as a String and join with it, and read shops as ShopInfoBean.
 * Projects are addressed by String ids, while shops and the expert use long ids.
 */
package com.h3c.oasis.other.model.xtcs;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IXTCSProjectListFragmentModel extends IBaseHttpModel {
    // 获取项目列表
    void getProjectList(OasisCallback<List<XTCSProjectBean>> callback);

    // 获取列表
    void getShopList(OasisCallback<List<ShopInfoBean>> callback);

    // 获取某个商铺信息
    void getShopInfoById(long id, OasisCallback<ShopInfoBean> callback);

    // 新建项目
    void createProject(String name, String desc, long expertId, OasisCallback<Object> callback);

    // 创建项目邀请码
    void createInviteCode(String id, OasisCallback<String> callback);

    // 加入项目
    void joinProject(String uid, String code, OasisCallback<Object> callback);

    // 删除项目
    void deleteProject(String id, OasisCallback<Object> callback);

    // 修改项目
    void editProject(String id, String name, String desc, OasisCallback<Object> callback);
}
