/*
 * Binds roaming-test history entries into list rows and runs a selection mode in which each row
 * shows a checkbox for that entry. The check state lives on the RoamingTestHistory items, not in
 * the adapter. So setAllChecked and setCheckMode change the data list and then call
 * notifyDataSetChanged, and onBind redraws every row from that list.
 */
package fenbevel.adapter5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.roaming.RoamingTestHistory;

import java.util.List;

import fenbevel.holder.CommonViewHolder;

public final class RoamingHistoryAdapter extends BaseAdapter<RoamingTestHistory> {

    /**
     * When true, onBind shows the checkbox on every row. When false it is GONE, though the item's
     * flag still picks which icon is loaded.
     */
    public boolean checkMode;

    public RoamingHistoryAdapter(BaseStacksFragmentActivity baseStacksFragmentActivity, List<RoamingTestHistory> dataList, int layoutId) {
        super(baseStacksFragmentActivity, dataList, layoutId);

    }

    public final void setAllChecked(boolean checked) {
        List<RoamingTestHistory> list = getData();
        for (RoamingTestHistory history : list) {
            history.setCheck(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaving check mode clears every item's flag, so entering it again starts with nothing
     * selected. Entering it keeps the existing flags.
     */
    public final void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        if (!checkMode){
            List<RoamingTestHistory> list = getData();
            for (RoamingTestHistory history : list) {
                history.setCheck(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public final void onBind(CommonViewHolder helper, RoamingTestHistory item, int position) {
        TextView nametv = (TextView) helper.getView(R.id.name);
        TextView timetv = (TextView) helper.getView(R.id.time);
        CardView card = (CardView) helper.getView(R.id.card);
        TextView roamingCountTv = (TextView) helper.getView(R.id.roaming_count);
        ImageView checkBox = (ImageView) helper.getView(R.id.check_box);
        if (checkMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        if (item.isCheck()){
            checkBox.setImageResource(R.mipmap.check_box_3_true);
        }else{
            checkBox.setImageResource(R.mipmap.check_box_false);
        }
        // The title joins phone and SSID with an underscore, so phone "p1" and SSID "home" give
        // "p1_home".
        nametv.setText(item.getTopBean().getPhone() + "_" + item.getTopBean().getSsid());
        timetv.setText(TimeUtil2.formatTimeStampToString(item.getTopBean().getTime()));
        // The count is placed directly before the localized suffix string, with no separator.
        roamingCountTv.setText(item.getTopBean().getRoamingCount() + getContext().getString(R.string.count_roaming));
        // A new listener is made on each bind with this adapter, the position and the item, so a
        // click acts on the entry now bound to this recycled row.
        card.setOnClickListener(new RoamingHistoryClickListener(this,position,item));
    }
}
