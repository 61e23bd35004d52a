/*
 * Counts from the end: index 1 is the last element, and index 0 throws.
 */
package fenbevel.popup;

import java.util.ArrayList;

public class ListUtil {
    public static Object getFromEnd(ArrayList list, int index) {
        return list.get(list.size() - index);
    }
}
