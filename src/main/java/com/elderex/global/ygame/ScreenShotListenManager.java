/*
 * Between startListen and stopListen, observers on the internal and external image stores call
 * back on the main thread whenever either store changes. Each callback queries the changed store
 * for its newest image. The listener gets that image's path only if the image meets four tests. It
 * was added in or after the second listening began, at most ten seconds ago. Its path contains a
 * screenshot keyword, and it is not among the last twenty reported paths. stopListen unregisters
 * both observers and zeroes the start time.
 */
package com.elderex.global.ygame;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the media store while listening and reports, once each, a newly added image whose path
 * says it is a screenshot taken just now.
 */
public class ScreenShotListenManager {
    private static final String TAG = "ScreenShotListenManager";

    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture",
            "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"
    };

    /** An image added longer ago than this is not a screenshot just taken. */
    private static final long MAX_AGE_MS = 10 * 1000;
    private static final int MAX_REMEMBERED = 20;

    private final Context context;
    /**
     * Observers post onChange to the main looper, so every media check, reportedPaths included,
     * runs on the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<String> reportedPaths = new ArrayList<>();
    private OnScreenShotListener listener;
    private long startListenTime;
    private MediaContentObserver internalObserver;
    private MediaContentObserver externalObserver;

    private ScreenShotListenManager(Context context) {
        this.context = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        startListenTime = System.currentTimeMillis();
        internalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void stopListen() {
        if (internalObserver != null) {
            context.getContentResolver().unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            context.getContentResolver().unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
        // With the start time at zero, a callback that still arrives after unregistering reports
        // nothing.
        startListenTime = 0;
    }

    private void handleMediaContentChange(Uri contentUri) {
        // Sorted newest first, so only the first row, the latest added image, is checked; older
        // changes in the same burst are not looked at.
        try (Cursor cursor = context.getContentResolver().query(contentUri, MEDIA_PROJECTIONS, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            // DATE_ADDED is in seconds; multiplying by 1000 gives milliseconds to compare with the
            // clock.
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;
            // isFirstReport runs only for screenshots, so other images never fill the list. It
            // records the path even when no listener is set.
            if (isScreenShot(path, dateAdded) && isFirstReport(path) && listener != null) {
                listener.onShot(path);
            }
        } catch (Exception e) {
            Log.e(TAG, "handleMediaContentChange", e);
        }
    }

    /**
     * Example: listening began at 12,345 ms, so the floor is 12,000. An image added at second 12
     * passes, one added at second 11 fails, and so does one older than 10,000 ms by the clock.
     */
    private boolean isScreenShot(String path, long dateAdded) {
        // DATE_ADDED has whole seconds, so the start time is compared at that precision.
        if (path == null || startListenTime == 0 || dateAdded < startListenTime / 1000 * 1000
                || System.currentTimeMillis() - dateAdded > MAX_AGE_MS) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private boolean isFirstReport(String path) {
        if (reportedPaths.contains(path)) {
            return false;
        }
        // Example: with 20 paths stored, a 21st evicts the oldest, which could then be reported
        // again.
        if (reportedPaths.size() >= MAX_REMEMBERED) {
            reportedPaths.remove(0);
        }
        reportedPaths.add(path);
        return true;
    }

    private class MediaContentObserver extends ContentObserver {
        private final Uri contentUri;

        MediaContentObserver(Uri contentUri) {
            super(uiHandler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Each observer queries its own store, so a change in external storage is looked up
            // there.
            handleMediaContentChange(contentUri);
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
