/*
 * The compliance module's protocol service. It opens the protocol and privacy panels, optionally
 * with a callback for when the user closes them, and checks the protocol version and update type.
 * It also records agreement and consent, and answers the protocol addresses through ICallback.
 * Proxy__ProtocolService provides it by delegating to ProtocolService.
 */
package com.bytedance.ttgame.module.compliance.api.protocol;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData;

public interface IProtocolService extends IModuleApi {
    void openProtocolPanel(Activity activity, IProtocolPanelCallback closeOpenPanelCallback);

    void openPrivacyPanel(Activity activity, IProtocolPanelCallback closeOpenPanelCallback);

    void openProtocolPanel(Activity activity);

    boolean checkProtocolVersion();

    LicenseUpdateType checkProtocolUpdateType();

    void setUserHasAgreedProtocolsUpdate();

    void showLicenseUpdateGuide(Activity activity, ICallback<Boolean> callback);

    void setOpenPrivacyPanel(boolean openPrivacyPanel);

    void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback);

    void setAgreeConsent(Activity activity, boolean isAgreeConsent);
}
