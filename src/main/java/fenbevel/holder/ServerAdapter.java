/*
 * Binds server rows as name and sponsor joined by a comma, always hides the distance view, and
 * shows the marker only on the row whose id equals selectedId.
 */
package fenbevel.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;

import java.util.List;

public final class ServerAdapter extends BaseAdapter {
    public String selectedId;

    public ServerAdapter(Context context, List<Server> list, int layoutId, String serverId) {
        super(context, list, layoutId);
        selectedId = serverId;
    }

    /**
     * Only stores the id; the rows show the new selection after the caller refreshes the adapter.
     */
    public void setSelectedId(String serverId) {
        selectedId = serverId;
    }

    @Override
    public void onBind(CommonViewHolder commonViewHolder, Object data, int position) {
        Server server = (Server) data;
        TextView nameText = (TextView) commonViewHolder.getView(R.id.servers_name);
        TextView distanceText = (TextView) commonViewHolder.getView(R.id.servers_distance);
        ImageView selectedMarkView = (ImageView) commonViewHolder.getView(R.id.servers_sever);
        StringBuilder sb = new StringBuilder();
        sb.append(server.getName());
        sb.append(", ");
        sb.append(server.getSponsor());
        nameText.setText(sb.toString());
        distanceText.setVisibility(View.GONE);
        // Calling equals on server.getId means a null id throws, while a null selectedId simply
        // matches no row.
        if (server.getId().equals(selectedId)) {
            selectedMarkView.setVisibility(View.VISIBLE);
        } else {
            // View.INVISIBLE lets unselected rows keep the marker's space, so the text does not
            // shift.
            selectedMarkView.setVisibility(View.INVISIBLE);
        }
    }
}
