/*
 * The Firebase module's consent setter, taking the same two consent flags as
 * IAppsFlyerService.setConsent.
 */
package com.bytedance.ttgame.module.firebase.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IFirebaseService extends IModuleApi {
    void setConsent(Context context, boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization);
}
