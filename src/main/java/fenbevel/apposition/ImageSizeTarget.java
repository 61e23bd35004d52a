/*
 * Receives a loaded bitmap from Glide, records its pixel width and height on the position
 * fragment, and then calls updateLayout. The sizes are set before updateLayout so that call can
 * read this bitmap's dimensions, and the two log lines read them back through the getters.
 */
package fenbevel.apposition;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyPositionFragment;

public final class ImageSizeTarget extends OasisTarget<Bitmap>
{
	public final EngineeringSurveyPositionFragment fragment;

	public ImageSizeTarget(EngineeringSurveyPositionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition)
	{
		// getWidth and getHeight give the bitmap's pixel size as it was loaded.
		EngineeringSurveyPositionFragment.setOldWidth(fragment, bitmap.getWidth());
		EngineeringSurveyPositionFragment.setOldHeight(fragment, bitmap.getHeight());
		LogUtil.d("EngineeringSurveyPositionFragment", "initPic: oldWidth = " + EngineeringSurveyPositionFragment.getOldWidth(fragment));
		LogUtil.d("EngineeringSurveyPositionFragment", "initPic: oldHeight = " + EngineeringSurveyPositionFragment.getOldHeight(fragment));
		EngineeringSurveyPositionFragment.updateLayout(fragment);
	}
}
