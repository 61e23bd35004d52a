/*
 * Appends a resource's request URL and then three strings, in order, to the given builder, and
 * returns that same builder for chaining.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.common.CommonConstants;

public final class ReqUrlBuilder {

    public static StringBuilder appendReqUrl(int resId, StringBuilder sb, String appendedStr1, String appendedStr2, String
            appendedStr3) {
        return sb.append(CommonConstants.getReqUrl(resId)).append(appendedStr1).append(appendedStr2)
                 .append(appendedStr3);
    }

    // Names and forms under which callers use appendReqUrl.
    public static StringBuilder buildUrl(int resId, StringBuilder sb, String appendedStr1, String appendedStr2, String appendedStr3) { return appendReqUrl(resId, sb, appendedStr1, appendedStr2, appendedStr3); }
    public static StringBuilder appendUrl(int resId, StringBuilder sb, String appendedStr1, String appendedStr2, String appendedStr3) { return appendReqUrl(resId, sb, appendedStr1, appendedStr2, appendedStr3); }
    public static StringBuilder appendReqUrl(int resId, StringBuilder sb, String appendedStr1) { return appendReqUrl(resId, sb, appendedStr1, "", ""); }
}
