/*
 * Builds a fresh StringBuilder holding left then right, for callers to keep appending.
 */
package fenbevel.cloudnet2;

/**
 * 返回已追加两段字符串的 StringBuilder（不 toString）。
 */
public final class ConcatBuilderFactory {

    public static StringBuilder newConcatBuilder(String left, String right) {
        return new StringBuilder().append(left).append(right);
    }

    // Name under which callers use newConcatBuilder.
    public static StringBuilder create(String left, String right) { return newConcatBuilder(left, right); }
}
