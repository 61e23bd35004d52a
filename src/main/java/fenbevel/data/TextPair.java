/*
 * Mutable name and value pair; setName returns the same instance so it can be chained with another
 * call.
 */
package fenbevel.data;

public final class TextPair {

	public String name;

	public String value;

	public String getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public TextPair setName(String name) {
		this.name = name;
		return this;
	}
}
