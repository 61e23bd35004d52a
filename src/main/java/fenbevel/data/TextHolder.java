/*
 * Mutable holder for one string, set directly or through setText.
 */
package fenbevel.data;

public final class TextHolder {

	public String text;

	public void setText(String text) {
		this.text = text;
	}
}
