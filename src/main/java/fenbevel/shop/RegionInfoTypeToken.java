package fenbevel.shop;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.ResponseRegionInfo;

/**
 * 一健优化框架范型
 */
public final class RegionInfoTypeToken extends TypeToken<BaseJsonResponse<ResponseRegionInfo>> {

}
