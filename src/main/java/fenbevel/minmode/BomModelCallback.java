/*
 * Builds the fragment's model lookup from a list of BomModelBean, then adds the recovered devices.
 * On success the map is keyed by each bean's bom in lower case. On failure the opening bean is
 * reloaded through loadOpeningBean and the devices are added anyway, leaving the map as it was,
 * which may still be null.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeEquipmentRecoveredFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 获取设备型号回调
 */
public final class BomModelCallback extends MinModeCallback<List<BomModelBean>> {

    public final MinModeEquipmentRecoveredFragment fragment;

    public BomModelCallback(MinModeEquipmentRecoveredFragment fragment) {
        super("");
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<BomModelBean> result) {
        // An existing map is cleared and reused rather than replaced; an empty result leaves it
        // empty.
        if (MinModeEquipmentRecoveredFragment.getBomMap(fragment) == null) {
            MinModeEquipmentRecoveredFragment.setBomMap(fragment, new HashMap());
        } else {
            MinModeEquipmentRecoveredFragment.getBomMap(fragment).clear();
        }
        for (BomModelBean bean : result) {
            // Keys are lower-cased, so lookups must lower-case too; two beans whose bom differs
            // only in case share one key and the later one wins.
            MinModeEquipmentRecoveredFragment.getBomMap(fragment).put(bean.getBom().toLowerCase(), bean);
        }
        MinModeEquipmentRecoveredFragment.setOpeningBean(fragment,
                fragment.loadOpeningBean());
        MinModeEquipmentRecoveredFragment.addRecoveredDevices(fragment);
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.openingBean = fragment.loadOpeningBean();
        MinModeEquipmentRecoveredFragment.addRecoveredDevices(fragment);
    }
}
