/*
 * Renders the check-item detail list of an acceptance examination with three row kinds: String
 * section headers, CAECheckItem rows, and attachment rows with an upload view for any other
 * object. Each check-item row shows a zero-padded index, an indented name, a check-state badge
 * taken from getStatus(), and an approve/reject radio pair driven by getCheckStatus().
 * CheckPassClickListener handles approve taps, and reject taps are handled inline. Both write
 * checkStatus straight into the bound item and swap the radio icons without rebinding, and both
 * refuse with a toast when the item's status is empty. Only reject taps and attachment taps reach
 * the OnClick callback, each with its bind-time position.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAECheckItem;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import fenbevel.holder.CommonViewHolder;
import fenbevel.jsonbuild.StringBuilderUtil;

public final class AdapterConstructionAcceptanceExamineDetail extends BaseAdapter<Object> {
    /**
     * Reject and attachment taps read this field when they happen, not when the row is bound.
     */
    public OnClick clickListener;

    public interface OnClick{
        /**
         * Fired from an attachment row's upload view with that row's position.
         */
        void viewAttachments(int position);

        /**
         * Fired after a check item has been marked "unpass". Approving an item fires no matching
         * call.
         */
        void checkErr(int position);
    }

    public final void setClickListener(OnClick clickListener) {
        this.clickListener = clickListener;
    }

    public AdapterConstructionAcceptanceExamineDetail(Context context, int[] layoutIds) {
        super(context, layoutIds);
    }

    /**
     * Type 0 is for String headers, 1 for CAECheckItem and 2 for anything else. onBind branches on
     * the same instanceof tests in the same order, so both places must change together.
     */
    @Override
    public final int getItemViewType(int position) {
        Object obj = getData().get(position);

        if (obj instanceof String)
            return 0;
        else if (obj instanceof CAECheckItem)
            return 1;
        else
            return 2;
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object model, final int position) {
        if (model instanceof String) {
            TextView name = holder.getView(R.id.construction_acceptance_examine_name);
            name.setText((model.toString()));
        } else if (model instanceof CAECheckItem){
            TextView constructionAcceptanceIndex
                    = holder.getView(R.id.construction_acceptance_index);

            TextView constructionAcceptanceStatus
                    = holder.getView(R.id.construction_acceptance_status);

            TextView constructionAcceptanceName
                    = holder.getView(R.id.construction_acceptance_name);

            LinearLayout constructionAcceptanceCheckOkLayout
                    = holder.getView(R.id.construction_acceptance_check_ok);

            ImageView constructionAcceptanceCheckOkImageView
                    = holder.getView(R.id.construction_acceptance_check_ok_image_view);

            TextView constructionAcceptanceCheckOkTextView
                    = holder.getView(R.id.construction_acceptance_check_ok_text_view);

            LinearLayout constructionAcceptanceCheckErrLayout
                    = holder.getView(R.id.construction_acceptance_check_err);

            ImageView constructionAcceptanceCheckErrImageView
                    = holder.getView(R.id.construction_acceptance_check_err_image_view);

            TextView constructionAcceptanceCheckErrTextView
                    = holder.getView(R.id.construction_acceptance_check_err_text_view);

            final CAECheckItem caeCheckItem = (CAECheckItem) model;

            // A prefix of full-width spaces and a tab indents the name inside its text view.
            constructionAcceptanceName
                    .setText(StringBuilderUtil.startBuilder("　　　　\t")
                            .append(caeCheckItem.getName()).toString());

            // Indices below 10 get a leading zero, so 7 becomes "07." while 12 stays "12.".
            if (caeCheckItem.getIndex() < 10) {
                constructionAcceptanceIndex
                        .setText(StringBuilderUtil
                                .startBuilder("0")
                                .append(caeCheckItem.getIndex())
                                .append(".").toString());
            } else {
                constructionAcceptanceIndex.setText(caeCheckItem.getIndex() + ".");
            }

            //文字描述
            constructionAcceptanceCheckOkTextView.setText(R.string.construction_approved);
            constructionAcceptanceCheckErrTextView.setText(R.string.construction_not_approved);

            //复选框状态
            String checkStatus = caeCheckItem.getCheckStatus();

            // "pass" checks the approve radio and "unpass" checks the reject radio. Any other
            // value clears both, so every branch sets both icons and a recycled row never keeps a
            // stale choice.
            if (checkStatus.equals("pass")) {
                constructionAcceptanceCheckOkImageView.setImageResource(R.mipmap.radio_button_2_check_true);
                constructionAcceptanceCheckErrImageView.setImageResource(R.mipmap.radio_button_2_check_false);
            } else if (checkStatus.equals("unpass")){
                constructionAcceptanceCheckOkImageView.setImageResource(R.mipmap.radio_button_2_check_false);
                constructionAcceptanceCheckErrImageView.setImageResource(R.mipmap.radio_button_2_check_true);
            } else {
                constructionAcceptanceCheckOkImageView.setImageResource(R.mipmap.radio_button_2_check_false);
                constructionAcceptanceCheckErrImageView.setImageResource(R.mipmap.radio_button_2_check_false);
            }

            //TextView显示状态
            final String status = caeCheckItem.getStatus();

            // The badge shows whether the item was checked. "pass" shows the checked text on
            // green, "uninvolved" shows not involved on grey, and every other value, including
            // empty, shows not checked on grey.
            if (status.equals("pass")) {
                constructionAcceptanceStatus.setText(R.string.construction_checked);
                constructionAcceptanceStatus.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.rounded_rectangle_bg_26b481, null));
            } else if (status.equals("uninvolved")) {
                constructionAcceptanceStatus.setText(R.string.construction_not_involved);
                constructionAcceptanceStatus.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.rounded_rectangle_bg_666666, null));
            } else {
                constructionAcceptanceStatus.setText(R.string.construction_checked_no);
                constructionAcceptanceStatus.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.rounded_rectangle_bg_666666, null));
            }

            // The status string and both radio views are captured here, so the handler acts on
            // this bind's values even if the item changes later.
            constructionAcceptanceCheckOkLayout
                    .setOnClickListener(new CheckPassClickListener(status, caeCheckItem, constructionAcceptanceCheckOkImageView, constructionAcceptanceCheckErrImageView));

            constructionAcceptanceCheckErrLayout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is the same guard as the approve handler: an item with an empty
                            // or null status cannot be rejected, and only a toast appears.
                            // Otherwise the item is marked "unpass", the icons are swapped
                            // locally, and the callback gets the bind-time position.
                            if (!TextUtils.isEmpty(status)) {
                                caeCheckItem.setCheckStatus("unpass");
                                constructionAcceptanceCheckOkImageView.setImageResource(R.mipmap.radio_button_2_check_false);
                                constructionAcceptanceCheckErrImageView.setImageResource(R.mipmap.radio_button_2_check_true);

                                clickListener.checkErr(position);
                            } else {
                                ToastUtil.showToastBottom(R.string.the_item_is_not_checked_and_cannot_approved);
                            }
                        }
                    });

        } else {
            // Any model that is neither a String nor a CAECheckItem lands here, and only its
            // upload view is wired.
            TextView clickUploadEnclosureView
                    = holder.getView(R.id.click_upload_enclosure_view);

            clickUploadEnclosureView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.viewAttachments(position);
                        }
                    });
        }
    }
}
