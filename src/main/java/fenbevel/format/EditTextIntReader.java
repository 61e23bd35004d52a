/*
 * Parses the field's text as an int; empty or non-numeric text throws NumberFormatException.
 */
package fenbevel.format;

import android.widget.EditText;

public final class EditTextIntReader {
    public static int parseEditTextInt(EditText editText) {
        return Integer.parseInt(editText.getText().toString());
    }
}
