/*
 * Loads, on each load() call, every ApPositionProjectBean row stored for one shop under the
 * current server domain.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;

import org.litepal.LitePal;

class LoadShopProjectsSource extends BaseDatabaseSource {
    public final long shopId;

    public LoadShopProjectsSource(long v) {
        super();
        this.shopId = v;
    }

    @Override
    public final Object load() throws Exception {
        // Only rows whose serverDomain equals CommonConstants.getDomain() at load time match;
        // shopId binds as text.
        return LitePal.where(new String[]{"shopId = ? and serverDomain = ?", this.shopId + "", CommonConstants.getDomain()}).find(ApPositionProjectBean.class);
    }
}
