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
}
