/*
 * Toggles an upload group between shown and hidden when its header is tapped, and updates the
 * bean's isExpand flag, the child list's visibility and the arrow icon together.
 */
package fenbevel.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectUpload;

public final class UploadExpandClickListener implements View.OnClickListener {
    public final RecyclerView recycler;
    public final ImageView arrowImage;
    public final OasisMultiPointTestProjectUpload upload;

    public UploadExpandClickListener(OasisMultiPointTestProjectUpload upload,
                                     RecyclerView recycler, ImageView arrowImage) {
        this.upload = upload;
        this.recycler = recycler;
        this.arrowImage = arrowImage;
    }

    @Override
    public void onClick(View v) {
        // isExpand 1 means collapsed, which matches UploadAdapter.onBind hiding the list for 1;
        // e.g. tapping at 1 stores 0, shows the list and sets icon_below, and the stored flag
        // keeps a later rebind in the same state.
        if (upload.getIsExpand() == 1) {
            upload.setIsExpand(0);
            recycler.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.mipmap.icon_below);
        } else {
            upload.setIsExpand(1);
            recycler.setVisibility(View.GONE);
            arrowImage.setImageResource(R.mipmap.icon_up);
        }
    }
}
