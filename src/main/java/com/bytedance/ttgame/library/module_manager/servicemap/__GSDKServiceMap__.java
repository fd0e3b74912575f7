/*
 * Builds one fixed table, filled once when the class is initialized, that maps the fully qualified
 * name of each service interface to the fully qualified names of the classes that implement it.
 * Keys and values are plain strings, not Class objects, so filling the table loads none of the
 * named classes; anything that reads it has to turn a name into a class itself. Most entries list
 * exactly one implementation, but an interface can map to several, as the third-party
 * authorization entry does. The class has no instances and no methods; the public static field is
 * its whole interface.
 */
package com.bytedance.ttgame.library.module_manager.servicemap;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts only as a holder for the static table; the private constructor and the static initializer
 * below are its only other members.
 */
public class __GSDKServiceMap__ {
    /**
     * Keyed by interface name, with each value an array of implementation names. The final
     * modifier fixes only the reference: the HashMap's put and remove still work on it, and
     * HashMap gives no insertion-order iteration, so walking the keys can visit them in any order.
     */
    public static final Map<String, String[]> serviceMap;

    /**
     * Private so that no instance can be created; everything is reached through the static field.
     */
    private __GSDKServiceMap__() {
    }

    static {
        // Runs once, the first time the class is initialized, so the table is full before any code
        // outside this class can read the field. Each interface name below appears only once, so
        // no put replaces an earlier entry.
        serviceMap = new HashMap<>();
        // Each name is split into several string literals joined with +, and the compiler joins
        // them into a single constant. The pieces here form
        // com.bytedance.ttgame.module.loccom.impl.Proxy__LocationCommonService, so a break inside
        // a name has no effect on the value. When editing, keep each leading dot, or two package
        // segments will run together.
        serviceMap.put("com.bytedance.ttgame.module.loccom.api.ILocationCommonService", new String[]{"com" +
                ".bytedance.ttgame" +
                ".module.loccom.impl.Proxy__LocationCommonService"});
        serviceMap.put("com.bytedance.ttgame.module.notice.api.INoticeService", new String[]{"com.bytedance" +
                ".ttgame.module.notice.Proxy__NoticeService"});
        serviceMap.put("com.bytedance.ttgame.module.godzilla.api.IGodzillaService", new String[]{"com.bytedance" +
                ".ttgame.module.godzilla.impl.Proxy__GodzillaService"});
        serviceMap.put("com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", new String[]{"com" +
                ".bytedance.ttgame" +
                ".module.compliance.impl.realname.Proxy__RealNameService"});
        // The only key here with more than one value: seven implementation names, one for each of
        // Twitter, Facebook, VK, Google Play, Google, Kakao and Line, in that array order. Code
        // that reads the table receives the whole array and can use any element of it.
        serviceMap.put("com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", new String[]{"com" +
                ".bytedance.ttgame.sdk.module.account.platform.twitter.Proxy__TwitterAuthorizeService", "com" +
                ".bytedance.ttgame.sdk.module.account.platform.facebook.Proxy__FacebookAuthorizeService", "com" +
                ".bytedance.ttgame.sdk.module.account.platform.vk.Proxy__VkAuthorizeService", "com" +
                ".bytedance.ttgame.sdk.module.account.platform.google_play.Proxy__GooglePlayAuthorizeService", "com" +
                ".bytedance.ttgame.sdk.module.account.platform.google.Proxy__GoogleAuthorizeService", "com" +
                ".bytedance.ttgame.sdk.module.account.platform.kakao.Proxy__KakaoAuthorizeService", "com" +
                ".bytedance.ttgame.sdk.module.account.platform.line.Proxy__LineAuthorizeService"});
        serviceMap.put("com.bytedance.ttgame.module.share.ITwitterShareService", new String[]{"com.bytedance" +
                ".ttgame.module.share.Proxy__TwitterShareService"});
        // The interface sits under module.account.toutiao, but its implementation is under
        // channel.cloudgame. The package of a key does not have to match the package of its value,
        // so neither can be inferred from the other.
        serviceMap.put("com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService", new String[]{"com" +
                ".bytedance.ttgame" +
                ".channel.cloudgame.Proxy__TTCloudGameService"});
        // Its partner for payment sits under the same two packages, as the entry above does.
        serviceMap.put("com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService", new String[]{"com.bytedance.ttgame" +
                ".channel.cloudgame.Proxy__TTCloudGamePayService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.cache.ICacheService", new String[]{"com.bytedance" +
                ".ttgame.core.cache.Proxy__CacheService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.net.TTHttpApi", new String[]{"com.bytedance.ttgame" +
                ".core.net.Proxy__TTHttpApiImpl"});
        serviceMap.put("com.bytedance.ttgame.module.crash.api.ICrashService", new String[]{"com.bytedance.ttgame" +
                ".module.crash.Proxy__CrashService"});
        serviceMap.put("com.bytedance.ttgame.module.gameprotect.api.ISecureService", new String[]{"com.bytedance" +
                ".ttgame.module.gameprotect.impl.Proxy__SecureService"});
        // Separate key from IAccountErrorHandleService further down. The two names differ only by
        // the TT prefix and their packages, and they map to different implementation classes.
        serviceMap.put("com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", new String[]{"com" +
                ".bytedance.ttgame.sdk" +
                ".module.account.utils.Proxy__TTAccountErrorHandleService"});
        serviceMap.put("com.bytedance.ttgame.module.rating.api.IRatingService", new String[]{"com.bytedance" +
                ".ttgame.module.rating.Proxy__RatingService"});
        serviceMap.put("com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", new String[]{"com.bytedance" +
                ".ttgame.module.usercenter.Proxy__UserCenterService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", new String[]{"com.bytedance" +
                ".ttgame.core.lifecycle.Proxy__LifecycleService"});
        // Maps the interface to Proxy__Channel in the channel package. Even when the interface's
        // simple name and the implementation's name share nothing, the entry is still looked up
        // only by the exact interface string.
        serviceMap.put("com.bytedance.ttgame.rocketapi.IRocketApi", new String[]{"com.bytedance.ttgame.channel" +
                ".Proxy__Channel"});
        serviceMap.put("com.bytedance.ttgame.module.share.api.IShareService", new String[]{"com.bytedance.ttgame" +
                ".module.share.Proxy__ShareService"});
        // Not the same key as the IAppLogTransfer entry further down. This one is under
        // module.account.api, the other under module.account.toutiao.account.api, and each has its
        // own implementation.
        serviceMap.put("com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer", new String[]{"com.bytedance" +
                ".ttgame.module.account.Proxy__AccountAppLogTransfer"});
        serviceMap.put("com.bytedance.ttgame.module.upgrade.api.IUpgradeService", new String[]{"com.bytedance" +
                ".ttgame.module.upgrade.Proxy__UpgradeService"});
        serviceMap.put("com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService", new String[]{"com" +
                ".bytedance.ttgame" +
                ".module.compliance.impl.agegate.Proxy__AgeGateService"});
        serviceMap.put("com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", new String[]{"com.bytedance" +
                ".ttgame.module.gameinfo.Proxy__GameInfoService"});
        serviceMap.put("com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", new String[]{"com" +
                ".bytedance.ttgame" +
                ".module.vtranslate.Proxy__VoiceTranslateService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.log.IGLogService", new String[]{"com.bytedance.ttgame" +
                ".core.log.Proxy__GLogService"});
        serviceMap.put("com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", new String[]{"com.bytedance" +
                ".ttgame.module.mediaupload.Proxy__MediaUploadService"});
        // Its implementation is under module.account.channel.toutiao, not under the
        // sdk.module.account package that the similarly named TT entry uses.
        serviceMap.put("com.bytedance.ttgame.module.account.api.IAccountErrorHandleService", new String[]{"com" +
                ".bytedance.ttgame" +
                ".module.account.channel.toutiao.Proxy__AccountErrorHandleService"});
        serviceMap.put("com.bytedance.ttgame.module.share.IFacebookShareService", new String[]{"com.bytedance" +
                ".ttgame.module.share.Proxy__FacebookShareService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.net.IRetrofitService", new String[]{"com.bytedance" +
                ".ttgame.core.net.Proxy__RetrofitService"});
        // Every value in the table has a simple name that starts with Proxy__ followed by a name
        // taken from the service; adding an entry by hand that breaks this pattern changes nothing
        // the table itself enforces.
        serviceMap.put("com.bytedance.ttgame.module.pay.api.IPayService", new String[]{"com.bytedance.ttgame" +
                ".module.pay.Proxy__PayService"});
        serviceMap.put("com.bytedance.ttgame.module.webview.api.IWebViewService", new String[]{"com.bytedance" +
                ".ttgame.module.webview.Proxy__WebViewService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.ICoreInternalService", new String[]{"com.bytedance" +
                ".ttgame.core.coreservice.Proxy__CoreInternalService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.applog.IAppLogService", new String[]{"com.bytedance" +
                ".ttgame.core.applog.Proxy__ApplogService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.IMainInternalService", new String[]{"com.bytedance" +
                ".ttgame.main.internal.Proxy__MainInternalService"});
        serviceMap.put("com.bytedance.ttgame.module.fileupload.api.IFileUploadService", new String[]{"com.bytedance" +
                ".ttgame" +
                ".module.fileupload.impl.Proxy__FileUploadService"});
        serviceMap.put("com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", new String[]{"com" +
                ".bytedance.ttgame" +
                ".module.netdiagnose.Proxy__NetDiagnoseService"});
        serviceMap.put("com.bytedance.ttgame.rocketapi.account.IAccountService", new String[]{"com.bytedance" +
                ".ttgame.module.account.Proxy__AccountService"});
        serviceMap.put("com.bytedance.ttgame.module.voice.api.IVoiceMessageService", new String[]{"com.bytedance" +
                ".ttgame.module.voice.Proxy__VoiceMessageService"});
        serviceMap.put("com.bytedance.ttgame.module.database.api.IDatabaseService", new String[]{"com.bytedance" +
                ".ttgame.module.database.Proxy__DatabaseService"});
        serviceMap.put("com.bytedance.ttgame.module.push.api.IPushService", new String[]{"com.bytedance.ttgame" +
                ".module.push.Proxy__PushService"});
        // Keyed by the toutiao package path, so IAppLogTransfer and IAccountAppLogTransfer are
        // separate entries with separate values.
        serviceMap.put("com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer", new String[]{"com" +
                ".bytedance.ttgame.sdk.module.account.Proxy__AppLogTransferService"});
        serviceMap.put("com.bytedance.ttgame.module.share.api.ISystemShareService", new String[]{"com.bytedance" +
                ".ttgame.module.share.Proxy__SystemShareService"});
        serviceMap.put("com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", new String[]{"com" +
                ".bytedance.ttgame.sdk.module.account.Proxy__TTAccountService"});
        serviceMap.put("com.bytedance.ttgame.main.event.IEventService", new String[]{"com.bytedance.ttgame" +
                ".core.event.Proxy__EventService"});
        serviceMap.put("com.bytedance.ttgame.main.module.log.api.ILogService", new String[]{"com.bytedance.ttgame" +
                ".module.log.impl.Proxy__LogService"});
        serviceMap.put("com.bytedance.ttgame.module.cloud.api.ICloudService", new String[]{"com.bytedance.ttgame" +
                ".module.cloud.Proxy__CloudService"});
        serviceMap.put("com.bytedance.ttgame.module.compliance.api.cookie.ICookieService", new String[]{"com" +
                ".bytedance.ttgame" +
                ".module.compliance.impl.cookie.Proxy__CookieService"});
        serviceMap.put("com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi", new String[]{"com" +
                ".bytedance.ttgame.sdk" +
                ".module.account.Proxy__TTAccountInternalService"});
        serviceMap.put("com.bytedance.ttgame.module.abtest.api.IABTestService", new String[]{"com.bytedance" +
                ".ttgame.module.abtest.impl.Proxy__ABTestService"});
        serviceMap.put("com.bytedance.ttgame.module.share.ITiktokShareService", new String[]{"com.bytedance" +
                ".ttgame.module.share.Proxy__TiktokShareService"});
        // Three keys under module.database.api here and below map to classes in
        // module.database.impl. IDatabaseService above maps to module.database instead, with no
        // impl segment.
        serviceMap.put("com.bytedance.ttgame.module.database.api.IUserInfoService", new String[]{"com.bytedance" +
                ".ttgame.module.database.impl.Proxy__UserInfoService"});
        serviceMap.put("com.bytedance.ttgame.module.geas.api.IGeasService", new String[]{"com.bytedance" +
                ".ttgame.module.geas.Proxy__GeasService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.IGameSdkConfigService", new String[]{"com.bytedance" +
                ".ttgame.core.gamesdkconfig" +
                ".Proxy__GameSdkConfigService"});
        serviceMap.put("com.bytedance.ttgame.module.rtc.api.IRtcService", new String[]{"com.bytedance.ttgame" +
                ".module.rtc.Proxy__RtcService"});
        serviceMap.put("com.bytedance.ttgame.module.database.api.IFusionUserInfoService", new String[]{"com.bytedance" +
                ".ttgame.module.database.impl.Proxy__FusionUserInfoService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.INetService", new String[]{"com.bytedance.ttgame" +
                ".core.net.Proxy__NetService"});
        // Two different keys, IRocketApi and IRocketMiniApi, map to two different classes in the
        // same channel package.
        serviceMap.put("com.bytedance.ttgame.rocketapi.IRocketMiniApi", new String[]{"com.bytedance.ttgame" +
                ".channel.Proxy__RocketMiniChannel"});
        serviceMap.put("com.bytedance.ttgame.module.gpm.api.IGPMService", new String[]{"com.bytedance.ttgame" +
                ".module.gpm.Proxy__GPMService"});
        serviceMap.put("com.bytedance.ttgame.module.database.api.ILuffySettingsService", new String[]{"com.bytedance" +
                ".ttgame.module.database.impl.Proxy__LuffySettingsService"});
        // Broken across three literals, which join to
        // com.bytedance.ttgame.module.appsflyer.Proxy__AppsFlyerService; only the joined string is
        // stored.
        serviceMap.put("com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", new String[]{"com.bytedance" +
                ".ttgame.module.appsflyer" +
                ".Proxy__AppsFlyerService"});
        serviceMap.put("com.bytedance.ttgame.module.firebase.api.IFirebaseService", new String[]{"com.bytedance" +
                ".ttgame.module.firebase.Proxy__FirebaseService"});
        serviceMap.put("com.bytedance.ttgame.module.cdkey.api.ICDKeyService", new String[]{"com.bytedance.ttgame" +
                ".module.cdkey.Proxy__CDKeyService"});
        serviceMap.put("com.bytedance.ttgame.module.monitor.api.IMonitorService", new String[]{"com.bytedance" +
                ".ttgame.module.monitor.impl.Proxy__MonitorService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", new String[]{"com" +
                ".bytedance.ttgame.core" +
                ".sdkmonitor.Proxy__SdkMonitorLogService"});
        // Last entry. Once the block ends, the map holds every pair put here, and no code in this
        // class changes it again.
        serviceMap.put("com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", new String[]{"com" +
                ".bytedance.ttgame" +
                ".module.compliance.impl.protocol.Proxy__ProtocolService"});
    }
}
