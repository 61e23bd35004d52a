/*
 * Adds nothing to IPanelSWFragmentPresenter.
 */
package com.h3c.oasis.other.presenter.monitor_new;

/**
 * An implementation must provide exactly the switch panel and device detail methods it inherits.
 */
public interface ISSWDetailFragmentPresenter extends IPanelSWFragmentPresenter {
}
