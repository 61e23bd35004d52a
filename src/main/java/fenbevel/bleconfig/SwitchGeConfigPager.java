/*
 * Shows the interfaces of switchVlanConfig in a swipe list and sends add, edit and delete actions
 * on to the hosting activity. The add button and a row tap both start a screen for a result with
 * request code 100, passing the activity's device and vlan; a row tap also passes the interface
 * name. A swipe delete only asks the activity to apply a DELETE update. The row leaves the list
 * later, in onConfigUpdated, which removes the deleted bean, refreshes the adapter and closes any
 * swiped rows.
 */
package fenbevel.bleconfig;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.adapter.SwitchVlanInterfaceListAdapter;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchGeBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchVlanConfigUpdataBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchInterfaceAddAvtivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchInterfaceModifyAvtivity;
import com.h3c.oasis.other.ui.SwipeListView;

/**
 * 设置二层摘要主Panel
 */
public final class SwitchGeConfigPager extends SwitchVlanConfigPager implements SwitchVlanInterfaceListAdapter.OnItemActionListener
{
    public SwitchVlanInterfaceListAdapter adapter;

    public SwipeListView interfaceList;

    /**
     *
     * @param context 上下文
     */
    public SwitchGeConfigPager(final Context context)
    {
        super(context);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.pager_switch_ge_config;
    }

    @Override
    public final void onViewInflated()
    {
        interfaceList = (SwipeListView) view.findViewById(R.id.interface_list);
        // The pager itself is passed as the item listener, so row taps and deletes come back to
        // onItemClick and onItemDelete.
        adapter = new SwitchVlanInterfaceListAdapter(context, switchVlanConfig.getInterfaces(), this);
        interfaceList.setAdapter(adapter);

        view.findViewById(R.id.add_interface).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(activity, BleSwitchInterfaceAddAvtivity.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("vlan", activity.vlanId);
                activity.startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public final void refreshViews()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(View view, int position)
    {
        String name = switchVlanConfig.getInterfaces().get(position).getName();
        Intent intent = new Intent(activity, BleSwitchInterfaceModifyAvtivity.class);
        intent.putExtra("device", activity.device);
        intent.putExtra("vlan", activity.vlanId);
        intent.putExtra("interface_name", name);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public final void onItemDelete(View view, int position)
    {
        // The list is not changed here; it changes only when onConfigUpdated receives the applied
        // update.
        SwitchVlanConfigUpdataBean updataBean = new SwitchVlanConfigUpdataBean();
        updataBean.setConfigType(SwitchVlanConfigUpdataBean.ConfigType.DELETE);
        updataBean.setDeleteGeBean(switchVlanConfig.getInterfaces().get(position));
        activity.applyConfig(updataBean);
    }

    @Override
    public final void onConfigUpdated(SwitchVlanConfigUpdataBean updataBean)
    {
        // remove matches by equals, so the row disappears only if the list still holds a bean
        // equal to the one sent for deletion.
        switchVlanConfig.getInterfaces().remove(updataBean.getDeleteGeBean());
        adapter.notifyDataSetChanged();
        interfaceList.closeAllItems(null);
    }
}
