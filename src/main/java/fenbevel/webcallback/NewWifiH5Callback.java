/*
 * Links the NewWifiWebManager check-and-download callbacks to a fragment's loading UI. A loading
 * view is shown while checking or downloading and hidden when the check finishes. After that,
 * either onWifiH5Ready runs or a load-failure toast appears. Every step returns early once the
 * fragment's view is destroyed, so no UI is touched after teardown.
 */
package fenbevel.webcallback;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.manager.NewWifiWebManager;

/**
 * [NewWifiWebManager检查newWifiWeb是否需要更新回调]
 **/
public abstract class NewWifiH5Callback implements NewWifiWebManager.CheckCallback
{
    public final OasisFragment<?> fragment;
    
    public NewWifiH5Callback(OasisFragment<?> fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onCheckIsNeedUpdate()
    {
        if (fragment.isDestroyView())
        {
            return;
        }
        fragment.showLoadingView(R.string.oasis_loading);
    }
    
    @Override
    public final void onDownLoadWifiH5UI(String latestVersion)
    {
        if (fragment.isDestroyView())
        {
            return;
        }
        fragment.showLoadingView(R.string.oasis_loading);
    }
    
    @Override
    public final void onCheckWifiH5UIFinish(int checkResult, int downloadResult)
    {
        if (fragment.isDestroyView())
        {
            return;
        }
        fragment.hideLoadingView();
        // Only checkResult 1 or 8 leads to onWifiH5Ready; downloadResult is not consulted.
        if (1 == checkResult
            || 8 == checkResult)
        {
            onWifiH5Ready();
        } else
        {
            ToastUtil.showToastBottom(R.string.failed_to_load);
        }
    }
    
    /**
     * Subclasses supply what happens once the Wi-Fi H5 content is usable; it runs only while the
     * fragment's view is alive.
     */
    public abstract void onWifiH5Ready();
}
