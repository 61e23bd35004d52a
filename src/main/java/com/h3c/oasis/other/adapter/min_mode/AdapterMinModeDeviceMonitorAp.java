/*
 * Builds the rows of a device-monitor list for one access point in minimal mode, choosing a row
 * layout for each item's class and binding each row with its own holder. getCustomViewType maps an
 * item's class to a layout resource ID, and onCreateViewHolder turns that same ID back into a
 * holder; any ID it does not handle goes to the base adapter. Each holder's onBind reads mBeanList
 * at its position, so the list contents and the view types must stay in step. The topology row
 * passes taps on its switch/AC and gateway icons to clickListener, which must be set before such a
 * tap. The acceptance row opens detail fragments through the hosting OtherStacksActivity and
 * sticky EventBus events.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApPositionStaff;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.StaffInfo;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ConstructionAcceptanceExamineDetailFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.DetailMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.ProjectItemDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.device_monitor.RadioBean;
import com.h3c.oasis.other.domain.response.device_monitor.RadioInfo;
import com.h3c.oasis.other.domain.response.shop_manage.GatewayBean;
import com.h3c.oasis.other.domain.response.shop_manage.Topo;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;

import java.util.List;

import fenbevel.adapter4.RadioAdapter;
import fenbevel.minmode.ApClickListener;

import org.greenrobot.eventbus.EventBus;

public class AdapterMinModeDeviceMonitorAp extends AdapterMinModeDeviceMonitorBase {

    /**
     * Receives the topology row's switch/AC and gateway taps; it is read only when a tap happens,
     * so it may be set after binding but must be non-null by then.
     */
    public OnClick clickListener;

    public AdapterMinModeDeviceMonitorAp(BaseStacksFragmentActivity context, List beanList) {
        super(context, beanList);
    }

    /**
     * 获取子View的类型, 需要重写此方法
     *
     * @param object 数据
     * @return ViewType
     */
    @Override
    public final int getCustomViewType(Object object) {
        // The layout resource ID doubles as the view type, so onCreateViewHolder compares against
        // these same IDs. The first matching class wins, and any other item, including null, falls
        // back to the panel layout; for example a RadioBean yields list_min_mode_ap_config and is
        // bound by RadioViewHolder.
        if (object instanceof BoolIntBean) {
            return R.layout.list_min_mode_device_monitor_config;
        } else if(object instanceof RadioBean) {
            return R.layout.list_min_mode_ap_config;
        } else if (object instanceof TopoBean) {
            return R.layout.list_min_mode_topu;
        } else if (object instanceof ApPositionStaff) {
            return R.layout.list_min_mode_ap_position_info;
        } else if (object instanceof CAEProjectBean) {
            return R.layout.list_min_mode_cae_info;
        } else {
            return R.layout.list_min_mode_device_monitor_panel;
        }
    }

    /**
     * 创建不同类型的ViewHolder, 需要重写此方法
     *
     * @param parent    父视图
     * @param viewType 类型
     * @return RecyclerView.ViewHolder
     */
    @Override
    public final BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The BoolIntBean config layout is not matched here, so it and any other unlisted ID are
        // created by the base adapter; the panel layout gets a holder that binds no data.
        if (R.layout.list_min_mode_device_monitor_panel == viewType) {
            return new AdapterMinModeDeviceMonitorAp.PlaceholderViewHolder2(mLayoutInflater.inflate(viewType, parent, false));
        } else if (R.layout.list_min_mode_ap_config == viewType) {
            return new AdapterMinModeDeviceMonitorAp.RadioViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else if (R.layout.list_min_mode_topu == viewType) {
            return new AdapterMinModeDeviceMonitorAp.TopoViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else if (R.layout.list_min_mode_ap_position_info == viewType) {
            return new AdapterMinModeDeviceMonitorAp.PositionViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else if (R.layout.list_min_mode_cae_info == viewType) {
            return new AdapterMinModeDeviceMonitorAp.CaeViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public final void setOnClick(ApClickListener listenr) {
        this.clickListener = listenr;
    }

    /**
     * Holder for the fallback panel layout; it fills in no views.
     */
    public final class PlaceholderViewHolder2 extends BaseRecyclerViewHolder implements View.OnClickListener {

        public PlaceholderViewHolder2(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {

        }

        @Override
        public final void onBind(int position) {
        }

        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            getAdapterPosition();
        }
    }

    /**
     * Shows one construction-acceptance project (checker, auditor, review status and creation
     * time) and opens its detail page on tap.
     */
    public final class CaeViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView statusTextView;
        public TextView nameView;
        public TextView timeView;
        public TextView checkerNameView;
        public FrameLayout layout;

        public CaeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            ImageView statusImageView = (ImageView) findViewById(R.id.status_image_view);
            statusTextView = (TextView) findViewById(R.id.status_text_view);
            nameView = (TextView) findViewById(R.id.name_view);
            checkerNameView = (TextView) findViewById(R.id.checker_name_view);
            timeView = (TextView) findViewById(R.id.time_view);
            layout = (FrameLayout) findViewById(R.id.layout);

        }

        @Override
        public final void onBind(int position) {
            Object object = mBeanList.get(position);

            if (object instanceof CAEProjectBean) {
                CAEProjectBean projectBean = (CAEProjectBean) object;

                if (projectBean != null) {
                    // Empty checker or auditor names show the default_count_2 placeholder, so both
                    // text views are set on every bind.
                    if (!TextUtils.isEmpty(projectBean.getChecker())) {
                            nameView.setText(projectBean.getChecker());
                    } else {
                        nameView.setText(R.string.default_count_2);
                    }
                    if (!TextUtils.isEmpty(projectBean.getAuditor())) {
                        checkerNameView.setText(projectBean.getAuditor());
                    } else {
                        checkerNameView.setText(R.string.default_count_2);
                    }
                    // Status is matched by exact string: "pass" shows passed, "unpass" shows not
                    // passed, and anything else, including null, shows not reviewed.
                    if ("pass".equals(projectBean.getStatus())) {
                        statusTextView.setText(AdapterMinModeDeviceMonitorAp.this.getString(R.string.shop_manage_passed));
                    } else if ("unpass".equals(projectBean.getStatus())) {
                        statusTextView.setText(AdapterMinModeDeviceMonitorAp.this.getString(R.string.shop_manage_no_passed));
                    } else {
                        statusTextView.setText(AdapterMinModeDeviceMonitorAp.this.getString(R.string.shop_manage_no_reviewed));
                    }
                    // createTime must be numeric timestamp text, because Long.parseLong throws
                    // NumberFormatException otherwise; when it is empty the time view is left as
                    // it was.
                    if (!TextUtils.isEmpty(projectBean.getCreateTime())) {
                        timeView.setText(TimeUtil2.formatTimeStampToString(Long.parseLong(projectBean.getCreateTime())));
                    }

                    // A new listener is attached on every bind and captures this projectBean, so a
                    // tap opens the project currently shown in the row.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Without a project ID no detail can be loaded, so the tap is ignored.
                            if (TextUtils.isEmpty(projectBean.getProjectId())) {
                                return;
                            }
                            // Master accounts open the examine detail page and get only the
                            // project ID, wrapped in a DetailMessage; other accounts open the item
                            // detail page and get the whole bean. Both events are posted sticky,
                            // so the fragment receives them whether it subscribes before or after
                            // the post, and the two branches can order the page switch and the
                            // post differently.
                            if (UserManager.isMasterAccount()) {
                                ((OtherStacksActivity) AdapterMinModeDeviceMonitorAp.this.mContext)
                                        .nextFragment(ConstructionAcceptanceExamineDetailFragment.class);
                                EventBus.getDefault().postSticky(new DetailMessage(projectBean.getProjectId()));
                            } else {
                                EventBus.getDefault().postSticky(projectBean);
                                ((OtherStacksActivity) AdapterMinModeDeviceMonitorAp.this.mContext)
                                        .nextFragment(ProjectItemDetailFragment.class);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            getAdapterPosition();
        }
    }

    /**
     * Shows an AP position plan together with the staff member behind it: a status dot and text, a
     * time and a name.
     */
    public final class PositionViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView statusTextView;
        public TextView nameView;
        public TextView timeView;
        public ImageView statusImageView;

        public PositionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            statusImageView = (ImageView) findViewById(R.id.status_image_view);
            statusTextView = (TextView) findViewById(R.id.status_text_view);
            ImageView imageView = (ImageView) findViewById(R.id.image_view);
            nameView = (TextView) findViewById(R.id.name_view);
            timeView = (TextView) findViewById(R.id.time_view);
        }

        @Override
        public final void onBind(int position) {
            Object object = mBeanList.get(position);

            if (object instanceof ApPositionStaff) {
                ApPositionStaff positionStaff = (ApPositionStaff) object;
                ApPositionBean apPositionBean = positionStaff.getApPositionBean();
                StaffInfo staffInfo = positionStaff.getStaffInfo();
                // An ID of 0 is treated like a missing bean, and the row shows not planned.
                if (apPositionBean != null && apPositionBean.getId() != 0) {

                    // A position counts as planned when it has at least one file, one image or a
                    // description; for example, a bean with only description text shows the passed
                    // text, the 6dd400 dot and a time.
                    if (ArrayUtil.isEmpty(apPositionBean.getFileUrlList())
                            && ArrayUtil.isEmpty(apPositionBean.getImageUrlList())
                            && TextUtils.isEmpty(apPositionBean.getDescText())) {
                        statusTextView.setText(AdapterMinModeDeviceMonitorAp.this.getString(R.string.shop_manage_not_planned));
                        statusImageView.setImageResource(R.drawable.circle_bg_fa6400);
                        timeView.setText(R.string.default_count_2);
                    } else {
                        statusTextView.setText(AdapterMinModeDeviceMonitorAp.this.getString(R.string.shop_manage_passed));
                        statusImageView.setImageResource(R.drawable.circle_bg_6dd400);
                        // The time shown is the current time at bind, not a value read from the
                        // bean.
                        timeView.setText(TimeUtil2.formatCurrentTimeFormatToString());
                    }
                } else {
                    statusTextView.setText(AdapterMinModeDeviceMonitorAp.this.getString(R.string.shop_manage_not_planned));
                    nameView.setText(R.string.oasis_app_unknown);
                    statusImageView.setImageResource(R.drawable.circle_bg_fa6400);
                    timeView.setText(R.string.default_count_2);
                }

                // This runs after the status branches, so the staff name decides nameView and
                // overrides the unknown text set above; a missing staff or an empty name shows
                // unknown.
                if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getStaffName())) {
                    nameView.setText(staffInfo.getStaffName());
                } else {
                    nameView.setText(R.string.oasis_app_unknown);
                }
            }
        }

        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            getAdapterPosition();
        }
    }

    /**
     * Draws a three-node path for one AP: the AP itself, the switch or AC one level above it, and
     * the gateway, with lines between them. selectedSwitch and gateway keep the bound nodes for
     * the icon taps.
     */
    public final class TopoViewHolder extends BaseRecyclerViewHolder {

        public View line1View;
        public View line2View;
        public ImageView apImage;
        public ImageView dev1Image;
        public ImageView dev2Image;
        public TextView apNameView;
        public TextView dev1NameView;
        public TextView dev2NameView;
        public GatewayBean selectedSwitch;
        public GatewayBean gateway;

        public TopoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            line1View = findViewById(R.id.line1);
            line2View = findViewById(R.id.line2);
            apImage = (ImageView) findViewById(R.id.ap);
            dev1Image = (ImageView) findViewById(R.id.dev1);
            dev2Image = (ImageView) findViewById(R.id.dev2);
            apNameView = (TextView) findViewById(R.id.ap_name);
            dev1NameView = (TextView) findViewById(R.id.dev1_name);
            dev2NameView = (TextView) findViewById(R.id.dev2_name);
        }

        @Override
        public final void onBind(int position) {
            Object object = mBeanList.get(position);
            if (object instanceof TopoBean) {
                TopoBean topoBean = (TopoBean) object;
                // A null or empty level list hides the whole topology block.
                if (topoBean.getLevel() == null || topoBean.getLevel().size() <= 0) {
                    findViewById(R.id.ap_topo_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ap_topo_layout).setVisibility(View.VISIBLE);
                    // The last level holds the AP entries and the level before it holds the
                    // upstream switch or AC; with three levels, index 2 is searched for this AP
                    // and index 1 supplies the switch.
                    List<Topo> topos = topoBean.getLevel();
                    if (topos.get(topos.size() - 1) != null) {
                        List<GatewayBean> ap = topos.get(topos.size() - 1).getAp();
                        List<GatewayBean> cloudap = topos.get(topos.size() - 1).getCloudap();
                        // The AP is looked up first in the ap list and then in the cloudap list,
                        // by serial number or by name. Each check is skipped when the bean's own
                        // value is empty, and the first match in each list sets the shown name, so
                        // a cloudap match replaces an ap match.
                        for (int i = 0; i < ap.size(); i++) {
                            boolean flag = !TextUtils.isEmpty(topoBean.getSn()) && topoBean.getSn().equals(ap.get(i).getDevSN());
                            boolean flag1 = !TextUtils.isEmpty(topoBean.getName()) && topoBean.getName().equals(ap.get(i).getName());
                            if (flag || flag1) {
                                apImage.setVisibility(View.VISIBLE);
                                apNameView.setVisibility(View.VISIBLE);
                                apNameView.setText(ap.get(i).getName());
                                break;
                            }
                        }
                        for (int i = 0; i < cloudap.size(); i++) {
                            boolean flag = !TextUtils.isEmpty(topoBean.getSn()) && topoBean.getSn().equals(cloudap.get(i).getDevSN());
                            boolean flag1 = !TextUtils.isEmpty(topoBean.getName()) && topoBean.getName().equals(cloudap.get(i).getName());
                            if (flag || flag1) {
                                apImage.setVisibility(View.VISIBLE);
                                apNameView.setVisibility(View.VISIBLE);
                                apNameView.setText(cloudap.get(i).getName());
                                break;
                            }
                        }
                        // If apImage is still GONE after both searches, this AP was not matched in
                        // the last level, and the block is hidden with no further binding.
                        if (apImage.getVisibility() == View.GONE) {
                            findViewById(R.id.ap_topo_layout).setVisibility(View.GONE);
                            return;
                        }
                        // An upstream node exists only with at least two levels. The first switch
                        // wins, then the first AC; with neither, the first line and icon are
                        // hidden. Empty names fall back to the labels sw and ac.
                        if (topos.size() - 1 > 0) {
                            line1View.setVisibility(View.VISIBLE);
                            dev1Image.setVisibility(View.VISIBLE);
                            dev1NameView.setVisibility(View.VISIBLE);
                            List<GatewayBean> switch1 = topos.get(topos.size() - 2).getSwitch1();
                            if (switch1 != null && switch1.size() > 0) {
                                if (TextUtils.isEmpty(switch1.get(0).getName())) {
                                    dev1NameView.setText("sw");
                                } else {
                                    dev1NameView.setText(switch1.get(0).getName());
                                }
                                selectedSwitch = switch1.get(0);
                            } else {
                                List<GatewayBean> ac = topos.get(topos.size() - 2).getAc();
                                if (ac != null && ac.size() > 0) {
                                    if (!TextUtils.isEmpty(ac.get(0).getName())) {
                                        dev1NameView.setText(ac.get(0).getName());
                                    } else {
                                        dev1NameView.setText("ac");
                                    }
                                    selectedSwitch = ac.get(0);
                                } else {
                                    line1View.setVisibility(View.GONE);
                                    dev1Image.setVisibility(View.GONE);
                                    dev1NameView.setVisibility(View.GONE);
                                }
                            }
                            // The listener reads selectedSwitch when tapped, so clickSw receives
                            // the node chosen by the latest bind.
                            dev1Image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    clickListener.clickSw(selectedSwitch);
                                }
                            });
                        }
                        // The gateway comes from the bean itself, not from the level list; an
                        // empty name shows the label GateWay, and a tap passes the gateway to
                        // clickAc.
                        gateway = topoBean.getGateway();
                        if (gateway != null) {
                            line2View.setVisibility(View.VISIBLE);
                            dev2Image.setVisibility(View.VISIBLE);
                            dev2NameView.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(gateway.getName())) {
                                dev2NameView.setText("GateWay");
                            } else {
                                dev2NameView.setText(gateway.getName());
                            }
                            dev2Image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    clickListener.clickAc(gateway);
                                }
                            });
                        }
                    } else {
                        findViewById(R.id.ap_topo_layout).setVisibility(View.GONE);
                    }
                }
            } else {
                findViewById(R.id.ap_topo_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the radios of one radio group as a nested list.
     */
    public final class RadioViewHolder extends BaseRecyclerViewHolder {

        public RecyclerView recyclerView;

        public RadioViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            recyclerView = (RecyclerView) findViewById(R.id.recycler);
        }

        @Override
        public final void onBind(int position) {
            // The cast has no type check; getCustomViewType sends only RadioBean items to this
            // holder's layout.
            RadioBean radioBean = (RadioBean) mBeanList.get(position);
            List<RadioInfo> list = radioBean.getRadioInfo();
            // Each RadioInfo is stamped with its group's type before display so the nested rows
            // can use it; this changes the objects held by the bean.
            for (RadioInfo radioInfo : list) {
                radioInfo.setRadioType(radioBean.getType());
            }
            // A fresh layout manager and RadioAdapter are set on every bind, replacing whatever a
            // recycled row showed.
            recyclerView.setLayoutManager(new LinearLayoutManager(AdapterMinModeDeviceMonitorAp.this.mContext));
            RadioAdapter radioAdapter = new RadioAdapter(AdapterMinModeDeviceMonitorAp.this.mContext, list, R.layout.item_ap_config);
            recyclerView.setAdapter(radioAdapter);
        }
    }

    /**
     * Callbacks for the topology row: clickSw gets the chosen switch or AC, and clickAc gets the
     * gateway.
     */
    public interface OnClick {
        void clickSw(GatewayBean topos);
        void clickAc(GatewayBean topos);
    }

}
