/*
 * Gives Gson the full generic type List<LocalStaBean> for decoding station lists.
 */
package fenbevel.minmode;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.device_monitor.LocalStaBean;

import java.util.List;

public final class StaListType extends TypeToken<List<LocalStaBean>> {
}
