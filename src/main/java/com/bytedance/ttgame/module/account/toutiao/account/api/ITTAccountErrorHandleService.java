package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.sdk.account.api.call.b;
import com.bytedance.sdk.account.api.call.h;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

/**
 * 账号错误处理服务.
 */
public interface ITTAccountErrorHandleService extends IModuleApi {

    /**
     * is numeric.
     */
    boolean isNumeric(String str);

    /**
     * 是否为第三方定制部分的账号错误码.
     */
     boolean isCustomPassportError(int errCode);

    /**
     * server error handle.
     */
    GSDKError convertServerError(BaseResponse response);

    /**
     * logout device error handle.
     */
    GSDKError convertServerError(LogoutDeviceResponse response);

    /**
     * 将 passport 异常转换为  UserInfoResponse  .
     */
    UserInfoResponse convertPassportErrorToUserInfoResponse(b error);

    /**
     * 将 passport 异常转换为  UserInfoResponse  .
     */
    UserInfoResponse convertPassportErrorToUserInfoResponse(h error);

    /**
     * 将 passport 异常转换为  UserInfoResponse  .
     */
    UserInfoResponse convertPassportErrorToUserInfoResponse(d error);

    /**
     * 将 passport 异常转换为  GSDKError  .
     */
    GSDKError convertPassportError(b error);

    /**
     * 将 passport 异常转换为  GSDKError  .
     */
    GSDKError convertPassportError(h error);

    /**
     * 将 passport 异常转换为  GSDKError  .
     */
    GSDKError convertPassportError(d error);
    /**
     * 将 passport 异常转换为  GSDKError  .
     */
    GSDKError convertPassportError(h error, String reason);

    /**
     * 将接口转换为 GSDKError.
     */
    GSDKError convertPassportError(TTSwitchAccountResponse info);

    /**
     * 将接口转换为 GSDKError.
     */
    GSDKError convertError(UserInfoResponse info);

    /**
     * NetworkError 提供网络异常时的统一错误处理.
     */
    interface NetworkError {
        /**
         * 创建 response.
         */
        UserInfoResponse createUserInfoResponse();

        /**
         * 创建 response.
         */
        UserInfoResponse createUserInfoResponse(String apiName, Throwable throwable, String server);

        /**
         * 创建 response.
         */
        UserInfoResponse createUserInfoResponse(Throwable throwable, String server);
    }

    /**
     * ClientError 提供客户端异常时的统一错误处理.
     */
    interface ClientError {
        /**
         * 创建 response.
         */
        UserInfoResponse createUserInfoResponse(String server);
    }

    /**
     * CloseError 提供关闭时的统一错误处理.
     */
    interface CloseError {
        /**
         * 创建 response.
         */
        UserInfoResponse createUserInfoResponse();
    }

    /**
     * 获取 networkError.
     */
    NetworkError getNetworkError();

    /**
     * 获取 ClientError.
     */
    ClientError getClientError();

    /**
     * 获取 CloseError.
     */
    CloseError getCloseError();

}
