/*
 * Compares two objects by the value of one named field, read through reflection, and reverses the
 * result for a "desc" order. The field is looked up on the first object's class, and its declared
 * type picks how the values are compared. The second object is read through the same Field, so
 * both objects should be of that class. ListSorter creates this comparator and also provides the
 * implementsInterface check used for Comparable.
 */
package fenbevel.excel;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

/**
 * 根据列名和排序方式的比较器
 */
public final class FieldComparator implements Comparator {
    public final String fieldName;
    public final String sortOrder;

    public FieldComparator(String name, String desc) {
        this.fieldName = name;
        this.sortOrder = desc;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int flag = 0;
        try {
            // getDeclaredField finds only fields declared on that exact class, not inherited ones.
            // A missing name throws NoSuchFieldException, which is caught below and leaves flag at
            // 0, so every pair compares as equal.
            Field field = o1.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            //获取字段的class类型
            Class fieldClazz = field.getType();
            if (fieldClazz == int.class) {
                flag = Integer.valueOf(field.getInt(o1)).compareTo(
                        Integer.valueOf(field.getInt(o2)));
            } else if (fieldClazz == double.class) {
                flag = Double.valueOf(field.getDouble(o1)).compareTo(
                        Double.valueOf(field.getDouble(o2)));
            } else if (fieldClazz == long.class) {
                flag = Long.valueOf(field.getLong(o1)).compareTo(
                        Long.valueOf(field.getLong(o2)));
            } else if (fieldClazz == float.class) {
                flag = Float.valueOf(field.getFloat(o1)).compareTo(
                        Float.valueOf(field.getFloat(o2)));
            } else if (fieldClazz == Date.class) {
                flag = ((Date) field.get(o1)).compareTo((Date) field.get(o2));
            } else if (fieldClazz == BigDecimal.class) {
                flag = ((BigDecimal) field.get(o1)).compareTo(((BigDecimal) field.get(o2)));
            } else if (ListSorter.implementsInterface(fieldClazz, Comparable.class)) {
                flag = ((Comparable) field.get(o1)).compareTo(((Comparable) field.get(o2)));
            } else {
                // As a last resort the text forms are compared without regard to case.
                // String.valueOf turns null into "null", and comparing "b" with "A" gives a
                // positive result.
                flag = String.valueOf(field.get(o1)).compareToIgnoreCase(String.valueOf(field.get(o2)));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Any letter case of "desc" works, such as "DESC", while null or any other value keeps
        // ascending order. For example, int values 3 and 5 compare to -1, which is negated to 1.
        if (sortOrder != null && sortOrder.toLowerCase().equals("desc")) {
            flag = -flag;
        }
        return flag;
    }
}
