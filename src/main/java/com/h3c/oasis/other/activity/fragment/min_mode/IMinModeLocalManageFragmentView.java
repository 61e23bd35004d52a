/*
 * Adds no methods beyond those inherited from IBaseView.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;

public interface IMinModeLocalManageFragmentView extends IBaseView {
}
