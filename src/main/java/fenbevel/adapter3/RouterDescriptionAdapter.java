/*
 * ListView adapter that shows one string per row from a fixed description array. Rows reuse
 * convertView, with a holder stored in its tag, so each row's TextView is looked up only once,
 * when the row is first inflated.
 */
package fenbevel.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.h3c.oasis.other.R;

/**
 * RouterDescriptionAdapter
 *
 * 路由器描述适配器
 */

public final class RouterDescriptionAdapter extends BaseAdapter {

    public Context context;

    public String[] descriptions;

    public RouterDescriptionAdapter(Context context, String[] descriptions) {
        this.context = context;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows, so getView is never reached with a null array.
        return descriptions == null ? 0 : descriptions.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouterDescriptionViewHolder holder;
        if (convertView == null) {
            holder = new RouterDescriptionViewHolder();
            convertView = View.inflate(context, R.layout.list_router_description, null);
            holder.description = (TextView) convertView.findViewById(R.id.description);

            // The holder kept in the tag is what lets the else branch skip findViewById on
            // recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (RouterDescriptionViewHolder) convertView.getTag();
        }


        // Runs for both new and recycled rows, overwriting whatever text a recycled row showed
        // last.
        holder.description.setText(descriptions[position]);

        return convertView;
    }

    public final class RouterDescriptionViewHolder {

        public TextView description;

    }
}
