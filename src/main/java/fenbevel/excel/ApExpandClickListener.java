/*
 * Handles clicks on a grouped access-point row and is built by FindApGroupAdapter from that row's
 * views and data. For a group of more than one AP, it toggles the nested child list between GONE
 * and VISIBLE and swaps the arrow icon to match. Otherwise it opens FindAPRunActivity for the
 * group's first AP.
 */
package fenbevel.excel;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.find_ap.FindAPRunActivity;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBeanList;

public final class ApExpandClickListener implements View.OnClickListener {

    public final FindApGroupAdapter adapter;
    public final AreaApBeanList apList;
    public final RecyclerView childList;
    public final ImageView arrowView;
    public final String currentSsid;
    public final ImageView myWifiIcon;

    public ApExpandClickListener(FindApGroupAdapter adapter, AreaApBeanList apList, RecyclerView childList, ImageView arrowView, String currentSsid, ImageView myWifiIcon) {
        this.adapter = adapter;
        this.apList = apList;
        this.childList = childList;
        this.arrowView = arrowView;
        this.currentSsid = currentSsid;
        this.myWifiIcon = myWifiIcon;
    }

    @Override
    public final void onClick(View v) {
        if (apList.getAreaApBean() != null && apList.getAreaApBean().size() > 1) {
            // The child list's own visibility is the only expand state. FindApGroupAdapter resets
            // it to GONE on every bind, so a reused row always starts collapsed.
            if (childList.getVisibility() == View.GONE) {
                arrowView.setImageResource(R.mipmap.arrow_down);
                childList.setVisibility(View.VISIBLE);
            } else {
                childList.setVisibility(View.GONE);
                arrowView.setImageResource(R.mipmap.arrow_up);
            }
            if (currentSsid.equals(apList.getSsid()) && apList.getAreaApBean().size() == 1) {
                if (myWifiIcon.getVisibility() == View.GONE) {
                    myWifiIcon.setVisibility(View.VISIBLE);
                } else {
                    myWifiIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // This branch runs when the group does not hold more than one AP, and it sends the
            // first bean under "find_ap_run_bean".
            Intent intent = new Intent(adapter.getContext(), FindAPRunActivity.class);
            intent.putExtra("find_ap_run_bean", apList.getAreaApBean().get(0));
            adapter.getContext().startActivity(intent);
        }
    }
}
