/*
 * One callback pair for a network list: a List<Network> on success, or an int errorCode and
 * message on failure.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.min_mode.Network;

import java.util.List;

public interface IMinModeNetListFragmentView extends IBaseView {
    void getNetworkListSuccess(List<Network> networkList);

    void getNetworkListFailure(int errorCode, String message);
}
