/*
 * Writes a number followed by a suffix into a text view, so 5 and "%" give "5%".
 */
package fenbevel.home2;

import android.widget.TextView;

public final class TextViewUtil {

    public static void setPrefixedText(int number, String suffix, TextView textView) {
        StringBuilder sb = new StringBuilder(2);
        sb.append(number).append(suffix);
        String str = sb.toString();
        textView.setText(str);
    }
}
