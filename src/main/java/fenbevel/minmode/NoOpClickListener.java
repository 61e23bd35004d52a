/*
 * Click listener that deliberately does nothing, so clicks are consumed without any action.
 */
package fenbevel.minmode;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener
{
    public void onClick( View view )
    {
    }
}
