/*
 * Appends the formatted number and then the suffix str to the caller's StringBuilder and shows the
 * result; the builder keeps the appended text afterwards.
 */
package fenbevel.holder;

import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class TextFormatUtils {
    public static void setFormattedText(DecimalFormat decimalFormat, BigDecimal bigDecimal,
                                        StringBuilder sb, String str, TextView textView) {
        textView.setText(sb.append(decimalFormat.format(bigDecimal)).append(str).toString());
    }
}
