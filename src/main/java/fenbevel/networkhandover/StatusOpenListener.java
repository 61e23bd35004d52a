/*
 * Opens the status screen for one shop migration row when the row is tapped, in view-only mode.
 * The "uuid" and "shopName" extras come from the migration this listener was built with, and
 * "retry" is false. The adapter's context must be an Activity, because the result is delivered
 * back to it under request code 1002.
 */
package fenbevel.networkhandover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverStatusActivity;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigration;

public final class StatusOpenListener implements View.OnClickListener {

    public final ShopMigrationAdapter adapter;
    public final ShopMigration migration;

    public StatusOpenListener(final ShopMigrationAdapter adapter, ShopMigration shopMigration) {
        this.adapter = adapter;
        this.migration = shopMigration;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(adapter.getContext(), NetworkReceiverStatusActivity.class);
        intent.putExtra("uuid", migration.getUuid());
        // False is the only difference from the retry listener, which sends true and otherwise
        // builds the same intent.
        intent.putExtra("retry", false);
        intent.putExtra("shopName", migration.getShopName());
        ((Activity) adapter.getContext()).startActivityForResult(intent, 1002);
    }
}
