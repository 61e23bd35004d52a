/*
 * Mutates and returns the builder that was passed in, so calls can chain. It appends the endpoint
 * for reqTable and then params verbatim, adding no separator or encoding.
 */
package fenbevel.devicemonitor2;

import com.h3c.oasis.base.common.CommonConstants;

/**
 * 接口请求URL拼接类
 */

public final class ReqUrlBuilder {
    /**
     * 拼接请求的URL：在url后依次追加接口URL和参数
     * @param reqTable 请求表
     * @param url 待拼接的URL
     * @param params 参数
     * @return 拼接后的url
     */
    public static StringBuilder appendReqUrl(int reqTable, StringBuilder url, String params) {
        return url.append(CommonConstants.getReqUrl(reqTable)).append(params);
    }

    // Names and forms under which callers use appendReqUrl.
    public static StringBuilder append(int reqTable, StringBuilder url, String params) { return appendReqUrl(reqTable, url, params); }
    public static StringBuilder appendUrl(int reqTable, StringBuilder url, String params) { return appendReqUrl(reqTable, url, params); }
    public static String buildUrl(int reqTable, StringBuilder url, String params) { return appendReqUrl(reqTable, url, params).toString(); }
}
