/*
 * Click listener for the temporary authorization dialog: it shows a copied-to-clipboard toast and
 * copies the clicked string through CopyLinkTextHelper.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.CopyLinkTextHelper;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class CopyLinkClickListener implements DialogManager.OnClickListener {
    public final TemporaryUserObserver parent;

    public CopyLinkClickListener(TemporaryUserObserver parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(String s) {
        ToastUtil.showToastBottom(R.string.temporary_authorization_copy_to_clipboard);
        // The activity is reached through the chain TemporaryUserObserver, then
        // TmpUserRequestObserver, then its fragment; the toast is shown before the copy runs.
        CopyLinkTextHelper.getInstance(parent.parent.fragment.getActivity()).CopyText(s);
    }
}
