/*
 * Opens the device gallery as soon as the activity is created, reports the picked image's file
 * path to a Unity GameObject, and then closes. onCreate calls OpenPhotots, whose pick intent comes
 * back through onActivityResult. That method resolves the returned Uri with getImagePath and sends
 * the result with UnitySendMessage. A failure to launch sends GetImagePathFail, and a failure to
 * resolve sends GetImagePath with an empty string.
 */
package com.elderex.global.ygame;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class TakePhotosActivity extends Activity{
    private static final String TAG = YGameActivity.class.getSimpleName();
    /**
     * This names the Unity GameObject whose GetImagePath and GetImagePathFail handlers receive the
     * results.
     */
    private String gameobjectName = "YGameLibGo";    // 接受消息的gameobject;
    private static final int PHOTO_REQUEST_CODE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("Unity", "进来了");
        super.onCreate(savedInstanceState);

        OpenPhotots();
        Log.i("Unity", "完成了创建");
    }


    public void OpenPhotots() {
        Log.i("Unity", "尝试打开相册");
        try {
            Intent pictureAction = new Intent(Intent.ACTION_PICK, null);
            pictureAction.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // PHOTO_REQUEST_CODE lets onActivityResult match the returned result to this request.
            startActivityForResult(pictureAction, PHOTO_REQUEST_CODE);
        } catch (Exception e) {
            Log.d(TAG, e.toString());

            UnityPlayer.UnitySendMessage(gameobjectName, "GetImagePathFail", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Unity", "走到了回调");
        // A result with another request code or with no data, such as when the picker is backed
        // out of, sends no message to Unity at all.
        if (data != null && PHOTO_REQUEST_CODE == requestCode) {
            try {
                Uri uri = data.getData();

                String imagePath = getImagePath(this, uri);

                Log.d(TAG, imagePath);
                UnityPlayer.UnitySendMessage(gameobjectName, "GetImagePath", imagePath);
                Log.i("Unity", "抛出回调");
            } catch (Exception e) {
                Log.d(TAG, e.toString());

                UnityPlayer.UnitySendMessage(gameobjectName, "GetImagePath", "");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        // The activity finishes after every result, including ignored ones, so control returns to
        // the screen that started it.
        finish();
    }

    /**
     * Converts a Uri to a file-system path. With no scheme or a file scheme, the Uri's own path is
     * used. With a content scheme, the media DATA column is queried. Any other scheme returns "",
     * and a null Uri also returns "".
     */
    static String getImagePath(Context context, Uri fileUri) {   //根据Uri显示路径
        if (fileUri == null)
            return "";

        String imgPath = "";
        String fileSchem = fileUri.getScheme();

        if (fileSchem == null) {
            imgPath = fileUri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(fileSchem)) {
            imgPath = fileUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(fileSchem)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // For example, a content Uri for one media row resolves to that row's stored file
            // path.
            Cursor cursor = context.getContentResolver().query(fileUri, filePathColumn, null, null, null);
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                if (cursor != null) {
                    cursor.moveToFirst();
                    imgPath = cursor.getString(columnIndex);
                }
            } finally {
                // Closing the cursor in finally releases it even when the column lookup throws.
                if (cursor != null) cursor.close();
            }
        }

        return imgPath;
    }
}
