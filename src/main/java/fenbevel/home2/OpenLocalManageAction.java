/*
 * Callback that, when the local H5 content reports ready, starts MinModeActivity with the
 * MinModeLocalManageFragment class name under the param_fragment_name extra.
 */
package fenbevel.home2;

import android.content.Intent;

import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalManageFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import fenbevel.webcallback.LocalWebH5Callback;

public final class OpenLocalManageAction extends LocalWebH5Callback {

    public final MinModeHomeFragment homeFragment;

    public OpenLocalManageAction(MinModeHomeFragment homeFragment, OasisFragment fragment) {
        // Two fragments are involved: the OasisFragment goes to LocalWebH5Callback, while the home
        // fragment supplies the context, the extra key string and startActivity.
        super(fragment);
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onLocalH5Ready() {
        Intent intent = new Intent(MinModeHomeFragment.getCurrentActivity(this.homeFragment),
                MinModeActivity.class);
        intent.putExtra(this.homeFragment.getString(R.string.param_fragment_name),
                MinModeLocalManageFragment.class.getName());
        this.homeFragment.startActivity(intent);
    }
}
