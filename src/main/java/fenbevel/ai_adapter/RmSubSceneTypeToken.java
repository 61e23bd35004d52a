/*
 * Holds the generic type List<RmSubSceneBean> so Gson can build that list from a JSON array.
 */
package fenbevel.ai_adapter;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSubSceneBean;

import java.util.List;

public final class RmSubSceneTypeToken extends TypeToken<List<RmSubSceneBean>> {
}
