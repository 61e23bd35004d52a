package com.h3c.oasis.other.model.monitor_new;

/**
 * 我的网络 智能切换的设备详情页 面板信息
 */

public interface ISSWDetailFragmentModel extends IPanelSWFragmentModel {
}
