/*
 * Flips the tapped bean's checked flag, adds or removes its value id in the adapter's rowResult to
 * match, and redraws the list.
 */
package fenbevel.aiadapter;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter.ValueAdapterBean;

/**
 * Describe：多选点击事件
 */

public final class MultiSelectClickListener implements View.OnClickListener {
    public final MultiSelectAdapter adapter;
    public final ValueAdapterBean bean;

    public MultiSelectClickListener(MultiSelectAdapter adapter, ValueAdapterBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // 反向赋值
        if (bean.isCheck()) {
            // Unlike the single-select listeners, unchecking is allowed, so rowResult can end up
            // with no ids.
            bean.setCheck(false);
            adapter.rowResult.removeValueId(bean.getValueBean().getId());
        } else {
            bean.setCheck(true);
            adapter.rowResult.addValueId(bean.getValueBean().getId());
        }
        adapter.notifyDataSetChanged();
    }
}
