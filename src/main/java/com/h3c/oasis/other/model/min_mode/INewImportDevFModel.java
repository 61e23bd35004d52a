/*
 * Declares the device import flow for a shop: enabling auto registration, starting discovery and
 * querying its result, listing found devices, importing a chosen list and querying that import,
 * plus device validation and its logs. Discovery and import each pair a start call that answers
 * with a string with a separate result query; the import result query takes a taskId string.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;
import com.h3c.oasis.other.domain.min_mode.ReqValidateDev;
import com.h3c.oasis.other.domain.min_mode.ValidateDevBean;
import com.h3c.oasis.other.domain.min_mode.ValidateLogBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface INewImportDevFModel extends IBaseHttpModel {
    void enableAutoRegisterTemp(long shopId, OasisCallback<Object> callback);
    void reqDiscoveringDev(long shopId, OasisCallback<String> callback);
    void reqDiscoveringResult(long shopId,OasisCallback<Integer> callback);
    void getImportDevList(long shopId, OasisCallback<List<DiscoverDeviceBean>> callback);
    /**
     * Sends a list of DiscoverDeviceBean, the same type getImportDevList delivers.
     */
    void reqImportingDevice(long shopId, List<DiscoverDeviceBean> importDevList, OasisCallback<String> callback);
    void reqImportingResult(long shopId, String taskId,OasisCallback<ImportDevResultBean> callback);
    void reqValidateDev(ReqValidateDev reqValidateDev, OasisCallback<BoolStrBean> callback);
    /**
     * Takes task ids as LongStrBean items rather than plain strings.
     */
    void reqValidateLog(ShopInfoBean shopInfoBean, List<LongStrBean> taskId, OasisCallback<List<ValidateLogBean>> callback);
    void getValidateDevList(ShopInfoBean shopInfoBean, OasisCallback<List<ValidateDevBean>> callback);
    /**
     * Validated devices are removed by serial string alone, without a shop argument.
     */
    void deleteValidateDev(String deviceSn, OasisCallback<BoolStrBean> callback);
}
