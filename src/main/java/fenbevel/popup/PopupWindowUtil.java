/*
 * Gives a PopupWindow a solid background made from the given ARGB colour int, wrapped in a
 * ColorDrawable.
 */
package fenbevel.popup;

import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

public class PopupWindowUtil {
    public static void setBackgroundColor(int color, PopupWindow popupWindow) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }
}
