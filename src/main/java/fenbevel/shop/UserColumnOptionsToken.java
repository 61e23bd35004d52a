/*
 * Keeps the generic type List<UserColumnBean.Options> for Gson, which erasure would otherwise
 * lose.
 */
package fenbevel.shop;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;

import java.util.List;

public final class UserColumnOptionsToken extends TypeToken<List<UserColumnBean.Options>> {
}
