/*
 * Writes the given room's current field values to its row by id, outside any transaction. It
 * returns the same room when exactly one row changed, and null otherwise.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

class UpdateRoomSource extends BaseDatabaseSource {

    public final ApPositionRoomBean room;
    public UpdateRoomSource(ApPositionRoomBean room) {
        super();
        this.room = room;
    }

    @Override
    public final Object load() throws Exception {
        boolean success = false;
        int ret = room.update(room.getId());
        if (ret == 1) {
            success = true;
        }
        if (success) {
            return room;
        }
        return null;
    }
}
