/*
 * Click listener whose onClick does nothing, ignoring the clicked view.
 */
package fenbevel.stacksTools;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
