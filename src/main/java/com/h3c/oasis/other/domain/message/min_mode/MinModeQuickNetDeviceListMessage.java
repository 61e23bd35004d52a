/*
 * Wraps one XiaobeiOpeningBean, required by the only constructor and replaceable through its
 * setter; the reference is kept as passed, so the bean is shared with the caller.
 */
package com.h3c.oasis.other.domain.message.min_mode;

import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;

public class MinModeQuickNetDeviceListMessage {
	private XiaobeiOpeningBean xiaobeiOpeningBean;

	public MinModeQuickNetDeviceListMessage(XiaobeiOpeningBean xiaobeiOpeningBean) {
		this.xiaobeiOpeningBean = xiaobeiOpeningBean;
	}

	public XiaobeiOpeningBean getXiaobeiOpeningBean() {
		return xiaobeiOpeningBean;
	}

	public void setXiaobeiOpeningBean(XiaobeiOpeningBean xiaobeiOpeningBean) {
		this.xiaobeiOpeningBean = xiaobeiOpeningBean;
	}
}
