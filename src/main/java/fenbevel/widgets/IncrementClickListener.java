/*
 * Click listener for a plus button that raises the integer in a text field by one, capped at
 * maxValue.
 */
package fenbevel.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class IncrementClickListener<V extends TextView>
    implements View.OnClickListener {
    
    public final int maxValue;
    
    public final V view;
    
    public IncrementClickListener(EditText view, int maxValue) {
        super();
        this.view = (V) view;
        this.maxValue = maxValue;
    }
    
    @Override
    public final void onClick(View v) {
        String text = view.getText().toString();
        // An empty field starts at 0 rather than 1.
        if (text.length() == 0) {
            view.setText(String.valueOf(0));
        } else {
            try {
                int value = Integer.parseInt(text);
                // Example with maxValue 10: "9" becomes "10" and "10" stays "10". Unparsable text
                // is left unchanged, since the exception is swallowed.
                int next = Math.min(value + 1, maxValue);
                view.setText(String.valueOf(next));
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
