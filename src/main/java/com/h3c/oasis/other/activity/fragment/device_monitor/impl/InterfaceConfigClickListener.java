/*
 * Handles the confirm tap of the wheel-picker popup on InterfaceConfigFragment, writing the chosen
 * option back into that fragment's fields. It reads the picker's selected item and the fragment's
 * selectedViewId, which records the setting the picker was opened for, and updates the matching
 * selection and its label. Choosing a link type also toggles the extra trunk and hybrid VLAN
 * sections.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.view.View;

import com.h3c.oasis.other.R;

public final class InterfaceConfigClickListener implements View.OnClickListener {
    // 弹窗选择事件
    public final InterfaceConfigFragment fragment;

    public InterfaceConfigClickListener(InterfaceConfigFragment interfaceConfigFragment) {
        fragment = interfaceConfigFragment;
    }

    @Override
    public final void onClick(View v) {
        // 选择事件
        fragment.popupWindow.dismiss();
        Object item = fragment.wheelView.getSelectedItem();
        if (!(item instanceof InterfaceConfigFragment.ModelBean)) {
            return;
        }

        InterfaceConfigFragment.ModelBean bean = (InterfaceConfigFragment.ModelBean) item;
        if (fragment.selectedViewId == R.id.duplex_model_view) {
            // 双工模式
            if (fragment.selectedDuplex.getId() != bean.getId()) {
                fragment.selectedDuplex = bean;
                fragment.duplexModelView.setText(bean.getModel());
            }
        } else if (fragment.selectedViewId == R.id.speed_model_view) {
            // 速率
            if (fragment.selectedSpeed.getId() != bean.getId()) {
                fragment.selectedSpeed = bean;
                fragment.speedModelView.setText(bean.getModel());
            }
        } else if (fragment.selectedViewId == R.id.link_type_view) {
            // 链路类型
            if (fragment.selectedLinkType.getId() != bean.getId()) {
                fragment.selectedLinkType = bean;
                fragment.linkTypeView.setText(bean.getModel());
                // ID 2 shows the shared container with the trunk section, ID 3 shows it with the
                // hybrid section, and any other ID hides the whole container.
                if (bean.getId() == 2) {
                    // Trunk链路
                    fragment.trunkHybridLayout.setVisibility(View.VISIBLE);
                    fragment.trunkLayout.setVisibility(View.VISIBLE);
                    fragment.hybridLayout.setVisibility(View.GONE);
                } else if (bean.getId() == 3) {
                    // Hybrid链路
                    fragment.trunkHybridLayout.setVisibility(View.VISIBLE);
                    fragment.trunkLayout.setVisibility(View.GONE);
                    fragment.hybridLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.trunkHybridLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
