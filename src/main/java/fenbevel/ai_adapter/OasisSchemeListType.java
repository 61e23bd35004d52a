package fenbevel.ai_adapter;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.ai_adapter.OasisSchemeBean;

import java.util.List;

/**
 * 描述：方案列表类型
 */
public final class OasisSchemeListType extends TypeToken<List<OasisSchemeBean>> {
}
