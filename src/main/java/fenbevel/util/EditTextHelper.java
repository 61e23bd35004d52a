/*
 * Places an EditText's caret after its last character.
 */
package fenbevel.util;

import android.widget.EditText;

public final class EditTextHelper {
	public static void moveCursorToEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	// Names under which callers use moveCursorToEnd.
	public static void refreshCursor(EditText editText) { moveCursorToEnd(editText); }
	public static void setCursorToEnd(EditText editText) { moveCursorToEnd(editText); }
	public static void afterSetText(EditText editText) { moveCursorToEnd(editText); }
}
