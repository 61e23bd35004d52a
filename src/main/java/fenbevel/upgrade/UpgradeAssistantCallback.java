/*
 * Fills the upgrade activity's BOM map from a successful model list: the map is created or
 * emptied, refilled, then the progress HUD is closed on the UI thread. A failure only closes the
 * HUD.
 */
package fenbevel.upgrade;

import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 以小写 BOM 为键缓存 BomModelBean，完成后在 UI 线程关闭进度框。失败时只关闭进度框。
 */
public final class UpgradeAssistantCallback extends MinModeCallback {

    public final UpgradeAssistantActivity activity;

    public UpgradeAssistantCallback(UpgradeAssistantActivity activity) {
        super("");
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object l) {
        List<BomModelBean> list = (List<BomModelBean>) l;
        // Reusing and clearing the existing map means entries from an earlier response never
        // survive a new one.
        if (UpgradeAssistantActivity.getBomModels(activity) == null) {
            UpgradeAssistantActivity.setBomModels(activity, new HashMap<>());
        } else {
            UpgradeAssistantActivity.getBomModels(activity).clear();
        }
        for (BomModelBean bean : list) {
            String bom = bean.getBom();
            // Keys are lower-cased, so "ABC" and "abc" collide and the later bean wins; getBom()
            // must be non-null.
            UpgradeAssistantActivity.getBomModels(activity).put(bom.toLowerCase(), bean);
        }
        activity.runOnUiThread(new HudDismissRunnable(this));
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        activity.runOnUiThread(new HudDismissRunnable(this));
    }
}
