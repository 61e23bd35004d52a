/*
 * Focus listener that, when the field loses focus, clamps its integer into minValue..maxValue.
 * Empty or unparsable text is replaced with the minimum.
 */
package fenbevel.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.base.listener.OasisOnFocusChangeListener;

import fenbevel.jsonbuild.StringBuilderUtil;

public final class FocusRangeListener<V extends TextView>
    extends OasisOnFocusChangeListener<V> {
    
    public final int maxValue;
    
    public final int minValue;
    
    /**
     * With no maximum given, the upper bound is Integer.MAX_VALUE, so only negatives get clamped.
     * minValue is 0 in both constructors.
     */
    public FocusRangeListener(V view) {
        super(view);
        this.maxValue = Integer.MAX_VALUE;
        this.minValue = 0;
    }
    
    public FocusRangeListener(V view, int maxValue) {
        super(view);
        this.maxValue = maxValue;
        this.minValue = 0;
    }
    
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Nothing is checked while the field has focus, so the user can type freely until leaving
        // it.
        if (!hasFocus) {
            if (view.getText().length() == 0) {
                view.setText(
                    StringBuilderUtil.startBuilder("")
                        .append(minValue).toString());
            } else {
                String text = view.getText().toString();
                try {
                    int result = Integer.parseInt(text);
                    // Example with maxValue 100: "-5" becomes "0", "150" becomes "100", and "42"
                    // is left untouched.
                    if (result < minValue) {
                        view.setText("" + minValue);
                    } else if (result > maxValue) {
                        view.setText("" + maxValue);
                    }
                } catch (Exception e) {
                    // Non-numeric text, or digits beyond the int range, make parseInt throw, and
                    // the field is then reset to the minimum.
                    view.setText(
                        StringBuilderUtil.startBuilder("")
                            .append(minValue).toString());
                }
            }
        }
    }
}
