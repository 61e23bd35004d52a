/*
 * Click listener on an ImageView that switches an EditText between masked and plain text and swaps
 * the icon's drawable level to match.
 */
package fenbevel.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public final class PasswordToggleListener implements View.OnClickListener {
	public final EditText editText;
	/**
	 * True while the text is shown, so it also tells what the next click does: it starts false, so
	 * the first click reveals the text at level 2 and the second masks it at level 1.
	 */
	public boolean passwordVisible;

	public PasswordToggleListener(EditText editText) {
		this.editText = editText;
		this.passwordVisible = false;
	}

	@Override
	public final void onClick(View view) {
		if (passwordVisible) {
			((ImageView) view).setImageLevel(1);
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			((ImageView) view).setImageLevel(2);
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		// Keeps the caret at the end after the transformation is swapped.
		EditTextHelper.moveCursorToEnd(editText);
		passwordVisible = !passwordVisible;
	}
}
