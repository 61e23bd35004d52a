/*
 * An on/off switch button: a CompoundButton, so a tap flips its checked state and the
 * OnCheckedChangeListener hears the change.
 */
package com.h3c.oasis.other.ui.switch_button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
