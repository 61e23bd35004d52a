/*
 * Opens the multi-point test history screen for one project location when its row is tapped,
 * passing the location's id under the extra key multi_point_test_history.
 */
package fenbevel.holder;

import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.adapter.MultiPointTestProjectLocationAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectLocation;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestHistoryActivity;

public final class PointTestHistoryClickListener implements View.OnClickListener {
    public final MultiPointTestProjectLocationAdapter adapter;
    public final OasisMultiPointTestProjectLocation location;

    /**
     * The location is fixed at construction, so each bound row needs its own listener to open the
     * right history.
     */
    public PointTestHistoryClickListener(MultiPointTestProjectLocationAdapter adapter,
                                         OasisMultiPointTestProjectLocation location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context both builds the intent and starts the activity.
        Intent intent = new Intent(adapter.getContext(), OasisMultiPointTestHistoryActivity.class);
        intent.putExtra("multi_point_test_history", location.getId());
        adapter.getContext().startActivity(intent);
    }
}
