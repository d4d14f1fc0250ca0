/*
 * Serves one PNG from external storage, read-only, whatever URI is asked for; every other provider
 * operation does nothing.
 */
package com.qualalor.tripeaksjourney;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;

import java.io.*;

// Lends share.png, copied by shareToFriends, to the app that a share grants it to.
public class ShareProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI is ignored: every call opens the same share.png, and a missing file throws
        // FileNotFoundException to the caller.
        return ParcelFileDescriptor.open(new File(Environment.getExternalStorageDirectory(), "share.png"),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/png, so receivers read the stream as a PNG.
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Queries give null, because the provider offers only file streams.
        return null;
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
