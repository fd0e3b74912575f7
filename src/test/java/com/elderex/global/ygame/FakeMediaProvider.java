/*
 * Stands in for the media store's images table during tests. Each row is a file path plus the time
 * it was added in seconds, kept newest first. Every query returns all rows in that order, whatever
 * URI, projection, selection or sort order it is given. install registers the provider under the
 * media authority and empties rows left by an earlier test. add needs install to have run first,
 * because it reaches the content resolver through the installed instance, and it runs the main
 * looper so observers finish reacting before it returns. Inserts, updates and deletes change
 * nothing.
 */
package com.elderex.global.ygame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The media store's images table for tests: newest first, as the device's provider answers. */
public class FakeMediaProvider extends ContentProvider {
    /**
     * Static, so the rows that add writes are the ones the instance Robolectric creates answers
     * with.
     */
    private static final List<Object[]> rows = new ArrayList<>();
    private static FakeMediaProvider installed;

    static void install() {
        rows.clear();
        installed = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A new image added now, as the camera or the screenshot tool adds one. */
    static void add(String path) {
        // Index 0 keeps the newest row first, so a query's first row is the image just added.
        rows.add(0, new Object[]{path, System.currentTimeMillis() / 1000});
        installed.getContext().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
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
