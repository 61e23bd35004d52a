/*
 * Lists VlanInfoBean entries, each showing the VLAN label text followed by the id. When an IPv4
 * address exists, the row also shows that address with its mask turned into a prefix length.
 * Clicking the delete icon reports the delete view id, position and bean to the other-click
 * listener; clicking anywhere else on the row reports to the item listener. VLAN 1 never shows the
 * delete icon.
 */
package fenbevel.legend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

import fenbevel.cloudnet2.ConcatBuilderFactory;

/**
 * Describe:vlan页面adapter
 */
public final class VlanListAdapter extends BeanRecyclerAdapter<VlanInfoBean>
{

    public VlanListAdapter(BaseStacksFragmentActivity mContext, List<VlanInfoBean> list)
    {
        super(mContext, list);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        final View view = mLayoutInflater.inflate(R.layout.list_vlan_manage_vlan_list, parent, false);
        return new VlanViewHolder(view);
    }

    /**
     * vlan holder
     */
    public final class VlanViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener
    {
        public TextView vlanIdView;
        public TextView ipMaskView;
        public ImageView deleteView;

        public VlanViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            vlanIdView = findViewById(R.id.vlan_id_view);
            ipMaskView = findViewById(R.id.ip_mask_address_view);
            deleteView = findViewById(R.id.delete_vlan_view);

            deleteView.setOnClickListener(this);
            findViewById(R.id.vlan_item_layout).setOnClickListener(this);
        }

        @Override
        public final void onBind(int position)
        {
            VlanInfoBean b = mBeanList.get(position);
            vlanIdView.setText(getVlanString(R.string.vlan_manage_VLAN) + b.getVLANID());

            IPv4Bean ipv4 = b.getIPv4();
            // A missing IPv4 bean or an empty address hides the address line entirely.
            if (null == ipv4)
            {
                ipMaskView.setVisibility(View.GONE);
            } else
            {
                String ip = ipv4.getIPv4Address();
                String mask = ipv4.getIPv4Mask();
                if (TextUtils.isEmpty(ip))
                {
                    ipMaskView.setVisibility(View.GONE);
                } else
                {
                    ipMaskView.setVisibility(View.VISIBLE);
                    // 255.255.255.128-》25，非法掩码为0
                    int i = 0;
                    // A mask that doesn't split into exactly four parts skips the scan and shows
                    // prefix 0.
                    String[] masks = mask.split("\\.");
                    if (masks.length == 4)
                    {
                        a:
                        for (String s : masks)
                        {
                            int next = 0;
                            try
                            {
                                next = Integer.parseInt(s);
                            } catch (Exception e)
                            {
                                // A non-numeric octet resets i to 0. The plain break sits outside
                                // the switch, so it leaves the for loop.
                                i = 0;
                                break;
                            }
                            switch (next)
                            {
                                case 0:
                                    break a;
                                case 255:
                                    i += 8;
                                    break;
                                case 254:
                                    i += 7;
                                    break a;
                                case 252:
                                    i += 6;
                                    break a;
                                case 248:
                                    i += 5;
                                    break a;
                                case 240:
                                    i += 4;
                                    break a;
                                case 224:
                                    i += 3;
                                    break a;
                                case 192:
                                    i += 2;
                                    break a;
                                case 128:
                                    i += 1;
                                    break a;
                                default:
                                    i = 0;
                                    break a;
                            }
                        }
                    }
                    ipMaskView.setText(ConcatBuilderFactory.newConcatBuilder(ip, "/").append(i).toString());
                }
            }

            // The visibility is set on every bind, so a recycled row from VLAN 1 gets its icon
            // back.
            if (1 == b.getVLANID())
            {
                deleteView.setVisibility(View.GONE);
            } else
            {
                deleteView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onClick(View view)
        {
            int index = getAdapterPosition();
            // Stale positions from removed or moving rows are dropped before the list is read.
            if (index < 0 || index >= mBeanList.size())
            {
                return;
            }
            VlanInfoBean b = mBeanList.get(index);
            if (view.getId() == R.id.delete_vlan_view)
            {
                // The delete view's own id serves as the actionId, so the listener can tell a
                // delete click apart from other actions.
                mOtherClickListener.onOtherClickListener(R.id.delete_vlan_view, index, b);
            } else
            {
                mListener.onItemClickListener(index, b);
            }
        }
    }

    private String getVlanString(int id)
    {
        return getString(id);
    }

}
