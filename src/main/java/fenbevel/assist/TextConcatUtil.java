/*
 * Turns a long rate into text followed by a unit string, e.g. 512 and "KB" give "512KB".
 */
package fenbevel.assist;

public class TextConcatUtil {
	public static String concat(long rate, String kbStr){
		return String.valueOf(rate) + kbStr;
	}
}
