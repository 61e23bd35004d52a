/*
 * Adds no methods, so implementers get only what IBaseView declares.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;

public interface IMinModeCreateWiFiFragmentView extends IBaseView{
}
