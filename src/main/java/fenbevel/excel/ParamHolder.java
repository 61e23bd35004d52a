/*
 * Holds a mutable name and count with plain getters and setters. The count starts at 0 and the
 * name at null until they are set.
 */
package fenbevel.excel;

public final class ParamHolder {
    public String name;

    public int count;

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }
}
