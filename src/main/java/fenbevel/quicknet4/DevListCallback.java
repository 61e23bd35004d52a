/*
 * Collects the list delivered on success into the owning script's bomModels, which
 * webCreateLocalProject later searches by BOM; failures are ignored and leave that list unchanged.
 */
package fenbevel.quicknet4;

import com.h3c.oasis.base.model.callback.MinModeCallback;

import java.util.List;

public final class DevListCallback extends MinModeCallback {

    public final QuickNetScript owner;

    public DevListCallback(QuickNetScript quickNetScript) {
        super("");
        owner = quickNetScript;
    }

    @Override
    public final void onSuccess(Object o) {
        List data = (List) o;
        owner.bomModels.addAll(data);
    }

    @Override
    public final void onFailure(int i, String message) {
    }
}
