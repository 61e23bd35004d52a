package com.h3c.oasis.other.activity.fragment.ble_new;

import com.h3c.oasis.base.view.IBaseView;

/**
 * <p>内容描述：蓝牙基础视图</p>
 *
 */
public interface IBaseBleFragmentView extends IBaseView {
}
