package com.h3c.oasis.other.model.monitor_new;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;

/**
 * 我的网络 交换机的设备详情页 面板信息
 */

public interface ISWDetailFragmentModel extends IPanelSWFragmentModel {

    // 根据类型来判断交换机是否是支持网络管理
    void checkSWIsSupportCfg(long shopId, String devSn, String version, String model, OasisCallback<IntStrBean> callback);

}
