/*
 * Click listener for a minus button that lowers the integer in a text field by one, never below
 * zero.
 */
package fenbevel.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class DecrementClickListener<V extends TextView>
    implements View.OnClickListener {
    
    public final V view;
    
    public final int minValue;
    
    public DecrementClickListener(EditText view) {
        this.view = (V) view;
        this.minValue = Math.max(0, 0);
    }
    
    @Override
    public final void onClick(View v) {
        String text = view.getText().toString();
        if (text.length() > 0) {
            try {
                int value = Integer.parseInt(text);
                // Example: "3" becomes "2" and "0" stays "0". Text that is not an int is left as
                // it is, because the parse exception is swallowed.
                int previous = Math.max(value - 1, minValue);
                view.setText(String.valueOf(previous));
            } catch (Exception e) {
                // ignore
            }
        } else {
            // An empty field is set to 0 rather than decremented.
            view.setText(String.valueOf(0));
        }
    }
}
