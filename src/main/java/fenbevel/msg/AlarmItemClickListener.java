/*
 * Handles clicks inside alarm message rows of NewMsgFragment, choosing an action by the clicked
 * view id. The delete button and the alarm-type delete layout each open a confirmation dialog. Its
 * confirm action shows a loading view and calls the presenter to delete either the single alarm or
 * every alarm of its type. Any other view opens AlarmMsgFragment, with the alarm passed as a
 * sticky event.
 */
package fenbevel.msg;

import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.msg.impl.AlarmMsgFragment;
import com.h3c.oasis.other.activity.fragment.msg.impl.NewMsgFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.presenter.msg.INewMsgFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

public final class AlarmItemClickListener implements OnOtherClickListener {
    public final NewMsgFragment fragment;

    public AlarmItemClickListener(NewMsgFragment newMsgFragment) {
        this.fragment = newMsgFragment;
    }

    public final void handleAlarmClick(int viewId, AlarmMessage alarmMessage) {
        // Returns at once, doing nothing, whenever ViewUtil.isClickIllegal reports true.
        if (ViewUtil.isClickIllegal()) return;
        if (viewId == R.id.msg_delete) {
            String msg = fragment.getString(R.string.are_you_sure_to_delete_the_selected_record);
            NewNoticeDialog.getInstance(NewMsgFragment.getHostActivity(fragment)).setMessage(msg).setSureView(view -> {
                fragment.showLoadingView(R.string.ap_position_loading_delete);
                NewMsgFragment.getHostPresenter(fragment).deleteAlarm(alarmMessage);
            }).show();
        } else if (viewId == R.id.msg_type_delete_layout) {
            String msg2 = fragment.getString(R.string.are_you_sure_to_delete_the_alarm_type);
            NewNoticeDialog.getInstance(NewMsgFragment.getHostActivity(fragment)).setMessage(msg2).setSureView(view -> {
                fragment.showLoadingView(R.string.oasis_app_commit);
                NewMsgFragment.getHostPresenter(fragment).deleteAlarmType(alarmMessage.getAlarmType());
            }).show();
        } else {
            // Posting before nextFragment lets AlarmMsgFragment receive the alarm as a sticky
            // event when it registers; the read-status call runs only when readStatus equals 1.
            EventBus.getDefault().postSticky(alarmMessage);
            NewMsgFragment.getHostActivity(fragment).nextFragment(AlarmMsgFragment.class);
            if (alarmMessage.getReadStatus() == 1) {
                NewMsgFragment.getHostPresenter(fragment).changeAlarmReadStatus(alarmMessage);
            }
        }
    }

    @Override
    public final void onOtherClickListener(int viewId, int position, Object o) {
        // The row object must be an AlarmMessage; position is not used.
        handleAlarmClick(viewId, (AlarmMessage) o);
    }
}
