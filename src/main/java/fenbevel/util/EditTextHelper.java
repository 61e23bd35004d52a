/*
 * Places an EditText's caret after its last character.
 */
package fenbevel.util;

import android.widget.EditText;

public final class EditTextHelper {
	public static void moveCursorToEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}
}
