/*
 * Subclassing TypeToken keeps List<OtherTypeBean> for Gson despite erasure.
 */
package fenbevel.ai_adapter;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherTypeBean;

import java.util.List;

class TypeListToken extends TypeToken<List<OtherTypeBean>> {
}
