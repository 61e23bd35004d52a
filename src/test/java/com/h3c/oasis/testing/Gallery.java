package com.h3c.oasis.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's gallery, as a picker (the start example's "pick" line, tests) hands files back: each picked file of this
 * machine gets a content address whose row gives its path (_data), name, size and type, as a
 * phone's media store does, and whose content is the file.
 */
public final class Gallery extends ContentProvider {
    static final String AUTHORITY = "phone.gallery";
    private static final List<File> FILES = new ArrayList<>();

    /** The content address of a picked file (the gallery is set up in the running application). */
    public static Uri add(File f) {
        Robolectric.setupContentProvider(Gallery.class, AUTHORITY);
        FILES.add(f.getAbsoluteFile());
        return Uri.parse("content://" + AUTHORITY + "/picked/" + FILES.size());
    }

    private static File file(Uri uri) {
        try {
            int i = Integer.parseInt(uri.getLastPathSegment()) - 1;
            return i >= 0 && i < FILES.size() ? FILES.get(i) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        File f = file(uri);
        if (f == null) {
            return null;
        }
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "_size", "mime_type"});
        c.addRow(new Object[]{uri.getLastPathSegment(), f.getPath(), f.getName(), f.length(), getType(uri)});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        File f = file(uri);
        return f == null ? null : URLConnection.guessContentTypeFromName(f.getName());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File f = file(uri);
        if (f == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
