/*
 * Radio-group listener that copies the id of the chosen option into a row result.
 */
package fenbevel.widgets;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.h3c.oasis.other.activity.fragment.ai_adapter.view.RowResultBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RowValueBean;

/**
 * RowResult单选按钮点击监听器
 */
public final class RowResultRadioListener
    implements RadioGroup.OnCheckedChangeListener {
    
    public final RowResultBean rowResult;
    
    public RowResultRadioListener(RowResultBean rowResult) {
        this.rowResult = rowResult;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group,
        int checkedId) {
        // Each radio button must carry its RowValueBean as its tag. The row result keeps the tag's
        // id, not the button's view id, so a button without such a tag breaks the cast or the
        // getId call.
        RadioButton button = group.findViewById(checkedId);
        RowValueBean data = (RowValueBean) button.getTag();
        rowResult.setValueId(data.getId());
    }
}
