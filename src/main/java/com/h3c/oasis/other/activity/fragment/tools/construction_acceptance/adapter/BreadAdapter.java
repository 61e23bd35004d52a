/*
 * Shows breadcrumb entries from a list of BreadModel, one button per entry labelled with
 * getCurName().
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.filePick.BreadModel;

import java.util.ArrayList;

public class BreadAdapter extends BaseQuickAdapter<BreadModel,BaseViewHolder> {
    public BreadAdapter(ArrayList<BreadModel> mBreadDatas) {
        super(R.layout.bread_item,mBreadDatas);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, BreadModel item) {
        BreadModel breadModel = item;
        baseViewHolder.setText(R.id.btn_bread,breadModel.getCurName());
        // Registers the button as a child view, so taps go to the adapter's item-child click
        // listener rather than the plain item click listener.
        baseViewHolder.addOnClickListener(R.id.btn_bread);
    }
}
