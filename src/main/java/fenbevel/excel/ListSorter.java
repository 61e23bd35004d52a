/*
 * Sorts a list in place by one field's value using FieldComparator, and provides the interface
 * check that comparator relies on.
 */
package fenbevel.excel;

import java.util.Collections;
import java.util.List;

public final class ListSorter {

    /**
     * Passing a null direction means ascending order.
     */
    public static void sortByField(String field, List list) {
        sortByFieldOrder(field, null, list);
    }

    @SuppressWarnings("unchecked")
    public static List sortByFieldOrder(String field, String direction, List list) {
        FieldComparator fieldComparator = new FieldComparator(field, direction);
        // The list is sorted in place, and the returned list is the same object that was passed
        // in.
        Collections.sort(list, fieldComparator);
        return list;
    }

    /**
     * Searches c's direct interfaces, then their superinterfaces recursively, then the superclass
     * chain. For example, String finds Comparable at the first level, while Object returns false.
     */
    public static boolean implementsInterface(Class<?> c, Class<?> i) {
        Class<?>[] interfaces = c.getInterfaces();
        boolean foundInterface = false;
        for (Class<?> face : interfaces) {
            if (face == i) {
                foundInterface = true;
            } else {
                foundInterface = implementsInterface(face, i);
            }
            if (foundInterface) {
                break;
            }
        }
        if (!foundInterface && c.getSuperclass() != null) {
            foundInterface = implementsInterface(c.getSuperclass(), i);
        }
        return foundInterface;
    }
}
