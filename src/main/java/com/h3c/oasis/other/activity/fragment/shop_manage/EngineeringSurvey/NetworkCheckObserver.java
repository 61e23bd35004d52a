/*
 * Turns the network check into the failure toast: true means the network is up, so doOnFailure
 * shows the generic failure text, while false shows the network-error text.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.R;

class NetworkCheckObserver extends OasisObserver {
    public final EngineeringSurveyListFragment fragment;

    public NetworkCheckObserver(EngineeringSurveyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        if ((Boolean) o) {
            this.fragment.doOnFailure();
        } else {
            this.fragment.doOnFailure(R.string.oasis_network_error);
        }
    }
}
