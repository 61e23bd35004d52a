/*
 * Multiplies a BigDecimal by an int exactly; e.g. 3 times 1.25 gives 3.75.
 */
package fenbevel.holder;

import java.math.BigDecimal;

public final class DecimalUtils {
    public static BigDecimal multiply(int i, BigDecimal bigDecimal) { return bigDecimal.multiply(new BigDecimal(i)); }
}
