/*
 * Turns a long rate into text followed by a unit string, e.g. 512 and "KB" give "512KB".
 */
package fenbevel.assist;

public class TextConcatUtil {
	public static String concat(long rate, String kbStr){
		return String.valueOf(rate) + kbStr;
	}

	// Form under which callers concatenate three texts.
	public static String concat(String str1, String str2, String str3) { return str1 + str2 + str3; }
}
