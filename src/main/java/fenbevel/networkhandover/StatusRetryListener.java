/*
 * Opens the status screen for one shop migration with "retry" set to true. The retry link of
 * failed rows uses it. The intent and the request code match the open listener, so the calling
 * Activity gets both results under code 1002.
 */
package fenbevel.networkhandover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverStatusActivity;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigration;

public final class StatusRetryListener implements View.OnClickListener {

    public final ShopMigrationAdapter adapter;
    public final ShopMigration migration;

    public StatusRetryListener(ShopMigrationAdapter adapter1, ShopMigration shopMigration1) {
        adapter = adapter1;
        migration = shopMigration1;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(adapter.getContext(), NetworkReceiverStatusActivity.class);
        intent.putExtra("uuid", migration.getUuid());
        // True asks the status screen for a retry rather than a plain view.
        intent.putExtra("retry", true);
        intent.putExtra("shopName", migration.getShopName());
        ((Activity) adapter.getContext()).startActivityForResult(intent, 1002);
    }
}
