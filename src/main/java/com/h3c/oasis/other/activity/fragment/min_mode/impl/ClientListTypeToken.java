/*
 * Captures the generic type List<LocalStaBean> so that Gson can deserialize a JSON array into
 * typed beans.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.device_monitor.LocalStaBean;

import java.util.List;

public final class ClientListTypeToken extends TypeToken<List<LocalStaBean>> {
}
