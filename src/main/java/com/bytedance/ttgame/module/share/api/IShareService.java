package com.bytedance.ttgame.module.share.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * The share module's service. The module is not in this app, so ModuleManager answers null.
 */
public interface IShareService extends IModuleApi {
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);
}
