/*
 * Ends the add-project flow on the UI side once a result string id is known. finishAdding always
 * runs. If the fragment check does not say to stop, the confirm button is restored and the loading
 * view is hidden. resultResId is a string resource id that picks the outcome: create success sends
 * message 1 to successHandler, the name-exists id only shows a toast, and any other id posts a
 * sticky ScanOpeningAddErrorMessage and opens ScanOpeningErrorFragment.
 */
package fenbevel.scanopening;

import androidx.core.content.res.ResourcesCompat;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningAddProjectFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningErrorFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningAddErrorMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import org.greenrobot.eventbus.EventBus;

public final class AddProjectResultRunnable implements Runnable
{
    public final ScanOpeningAddProjectFragment fragment;
    public final int resultResId;

    public AddProjectResultRunnable(ScanOpeningAddProjectFragment fragment, int resultResId)
    {
        this.fragment = fragment;
        this.resultResId = resultResId;
    }

    @Override
    public void run()
    {
        // finishAdding comes before the closed check, so it runs even when the rest of the method
        // is skipped.
        ScanOpeningAddProjectFragment.finishAdding(fragment);

        if (ScanOpeningAddProjectFragment.isClosedOnAddResult(fragment))
        {
            return;
        }

        // These four calls make the button usable again: white text, gradient background,
        // clickable, and the sure label.
        ScanOpeningAddProjectFragment.getSureButton(fragment).setTextColor(
                ScanOpeningAddProjectFragment.getColorById(fragment, R.color.white));
        ScanOpeningAddProjectFragment.getSureButton(fragment).setBackground(ResourcesCompat.getDrawable(
                fragment.getResources(), R.drawable.color_006ccc_to_3dd5d5_r48, null));
        ScanOpeningAddProjectFragment.getSureButton(fragment).setClickable(true);
        ScanOpeningAddProjectFragment.getSureButton(fragment).setText(R.string.oasis_app_sure);

        fragment.hideLoadingView();

        if (resultResId == R.string.oasis_create_success)
        {
            fragment.successHandler.sendEmptyMessage(1);
        }
        else if (resultResId == R.string.add_shop_toast_shop_name_exist)
        {
            ToastUtil.showToastBottom(resultResId);
        }
        else
        {
            // The message carries the created shop id and the trimmed shop name from the edit
            // field, so the error screen can show them.
            ScanOpeningAddErrorMessage message = new ScanOpeningAddErrorMessage();

            message.setShopId(ScanOpeningAddProjectFragment.getCreatedShopId(fragment));
            message.setShopName(ScanOpeningAddProjectFragment.getShopNameEdit(fragment).getText().toString().trim());

            if (resultResId == R.string.add_project_failed)
            {
                // add_project_failed gives type 1 and add_device_failed gives type 2. Both use the
                // add_project_failed text, so only the type tells them apart.
                message.setErrorType(1);
                message.setErrorMsg(fragment.getString(R.string.add_project_failed));
            }
            else if (resultResId == R.string.add_device_failed)
            {
                message.setErrorType(2);
                message.setErrorMsg(fragment.getString(R.string.add_project_failed));
            }
            else if (resultResId == R.string.oasis_network_error)
            {
                // A network error gets type -1 and its own text. Any other id leaves type and text
                // unset.
                message.setErrorMsg(fragment.getString(R.string.oasis_network_error));
                message.setErrorType(-1);
            }

            // Posting it sticky keeps the message until the error fragment opened next can receive
            // it.
            EventBus.getDefault().postSticky(message);

            ScanOpeningAddProjectFragment.getStacksActivity(fragment).nextFragment(
                    ScanOpeningErrorFragment.class);
        }
    }
}
