/*
 * Builds a two-kind list: String entries become header rows that show the text, and CAEProjectBean
 * entries become project rows with a name, a description and a status badge. Tapping a project
 * row's sub-account layout sends the bean and its position to the OnClick callback held in
 * clickListener. That callback must therefore be set through setClickListener before any project
 * row is tapped.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import fenbevel.holder.CommonViewHolder;

public final class AdapterConstructionAcceptanceExamine extends BaseAdapter<Object> {

    /**
     * Project-row taps read this field when the tap happens, not when the row is bound, so
     * replacing it also changes the callback for rows already on screen.
     */
    public OnClick clickListener;

    /**
     * The fragment's project click callback is stored here and serves as the OnClick callback.
     */
    public final void setOnClick(OnClick clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClick {
        void click(CAEProjectBean caeProjectBean, int position);
    }

    public AdapterConstructionAcceptanceExamine(Context context, int[] layoutIds) {
        super(context, null, layoutIds);
    }

    /**
     * Strings get type 0 and everything else gets type 1. onBind uses the same instanceof String
     * test, so the two must stay in agreement.
     */
    @Override
    public final int getItemViewType(int position) {
        Object name = getData().get(position);

        if (name instanceof String)
            return 0;
        else
            return 1;
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object model, int position) {
        if (model instanceof String) {
            TextView text = holder.getView(R.id.construction_acceptance_examine_name);
            text.setText(model.toString());
        } else {
            TextView projectNameView
                    = holder.getView(R.id.project_name_view);

            LinearLayout subAccountProjectLayout
                    = holder.getView(R.id.sub_account_project_layout);

            TextView projectStatusView
                    = holder.getView(R.id.project_status_view);

            TextView projectDescView
                    = holder.getView(R.id.project_desc_view);

            // The callback later receives the object returned by copy(), not the list element
            // itself.
            final CAEProjectBean caeProjectBean = ((CAEProjectBean) model).copy();

            projectNameView.setText(caeProjectBean.getName());
            projectDescView.setText(caeProjectBean.getDesc());

            // An empty or null status shows the waiting-for-approval badge in grey. "unpass" shows
            // a red failed badge and "pass" shows a green passed badge. Any other value leaves the
            // badge's text, color and background as they were before this bind.
            if (TextUtils.isEmpty(caeProjectBean.getStatus())) {
                projectStatusView.setText(R.string.construction_wait_approved);
                projectStatusView.setTextColor(getContext().getResources().getColor(R.color.text_color_666, null));
                projectStatusView.setBackground(getContext().getResources().getDrawable(R.drawable.engineer_position_check_err, null));
            } else if (caeProjectBean.getStatus().equals("unpass")) {
                projectStatusView.setText(R.string.acceptance_failed);
                projectStatusView.setTextColor(getContext().getResources().getColor(R.color.color_FF2928, null));
                projectStatusView.setBackground(getContext().getResources().getDrawable(R.drawable.engineer_position_check, null));
            } else if (caeProjectBean.getStatus().equals("pass")) {
                projectStatusView.setText(R.string.acceptance_passed);
                projectStatusView.setTextColor(getContext().getResources().getColor(R.color.color_26B281, null));
                projectStatusView.setBackground(getContext().getResources().getDrawable(R.drawable.engineer_position_check_green, null));
            }

            //点击子账号列表项
            subAccountProjectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value from this bind, captured by the anonymous listener.
                    clickListener.click(caeProjectBean, position);
                }
            });
        }
    }


}
