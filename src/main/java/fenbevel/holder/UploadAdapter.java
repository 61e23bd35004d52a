/*
 * Binds each upload group row with its location name, a nested list of its location tests, a
 * tri-state check icon and an expandable body. The group's check flag is recomputed from its beans
 * on every bind. The nested adapter, LocationCheckClickListener and SelectAllClickListener all
 * refresh this adapter, so the recount runs after any check change. Header taps go to
 * UploadExpandClickListener and select-area taps to SelectAllClickListener.
 */
package fenbevel.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectUpload;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestUploadActivity;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OnSelectChange;

public final class UploadAdapter extends BaseAdapter {
    public OnSelectChange selectListener;

    /**
     * No list is handed to BaseAdapter here; i is passed to it unchanged.
     */
    public UploadAdapter(Context context, int i) {
        super(context, null, i);
    }

    /**
     * Stores the callback in selectListener.
     */
    public void setSelectListener(OnSelectChange uploadSelectCallback) {
        selectListener = uploadSelectCallback;
    }

    @Override
    public void onBind(CommonViewHolder commonViewHolder, Object data, int position) {
        int visibility;
        OasisMultiPointTestProjectUpload oasisMultiPointTestProjectUpload = (OasisMultiPointTestProjectUpload) data;
        ImageView checkImage = (ImageView) commonViewHolder.getView(R.id.multi_point_test_upload_location_check);
        LinearLayout expandLayout = (LinearLayout) commonViewHolder.getView(R.id.multi_point_test_upload_below);
        ImageView expandArrowImage = (ImageView) commonViewHolder.getView(R.id.multi_point_test_upload_below_im);
        RelativeLayout selectAllLayout = (RelativeLayout) commonViewHolder.getView(R.id.multi_point_test_upload_layout);
        RecyclerView recyclerView = (RecyclerView) commonViewHolder.getView(R.id.multi_point_test_upload_recycler);
        ((TextView) commonViewHolder.getView(R.id.multi_point_test_upload_location_name)).setText(oasisMultiPointTestProjectUpload.getLocation().getAddrName());
        // A new child adapter is built on every bind, given this group's beans and this adapter,
        // so that its row taps can trigger the parent recount.
        LocationTestAdapter locationAdapter = new LocationTestAdapter(getContext(), this, oasisMultiPointTestProjectUpload.getLocationTestBeans(), R.layout.item_multi_point_test_upload);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(locationAdapter);
        // Counts the checked beans; only a check value of 1 is counted.
        int checkedCount = 0;
        for (OasisMultiPointTestLocationTestBean oasisMultiPointTestLocationTestBean : oasisMultiPointTestProjectUpload.getLocationTestBeans()) {
            if (oasisMultiPointTestLocationTestBean.getCheck() == 1) {
                checkedCount++;
            }
        }
        // Zero is tested before the all-checked case, so a group with no beans gets 0 and the
        // unchecked icon; e.g. 3 beans with 2 checked is neither 0 nor 3, which gives 2 and
        // icon_upload_check_any.
        if (checkedCount == 0) {
            checkImage.setImageResource(R.mipmap.icon_upload_no_checked);
            oasisMultiPointTestProjectUpload.setCheck(0);
        } else if (checkedCount == oasisMultiPointTestProjectUpload.getLocationTestBeans().size()) {
            checkImage.setImageResource(R.mipmap.icon_upload_checked);
            oasisMultiPointTestProjectUpload.setCheck(1);
        } else {
            checkImage.setImageResource(R.mipmap.icon_upload_check_any);
            oasisMultiPointTestProjectUpload.setCheck(2);
        }
        selectListener.OnSelectChange();
        // isExpand 1 hides the list (8 is View.GONE) and any other value shows it (0 is
        // View.VISIBLE), matching UploadExpandClickListener.
        if (oasisMultiPointTestProjectUpload.getIsExpand() == 1) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        recyclerView.setVisibility(visibility);
        // Listeners are recreated on each bind so they hold this row's bean, list, arrow and the
        // new child adapter.
        expandLayout.setOnClickListener(new UploadExpandClickListener(oasisMultiPointTestProjectUpload, recyclerView, expandArrowImage));
        selectAllLayout.setOnClickListener(new SelectAllClickListener(this, oasisMultiPointTestProjectUpload, locationAdapter));
    }
}
