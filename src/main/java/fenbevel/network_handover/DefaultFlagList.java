/*
 * A five-slot Boolean list that starts all true, used by MigrationStatusObserver as per-service
 * status flags.
 */
package fenbevel.network_handover;

import java.util.ArrayList;

/**
 * 迁移状态标记，默认五项均为 true
 */
public final class DefaultFlagList extends ArrayList<Boolean> {

    public final MigrationStatusObserver observer;

    /**
     * All five entries are added up front so that set(0..4) never goes out of range.
     */
    public DefaultFlagList(MigrationStatusObserver observer) {
        this.observer = observer;
        add(true);
        add(true);
        add(true);
        add(true);
        add(true);
    }
}
