/*
 * Makes the tapped bean the only checked item in the adapter's list, redraws all rows and writes
 * its value id into the adapter's rowResult.
 */
package fenbevel.aiadapter;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter.ValueAdapterBean;

/**
 * Describe：单选点击事件
 */

public final class SingleSelectClickListener implements View.OnClickListener {
    public final SingleSelectAdapter adapter;
    public final ValueAdapterBean bean;

    public SingleSelectClickListener(SingleSelectAdapter adapter, ValueAdapterBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Tapping the checked item again is ignored, so a selection can't be cleared.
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
