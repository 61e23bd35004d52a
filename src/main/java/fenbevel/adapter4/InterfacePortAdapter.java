/*
 * Binds InterfaceManageBean rows into a RecyclerView list of ports, inflating
 * list_min_mode_port_manage for every row. The adapter's fixed deviceType decides how onBind fills
 * each row. The two switch types read PhyIfStatusBean, PhyInterfaceBean and PoePortsBean, and can
 * show PVID, link type, duplex and the PoE restart control. CLOUD_GATEWAY and every other type
 * read only PhyInterfaceBean and add a WAN case. InterfaceViewHolder.onClick sends clicks, with
 * the bean at the clicked position, to the adapter's item listener, or for the PoE restart view to
 * its other-click listener.
 */
package fenbevel.adapter4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;

import java.util.List;

public final class InterfacePortAdapter extends BeanRecyclerAdapter {

    /**
     * Set once at construction, and every onBind branches on it, so all rows of one adapter are
     * drawn the same way. The bean list is expected to hold InterfaceManageBean items, since
     * onBind and onClick cast each entry to that type.
     */
    public final DeviceCustomType deviceType;

    public InterfacePortAdapter(BaseStacksFragmentActivity activity, List beanList, DeviceCustomType deviceType) {
        super(activity, beanList);
        this.deviceType = deviceType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own inflated row, not attached to parent (false) because
        // RecyclerView attaches it itself. viewType is ignored, so all rows share one layout.
        return new InterfaceViewHolder(mLayoutInflater.inflate(R.layout.list_min_mode_port_manage, parent, false));
    }

    /**
     * Holds the row's views, looked up once in initView, and acts as the click listener for both
     * the whole row and the PoE restart view.
     */
    public final class InterfaceViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView nameView;
        public TextView pvidView;
        public TextView linkTypeView;
        public TextView duplexView;
        public ImageView typeImage;
        public TextView poeRestartView;
        public LinearLayout pvidLayout;

        public InterfaceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            typeImage = (ImageView) findViewById(R.id.interface_type_status_view);
            nameView = (TextView) findViewById(R.id.interface_name_view);
            pvidView = (TextView) findViewById(R.id.pvid_view);
            linkTypeView = (TextView) findViewById(R.id.link_type_view);
            duplexView = (TextView) findViewById(R.id.duplex_type_view);
            poeRestartView = (TextView) findViewById(R.id.poe_restart_view);
            pvidLayout = (LinearLayout) findViewById(R.id.pvid_layout);
            // Both registrations point at this holder, so onClick tells the two apart by view id.
            poeRestartView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            if (deviceType == DeviceCustomType.SWITCH) {
                InterfaceManageBean interfaceManageBean = (InterfaceManageBean) mBeanList.get(position);
                PhyIfStatusBean ifStatusBean = interfaceManageBean.getPhyIfStatusBean();
                PhyInterfaceBean interfaceBean = interfaceManageBean.getPhyInterfaceBean();
                PoePortsBean poePortsBean = interfaceManageBean.getPoePortsBean();

                typeImage.setImageResource(R.mipmap.interface_manage_type_diankou);
                // The image becomes interface_manage_type_guangkou when isSFPPort() is true and
                // interface_manage_type_diankou otherwise. The tint then uses oasis_color_26b481
                // only when getOperStatus() is 1, and text_color_333 for any other value.
                if (ifStatusBean.isSFPPort()) {
                    typeImage.setImageResource(R.mipmap.interface_manage_type_guangkou);
                } else {
                    typeImage.setImageResource(R.mipmap.interface_manage_type_diankou);
                }
                typeImage.setColorFilter(ifStatusBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333));

                ViewUtil.setTextViewText(nameView, ifStatusBean.getAbbreviatedName());
                // A missing PhyInterfaceBean falls to the else branch, which shows default_count_1
                // for PVID and hides both link type and duplex.
                if (interfaceBean != null) {
                    int pvid = interfaceBean.getPVID();
                    // A negative PVID is treated as unknown and shown as default_count_1; any
                    // other value is shown as its decimal text, so 10 becomes "10" and 0 becomes
                    // "0".
                    if (pvid < 0) {
                        pvidView.setText(R.string.default_count_1);
                    } else {
                        String pvidText = Integer.toString(pvid);
                        pvidView.setText(pvidText);
                    }

                    // Link type codes: a negative value hides the view, 2 shows trunk, 3 shows
                    // hybrid, and any other non-negative value, such as 0 or 1, falls through to
                    // access.
                    int linkType = interfaceBean.getLinkType();
                    if (linkType < 0) {
                        linkTypeView.setVisibility(View.GONE);
                    } else {
                        linkTypeView.setVisibility(View.VISIBLE);
                        if (interfaceBean.getLinkType() == 2) {
                            linkTypeView.setText(R.string.oasis_interface_link_type_trunk);
                        } else if (interfaceBean.getLinkType() == 3) {
                            linkTypeView.setText(R.string.oasis_interface_link_type_hybrid);
                        } else {
                            linkTypeView.setText(R.string.oasis_interface_link_type_access);
                        }
                    }

                    // Duplex codes: a negative value hides the view, 1 shows full, 2 shows half,
                    // and any other non-negative value, such as 0 or 3, shows the consult string.
                    int configDuplex = interfaceBean.getConfigDuplex();
                    if (configDuplex < 0) {
                        duplexView.setVisibility(View.GONE);
                    } else {
                        duplexView.setVisibility(View.VISIBLE);
                        if (interfaceBean.getConfigDuplex() == 1) {
                            duplexView.setText(R.string.oasis_interface_duplex_type_full);
                        } else if (interfaceBean.getConfigDuplex() == 2) {
                            duplexView.setText(R.string.oasis_interface_duplex_type_half);
                        } else {
                            duplexView.setText(R.string.oasis_interface_duplex_type_consult);
                        }
                    }
                } else {
                    pvidView.setText(R.string.default_count_1);
                    linkTypeView.setVisibility(View.GONE);
                    duplexView.setVisibility(View.GONE);
                }

                // The PoE restart control is shown only when a PoePortsBean exists and its
                // isIfEnable() is true; the gateway and default branches always hide it.
                if (poePortsBean != null && poePortsBean.isIfEnable()) {
                    poeRestartView.setVisibility(View.VISIBLE);
                } else {
                    poeRestartView.setVisibility(View.GONE);
                }
            } else if (deviceType == DeviceCustomType.SIMPLE_SWITCH) {
                InterfaceManageBean interfaceManageBean = (InterfaceManageBean) mBeanList.get(position);
                PhyIfStatusBean ifStatusBean = interfaceManageBean.getPhyIfStatusBean();
                typeImage.setImageResource(R.mipmap.interface_manage_type_diankou);
                if (ifStatusBean.getType() == 1) {
                    typeImage.setImageResource(R.mipmap.interface_manage_type_guangkou);
                } else {
                    typeImage.setImageResource(R.mipmap.interface_manage_type_diankou);
                }
                typeImage.setColorFilter(ifStatusBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333));

                ViewUtil.setTextViewText(nameView, ifStatusBean.getAbbreviatedName());

                PhyInterfaceBean interfaceBean = interfaceManageBean.getPhyInterfaceBean();
                if (interfaceBean != null) {
                    int pvid = interfaceBean.getPVID();
                    if (pvid < 0) {
                        pvidView.setText(R.string.default_count_1);
                    } else {
                        String pvidText = Integer.toString(pvid);
                        pvidView.setText(pvidText);
                    }

                    int linkType = interfaceBean.getLinkType();
                    if (linkType < 0) {
                        linkTypeView.setVisibility(View.GONE);
                    } else {
                        linkTypeView.setVisibility(View.VISIBLE);
                        if (linkType == 2) {
                            linkTypeView.setText(R.string.oasis_interface_link_type_trunk);
                        } else if (interfaceBean.getLinkType() == 3) {
                            linkTypeView.setText(R.string.oasis_interface_link_type_hybrid);
                        } else {
                            linkTypeView.setText(R.string.oasis_interface_link_type_access);
                        }
                    }

                    int configDuplex = interfaceBean.getConfigDuplex();
                    if (configDuplex < 0) {
                        duplexView.setVisibility(View.GONE);
                    } else {
                        duplexView.setVisibility(View.VISIBLE);
                        if (configDuplex == 1) {
                            duplexView.setText(R.string.oasis_interface_duplex_type_full);
                        } else if (configDuplex == 2) {
                            duplexView.setText(R.string.oasis_interface_duplex_type_half);
                        } else {
                            duplexView.setText(R.string.oasis_interface_duplex_type_consult);
                        }
                    }
                } else {
                    pvidView.setText(R.string.default_count_1);
                    linkTypeView.setVisibility(View.GONE);
                    duplexView.setVisibility(View.GONE);
                }

                PoePortsBean poePortsBean = interfaceManageBean.getPoePortsBean();

                if (poePortsBean != null && poePortsBean.isIfEnable()) {
                    poeRestartView.setVisibility(View.VISIBLE);
                } else {
                    poeRestartView.setVisibility(View.GONE);
                }
            } else if (deviceType == DeviceCustomType.CLOUD_GATEWAY) {
                poeRestartView.setVisibility(View.GONE);

                InterfaceManageBean interfaceManageBean = (InterfaceManageBean) mBeanList.get(position);
                PhyInterfaceBean interfaceBean = interfaceManageBean.getPhyInterfaceBean();
                ViewUtil.setTextViewText(nameView, interfaceBean.getName());
                typeImage.setImageResource(R.mipmap.interface_manage_type_diankou);
                typeImage.setColorFilter(interfaceBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333));
                // For WAN ports the PVID row is hidden and linkTypeView shows oasis_port_wan
                // instead of a link type. LAN ports follow the same PVID and link-type rules as
                // the switch branches.
                if (interfaceManageBean.isWan()) {
                    pvidLayout.setVisibility(View.GONE);
                    linkTypeView.setVisibility(View.VISIBLE);
                    linkTypeView.setText(R.string.oasis_port_wan);
                } else {
                    pvidLayout.setVisibility(View.VISIBLE);
                    int pvid = interfaceBean.getPVID();
                    if (pvid < 0) {
                        pvidView.setText(R.string.default_count_1);
                    } else {
                        String pvidText = Integer.toString(pvid);
                        pvidView.setText(pvidText);
                    }

                    int linkType = interfaceBean.getLinkType();
                    if (linkType < 0) {
                        linkTypeView.setVisibility(View.GONE);
                    } else {
                        linkTypeView.setVisibility(View.VISIBLE);
                        if (interfaceBean.getLinkType() == 2) {
                            linkTypeView.setText(R.string.oasis_interface_link_type_trunk);
                        } else if (interfaceBean.getLinkType() == 3) {
                            linkTypeView.setText(R.string.oasis_interface_link_type_hybrid);
                        } else {
                            linkTypeView.setText(R.string.oasis_interface_link_type_access);
                        }
                    }
                }
                // Duplex is hidden after both WAN and LAN handling.
                duplexView.setVisibility(View.GONE);
            } else {
                poeRestartView.setVisibility(View.GONE);

                InterfaceManageBean interfaceManageBean = (InterfaceManageBean) mBeanList.get(position);
                PhyInterfaceBean interfaceBean = interfaceManageBean.getPhyInterfaceBean();
                ViewUtil.setTextViewText(nameView, interfaceBean.getName());
                typeImage.setImageResource(R.mipmap.interface_manage_type_diankou);
                typeImage.setColorFilter(interfaceBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333));
                if (interfaceManageBean.isWan()) {
                    pvidLayout.setVisibility(View.GONE);
                    linkTypeView.setVisibility(View.VISIBLE);
                    linkTypeView.setText(R.string.oasis_port_wan);
                } else {
                    pvidLayout.setVisibility(View.VISIBLE);
                    int pvid = interfaceBean.getPVID();
                    if (pvid < 0) {
                        pvidView.setText(R.string.default_count_1);
                    } else {
                        String pvidText = Integer.toString(pvid);
                        pvidView.setText(pvidText);
                    }

                    int linkType = interfaceBean.getLinkType();
                    if (linkType < 0) {
                        linkTypeView.setVisibility(View.GONE);
                    } else {
                        linkTypeView.setVisibility(View.VISIBLE);
                        if (interfaceBean.getLinkType() == 2) {
                            linkTypeView.setText(R.string.oasis_interface_link_type_trunk);
                        } else if (interfaceBean.getLinkType() == 3) {
                            linkTypeView.setText(R.string.oasis_interface_link_type_hybrid);
                        } else {
                            linkTypeView.setText(R.string.oasis_interface_link_type_access);
                        }
                    }
                }
                duplexView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onClick(View v) {
            // ViewUtil.isClickIllegal() rejects the click before any lookup, so a rejected tap
            // reaches neither listener.
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition() can be negative (RecyclerView.NO_POSITION is -1) while the
            // holder is being removed or before layout, and the list may have shrunk meanwhile.
            // The range check keeps get() from throwing.
            int p = getAdapterPosition();
            if (p >= 0 && p < mBeanList.size()) {
                InterfaceManageBean bean = (InterfaceManageBean) mBeanList.get(p);
                // The restart view reports through mOtherClickListener with its view id and is
                // dropped if no such listener is set. Any other view, which here is the row
                // itself, goes to mListener.onItemClickListener.
                if (v.getId() == R.id.poe_restart_view) {
                    if (mOtherClickListener == null) return;
                    mOtherClickListener.onOtherClickListener(R.id.poe_restart_view, p, bean);
                } else {
                    mListener.onItemClickListener(p, bean);
                }
            }
        }

    }
}
