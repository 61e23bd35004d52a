/*
 * A click handler for one CheckablePortAdapter row. It keeps the position and port captured at
 * bind time and sends them, with the root_layout id, to the adapter's mOtherClickListener.
 */
package fenbevel.adapter4;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.Port;

public final class PortClickListener implements View.OnClickListener {

    public final CheckablePortAdapter adapter;
    public final int position;

    public final Port port;

    public PortClickListener(CheckablePortAdapter checkablePortAdapter, int i, Port port) {
        adapter = checkablePortAdapter;
        position = i;
        this.port = port;
    }

    @Override
    public void onClick(View view) {
        adapter.mOtherClickListener.onOtherClickListener(R.id.root_layout, position, port);
    }
}
