/*
 * Marker view contract for the alarm strategy screen; it adds no callbacks of its own.
 */
package com.h3c.oasis.other.activity.fragment.msg;

import com.h3c.oasis.base.view.IBaseView;

public interface IAlarmStrategySettingFragmentView  extends IBaseView {
}
