/*
 * Marker view interface that adds no methods beyond those inherited from IBaseView.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.view.IBaseView;

public interface IShopAddressFragmentView extends IBaseView {
}
