/*
 * Handles taps on a barcode scanning project row by recording the row's position as the adapter's
 * selectedPosition and then showing the operate menu anchored to the tapped view; the position is
 * stored first, so selectedPosition already holds this row when showOperateMenu runs.
 */
package fenbevel.holder;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.adapter.BarcodeScanningProjectAdapter;

public final class BarcodeProjectClickListener implements View.OnClickListener {
    public final BarcodeScanningProjectAdapter adapter;
    public final int position;

    public BarcodeProjectClickListener(BarcodeScanningProjectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.showOperateMenu(v);
    }
}
