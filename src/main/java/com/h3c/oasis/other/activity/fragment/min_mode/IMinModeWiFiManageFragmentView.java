/*
 * A marker view type that adds no callbacks to IBaseView.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;

public interface IMinModeWiFiManageFragmentView extends IBaseView {
}
