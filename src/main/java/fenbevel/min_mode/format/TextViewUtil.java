/*
 * Appends text to a caller's StringBuilder and shows the accumulated contents in a TextView.
 */
package fenbevel.min_mode.format;

import android.widget.TextView;

public final class TextViewUtil {

    /**
     * Appends the string to the builder and shows the result in the text view.
     */
    public static void appendAndShow(final StringBuilder builder, final String string, final TextView textView) {
        // The builder itself is changed, so repeated calls show everything appended so far.
        textView.setText(builder.append(string)
                .toString());
    }
}
