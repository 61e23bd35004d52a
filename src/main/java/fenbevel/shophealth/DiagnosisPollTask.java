/*
 * Timer task that polls shop diagnosis progress. Unless the fragment's view is destroyed, each run
 * cancels any pending status request and sends a new one with detectToken. It then works on the UI
 * thread through detectItems, using pendingCount as the index of the item being waited on. Once
 * pendingCount reaches the item count, finishDetection is called.
 */
package fenbevel.shophealth;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopDiagnosisFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis.DetectItem;
import com.h3c.oasis.other.presenter.shop_manage.IShopDiagnosisFragmentPresenter;

import java.util.TimerTask;

import org.json.JSONObject;

public final class DiagnosisPollTask extends TimerTask {
    public final ShopDiagnosisFragment fragment;
    
    public DiagnosisPollTask(ShopDiagnosisFragment shopDiagnosisFragment) {
        this.fragment = shopDiagnosisFragment;
    }
    
    /**
     * Reads detectResults for the item at pendingCount and advances by at most one item per call.
     */
    private void pollDetectItems() {
        if (!ShopDiagnosisFragment.isViewDestroyedState(this.fragment)) {
            // Detection ends as soon as pendingCount reaches or passes the item count, so with no
            // items the first call finishes it.
            if (this.fragment.pendingCount >= this.fragment.detectItems.size()) {
                this.fragment.finishDetection();
            } else {
                // While detectResults is null nothing advances, and the poll waits for the next
                // tick.
                if (this.fragment.detectResults != null) {
                    // Any JSON or lookup failure in this block is swallowed, so a missing result
                    // just waits for the next tick.
                    try {
                        DetectItem detectItem = this.fragment.detectItems.get(this.fragment.pendingCount);
                        JSONObject itemResult = this.fragment.detectResults.getJSONObject(detectItem.getName());
                        // Only status 1 advances the count; any other status rechecks the same
                        // item next tick. Example: with 3 items and pendingCount 1, status 1 sets
                        // it to 2. It then hides the views tagged tag+2 and tag+3, updates each
                        // sub-item and shows the view tagged for item 2.
                        if (itemResult.getInt("status") == 1) {
                            this.fragment.pendingCount++;
                            this.fragment.itemContainer.findViewWithTag(detectItem.getTag() + 2).setVisibility(View.GONE);
                            this.fragment.itemContainer.findViewWithTag(detectItem.getTag() + 3).setVisibility(View.GONE);
                            for (DetectItem.Item item : detectItem.getItems()) {
                                this.fragment.updateItemStatus(item, itemResult.getJSONArray(item.getName()));
                            }
                            if (this.fragment.pendingCount < this.fragment.detectItems.size()) {
                                this.fragment.itemContainer.findViewWithTag(this.fragment.detectItems.get(this.fragment.pendingCount).getTag()).setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception unused) {
                    }
                    if (this.fragment.pendingCount == this.fragment.detectItems.size()) {
                        this.fragment.finishDetection();
                    }
                }
            }
        }
    }
    
    @Override
    public final void run() {
        // The status request is sent from the timer thread and the UI step is posted with
        // runOnUiThread. The UI step is posted even when this guard fails, and pollDetectItems
        // then applies its own destroyed-state check.
        if (!ShopDiagnosisFragment.isFragmentViewDestroyed(this.fragment)) {
            ShopDiagnosisFragment.getPresenterOf(this.fragment).getDetectStatusRequestCancel();
            ShopDiagnosisFragment.getPresenterOrNull(this.fragment).getDetectStatus(this.fragment.detectToken);
        }
        ((OtherStacksActivity) ShopDiagnosisFragment.getActivityOrNull(this.fragment)).runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                pollDetectItems();
            }
        });
    }
}
