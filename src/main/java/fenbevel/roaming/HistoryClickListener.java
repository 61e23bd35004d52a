/*
 * Handles clicks from the roaming-test history list of a RoamingTestHistroyFragment. Action 0
 * toggles one entry's check flag, recounts the checked entries in the fragment's adapter, and sets
 * the fragment's select-all box image and tag to match. Action 1 posts the entry as a sticky
 * RoamingResMessage and moves the activity on to RoamingTestResFragment. Any other actionId is
 * ignored.
 */
package fenbevel.roaming;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestActivity;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestHistroyFragment;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestResFragment;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.roaming.RoamingResMessage;
import com.h3c.oasis.other.domain.roaming.RoamingTestHistory;

import org.greenrobot.eventbus.EventBus;

public final class HistoryClickListener implements BaseAdapter.OtherClickListener
{
    public final RoamingTestHistroyFragment fragment;

    public HistoryClickListener(RoamingTestHistroyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onOtherClickListener(int actionId, int position, Object object)
    {
        RoamingTestHistory testHistory = (RoamingTestHistory) object;
        switch(actionId){
            case 0:
                //点击checkbox
                if(testHistory.isCheck()){
                    testHistory.setCheck(false);
                }else{
                    testHistory.setCheck(true);
                }
                // Counts checked entries over the whole adapter list. For example, if all 3 of 3
                // entries are checked, number is 3 and the select-all box shows its checked image.
                int number = 0;
                for(int i = 0; i < RoamingTestHistroyFragment.getAdapter(fragment).getData().size(); i++){
                    if(RoamingTestHistroyFragment.getAdapter(fragment).getData().get(i).isCheck()){
                        number++;
                    }
                }
                // The tag and the image always change together: "0" goes with the checked image
                // and "1" with the unchecked one.
                if(number == RoamingTestHistroyFragment.getAdapter(fragment).getData().size()){
                    //选择的为当前所有的
                    RoamingTestHistroyFragment.getCheckBox(fragment).setImageResource(R.mipmap.check_box_3_true);
                    RoamingTestHistroyFragment.getCheckBox(fragment).setTag("0");
                }else{
                    RoamingTestHistroyFragment.getCheckBox(fragment).setTag("1");
                    RoamingTestHistroyFragment.getCheckBox(fragment).setImageResource(R.mipmap.check_box_false);
                }
                RoamingTestHistroyFragment.getAdapter(fragment).notifyDataSetChanged();
                break;
            case 1:
                //点击item
                RoamingResMessage message = new RoamingResMessage();
                message.setRoamingTestHistory(testHistory);
                // Posting sticky before the fragment switch lets the result fragment still receive
                // the message when it subscribes after the post.
                EventBus.getDefault().postSticky(message);
                RoamingTestHistroyFragment.getFragmentActivity(fragment).nextFragment(RoamingTestResFragment.class);
                break;
        }
    }
}
