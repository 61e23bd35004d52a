/*
 * Message dialog with a left and a right button. Its button listener is also a DialogManager
 * listener, so it can be handed to DialogManager's confirm dialogs: there the left (cancel)
 * button is the negative one and the right (confirm) button the positive one.
 */
package com.h3c.oasis.other.utils.wuwei;

public class BaseMessageDetailDialog {

    public interface OnButtonClickListener extends DialogManager.OnButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();

        @Override
        default void onPositiveButtonClick() {
            onRightButtonClick();
        }

        @Override
        default void onNegativeButtonClick() {
            onLeftButtonClick();
        }
    }
}
