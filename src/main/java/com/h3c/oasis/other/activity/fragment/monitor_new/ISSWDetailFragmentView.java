/*
 * Adds no callbacks and is exactly the IPanelSWFragmentView contract under its own type.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

public interface ISSWDetailFragmentView extends IPanelSWFragmentView {
}
