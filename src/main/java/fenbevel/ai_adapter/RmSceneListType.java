package fenbevel.ai_adapter;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSceneBean;

import java.util.List;

/**
 * 描述：服务场景列表类型
 */
public final class RmSceneListType extends TypeToken<List<RmSceneBean>> {
}
