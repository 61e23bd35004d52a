/*
 * ListView adapter that renders BleDisplayConfigBean entries as title and value pairs, one per
 * row. Row views are recycled through a holder stored in each view's tag, so the two TextViews are
 * looked up only on first inflation.
 */
package fenbevel.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDisplayConfigBean;

import java.util.List;

public final class BleDisplayConfigAdapter extends BaseListAdapter<BleDisplayConfigBean> {

    public BleDisplayConfigAdapter(Context context, List<BleDisplayConfigBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BleDisplayConfigViewHolder holder;
        if (convertView == null) {
            holder = new BleDisplayConfigViewHolder();
            convertView = View.inflate(context, R.layout.list_ble_msg_display_config, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.value = (TextView) convertView.findViewById(R.id.value);

            convertView.setTag(holder);
        } else {
            holder = (BleDisplayConfigViewHolder) convertView.getTag();
        }

        // Reached only with a non-null items list, since getCount reports zero rows for null.
        BleDisplayConfigBean bean = items.get(position);

        holder.title.setText(bean.getTitle());

        String value = bean.getValue();
        // A null value becomes an empty string, so a recycled row does not keep the previous row's
        // value. The title is set without this check.
        holder.value.setText(value == null ? "" : value);

        return convertView;
    }

    public final class BleDisplayConfigViewHolder {

        public TextView title;

        public TextView value;
    }
}
