/*
 * Appends the request URL for a resource id, then a suffix, to the builder, after any text the
 * builder already holds.
 */
package fenbevel.model;

import com.h3c.oasis.base.common.CommonConstants;

public final class RequestUrls {

	public static String buildUrl(int mainUrlId, StringBuilder builder, String additionalUrl) {
		return builder.append(CommonConstants.getReqUrl(mainUrlId)).append(additionalUrl).toString();
	}

}
