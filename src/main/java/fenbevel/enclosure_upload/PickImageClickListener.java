/*
 * Opens the Matisse picker from the enclosure fragment on click. The user can choose or photograph
 * up to maxSelectable PNG or JPEG images, with numbered selection, in portrait orientation, and
 * the images are loaded through Glide.
 */
package fenbevel.enclosure_upload;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.ItemEnclosureFragment;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.HashSet;

public final class PickImageClickListener implements View.OnClickListener {

	private final ItemEnclosureFragment fragment;

	private final int maxSelectable;

	public PickImageClickListener(ItemEnclosureFragment itemEnclosureFragment, int maxSelectable) {
		this.fragment = itemEnclosureFragment;
		this.maxSelectable = maxSelectable;
	}

	@Override
	public void onClick(View v) {
		HashSet<MimeType> mimeTypeSet = new HashSet<MimeType>();
		mimeTypeSet.add(MimeType.PNG);
		mimeTypeSet.add(MimeType.JPEG);
		// Results come back to the fragment's onActivityResult with request code 11, so that
		// handler must test the same code; camera captures use the FileProvider authority read
		// from the app's string resources.
		Matisse.from(fragment)
				.choose(mimeTypeSet)
				.countable(true)
				.maxSelectable(maxSelectable)
				.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				.imageEngine(new GlideEngine())
				.capture(true)
				.captureStrategy(new CaptureStrategy(true, fragment.getString(R.string.oasis_file_provider)))
				.forResult(11);
	}
}
