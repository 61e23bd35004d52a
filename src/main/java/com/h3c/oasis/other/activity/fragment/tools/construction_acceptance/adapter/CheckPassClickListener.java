/*
 * Handles a tap on a check item's approve option. If the item's status is non-empty, it sets the
 * item's checkStatus to "pass", turns the approve radio icon on and turns the reject one off in
 * place. Otherwise it only shows a toast. The status and views are fixed at construction, so they
 * match the row bound when the listener was made, and no adapter callback is fired for this
 * change.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAECheckItem;

public final class CheckPassClickListener implements View.OnClickListener {
    public final String status;
    public final CAECheckItem caeCheckItem;
    public final ImageView constructionAcceptanceCheckOkImageView;
    public final ImageView constructionAcceptanceCheckErrImageView;

    public CheckPassClickListener(String status, CAECheckItem caeCheckItem, ImageView constructionAcceptanceCheckOkImageView, ImageView constructionAcceptanceCheckErrImageView) {
        this.status = status;
        this.caeCheckItem = caeCheckItem;
        this.constructionAcceptanceCheckOkImageView = constructionAcceptanceCheckOkImageView;
        this.constructionAcceptanceCheckErrImageView = constructionAcceptanceCheckErrImageView;
    }

    @Override
    public final void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike, so both block approval.
        if (!TextUtils.isEmpty(status)) {
            caeCheckItem.setCheckStatus("pass");
            constructionAcceptanceCheckOkImageView.setImageResource(R.mipmap.radio_button_2_check_true);
            constructionAcceptanceCheckErrImageView.setImageResource(R.mipmap.radio_button_2_check_false);
        } else {
            ToastUtil.showToastBottom(R.string.the_item_is_not_checked_and_cannot_approved);
        }
    }
}
