/*
 * A headless fragment that asks the system for a set of runtime permissions on behalf of
 * XXPermissions. beginRequest adds it to the activity; when the system answers it hands the
 * granted and the denied permissions to the interceptor (grantedPermissions, deniedPermissions)
 * and removes itself. A denied permission counts as "never" when the system will no longer show
 * its dialog (the user ticked "don't ask again").
 */
package com.h3c.oasis.other.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    /**
     * Key under which the permission list travels in the fragment's arguments; onResume reads it
     * back from there.
     */
    private static final String REQUEST_PERMISSIONS = "request_permissions";
    /**
     * Any result with a different request code is ignored by onRequestPermissionsResult, so only
     * the answer to this fragment's own request is handled.
     */
    private static final int REQUEST_CODE = 1024;

    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    /**
     * onResume runs again whenever the activity returns to the front, for example after the system
     * permission dialog closes; this flag keeps the request from being sent a second time.
     */
    private boolean requested;

    public static void beginRequest(Activity activity, ArrayList<String> permissions,
                                    IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(REQUEST_PERMISSIONS, permissions);
        fragment.setArguments(bundle);
        // The interceptor, the callback and the requested flag live only in fields, not in the
        // bundle, so the same instance must survive a configuration change such as a rotation.
        fragment.setRetainInstance(true);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        // The tag comes from toString, which differs per instance, so two requests running at once
        // do not share a tag; commitAllowingStateLoss also lets this run after the activity has
        // saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested) {
            return;
        }
        requested = true;
        ArrayList<String> permissions = getArguments().getStringArrayList(REQUEST_PERMISSIONS);
        // With no permissions the fragment removes itself without calling the interceptor, so the
        // callback hears nothing.
        if (permissions == null || permissions.isEmpty()) {
            detach();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        } else {
            // Below API 23 the array new int[n] is all zeros, which equals PERMISSION_GRANTED, so
            // every permission is reported as granted.
            onRequestPermissionsResult(REQUEST_CODE, permissions.toArray(new String[0]), new int[permissions.size()]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        List<String> all = new ArrayList<>();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            all.add(permissions[i]);
            // A permission with no matching entry in grantResults, for example when the array
            // comes back shorter, counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        IPermissionInterceptor target = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        if (!granted.isEmpty()) {
            // The fourth argument is true only when nothing was denied; with a mixed answer both
            // calls happen, granted first.
            target.grantedPermissions(activity, all, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : denied) {
                    // One permission that can no longer be asked is enough to mark the whole
                    // denied set as never; for example, CAMERA and LOCATION both denied with only
                    // LOCATION set to "don't ask again" still gives never = true.
                    if (!activity.shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                        break;
                    }
                }
            }
            target.deniedPermissions(activity, all, denied, never, callback);
        }
        detach();
    }

    private void detach() {
        // Skipping the removal when the fragment is not attached avoids calling getFragmentManager
        // on a fragment that has none.
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
