/*
 * Runs the second step of the AP list detail chain: it takes the parsed detail bean, attaches the
 * CurrentApCountBeanData read from the first reply, and passes the combined object to the outer
 * callback.
 */
package fenbevel.apmonitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;

/**
 * CurrentApInfoDetailCallback中目标Bean的封装类
 */
class ApInfoDetailBeanCallback extends BaseListModel.BeanCallback<ApListInfoDetailBeanData> {

    private final CurrentApCountBeanData countData;

    public ApInfoDetailBeanCallback(CurrentApInfoDetailCallback callback, OasisCallback outerCallback, int errorTip, CurrentApCountBeanData countData) {
        // BeanCallback is also an inner class of BaseListModel, so it needs the list model as its
        // enclosing instance.
        callback.model.super(outerCallback, errorTip);
        this.countData = countData;
    }

    @Override
    public void onResponseSuccess(ApListInfoDetailBeanData data) {
        // 将之前CurrentApCountBeanData对象中的数据都加入
        data.setCurrentApCountBeanData(countData);
        // The caller receives the detail bean with the counts already set, so it needs no separate
        // count result.
        callback.onSuccess(data);
    }
}
