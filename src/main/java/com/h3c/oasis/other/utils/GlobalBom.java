/*
 * The device models known by BOM code, shared by the screens that add a device by its serial.
 * addBom loads the BOM model list (CommonConstants.initBomModel: the downloaded file of the
 * domain, else the bundled asset) in the background into a map keyed by the lower-case BOM code;
 * getBomBean looks a code up there, giving null while the list is not loaded or for an unknown
 * code.
 */
package com.h3c.oasis.other.utils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.model.callback.MinModeCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalBom {

    private static final GlobalBom INSTANCE = new GlobalBom();

    private final Map<String, BomModelBean> bomMap = new ConcurrentHashMap<>();

    private GlobalBom() {
    }

    public static GlobalBom getInstance() {
        return INSTANCE;
    }

    /** Loads (or reloads) the BOM models; the map is replaced when the list arrives. */
    public void addBom() {
        CommonConstants.initBomModel(new MinModeCallback<List<BomModelBean>>("") {
            @Override
            public void onSuccess(List<BomModelBean> result) {
                if (result == null) {
                    return;
                }
                bomMap.clear();
                for (BomModelBean bean : result) {
                    if (bean.getBom() != null) {
                        bomMap.put(bean.getBom().toLowerCase(), bean);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtil.e("GlobalBom", "addBom: " + errorMsg);
            }
        });
    }

    /** The model of a lower-case BOM code, or null. */
    public BomModelBean getBomBean(String bom) {
        if (bom == null) {
            return null;
        }
        return bomMap.get(bom);
    }
}
