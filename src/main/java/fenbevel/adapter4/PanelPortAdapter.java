/*
 * Lays out switch panel ports, where each PanelPortBean item holds an upper and a lower port, and
 * lets the user toggle each port's snooping selection. Beans of any other type get a placeholder
 * layout, and the layout id doubles as the view type. The mode field, set through setMode, decides
 * which slot collapses when its port is missing: mode 2 collapses the upper slot, mode 1 the
 * lower. A tap flips the port bean's flag, redraws that item and reports the position and port to
 * the listener.
 */
package fenbevel.adapter4;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.adapter.holder.PlaceholderViewHolder;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.List;

public final class PanelPortAdapter extends BeanRecyclerAdapter<Object>
{

  /**
   * Read on every bind, so a change takes effect only when rows are rebound. setMode does not
   * notify.
   */
  public int mode;

  @Override
  public int getItemViewType(int position)
  {
    Object bean = mBeanList.get(position);
    if (bean instanceof PanelPortBean) {
      return R.layout.list_dhcp_snooping_panel_switch;
    }
    return R.layout.list_min_mode_panel_switch_placeholder;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Inflated with attachToRoot false so that the RecyclerView attaches the view itself.
    View view = mLayoutInflater.inflate(viewType, parent, false);
    if (viewType == R.layout.list_dhcp_snooping_panel_switch) {
      return new PortViewHolder(view);
    }
    return new PlaceholderViewHolder(view);
  }

  public PanelPortAdapter(BaseStacksFragmentActivity activity, List<Object> beanList)
  {
    super(activity, beanList);
  }

  public final void setMode(int mode) {
    this.mode = mode;
  }

  /**
   * Holds the two port slots of one item. Each slot is a clickable frame with a port number and a
   * type icon.
   */
  public final class PortViewHolder extends BaseRecyclerViewHolder
      implements View.OnClickListener
  {
    public FrameLayout upLayout, downLayout;
    public TextView upPortTextView, downPortTextView;
    public ImageView upPortImageView, downPortImageView;
    public View startPlaceholderView, endPlaceholderView;

    public PortViewHolder(View itemView)
    {
      super(itemView);
    }

    @Override
    public void initView()
    {
      upLayout = (FrameLayout) findViewById(R.id.up_layout);
      downLayout = (FrameLayout) findViewById(R.id.down_layout);
      upPortTextView = (TextView) findViewById(R.id.up_port_text_view);
      downPortTextView = (TextView) findViewById(R.id.down_port_text_view);
      upPortImageView = (ImageView) findViewById(R.id.up_port_image_view);
      downPortImageView = (ImageView) findViewById(R.id.down_port_image_view);
      upLayout.setOnClickListener(this);
      downLayout.setOnClickListener(this);
      startPlaceholderView = findViewById(R.id.start_placeholder_view);
      endPlaceholderView = findViewById(R.id.end_placeholder_view);
    }

    @Override
    public void onBind(int position)
    {
      // The first and last items get spacers at their outer ends.
      startPlaceholderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
      endPlaceholderView.setVisibility(position == mBeanList.size() - 1 ? View.VISIBLE : View.GONE);
      PanelPortBean bean = (PanelPortBean) mBeanList.get(position);
      PhyIfStatusBean up = bean.getUpBean();
      // An empty upper slot is disabled and blank, and keeps its space unless mode is 2. The
      // non-null branch sets it back to visible and enabled, which resets recycled views.
      if (up == null) {
        upLayout.setBackgroundColor(Color.TRANSPARENT);
        upLayout.setEnabled(false);
        upLayout.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        upPortTextView.setVisibility(View.GONE);
        upPortImageView.setVisibility(View.GONE);
      } else {
        upLayout.setVisibility(View.VISIBLE);
        upLayout.setEnabled(true);
        upPortTextView.setVisibility(View.VISIBLE);
        upPortImageView.setVisibility(View.VISIBLE);
        upPortTextView.setText(String.valueOf(up.getIfIndex()));
        // 类型 1 为光口
        if (up.getType() == 1) {
          // Upper icons of type 1 are turned 180 degrees and other types are not, while the lower
          // slot does the opposite. The two rows therefore mirror each other.
          upPortImageView.setImageResource(R.mipmap.interface_manage_type_guangkou);
          upPortImageView.setRotation(180);
        } else {
          upPortImageView.setImageResource(R.mipmap.interface_manage_type_diankou);
          upPortImageView.setRotation(0);
        }
        // Oper status 1 tints the icon with the 26b481 colour. Any other status uses the 333 text
        // colour.
        final int operColor = up.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333);
        upPortImageView.setColorFilter(operColor);
        // A selected port gets a tinted background and an unselected one stays transparent, so the
        // background is the only visible mark of selection.
        final int upBg = up.isSnoopingSelected() ? getColor(R.color.oasis_color_e0e3ff) : Color.TRANSPARENT;
        upLayout.setBackgroundColor(upBg);
      }
      PhyIfStatusBean down = bean.getDownBean();
      if (down == null) {
        // Mode 1 hides an empty lower slot. Other modes leave it taking space but disabled and
        // blank.
        downLayout.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        downLayout.setBackgroundColor(Color.TRANSPARENT);
        downLayout.setEnabled(false);
        downPortTextView.setVisibility(View.GONE);
        downPortImageView.setVisibility(View.GONE);
      } else {
        downLayout.setVisibility(View.VISIBLE);
        downLayout.setEnabled(true);
        downPortTextView.setVisibility(View.VISIBLE);
        downPortImageView.setVisibility(View.VISIBLE);
        downPortTextView.setText(String.valueOf(down.getIfIndex()));
        if (down.getType() == 1) {
          downPortImageView.setImageResource(R.mipmap.interface_manage_type_guangkou);
          downPortImageView.setRotation(0);
        } else {
          downPortImageView.setImageResource(R.mipmap.interface_manage_type_diankou);
          downPortImageView.setRotation(180);
        }
        final int operColor = down.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333);
        downPortImageView.setColorFilter(operColor);
        final int downBg = down.isSnoopingSelected() ? getColor(R.color.oasis_color_e0e3ff) : Color.TRANSPARENT;
        downLayout.setBackgroundColor(downBg);
      }
    }

    @Override
    public void onClick(View v)
    {
      // Taps that ViewUtil.isClickIllegal rejects are dropped.
      if (ViewUtil.isClickIllegal()) {
        return;
      }
      // The adapter position is range-checked because it can be RecyclerView.NO_POSITION (-1)
      // while the item is being removed or laid out again.
      int position = getAdapterPosition();
      if (position >= 0 && position < mBeanList.size()) {
        PanelPortBean bean = (PanelPortBean) mBeanList.get(position);
        PhyIfStatusBean up = bean.getUpBean();
        // These null checks match the disabled state set in onBind, so a tap on an empty slot does
        // nothing.
        if (R.id.up_layout == v.getId() && up != null) {
          boolean b = !up.isSnoopingSelected();
          up.setSnoopingSelected(b);
          // The bean is flipped before the row redraws and before the listener is called, so the
          // listener sees the new selection state.
          notifyItemChanged(position);
          mListener.onItemClickListener(position, up);
        } else if (R.id.down_layout == v.getId() && bean.getDownBean() != null) {
          PhyIfStatusBean down = bean.getDownBean();
          boolean b = !down.isSnoopingSelected();
          down.setSnoopingSelected(b);
          notifyItemChanged(position);
          mListener.onItemClickListener(position, down);
        }
      }
    }
  }

}
