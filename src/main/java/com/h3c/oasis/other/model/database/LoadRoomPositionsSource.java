/*
 * Loads every position whose roomId equals the stored room id, ordered by id ascending, and
 * returns the list as LitePal gives it. The id is turned into the query argument through
 * StringAppender.append.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;

import java.util.List;

import fenbevel.cloudnet2.StringAppender;

import org.litepal.LitePal;

class LoadRoomPositionsSource extends BaseDatabaseSource {

    public final int roomId;
    public LoadRoomPositionsSource(int roomId) {
        super();
        this.roomId = roomId;
    }

    @Override
    public final Object load() throws Exception {
        List<ApPositionBean> list = LitePal.where("roomId = ?", StringAppender.append(new StringBuilder(), roomId, ""))
                .order("id asc").find(ApPositionBean.class);
        return list;
    }
}
