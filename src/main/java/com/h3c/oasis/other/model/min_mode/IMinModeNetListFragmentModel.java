/*
 * Declares two asynchronous lookups of a shop's networks, one wired and one wireless, each keyed
 * by shop id and delivering a list of Network through the callback.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.Network;

import java.util.List;

public interface IMinModeNetListFragmentModel extends IBaseHttpModel{
    void getWiredNetwork(long shopId, OasisCallback<List<Network>> callback);
    void getWirelessNetwork(long shopId, OasisCallback<List<Network>> callback);
}
