/*
 * A click listener that ignores every click.
 */
package fenbevel.swoperate;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }
}
