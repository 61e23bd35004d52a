/*
 * Displays each string of the given list as the text of one item_select_sdcard row. The adapter
 * itself adds no click handling.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.h3c.oasis.other.R;

import java.util.ArrayList;

public class SelectSdcardAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    public SelectSdcardAdapter(ArrayList<String> sdcardList) {
        super(R.layout.item_select_sdcard, sdcardList);
    }

    @Override
    public final void convert(BaseViewHolder helper, String item) {
        String name = item;
        helper.setText(R.id.tv_item_select_sdcard, name);
    }
}
