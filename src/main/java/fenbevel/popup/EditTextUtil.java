/*
 * Returns the EditText's current text with leading and trailing whitespace removed.
 */
package fenbevel.popup;

import android.widget.EditText;

public class EditTextUtil {
    public static String getTrimmedText(EditText et) {
        return et.getText().toString().trim();
    }

    // Name under which callers use getTrimmedText.
    public static String getText(EditText et) { return getTrimmedText(et); }
}
