/*
 * Returns a new StringBuilder that already holds the given text, ready for appends.
 */
package fenbevel.jsonbuild;

public final class StringBuilderUtil {
    public static StringBuilder startBuilder(String original){
        StringBuilder sb = new StringBuilder();
        sb.append(original);
        return sb;
    }

    // Names under which callers use startBuilder.
    public static StringBuilder quickBuildWithStartString(String original) { return startBuilder(original); }
    public static StringBuilder newBuilder(String original) { return startBuilder(original); }
    public static StringBuilder create(String original) { return startBuilder(original); }
    public static StringBuilder eStart(String original) { return startBuilder(original); }
    public static String join(int value, String suffix) { return startBuilder(String.valueOf(value)).append(suffix).toString(); }
}
