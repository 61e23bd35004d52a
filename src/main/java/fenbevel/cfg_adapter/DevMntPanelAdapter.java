/*
 * Abstract base adapter that adds two row kinds to the device monitor list: a device panel row
 * built from an AcPanelBean and a port-list row built from a DevMntPanelPortList. All other beans
 * are left to CfgBeanAdapter. getItemViewType uses the row's layout id as its view type, and
 * onCreateViewHolder inflates that same id into the matching holder, so both methods must change
 * together. Holders read their bean from the shared mBeanList by position and report clicks
 * through mOtherClickListener, which the panel holder also hands to its DevPanelLayout on every
 * bind. The panel row picks its background and spacing by looking at the next bean in the list.
 */
package fenbevel.cfg_adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgTitle;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntPanelPortList;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;
import com.h3c.oasis.other.ui.panel.DevPanelLayout;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 面板适配器
 */
public abstract class DevMntPanelAdapter extends CfgBeanAdapter {
    public DevMntPanelAdapter(BaseStacksFragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public final int getItemViewType(int position) {
        // Layout ids double as view types, so they must stay distinct from any type returned by
        // super.getItemViewType.
        Object bean = mBeanList.get(position);
        if (bean instanceof AcPanelBean) {
            return R.layout.list_new_dev_mnt_other_panel;
        }
        if (bean instanceof DevMntPanelPortList) {
            return R.layout.list_new_dev_mnt_panel_port_list;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matches the ids returned by getItemViewType; any unmatched type goes to the superclass.
        if (viewType == R.layout.list_new_dev_mnt_other_panel) {
            return new PanelViewHolder(inflateLayout(viewType, parent));
        }
        if (viewType == R.layout.list_new_dev_mnt_panel_port_list) {
            return new PortListViewHolder(inflateLayout(viewType, parent));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Holder for a panel row. It shows either a horizontally scrollable DevPanelLayout or, when
     * the panel is unavailable, a message in textView.
     */
    public final class PanelViewHolder extends BaseRecyclerViewHolder {
        public LinearLayout panelLayout;
        public HorizontalScrollView scrollView;
        public DevPanelLayout devPanelLayout;
        public TextView textView;
        public View placeholderView1;
        public View placeholderView2;

        public PanelViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            panelLayout = (LinearLayout) findViewById(R.id.panel_layout);
            scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
            devPanelLayout = (DevPanelLayout) findViewById(R.id.dev_panel_layout);
            // The margin is zeroed once at creation, and the holder is then reused for every panel
            // row it binds.
            devPanelLayout.setPanelMargin(0);
            textView = (TextView) findViewById(R.id.text_view);

            placeholderView1 = findViewById(R.id.placeholder_view_1);
            placeholderView2 = findViewById(R.id.placeholder_view_2);
        }

        @Override
        public final void onBind(int position) {
            // Set on every bind so that panel clicks reach the adapter's current listener.
            devPanelLayout.setOtherClickListener(mOtherClickListener);
            AcPanelBean bean = (AcPanelBean) mBeanList.get(position);
            int panelSupport = bean.getPanelSupport();
            // Only panelSupport 0 and 1 draw the panel. Every other value hides the scroll view,
            // clears the panel bean and shows a text chosen below.
            if (panelSupport == 0 || panelSupport == 1) {//支持
                textView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                devPanelLayout.setPanelBean(bean);
            } else {//不支持
                textView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                devPanelLayout.setPanelBean(null);
                // Codes map to messages as follows: -11 shows the refresh-failure text with the
                // no-panel-data string substituted in, -21 the no-panel-data text, 5 the
                // no-permission text and 6 the lack-license text. Any other value, for example 3,
                // shows the plain refresh-failure text.
                if (panelSupport == -11) {
                    textView.setText(DevMntPanelAdapter.this.getString(R.string.oasis_req_fail_d_refresh_s,
                            new Object[]{DevMntPanelAdapter.this.getString(R.string.oasis_no_panel_data)}));
                } else if (panelSupport == -21) {
                    textView.setText(R.string.oasis_no_panel_data);
                } else if (panelSupport == 5) {
                    textView.setText(R.string.oasis_no_permission);
                } else if (panelSupport == 6) {
                    textView.setText(R.string.oasis_lack_license);
                } else {
                    textView.setText(R.string.oasis_req_fail_d_refresh);
                }
            }

            //根据下一个item的类型设置背景和占位视图
            int nextPosition = position + 1;
            // The last row has no next bean, so this block is skipped and the background and
            // placeholders keep whatever the layout or an earlier bind left. The same holds when
            // the next bean matches none of the branches.
            if (nextPosition < mBeanList.size()) {
                Object nextBean = mBeanList.get(nextPosition);

                // A panel followed by another panel gets the flat white background, with only the
                // first spacer shown.
                if (nextBean instanceof AcPanelBean) {//当前为面板，下一个仍为面板时
                    panelLayout.setBackgroundResource(R.drawable.rr_bg_fff);
                    placeholderView1.setVisibility(View.VISIBLE);
                    placeholderView2.setVisibility(View.GONE);
                } else if (nextBean instanceof DevMntCfgTitle) {
                    DevMntCfgTitle cfgTitle = (DevMntCfgTitle) nextBean;
                    if (cfgTitle.getText() == R.string.oasis_app_port_list) {//当前为面板，下一个为端口列表标题时
                        panelLayout.setBackgroundResource(R.drawable.rr_bg_fff);
                        placeholderView1.setVisibility(View.GONE);
                        placeholderView2.setVisibility(View.GONE);
                    } else {//当前为面板，下一个为其他标题时
                        panelLayout.setBackgroundResource(R.drawable.rr_bg_fff_b_r16);
                        placeholderView1.setVisibility(View.VISIBLE);
                        placeholderView2.setVisibility(View.VISIBLE);
                    }
                } else if (nextBean instanceof DevMntCfgBean) {//当前为面板，下一个为DevMntCfgBean时
                    panelLayout.setBackgroundResource(R.drawable.rr_bg_fff_b_r16);
                    placeholderView1.setVisibility(View.VISIBLE);
                    placeholderView2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holder for the port-list row, which shows up to three ports side by side; every array is
     * indexed 0 to 2 by slot.
     */
    public final class PortListViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder {
        public ImageView[] imageViews;
        public TextView[] portNameViews;
        public ConstraintLayout[] speedLayouts;
        public ImageView[] upSpeedImages, downSpeedImages;
        public TextView[] noSpeedViews;
        public TextView[] upSpeedViews, downSpeedViews;
        public TextView[] poeStateViews;
        public TextView[] actualRateViews;
        public View mView;
        public TextView scanMoreView;

        public PortListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            imageViews = new ImageView[3];
            imageViews[0] = (ImageView) findViewById(R.id.port_image_view_1);
            imageViews[1] = (ImageView) findViewById(R.id.port_image_view_2);
            imageViews[2] = (ImageView) findViewById(R.id.port_image_view_3);

            portNameViews = new TextView[3];
            portNameViews[0] = (TextView) findViewById(R.id.port_name_view_1);
            portNameViews[1] = (TextView) findViewById(R.id.port_name_view_2);
            portNameViews[2] = (TextView) findViewById(R.id.port_name_view_3);

            speedLayouts = new ConstraintLayout[3];
            speedLayouts[0] = (ConstraintLayout) findViewById(R.id.speed_data_layout_1);
            speedLayouts[1] = (ConstraintLayout) findViewById(R.id.speed_data_layout_2);
            speedLayouts[2] = (ConstraintLayout) findViewById(R.id.speed_data_layout_3);

            upSpeedImages = new ImageView[3];
            upSpeedImages[0] = (ImageView) findViewById(R.id.up_speed_image_view_1);
            upSpeedImages[1] = (ImageView) findViewById(R.id.up_speed_image_view_2);
            upSpeedImages[2] = (ImageView) findViewById(R.id.up_speed_image_view_3);

            downSpeedImages = new ImageView[3];
            downSpeedImages[0] = (ImageView) findViewById(R.id.down_speed_image_view_1);
            downSpeedImages[1] = (ImageView) findViewById(R.id.down_speed_image_view_2);
            downSpeedImages[2] = (ImageView) findViewById(R.id.down_speed_image_view_3);

            noSpeedViews = new TextView[3];
            noSpeedViews[0] = (TextView) findViewById(R.id.no_speed_view_1);
            noSpeedViews[1] = (TextView) findViewById(R.id.no_speed_view_2);
            noSpeedViews[2] = (TextView) findViewById(R.id.no_speed_view_3);

            upSpeedViews = new TextView[3];
            upSpeedViews[0] = (TextView) findViewById(R.id.up_speed_view_1);
            upSpeedViews[1] = (TextView) findViewById(R.id.up_speed_view_2);
            upSpeedViews[2] = (TextView) findViewById(R.id.up_speed_view_3);

            downSpeedViews = new TextView[3];
            downSpeedViews[0] = (TextView) findViewById(R.id.down_speed_view_1);
            downSpeedViews[1] = (TextView) findViewById(R.id.down_speed_view_2);
            downSpeedViews[2] = (TextView) findViewById(R.id.down_speed_view_3);

            poeStateViews = new TextView[3];
            poeStateViews[0] = (TextView) findViewById(R.id.poe_state_view_1);
            poeStateViews[1] = (TextView) findViewById(R.id.poe_state_view_2);
            poeStateViews[2] = (TextView) findViewById(R.id.poe_state_view_3);

            actualRateViews = new TextView[3];
            actualRateViews[0] = (TextView) findViewById(R.id.actual_rate_view_1);
            actualRateViews[1] = (TextView) findViewById(R.id.actual_rate_view_2);
            actualRateViews[2] = (TextView) findViewById(R.id.actual_rate_view_3);

            // The PoE column and its title are hidden once at creation. onBind still writes
            // poeStateViews, but they stay gone.
            View poeStateTitleView = findViewById(R.id.poe_state_view);
            poeStateTitleView.setVisibility(View.GONE);
            poeStateViews[0].setVisibility(View.GONE);
            poeStateViews[1].setVisibility(View.GONE);
            poeStateViews[2].setVisibility(View.GONE);

            mView = findViewById(R.id.line_view);
            scanMoreView = (TextView) findViewById(R.id.port_scan_more_view);
            scanMoreView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            DevMntPanelPortList bean = (DevMntPanelPortList) mBeanList.get(position);
            List<AcPanelPort> portList = bean.getPortList();
            // A null list returns before any view is touched, so a recycled holder keeps the
            // previous row's content and whatever visibility the line and scan-more views already
            // had.
            if (portList == null) {
                return;
            }

            int size = portList.size();
            // Slots beyond the list size are blanked: a transparent image, empty texts and both
            // speed areas hidden. A two-port list, for example, blanks slot 2.
            for (int i = 0; i < 3; i++) {
                if (i >= size) {
                    imageViews[i].setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    portNameViews[i].setText("");
                    speedLayouts[i].setVisibility(View.GONE);
                    noSpeedViews[i].setVisibility(View.GONE);
                    poeStateViews[i].setText("");
                    actualRateViews[i].setText("");
                } else {
                    AcPanelPort portBean = portList.get(i);

                    // A port counts as online when status is 1 and either combo is 0 or combo
                    // equals portType. For example, status 1, combo 2, portType 2 is online;
                    // status 1, combo 2, portType 1 is offline; and status 0 is always offline.
                    boolean online = portBean.getStatus() == 1 && (portBean.getCombo() == 0 || portBean.getCombo() != 0 && portBean.getCombo() == portBean.getPortType());

                    // The icon depends on three flags: portType 1 picks the g images and any other
                    // value the d images, type 1 picks the WAN variant, and online picks the u
                    // image over the d image.
                    if (portBean.getPortType() == 1) {
                        if (portBean.getType() == 1) {//WAN口
                            imageViews[i].setImageResource(online ? R.mipmap.wan_port_g_u_img : R.mipmap.wan_port_g_d_img);
                        } else {
                            imageViews[i].setImageResource(online ? R.mipmap.port_g_u_img : R.mipmap.port_g_d_img);
                        }
                    } else {
                        if (portBean.getType() == 1) {//WAN口
                            imageViews[i].setImageResource(online ? R.mipmap.wan_port_d_u_img : R.mipmap.wan_port_d_d_img);
                        } else {
                            imageViews[i].setImageResource(online ? R.mipmap.port_d_u_img : R.mipmap.port_d_d_img);
                        }
                    }
                    ViewUtil.setTextViewText(portNameViews[i], portBean.getAbbreviatedName());

                    if (online) {
                        noSpeedViews[i].setVisibility(View.GONE);
                        speedLayouts[i].setVisibility(View.VISIBLE);
                        upSpeedImages[i].setImageResource(R.mipmap.dev_mnt_u_speed_img);
                        downSpeedImages[i].setImageResource(R.mipmap.dev_mnt_d_speed_img);
                        // Speeds are parsed from strings with 0 passed as the fallback, divided by
                        // 1024*1024 and printed with three decimals, so a speedOut of 1572864
                        // shows 1.500. A value of exactly zero prints a bare 0 instead of 0.000.
                        // getSpeedOut feeds the up figure and getSpeedIn the down figure.
                        double upSpeed = StringUtil.parseDouble(portBean.getSpeedOut(), 0);
                        double downSpeed = StringUtil.parseDouble(portBean.getSpeedIn(), 0);
                        upSpeedViews[i].setText(upSpeed == 0 ? "0" : new DecimalFormat("0.000").format(upSpeed / (1024 * 1024)));
                        downSpeedViews[i].setText(downSpeed == 0 ? "0" : new DecimalFormat("0.000").format(downSpeed / (1024 * 1024)));
                    } else {
                        // Offline ports hide the speed area and show the default_count_1 text in
                        // its place.
                        speedLayouts[i].setVisibility(View.GONE);
                        noSpeedViews[i].setVisibility(View.VISIBLE);
                        noSpeedViews[i].setText(R.string.default_count_1);
                    }

                    // Written for every filled slot whatever the port, although these views were
                    // hidden in initView.
                    poeStateViews[i].setText(R.string.oasis_app_on);
                    StringBuilder stringBuilder = new StringBuilder();
                    // The actual rate is the raw speed value with M appended, so a speed of 1000
                    // shows 1000M.
                    stringBuilder.append(portBean.getSpeed());
                    stringBuilder.append("M");
                    actualRateViews[i].setText(stringBuilder.toString());
                }
            }

            // Set visible on every bind that has a non-null port list.
            mView.setVisibility(View.VISIBLE);
            scanMoreView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onClick(View v, int bindingAdapterPosition) {
            // Ignores the click if the position no longer holds a DevMntPanelPortList. Only the
            // scan-more view is wired to this listener, and it sends a null payload.
            if (!(mBeanList.get(bindingAdapterPosition) instanceof DevMntPanelPortList)) {
                return;
            }

            if (v.getId() == R.id.port_scan_more_view) {
                mOtherClickListener.onOtherClickListener(R.id.port_scan_more_view, bindingAdapterPosition, null);
            }
        }
    }
}
