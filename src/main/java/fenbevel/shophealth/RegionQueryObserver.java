/*
 * Builds the region list of ShopHealthManageRegionFragment from a room-query response. Each
 * returned QueryRoom becomes a Room, which is merged into the fragment's existing rooms without
 * duplicating area ids and then handed to the region adapter. The result decides whether the list,
 * search bar and refresh layout or the empty-state layout is shown. When rooms exist,
 * loadProblemDistribute is called to fetch problem data. The progress HUD is dismissed after every
 * response, whether it succeeded or failed.
 */
package fenbevel.shophealth;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.QueryRoom;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ResponseQueryRoom;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.Room;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public final class RegionQueryObserver extends HttpObserverImpl
{
    public final ShopHealthManageRegionFragment fragment;


    public RegionQueryObserver(ShopHealthManageRegionFragment fragment)
    {
        
        this.fragment = fragment;
    }
    
    @Override
    public void onNext(Object value)
    {
        BaseJsonResponse response = (BaseJsonResponse)value;
        
        // Code 0 means success for this query; any other code shows only a failure toast.
        if(response.getCode() == 0)
        {
            if(response.getData() != null && ((ResponseQueryRoom)response.getData()).getData() != null
                    && ((ResponseQueryRoom)response.getData()).getData().size() > 0)
            {
                List<Room> rooms = new ArrayList<>();
                
                for(int i = 0; i < ((ResponseQueryRoom)response.getData()).getData().size(); i++)
                {
                    QueryRoom queryRoom = ((ResponseQueryRoom)response.getData()).getData().get(i);
                    Room room = new Room();
                    room.setAreaId(queryRoom.getId());
                    room.setApCount(queryRoom.getApCount());
                    room.setArea(queryRoom.getRoomName());
                    // Every new room starts with health "offline"; its real state is filled in
                    // later through loadProblemDistribute.
                    room.setHealth("offline");
                    rooms.add(room);
                }
                
                // When the fragment already holds rooms, only rooms with a new area id are
                // appended, so earlier pages are kept. For example, existing ids 1 and 2 plus a
                // response with ids 2 and 3 give 1, 2, 3.
                if(ShopHealthManageRegionFragment.getRooms(fragment) != null && ShopHealthManageRegionFragment
                        .getRooms(fragment).size() > 0 && rooms.size() > 0)
                {
                    for(int i = 0; i < rooms.size(); i++)
                    {
                        Room room = rooms.get(i);
                        
                        // The inner loop scans the whole existing list for each response room, so
                        // the merge takes time proportional to the product of the two list sizes.
                        boolean isAdd = false;
                        for(Room addedRoom : ShopHealthManageRegionFragment.getRooms(fragment))
                        {
                            if(addedRoom.getAreaId() == room.getAreaId())
                            {
                                isAdd = true;
                                break;
                            }
                        }
                        
                        if(!isAdd)
                        {
                            ShopHealthManageRegionFragment.getRooms(fragment).add(room);
                        }
                    }
                }
                else
                {
                    // With no earlier rooms, a fresh list replaces whatever the fragment held
                    // before, and the response rooms are copied into it.
                    ShopHealthManageRegionFragment.setRooms(fragment, new ArrayList<Room>());
                    ShopHealthManageRegionFragment.getRooms(fragment).addAll(rooms);
                }
                
                // The adapter receives the fragment's own list, so later merges modify the same
                // list object the adapter displays.
                fragment.regionAdapter.setData(ShopHealthManageRegionFragment.getRooms(fragment));
                
                // Rooms were added just above, so this check is expected to take the visible
                // branch; the else branch keeps the layouts consistent if the list is somehow
                // empty.
                if(ShopHealthManageRegionFragment.getRooms(fragment).size() > 0)
                {
                    ShopHealthManageRegionFragment.getNothingLayout(fragment).setVisibility(View.INVISIBLE);
                    ShopHealthManageRegionFragment.getSearchLayout(fragment).setVisibility(View.VISIBLE);
                    ShopHealthManageRegionFragment.getRefreshLayout(fragment).setVisibility(View.VISIBLE);
                    ShopHealthManageRegionFragment.loadProblemDistribute(fragment);
                }
                else
                {
                    ShopHealthManageRegionFragment.getRefreshLayout(fragment).setVisibility(View.INVISIBLE);
                    ShopHealthManageRegionFragment.getNothingLayout(fragment).setVisibility(View.VISIBLE);
                    ShopHealthManageRegionFragment.getSearchLayout(fragment).setVisibility(View.GONE);
                }
            }
            else
            {
                // An empty response keeps earlier rooms on screen. The empty-state layout appears
                // only when the fragment holds no rooms at all.
                if (ShopHealthManageRegionFragment.getRooms(fragment) == null
                        || ShopHealthManageRegionFragment.getRooms(fragment).size() <= 0)
                {
                    ShopHealthManageRegionFragment.getRefreshLayout(fragment).setVisibility(View.INVISIBLE);
                    ShopHealthManageRegionFragment.getNothingLayout(fragment).setVisibility(View.VISIBLE);
                    ShopHealthManageRegionFragment.getSearchLayout(fragment).setVisibility(View.GONE);
                }
                else
                {
                    ShopHealthManageRegionFragment.getNothingLayout(fragment).setVisibility(View.INVISIBLE);
                    ShopHealthManageRegionFragment.getRefreshLayout(fragment).setVisibility(View.VISIBLE);
                    ShopHealthManageRegionFragment.getSearchLayout(fragment).setVisibility(View.VISIBLE);
                    // Problem data is reloaded even when this response added nothing, so the
                    // existing rooms are refreshed.
                    ShopHealthManageRegionFragment.loadProblemDistribute(fragment);
                }
            }
        }
        else
        {
            ToastUtil.showToastBottom(fragment.getString(R.string.oasis_get_failure));
        }
        
        // The HUD is closed after all view updates, on both the success and the failure code path.
        ProgressUtil.hudDismiss(ShopHealthManageRegionFragment.getProgressHud(fragment));
    }
    
    @Override
    public void onError(Throwable e)
    {
        ProgressUtil.hudDismiss(ShopHealthManageRegionFragment.getProgressHud(fragment));
        ToastUtil.showToastBottom(fragment.getString(R.string.oasis_get_failure));
    }
}
