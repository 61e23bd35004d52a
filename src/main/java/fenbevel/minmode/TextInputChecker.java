/*
 * Returns true when the EditText's current text is null or empty.
 */
package fenbevel.minmode;

import android.text.TextUtils;
import android.widget.EditText;

public final class TextInputChecker {

    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }
}
