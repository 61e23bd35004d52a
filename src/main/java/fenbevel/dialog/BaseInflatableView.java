/*
 * Base for a view wrapper that inflates its layout lazily. getView inflates getLayoutId() once and
 * caches the result, but calls onViewInflated on every call, so subclasses must tolerate being
 * bound again.
 */
package fenbevel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public abstract class BaseInflatableView {
    public Context context;
    public View view;
    
    public BaseInflatableView(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void onViewInflated();

    public View getView() {
        if (view == null) {
            view = View.inflate(context, getLayoutId(), null);
        }

        onViewInflated();

        return view;
    }

    /**
     * Both helpers turn a null text into an empty string before setting it on the EditText, and
     * they behave the same way.
     */
    public static void setTextNullSafe(EditText editText, String text) {
        if (text == null) {
            editText.setText("");
        } else {
            editText.setText(text);
        }
    }

    public static void setTextOrEmpty(EditText editText, String text) {
        editText.setText(null != text ? text : "");
    }
}
