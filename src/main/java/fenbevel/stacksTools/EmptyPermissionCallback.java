/*
 * Permission callback whose onGranted ignores both arguments and does nothing.
 */
package fenbevel.stacksTools;

import com.h3c.oasis.other.utils.permission.OnPermissionCallback;

import java.util.List;

public final class EmptyPermissionCallback implements OnPermissionCallback {

    @Override
    public final void onGranted(List<String> permissions, boolean all) {
    }
}
