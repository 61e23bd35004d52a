/*
 * Copies a temporary authorization link to the clipboard when the dialog's copy action is clicked,
 * and shows a confirming toast. The activity the clipboard helper needs is reached through
 * params.owner.shopHolder.fragment.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.CopyLinkTextHelper;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class ShopAuthCopyLinkClickListener implements DialogManager.OnClickListener {
    public final ShopAuthObserver params;

    public ShopAuthCopyLinkClickListener(ShopAuthObserver params) {
        this.params = params;
    }

    @Override
    public void onClick(String url) {
        ToastUtil.showToastBottom(R.string.temporary_authorization_copy_to_clipboard);
        CopyLinkTextHelper.getInstance(params.owner.shopHolder.fragment.getActivity())
                .CopyText(url);
    }
}
