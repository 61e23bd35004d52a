/*
 * Load-more listener for the scheme fragment: it marks the load as incomplete and asks for the
 * page after the fragment's current one.
 */
package fenbevel.popup;

import com.h3c.oasis.other.activity.fragment.ai_adapter.impl.OneOtherOutSchemeFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * fragment 加载更多的监听
 * */
public class LoadMoreListener implements OnLoadMoreListener {
    public final OneOtherOutSchemeFragment fragment;

    public LoadMoreListener(OneOtherOutSchemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The flag is set first so it is already true while loadOtherScenes runs.
        fragment.isIncompleteLoadMore = true;
        // For example, if the current page is 2, page 3 is requested.
        fragment.loadOtherScenes(fragment.page + 1);
    }
}
