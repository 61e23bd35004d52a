/*
 * On an item click, publishes the clicked OtherSceneBean as a sticky EventBus event and has the
 * hosting OtherStacksActivity move on to TwoOtherOutSchemeFragment.
 */
package fenbevel.popup;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.other.activity.fragment.ai_adapter.impl.OneOtherOutSchemeFragment;
import com.h3c.oasis.other.activity.fragment.ai_adapter.impl.TwoOtherOutSchemeFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSceneBean;

import org.greenrobot.eventbus.EventBus;

public class ItemClickListener implements OnItemClickListener {

    public final OneOtherOutSchemeFragment fragment;

    public ItemClickListener(OneOtherOutSchemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClickListener(int index, Object item) {
        // Items must be OtherSceneBean; any other type throws ClassCastException.
        OtherSceneBean bean = (OtherSceneBean) item;
        // Posted sticky and before navigation, so a subscriber that registers afterwards, such as
        // the next fragment, still receives the bean.
        EventBus.getDefault().postSticky(bean);
        (OneOtherOutSchemeFragment.activityOf(fragment)).nextFragment(TwoOtherOutSchemeFragment.class);
    }

}
