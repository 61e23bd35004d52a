// Stand-in for the Matisse library (not served): the fluent pick settings. forResult starts the
// system picker (ACTION_GET_CONTENT for the chosen mime types) for the given request code.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    /**
     * In this stub, none of these settings reach the picker intent except the mime types and
     * whether maxSelectable exceeds one. Matisse applies them in its own gallery screen.
     */
    private boolean countable;
    private int maxSelectable = 1;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private int orientation;
    private ImageEngine imageEngine;
    private int spanCount = 3;
    private float thumbnailScale = 0.5f;
    private boolean showSingleMediaType;
    private int themeId;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes == null || mimeTypes.isEmpty() ? MimeType.ofAll() : EnumSet.copyOf(mimeTypes);
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        this.captureStrategy = strategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /**
     * No lower bound is checked here, while Matisse throws IllegalArgumentException for a span
     * count below one.
     */
    public SelectionCreator spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean show) {
        this.showSingleMediaType = show;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /** The intent that opens the system picker for the chosen types. */
    Intent buildIntent() {
        List<String> types = new ArrayList<>();
        boolean images = true;
        for (MimeType t : mimeTypes) {
            types.add(t.toString());
            images &= MimeType.isImage(t.toString());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(images ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        return intent;
    }

    public void forResult(int requestCode) {
        Intent intent = buildIntent();
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
