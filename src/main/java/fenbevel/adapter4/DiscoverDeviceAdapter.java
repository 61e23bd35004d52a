/*
 * Shows a discovered-device import list that mixes three kinds of items: a BoolIntBean header with
 * a select-all checkbox and counts, an IntStrBean header counting failed imports, and
 * DiscoverDeviceBean rows. getItemViewType maps each bean's class to a layout id, and
 * onCreateViewHolder uses that same id to pick the holder, so the two methods must change
 * together. The public importing flag switches every holder into an importing display, where
 * checkboxes and failure details are hidden and selection clicks are ignored. Selection state
 * lives in the beans themselves. The click handlers keep the header's status and each device's
 * app-selected flag consistent, then redraw the whole list.
 */
package fenbevel.adapter4;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.utils.SpannableUtil;

import java.util.List;

/**
 * 发现设备导入列表：标题、导入失败标题和设备项
 */
public final class DiscoverDeviceAdapter extends BaseRecyclerAdapter<Object, Object>
{
  /**
   * When true, the list shows the in-progress import display. setImporting only stores the value,
   * so the caller must notify the adapter afterwards for rows to redraw.
   */
  public boolean importing;

  /**
   * Layout resource ids double as view types, so each bean's class alone picks its row. Any bean
   * that is neither header type is drawn as a device row.
   */
  @Override
  public int getItemViewType(int position)
  {
    Object bean = mBeanList.get(position);
    if (bean instanceof BoolIntBean) {
      return R.layout.list_import_device_title;
    } else if (bean instanceof IntStrBean) {
      return R.layout.list_import_fail_title;
    }
    return R.layout.list_new_import_device;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    RecyclerView.ViewHolder viewHolder;
    if (viewType == R.layout.list_import_device_title) {
      viewHolder = new SelectAllViewHolder(getItemView(viewType, parent));
    } else if (viewType == R.layout.list_import_fail_title) {
      viewHolder = new FailTitleViewHolder(getItemView(viewType, parent));
    } else {
      viewHolder = new DeviceViewHolder(getItemView(viewType, parent));
    }
    return viewHolder;
  }

  public DiscoverDeviceAdapter(BaseStacksFragmentActivity activity, List<Object> beanList)
  {
    super(activity, beanList);
  }

  /**
   * Header row for the device section. Its checkbox toggles every selectable device at once.
   */
  public final class SelectAllViewHolder extends ClickViewHolder
  {
    public ViewGroup selectDevLayout, importingDevLayout;
    public ViewGroup frameLayout2;
    public TextView discoverDevCountView, discoverDevCountView2;
    public ImageView selectAllImageView;

    public SelectAllViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void initView() {
      selectDevLayout = (ViewGroup) findViewById(R.id.select_dev_layout);
      frameLayout2 = (ViewGroup) findViewById(R.id.frame_layout);
      importingDevLayout = (ViewGroup) findViewById(R.id.importing_dev_layout);
      discoverDevCountView = (TextView) findViewById(R.id.discover_dev_count_view);
      selectAllImageView = (ImageView) findViewById(R.id.select_all_image_view);
      discoverDevCountView2 = (TextView) findViewById(R.id.discover_dev_count_view_2);
      // Only the checkbox image is wired to clicks, so taps elsewhere on the header do nothing
      // here.
      selectAllImageView.setOnClickListener(this);
    }

    @Override
    public void onBind(int position) {
      // While importing, the count and checkbox area is swapped for the importing layout, and the
      // bean is not read at all.
      if (importing) {
        selectDevLayout.setVisibility(View.GONE);
        importingDevLayout.setVisibility(View.VISIBLE);
        return;
      }
      selectDevLayout.setVisibility(View.VISIBLE);
      importingDevLayout.setVisibility(View.GONE);
      BoolIntBean bean = (BoolIntBean) mBeanList.get(position);
      // The count is formatted into the sentence and also passed on its own as the part
      // SpannableUtil styles with the colour.
      final String redCountStr = String.valueOf(bean.getValue());
      final String str = String.format(getString(R.string.oasis_discover_dev_s),
          redCountStr);
      final int color = getColor(R.color.color_0076CB);
      SpannableUtil.setTextViewSpan(discoverDevCountView, str, redCountStr, color);
      selectAllImageView.setImageResource(bean.isStatus() ? R.mipmap.check_box_3_true : R.mipmap.check_box_3_false);
      String newDevText = String.format(getString(R.string.oasis_discover_new_dev_s),
          bean.getValue2());
      discoverDevCountView2.setText(newDevText);
      // The new-device note is shown only when value2 is positive. Zero or a negative value hides
      // it.
      frameLayout2.setVisibility(bean.getValue2() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips the header's status and gives every selectable device the new state, so checking the
     * header selects all selectable rows and unchecking clears them.
     */
    @Override
    public void onClick(View v, final int position) {
      Object bean = mBeanList.get(position);
      // Selection is frozen during import.
      if (importing) {
        return;
      }
        if (bean instanceof BoolIntBean) {
          BoolIntBean bean1 = (BoolIntBean) bean;
          boolean status = bean1.isStatus();
          // Devices with the unselectable fail codes are skipped, so their current flag is never
          // changed here.
          for (Object o : mBeanList) {
            if (o instanceof DiscoverDeviceBean) {
              DiscoverDeviceBean bean2 = (DiscoverDeviceBean) o;
              int failCode = bean2.getAppFailCode();
              // 这些失败码的设备不可选
              if (failCode == 17 ||
                  failCode == 99 ||
                  failCode == 101) {
                continue;
              }
              // Each device gets the opposite of the header's old status rather than a toggle of
              // its own flag. A mixed selection therefore becomes uniform.
              bean2.setAppSelected(!status);
            }
          }
          bean1.setStatus(!status);
          // Whole-list refresh, because every device row may have changed.
          notifyDataSetChanged();
        }
    }
  }

  public void setImporting(boolean importing) {
    this.importing = importing;
  }

  /**
   * Device row showing the image, serial number and type/model. It also shows either a selection
   * checkbox with retry controls or an importing indicator.
   */
  public final class DeviceViewHolder extends ClickViewHolder {
    public View lineView, placeholderView;
    public LinearLayout linearLayout;
    public ImageView selectStatusView, deviceImgView;
    public TextView snTextView, modelTextView;
    public FrameLayout frameLayout;
    public LinearLayout importingLayout;
    public TextView retryImportView, notRetryImportView;
    public FrameLayout failReasonLayout;
    public TextView failReasonView;

    public DeviceViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void initView() {
      linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
      lineView = findViewById(R.id.line_view);
      selectStatusView = (ImageView) findViewById(R.id.select_status_view);
      selectStatusView.setOnClickListener(this);
      deviceImgView = (ImageView) findViewById(R.id.device_img_view);
      snTextView = (TextView) findViewById(R.id.sn_text_view);
      modelTextView = (TextView) findViewById(R.id.model_text_view);
      frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
      importingLayout = (LinearLayout) findViewById(R.id.importing_layout);
      retryImportView = (TextView) findViewById(R.id.retry_import_view);
      retryImportView.setOnClickListener(this);
      notRetryImportView = (TextView) findViewById(R.id.not_retry_import_view);
      failReasonLayout = (FrameLayout) findViewById(R.id.fail_reason_layout);
      failReasonView = (TextView) findViewById(R.id.fail_reason_view);
      placeholderView = findViewById(R.id.placeholder_view);
    }

    @Override
    public void onBind(int position) {
      // The last item gets a bottom placeholder for spacing.
      boolean isBottom = position >= mBeanList.size() - 1;
      placeholderView.setVisibility(isBottom ? View.VISIBLE : View.GONE);

      // 选中所有的时候界面上是没有导入失败信息的
      if (importing) {
        // This branch assumes the header sits at position 0 with devices after it. Position 1 is
        // therefore treated as the first device and has no divider.
        lineView.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        // With exactly two items (header plus one device), the single row is rounded on all
        // corners. Otherwise the first row is rounded on top, the last on the bottom, and middle
        // rows are plain white.
        if (mBeanList.size() == 2) {
          linearLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_r24);
        } else if (position == 1) {
          linearLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_t_r24);
        } else if (position >= mBeanList.size() - 1) {
          linearLayout.setBackgroundResource(R.drawable.rr_bg_fff_b_r24);
        } else {
          linearLayout.setBackgroundColor(getColor(R.color.white));
        }
      } else {
        lineView.setVisibility(View.VISIBLE);
        // Outside import mode, failure headers may sit between devices, so bottom rounding depends
        // on the next item. The last item, or a row followed by a non-device item, gets the
        // bottom-rounded background.
        int nextPosition = position + 1;
        if (nextPosition >= mBeanList.size()) {
          linearLayout.setBackgroundResource(R.drawable.rr_bg_fff_b_r24);
        } else if (mBeanList.get(nextPosition) instanceof DiscoverDeviceBean) {
          linearLayout.setBackgroundColor(getColor(R.color.white));
        } else {
          linearLayout.setBackgroundResource(R.drawable.rr_bg_fff_b_r24);
        }
      }

      selectStatusView.setVisibility(importing ? View.GONE : View.VISIBLE);
      DiscoverDeviceBean deviceBean = (DiscoverDeviceBean) mBeanList.get(position);
      deviceImgView.setImageResource(DeviceUtil.getDevImageRes(deviceBean.getType()));
      ViewUtil.setTextViewText(snTextView, deviceBean.getSn());
      String model = deviceBean.getModel();
      String type = DeviceUtil.getDevLargeTypeStr(deviceBean.getType());
      // Joins the large type name with the model. For example, type "T" and model "M" give "T  |
      // M", while an empty or null model leaves just "T".
      modelTextView.setText(new StringBuilder().append(type)
          .append(TextUtils.isEmpty(model) ? "" : "  |  " + model)
          .toString());
      // In import mode, show the importing indicator and hide every selection and failure control,
      // returning before fail codes are read.
      if (importing) {
        selectStatusView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        importingLayout.setVisibility(View.VISIBLE);
        retryImportView.setVisibility(View.GONE);
        notRetryImportView.setVisibility(View.GONE);
        failReasonLayout.setVisibility(View.GONE);
        return;
      }

      selectStatusView.setVisibility(View.VISIBLE);
      // frameLayout is shown only for devices marked as imported.
      frameLayout.setVisibility(deviceBean.isAppImported() ? View.VISIBLE : View.GONE);
      importingLayout.setVisibility(View.GONE);
      selectStatusView.setImageResource(deviceBean.isAppSelected()?R.mipmap.check_box_3_true:R.mipmap.check_box_3_false);
      // Fail codes 0 and Integer.MIN_VALUE show no failure controls. Codes 17, 99 and 101 hide the
      // checkbox and show the non-retry label. Any other code offers retry.
      int status = deviceBean.getAppFailCode();
      switch (status) {
        case 0:
        case Integer.MIN_VALUE:
          retryImportView.setVisibility(View.GONE);
          notRetryImportView.setVisibility(View.GONE);
          break;
        case 17:
        case 99:
        case 101:
          selectStatusView.setVisibility(View.GONE);
          retryImportView.setVisibility(View.GONE);
          notRetryImportView.setVisibility(View.VISIBLE);
          break;
        default:
          retryImportView.setVisibility(View.VISIBLE);
          notRetryImportView.setVisibility(View.GONE);
          break;
      }
      failReasonLayout.setVisibility(status == Integer.MIN_VALUE || status == 0?
          View.GONE : View.VISIBLE);
      // The reason text is written only when the failure layout is visible. While the layout is
      // hidden it keeps whatever text a recycled view held.
      if (status != Integer.MIN_VALUE && status != 0) {
        String failReason = getString(R.string.oasis_fail_reason_colon_2) + deviceBean.getAppFailReason();
        failReasonView.setText(failReason);
      }
    }

    /**
     * Handles the checkbox and the retry button. Clicks on other views are ignored.
     */
    @Override
    public void onClick(View v, int position) {
      Object bean = mBeanList.get(position);
      if (!(bean instanceof DiscoverDeviceBean)) {
        return;
      }
      DiscoverDeviceBean bean2 = (DiscoverDeviceBean) bean;
      if (v.getId() == R.id.select_status_view) {
        int failCode = bean2.getAppFailCode();
        // Toggles only outside import mode, and only for devices without the unselectable fail
        // codes.
        if (!importing && failCode != 17 &&
            failCode != 99 &&
            failCode != 101) {
          boolean selected = !bean2.isAppSelected();
          bean2.setAppSelected(selected);
          // After a select, the loop rechecks all selectable devices and stops at the first
          // unselected one, leaving selected false. After a deselect the list cannot be
          // all-selected, so the check is skipped. Example: three selectable devices, two already
          // selected; selecting the third leaves selected true and the header becomes checked.
          if (selected) {
            // 全选状态：所有可选设备都已选中
            for (int i = 0; selected && i < mBeanList.size(); i++) {
              Object o = mBeanList.get(i);
              if (o instanceof DiscoverDeviceBean) {
                DiscoverDeviceBean bean3 = (DiscoverDeviceBean) o;
                failCode = bean3.getAppFailCode();
                if (failCode == 17 ||
                    failCode == 99 ||
                    failCode == 101) {
                  continue;
                }
                selected = bean3.isAppSelected();
              }
            }
          }
          // Mirrors the computed all-selected state onto the header checkbox at position 0.
          try {
            ((BoolIntBean) mBeanList.get(0)).setStatus(selected);
          } catch (Exception e) {
            // 第一项不是标题时忽略
          }
          // Full refresh so that both this row and the header redraw.
          notifyDataSetChanged();
        }
      } else if (v.getId() == R.id.retry_import_view) {
        // Retry is handed to the listener with the retry view id as the first argument instead of
        // a position, and the device bean as the second.
        mListener.onItemClickListener(R.id.retry_import_view, bean);
      }
    }
  }

  /**
   * Failed-import header. It formats the IntStrBean's int value into the heading and has no click
   * handling of its own.
   */
  public final class FailTitleViewHolder extends BaseRecyclerViewHolder {
    public TextView textView;

    public FailTitleViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void initView() {
      textView = (TextView) findViewById(R.id.text_view);
    }

    @Override
    public void onBind(int position) {
      IntStrBean bean = (IntStrBean) mBeanList.get(position);
      String str = String.format(getString(R.string.oasis_import_fail_dev_s), bean.getIntValue());
      textView.setText(str);
    }
  }

}
