/*
 * Keeps exactly one text option selected: the tapped bean becomes the only checked item, the list
 * is redrawn and its value id is stored in rowResult.
 */
package fenbevel.aiadapter;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter.ValueAdapterBean;

/**
 * Describe：单选点击事件
 */

public final class TextSingleSelectClickListener implements View.OnClickListener {
    public final TextSingleSelectAdapter adapter;
    public final ValueAdapterBean bean;

    public TextSingleSelectClickListener(TextSingleSelectAdapter adapter, ValueAdapterBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // A second tap on the selected option returns early, leaving the choice and rowResult
        // untouched.
        if (bean.isCheck()) {
            return;
        }
        for (ValueAdapterBean adapterBean : adapter.items) {
            adapterBean.setCheck(false);
        }
        bean.setCheck(true);
        adapter.notifyDataSetChanged();
        adapter.rowResult.setValueId(bean.getValueBean().getId());
    }
}
