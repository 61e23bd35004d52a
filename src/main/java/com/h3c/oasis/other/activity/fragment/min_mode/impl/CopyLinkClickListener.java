/*
 * Reacts to the authorization dialog's copy action by showing a toast and placing the given URL on
 * the clipboard.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.CopyLinkTextHelper;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class CopyLinkClickListener implements DialogManager.OnClickListener {
    public final AuthorizationObserver holder;

    public CopyLinkClickListener(AuthorizationObserver holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(String url) {
        ToastUtil.showToastBottom(R.string.temporary_authorization_copy_to_clipboard);
        // The activity is reached through two holders: observer, then fragment holder, then
        // fragment.
        CopyLinkTextHelper.getInstance(holder.holder.fragment.getActivity()).CopyText(url);
    }
}
