/*
 * Fills a fixed five-row checklist of service results, one pass/fail icon and label per row. Each
 * item is a Boolean pass flag, and the row position alone picks the label, so the list order must
 * follow the case order below.
 */
package fenbevel.networkhandover;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import fenbevel.holder.CommonViewHolder;

public final class ServiceNameAdapter extends BaseAdapter {

    public ServiceNameAdapter(Context context, int resource) {
        super(context, null, resource);
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object obj, int position) {
        // Unboxing at the if below throws NullPointerException if an item is null, so every item
        // must be a non-null Boolean.
        Boolean passFlag = (Boolean) obj;
        ImageView flag = (ImageView) holder.getView(R.id.pass);
        TextView textView = (TextView) holder.getView(R.id.name);
        String name = "";
        if (passFlag) {
            flag.setImageResource(R.mipmap.icon_green_pass);
        } else {
            flag.setImageResource(R.mipmap.icon_red_unpass);
        }
        // Position 0 is basic service and position 4 is connect service. A position outside 0–4
        // matches no case, so the label keeps its initial value.
        switch (position) {
            case 0:
                name = getContext().getString(R.string.basic_service);
                break;
            case 1:
                name = getContext().getString(R.string.app_service);
                break;
            case 2:
                name = getContext().getString(R.string.area_service);
                break;
            case 3:
                name = getContext().getString(R.string.shop_service);
                break;
            case 4:
                name = getContext().getString(R.string.connnect_service);
                break;
        }
        textView.setText(name);
    }
}
