/*
 * Empty subclass; all its behaviour comes from QuickNetBase.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import fenbevel.quicknet4.QuickNetBase;

public final class WebClientCallback extends QuickNetBase {
}
