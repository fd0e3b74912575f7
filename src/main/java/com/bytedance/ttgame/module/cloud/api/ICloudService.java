package com.bytedance.ttgame.module.cloud.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

public interface ICloudService extends IModuleApi {
    /** Whether a request for the cloud settings has succeeded. */
    boolean isRequestSuccess();

    Object fetchValue(String key);

    /** Requests the settings and answers the protocol addresses through the callback. */
    void loadCloudInfo(ICloudServiceCallback<ProtocolAddressData> callback);

    String userProtocolUrl();

    String privatePolicyUrl();
}
