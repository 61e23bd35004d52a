package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.device_monitor.LocalStaBean;

import java.util.List;

public final class ShopListTypeToken extends TypeToken<List<LocalStaBean>> {
}
