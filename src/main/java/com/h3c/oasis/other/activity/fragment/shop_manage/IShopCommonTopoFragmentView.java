/*
 * One callback pair for loading a shop's common topology: a TopoBean on success, otherwise an int
 * code and a message.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.ui.topo.TopoBean;

public interface IShopCommonTopoFragmentView extends IBaseView {
    void getShopCommonTopoDataSuccess(TopoBean topoBean);
    void getShopCommonTopoDataFailure(int errorCode, String msg);
}
