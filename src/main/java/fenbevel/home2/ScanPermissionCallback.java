/*
 * Permission callback that, once onGranted fires, opens OtherStacksActivity with the
 * ScanOpeningFragment class name stored under the param_fragment_name key.
 */
package fenbevel.home2;

import android.content.Intent;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;

import java.util.List;

public final class ScanPermissionCallback implements OnPermissionCallback {
    public final MinModeHomeFragment fragment;

    public ScanPermissionCallback(MinModeHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean all) {
        // The permissions list and the all flag are never examined, so the screen opens on any
        // call to onGranted, including a partial grant.
        Intent intent = new Intent(MinModeHomeFragment.getHostContext(this.fragment),
                OtherStacksActivity.class);
        intent.putExtra(this.fragment.getString(R.string.param_fragment_name),
                ScanOpeningFragment.class.getName());
        this.fragment.startActivity(intent);
    }
}
