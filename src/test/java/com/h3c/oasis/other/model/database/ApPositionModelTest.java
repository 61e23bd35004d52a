package com.h3c.oasis.other.model.database;

import android.os.Looper;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The AP-position survey's local database (ApPositionModel over LitePal and assets/litepal.xml):
 * what the models save is what their queries find, filtered and ordered as the screens show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApPositionModelTest {

    @Test
    @SuppressWarnings("unchecked")
    public void floorsAndRoomsOfABuildingAreFoundAsSaved() {
        // two floors above ground and one below, two rooms each
        ArrayList<ApPositionFloorBean> floors = ApPositionModel.makeFloorBeans(1, 11, 2, 1, 2, "", null);
        for (ApPositionFloorBean f : floors) {
            assertTrue(f.save());
        }
        ArrayList<ApPositionFloorBean> other = ApPositionModel.makeFloorBeans(1, 12, 1, 0, 1, "", null);
        other.get(0).save();

        List<ApPositionFloorBean> found = ApPositionModel.getFloorsByBuilding(11);
        assertEquals(3, found.size());
        assertEquals(-1, found.get(0).getFloor());
        assertEquals("B", found.get(0).getFloorPrefix());
        assertEquals(2, found.get(2).getFloor());
        assertEquals("F", found.get(2).getFloorPrefix());

        ArrayList<ApPositionRoomBean> rooms = ApPositionModel.makeRoomBeans(1, 11, new ArrayList<>(found), 2, 1, 2, "R", "B");
        for (ApPositionRoomBean r : rooms) {
            assertTrue(r.save());
        }
        ApPositionRoomBean room = rooms.get(rooms.size() - 1);
        ApPositionBean position = new ApPositionBean();
        position.setFloorId(room.getFloorId());
        position.setRoomId(room.getId());
        assertTrue(position.save());

        ArrayList<RoomMapBean> maps = ApPositionModel.getRoomMapsByFloor(found.get(2).getId());
        assertEquals(2, maps.size());
        assertEquals("R201", maps.get(0).getRoomBean().getRoomName());
        assertEquals("R202", maps.get(1).getRoomBean().getRoomName());
        assertEquals(0, maps.get(0).getPositionBeanList().size());
        assertEquals(1, maps.get(1).getPositionBeanList().size());
    }

    @Test
    public void projectListHoldsTheUnboundProjectsByName() {
        save("b-project", 0);
        save("a-project", 0);
        save("c-project", 5);

        AtomicReference<List<ApPositionProjectBean>> result = new AtomicReference<>();
        ApPositionModel.loadProjects(new BaseDatabaseCallback<List<ApPositionProjectBean>>() {
            @Override
            public void onOperateSuccess(List<ApPositionProjectBean> model) {
                result.set(model);
            }

            @Override
            public void onOperateFailure() {
                result.set(null);
                throw new AssertionError("query failed");
            }

            @Override
            public boolean isFragmentDestroy() {
                return false;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<ApPositionProjectBean> list = result.get();
        assertEquals(2, list.size());
        assertEquals("a-project", list.get(0).getProjectName());
        assertEquals("b-project", list.get(1).getProjectName());
    }

    private static void save(String name, long shopId) {
        ApPositionProjectBean p = new ApPositionProjectBean();
        p.setProjectName(name);
        p.setPinYinName(name);
        p.setShopId(shopId);
        assertTrue(p.save());
    }
}
