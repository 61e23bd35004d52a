/*
 * A click listener whose onClick ignores every click it receives.
 */
package fenbevel.minmode;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

}
