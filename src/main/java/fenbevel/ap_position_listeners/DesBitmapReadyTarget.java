/*
 * Glide target that copies the loaded bitmap's dimensions onto the description fragment. On
 * arrival, the resource is cast to Bitmap. Its width and height go into setOldWidth and
 * setOldHeight, and the stored width is then logged.
 */
package fenbevel.ap_position_listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionDesFragment;

public final class DesBitmapReadyTarget extends OasisTarget {

    public final ApPositionDesFragment fragment;

    public DesBitmapReadyTarget(ApPositionDesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Object paramT, Transition transition) {
        // The cast assumes a Bitmap request; any other resource type throws ClassCastException
        // before anything is stored.
        Bitmap bitmap = (Bitmap) paramT;
        ApPositionDesFragment.setOldWidth(fragment, (float) bitmap.getWidth());
        ApPositionDesFragment.setOldHeight(fragment, bitmap.getHeight());
        // The logged value is read back through getOldWidth, so it reflects what the fragment now
        // holds.
        LogUtil.d("ApPositionDesFragment", "initPic: oldWidth = " + ApPositionDesFragment.getOldWidth(fragment));
    }
}
