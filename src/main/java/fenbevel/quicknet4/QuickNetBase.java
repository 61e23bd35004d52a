/*
 * Declares an empty abstract class with no members or behavior of its own.
 */
package fenbevel.quicknet4;

public abstract class QuickNetBase {
}
