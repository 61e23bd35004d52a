/*
 * Holds the generic type List<RmTagBean> so Gson can build that list from a JSON array.
 */
package fenbevel.ai_adapter;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.ai_adapter.RmTagBean;

import java.util.List;

public final class RmTagTypeToken extends TypeToken<List<RmTagBean>> {
}
