/*
 * Formats sended/all with the given pattern plus a suffix, appending to the caller's builder
 * without clearing it.
 */
package fenbevel.assist;

import java.text.DecimalFormat;

public class FormatUtil {
	public static String formatRatio(double sended, double all, DecimalFormat format, StringBuilder builder, String spaceStr){
		return builder.append(format.format(sended/all)).append(spaceStr).toString();
	}
}
