/*
 * Matches the scanned serial number against the BOM map built by BomListCallback and updates
 * ScanOpeningFragment on the UI thread. A match with a non-null bean fills the serial, model, type
 * and name fields, stops scanning, and calls onBomMatched. Otherwise currBean is cleared and a
 * dialog that cannot be cancelled reports a scan error; confirming it restarts scanning.
 */
package fenbevel.scanopening;

import android.view.View;

import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;

public final class ScanOpeningBomLookupRunnable implements Runnable
{
    public final BomListCallback owner;

    public ScanOpeningBomLookupRunnable(BomListCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The loading view is hidden first, so it goes away even when there is no scan info and
        // nothing else happens.
        owner.fragment.hideLoadingView();

        if (ScanOpeningFragment.getScanInfo(owner.fragment) != null)
        {
            // The key is characters 2 to 9 of the serial. For example, "ABCDEFGHIJKL" gives
            // "CDEFGHIJ", which is looked up as "cdefghij" to match the lower-cased map keys. A
            // serial shorter than 10 characters has no key and lands in the outer else.
            String serial = ScanOpeningFragment.getScanInfo(owner.fragment).getSn();
            String sn = serial.length() >= 10 ? serial.substring(2, 10) : null;

            if (sn != null && ScanOpeningFragment.getBomMap(owner.fragment).containsKey(sn.toLowerCase()))
            {
                BomModelBean bean = ScanOpeningFragment.getBomMap(owner.fragment).get(sn.toLowerCase());

                // A key that is present but mapped to null lands in the else below. A missing key
                // lands in the outer else.
                if (bean != null)
                {
                    ScanOpeningFragment.setCurrBean(owner.fragment, bean);

                    // Switches from the scan layout to the input layout that shows the match.
                    ScanOpeningFragment.findLayoutView(owner.fragment, R.id.scan_sn_layout).setVisibility(View.GONE);
                    ScanOpeningFragment.findInputLayoutView(owner.fragment, R.id.input_scan_input_layout)
                            .setVisibility(View.VISIBLE);

                    ScanOpeningFragment.getSnText(owner.fragment).setText(
                            ScanOpeningFragment.getScanInfo(owner.fragment).getSn());
                    ScanOpeningFragment.getModelText(owner.fragment).setText(bean.getDevModel().toUpperCase());
                    ScanOpeningFragment.getTypeText(owner.fragment).setText(bean.getDevTypeStr().toUpperCase());

                    // An edited name is kept. Otherwise the default is the type string plus the
                    // serial's last four characters, upper-cased: type "ap" with a serial ending
                    // "1234" gives "AP(1234)".
                    if (!ScanOpeningFragment.isNameEdited(owner.fragment))
                    {
                        String name = bean.getDevTypeStr() + "(" +
                                ScanOpeningFragment.getScanInfo(owner.fragment).getSn().substring(
                                        ScanOpeningFragment.getScanInfo(owner.fragment).getSn().length() - 4) + ")";
                        ScanOpeningFragment.getNameEdit(owner.fragment).setText(name.toUpperCase());
                    }

                    // Spotting and the flashlight are stopped and the flash icon is reset before
                    // onBomMatched runs.
                    ScanOpeningFragment.getScanView(owner.fragment).stopSpot();
                    ScanOpeningFragment.getScanView(owner.fragment).closeFlashlight();
                    ScanOpeningFragment.getFlashImage(owner.fragment).setImageResource(R.mipmap.flash_close);
                    ScanOpeningFragment.onBomMatched(owner.fragment);
                }
                else
                {
                    // This null-value case restarts with startSpotAndShowRect and uses the BOM
                    // error context. The missing-key case below uses startSpot and the serial
                    // error context.
                    ScanOpeningFragment.setCurrBean(owner.fragment, (BomModelBean) null);

                    ScanOpeningFragment.getScanView(owner.fragment).stopSpot();
                    NewNoticeDialog.getInstance(ScanOpeningFragment.getBomErrorContext(owner.fragment))
                            .setMessage(R.string.oasis_scan_sn_error)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setSureView(v -> owner.fragment.scanView.startSpotAndShowRect())
                            .setHideCancelView(true)
                            .show();
                }
            }
            else
            {
                ScanOpeningFragment.setCurrBean(owner.fragment, (BomModelBean) null);

                ScanOpeningFragment.getScanView(owner.fragment).stopSpot();
                NewNoticeDialog.getInstance(ScanOpeningFragment.getSnErrorContext(owner.fragment))
                        .setMessage(R.string.oasis_scan_sn_error)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setSureView(v -> owner.fragment.scanView.startSpot())
                        .setHideCancelView(true)
                        .show();
            }
        }
    }
}
