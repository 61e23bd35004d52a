/*
 * Handles taps on web notification rows in NewMsgFragment, reading and changing the fragment's
 * state through its static accessors. In edit mode a tap toggles the item in the fragment's notify
 * list, keeps the fragment's pending-notify count in step for unread items, and redraws that row.
 * Outside edit mode it opens the notification's detail page and, for an unread item, asks the
 * presenter to mark it read.
 */
package fenbevel.msg;

import android.content.Intent;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.msg.impl.NewMsgFragment;
import com.h3c.oasis.other.activity.fragment.msg.impl.WebNotifyMsgFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;
import com.h3c.oasis.other.presenter.msg.INewMsgFragmentPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class NotifyItemClickListener implements OnItemClickListener {
    public final NewMsgFragment fragment;

    public NotifyItemClickListener(NewMsgFragment newMsgFragment) {
        this.fragment = newMsgFragment;
    }

    @Override
    public final void onItemClickListener(int position, Object o) {
        // The adapter must pass a MessageWebNotify; any other object type throws
        // ClassCastException.
        MessageWebNotifyBean.MessageWebNotify messageWebNotify = (MessageWebNotifyBean.MessageWebNotify) o;
        if (NewMsgFragment.getWebNotifyAdapter(fragment).isSelectMode()) {
            // Unread means read_status other than 1. Only unread items change the count, so
            // selecting and deselecting the same item balance out.
            if (NewMsgFragment.getWebNotifyList(fragment).contains(messageWebNotify)) {
                messageWebNotify.setSelected(false);
                if (messageWebNotify.getRead_status() != 1) {
                    NewMsgFragment.decrementPendingNotifyCount(fragment);
                }
                NewMsgFragment.getWebNotifyList(fragment).remove(messageWebNotify);
            } else {
                NewMsgFragment.getWebNotifyList(fragment).add(messageWebNotify);
                if (messageWebNotify.getRead_status() != 1) {
                    NewMsgFragment.incrementPendingNotifyCount(fragment);
                }
                messageWebNotify.setSelected(true);
            }
            NewMsgFragment.getWebNotifyAdapter(fragment).notifyItemChanged(position);
            return;
        }
        Intent intent = new Intent(NewMsgFragment.getHostActivity(fragment), OtherStacksActivity.class);
        intent.putExtra(fragment.getString(R.string.param_fragment_name), WebNotifyMsgFragment.class.getName());
        // The item is posted as a sticky event before the activity starts, so WebNotifyMsgFragment
        // can still receive it after it registers; the param_fragment_name extra tells
        // OtherStacksActivity which fragment to show.
        EventBus.getDefault().postSticky(messageWebNotify);
        fragment.startActivity(intent);
        if (messageWebNotify.getRead_status() != 1) {
            // On this path the list is reused to hold only the item whose read status is being
            // changed, replacing any edit-mode selection; the id is sent as a string.
            if (NewMsgFragment.getWebNotifyList(fragment) == null) {
                NewMsgFragment.setWebNotifyList(fragment, new ArrayList<>());
            } else {
                NewMsgFragment.getWebNotifyList(fragment).clear();
            }
            NewMsgFragment.getWebNotifyList(fragment).clear();
            NewMsgFragment.getWebNotifyList(fragment).add(messageWebNotify);
            fragment.showLoadingView(R.string.oasis_loading);
            NewMsgFragment.getHostPresenter(fragment).changeNotifyReadStatus("" + messageWebNotify.getId());
        }
    }
}
