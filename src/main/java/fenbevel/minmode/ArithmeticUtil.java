/*
 * Holds one static integer helper that divides, offsets and scales a value.
 */
package fenbevel.minmode;

/**
 * 数学工具类
 */
public final class ArithmeticUtil {

    // 先整除再加偏移，最后乘以系数
    public static int scaleAndOffset(int input, int divisor, int intercept, int factor) {
        // Integer division truncates toward zero: input 17, divisor 5, intercept 2 and factor 10
        // give 3 + 2 = 5, then 50. A divisor of 0 throws ArithmeticException, and the product can
        // overflow int.
        int factor1 = input / divisor + intercept;
        return factor1 * factor;
    }

    // Name under which callers use scaleAndOffset.
    public static int roundUp(int input, int divisor, int intercept, int factor) { return scaleAndOffset(input, divisor, intercept, factor); }
}
