package fenbevel.ai_adapter;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterDeviceBean;

import java.util.List;

/**
 * 描述：AI适配接口返回的设备列表类型
 */
public final class AIAdapterDeviceListType extends TypeToken<List<AIAdapterDeviceBean>> {
}
