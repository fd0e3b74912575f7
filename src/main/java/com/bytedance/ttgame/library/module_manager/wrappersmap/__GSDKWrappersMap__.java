/*
 * Holds a fixed lookup table from a two-part group:artifact string to a three-part string. Each
 * value repeats its key and adds one more colon-separated field. The table is a single public
 * static HashMap, filled once by the static block when the class is first initialized, so the
 * first read of the field runs every put before the reader sees the map. No methods are defined:
 * callers read the map directly with get, containsKey or iteration, and the private constructor
 * leaves the static field as the only way in. A missing key gives null from get, and iteration
 * follows HashMap hashing, not the order of the put calls.
 */
package com.bytedance.ttgame.library.module_manager.wrappersmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves only as a holder for the static map and has no instance state. The JVM runs the static
 * block under the class-initialization lock, so any thread that reads the map after initialization
 * sees every entry put there.
 */
public class __GSDKWrappersMap__ {
  /**
   * The final modifier fixes only the reference. The HashMap itself stays mutable and
   * unsynchronized, so a later put or remove by any caller changes what every other reader sees,
   * and writes from several threads would need outside coordination. Lookups use exact String
   * equality, so a key must match character for character, including the group, the single colon
   * and the artifact name.
   */
  public static final Map<String, String> wrappersMap = new HashMap<String, String>();

  static {
    // Each of the 144 put calls that follow stores a key of the form group:artifact and a value
    // that begins with that same key, then a colon, then a third field. For the entry below,
    // splitting the key on a colon gives two parts and splitting the value gives three. A caller
    // can therefore recover the third field by taking the text after the last colon, since no
    // third field here contains a colon.
    wrappersMap.put("com.bytedance.gsdk.gsdk.transplanted:luffy_extensions", "com.bytedance.gsdk.gsdk.transplanted:luffy_extensions:1.0.1-alpha.5-a76ee02e");
    // A key put further down in the same group is this key without its last underscore-separated
    // word. HashMap matches whole strings, so looking up the shorter key never returns this entry,
    // and the two values differ in their third field.
    wrappersMap.put("com.ss.android.ugc.aweme.gsdk.transplanted:pns_consent_sdk_api", "com.ss.android.ugc.aweme.gsdk.transplanted:pns_consent_sdk_api:33.6.0.2-af07e6c2");
    wrappersMap.put("com.bytedance.platform.gsdk.transplanted:thread", "com.bytedance.platform.gsdk.transplanted:thread:1.0.20-8a8f6415");
    // Code that splits a third field on hyphens must not assume a fixed number of pieces. The
    // third field below splits into three pieces, while the one in the entry above splits into
    // two.
    wrappersMap.put("com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2", "com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2:4.1.79.54-gsdk-3433109c");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-extra-biz", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-extra-biz:0.5.3-rc.7-41cb06be");
    wrappersMap.put("com.bytedance.common_business.gsdk.transplanted:device_register-global", "com.bytedance.common_business.gsdk.transplanted:device_register-global:2.16.8-fd63b6f5");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:sdk_monitor", "com.bytedance.frameworks.core.gsdk.transplanted:sdk_monitor:2.0.39-c27731e1");
    wrappersMap.put("com.ss.video.rtc.library.gsdk.transplanted:ByteAudio", "com.ss.video.rtc.library.gsdk.transplanted:ByteAudio:337.703.013-670cbe5a");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_legacy", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_legacy:5.0.19.1-alpha.43-f6d75a3c");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:slardar", "com.bytedance.frameworks.apm.gsdk.transplanted:slardar:5.0.19.1-alpha.43-0c07de71");
    wrappersMap.put("com.bytedance.sec.gsdk.transplanted:pipo-sec-i18nGame", "com.bytedance.sec.gsdk.transplanted:pipo-sec-i18nGame:1.0.1-9ebd6e2c");
    wrappersMap.put("com.bytedance.common.gsdk.transplanted:wschannel", "com.bytedance.common.gsdk.transplanted:wschannel:1.4.0-rc.3-5e48490d");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:tt-token-sdk", "com.bytedance.sdk.account.gsdk.transplanted:tt-token-sdk:0.5.3-rc.7-c2d212b2");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:PangolinSDK-double", "com.bytedance.ug.sdk.gsdk.transplanted:PangolinSDK-double:0.0.0.2-alpha.4-e18c0a82");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:commonevent", "com.bytedance.frameworks.apm.gsdk.transplanted:commonevent:5.0.19.1-alpha.43-ff903ed6");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:ug_sdk_bus", "com.bytedance.sdk.account.gsdk.transplanted:ug_sdk_bus:0.0.3-rc.4-7b76f5c4");
    // The third field below mixes upper-case words into its dotted part. String.equals is
    // case-sensitive, so any comparison against it has to keep the case exactly as stored here, or
    // it will miss.
    wrappersMap.put("com.bytedance.keva.gsdk.transplanted:keva", "com.bytedance.keva.gsdk.transplanted:keva:1.6.5.SHARED.CXXAPI-alpha.35-4f3cb7ae");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:disk", "com.bytedance.frameworks.apm.gsdk.transplanted:disk:5.0.19.1-alpha.43-7b619405");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_kakao", "com.bytedance.sdk.account.gsdk.transplanted:platform_kakao:0.0.1.1-rc.0-13494177");
    wrappersMap.put("com.bytedance.ies.ugc.aweme.gsdk.transplanted:watson_stat", "com.bytedance.ies.ugc.aweme.gsdk.transplanted:watson_stat:0.0.1-alpha.13-66f2c52b");
    wrappersMap.put("com.bytedance.common.gsdk.transplanted:push-i18n", "com.bytedance.common.gsdk.transplanted:push-i18n:3.8.6-d38d5cce");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-line", "com.bytedance.ug.sdk.gsdk.transplanted:share-line:2.4.1-rc.35-gsdk-cb480b7c");
    wrappersMap.put("com.bytedance.common_business.gsdk.transplanted:applog-global", "com.bytedance.common_business.gsdk.transplanted:applog-global:2.16.8-cf365f23");
    // Everything before the last hyphen in this third field also appears in the third fields of
    // several entries in other groups, above and below. That prefix cannot pick out one entry;
    // only the full key can.
    wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:network-ok3", "com.bytedance.frameworks.baselib.gsdk.transplanted:network-ok3:4.1.79.54-gsdk-ee19ff43");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_google", "com.bytedance.sdk.account.gsdk.transplanted:platform_google:0.5.3-rc.7-01dbe19f");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:apm_api", "com.bytedance.frameworks.core.gsdk.transplanted:apm_api:5.0.11-de4ecb83");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:fps", "com.bytedance.frameworks.apm.gsdk.transplanted:fps:5.0.19.1-alpha.43-721d1dd7");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_core", "com.bytedance.frameworks.core.gsdk.transplanted:npth_core:3.1.6.oversea-rc.68-g-f7f5b111");
    wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_iap_3rd_google", "com.bytedance.pipo.gsdk.transplanted:pipo_iap_3rd_google:2.0.2-8ea37197");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_morpheus", "com.bytedance.frameworks.core.gsdk.transplanted:npth_morpheus:1.0.2-d4076452");
    wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_payment_service_manager", "com.bytedance.pipo.gsdk.transplanted:pipo_payment_service_manager:2.0.1-rc.3-32adb8b8");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_vk", "com.bytedance.sdk.account.gsdk.transplanted:platform_vk:0.0.0.2-46964265");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_tools", "com.bytedance.frameworks.core.gsdk.transplanted:npth_tools:0.0.2-rc.14-008aafa5");
    wrappersMap.put("com.bytedance.sec.gsdk.transplanted:gameprotect-i18nBusiness", "com.bytedance.sec.gsdk.transplanted:gameprotect-i18nBusiness:2.1.2-5ff4a33a");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:hidden_watermark", "com.bytedance.ug.sdk.gsdk.transplanted:hidden_watermark:2.0.0-alpha.1-bcc36a34");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_dl", "com.bytedance.frameworks.core.gsdk.transplanted:npth_dl:1.1.0-9a1e9c9e");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:cloudmessage-no-op", "com.bytedance.frameworks.core.gsdk.transplanted:cloudmessage-no-op:5.0.19.1-alpha.43-99c9d247");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-twitter", "com.bytedance.ug.sdk.gsdk.transplanted:share-twitter:2.4.1-rc.35-gsdk-0451b304");
    wrappersMap.put("com.ss.android.ugc.aweme.gsdk.transplanted:thor", "com.ss.android.ugc.aweme.gsdk.transplanted:thor:1.0.6-bcfbcd60");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-kakao", "com.bytedance.ug.sdk.gsdk.transplanted:share-kakao:2.4.1-rc.35-gsdk-b5adde4a");
    wrappersMap.put("com.bytedance.android.gsdk.transplanted:bytehook", "com.bytedance.android.gsdk.transplanted:bytehook:1.0.2-c544bfb6");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-base", "com.bytedance.ug.sdk.gsdk.transplanted:share-base:2.4.1-rc.35-gsdk-12ebf360");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_twitter", "com.bytedance.sdk.account.gsdk.transplanted:platform_twitter:0.0.1.3-05965c1e");
    wrappersMap.put("com.ixigua.common.gsdk.transplanted:touchtileimageview", "com.ixigua.common.gsdk.transplanted:touchtileimageview:10.0.0.1-alpha.1-3f3f49ea");
    wrappersMap.put("com.bytedance.boringssl.so.gsdk.transplanted:boringssl-so", "com.bytedance.boringssl.so.gsdk.transplanted:boringssl-so:1.1.2-b87f9e37");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:util", "com.bytedance.frameworks.apm.gsdk.transplanted:util:5.0.19.1-alpha.43-51c17e3d");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_line", "com.bytedance.sdk.account.gsdk.transplanted:platform_line:0.0.1.1-04bf5381");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-tiktok", "com.bytedance.ug.sdk.gsdk.transplanted:share-tiktok:2.4.1-rc.35-gsdk-db8a2541");
    wrappersMap.put("com.bytedance.ies.ugc.aweme.gsdk.transplanted:opensdk-oversea-internal", "com.bytedance.ies.ugc.aweme.gsdk.transplanted:opensdk-oversea-internal:0.2.0.8-85542ad4");
    // The order of these put calls has no effect on lookups or iteration, because HashMap places
    // entries by hash. A new line can go anywhere in the block, but its value should still begin
    // with its own key and a colon, so callers that split on colons keep getting two parts from
    // keys and three from values.
    wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipocore", "com.bytedance.pipo.gsdk.transplanted:pipocore:0.0.3-alpha.2-game-72eb5c5c");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:commonmonitor", "com.bytedance.frameworks.core.gsdk.transplanted:commonmonitor:5.0.19.1.overseas-alpha.43-35dae5f5");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_core", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_core:5.0.19.1-alpha.43-047f53c5");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:launch", "com.bytedance.frameworks.apm.gsdk.transplanted:launch:5.0.19.1-alpha.43-07f96e81");
    wrappersMap.put("com.bytedance.gamerecord.gsdk.transplanted:ulien_provider", "com.bytedance.gamerecord.gsdk.transplanted:ulien_provider:2.3.1-alpha.0-465554d2");
    wrappersMap.put("com.bytedance.internal.ttgame.gsdk.transplanted:gsdk_gecko", "com.bytedance.internal.ttgame.gsdk.transplanted:gsdk_gecko:1.1.1-alpha.6-fb8866b7");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account_platform", "com.bytedance.sdk.account.gsdk.transplanted:account_platform:0.5.3-rc.7-2e2f914b");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:encrypt", "com.bytedance.frameworks.core.gsdk.transplanted:encrypt:1.3.0-rc.0-89baca3b");
    wrappersMap.put("com.bytedance.sdk.bridge.gsdk.transplanted:jsbridge", "com.bytedance.sdk.bridge.gsdk.transplanted:jsbridge:2.3.0-b01c9a98");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-whatsapp", "com.bytedance.ug.sdk.gsdk.transplanted:share-whatsapp:2.4.1-rc.35-gsdk-978e397b");
    wrappersMap.put("com.bytedance.news.common.gsdk.transplanted:settings-manager-v2", "com.bytedance.news.common.gsdk.transplanted:settings-manager-v2:2.10.10-uidSensitive-44c17153");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_facebook", "com.bytedance.sdk.account.gsdk.transplanted:platform_facebook:0.0.1.5-38b311e1");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-messenger", "com.bytedance.ug.sdk.gsdk.transplanted:share-messenger:2.4.1-rc.35-gsdk-920316a2");
    wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:iap_solution_general", "com.bytedance.pipo.gsdk.transplanted:iap_solution_general:2.0.2-f716c787");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth", "com.bytedance.frameworks.core.gsdk.transplanted:npth:3.1.6.oversea-rc.68-g-e829b965");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:foundation", "com.bytedance.frameworks.apm.gsdk.transplanted:foundation:5.0.19.1-alpha.43-0aa1b9a7");
    wrappersMap.put("com.bytedance.bdturing.gsdk.transplanted:bdturing", "com.bytedance.bdturing.gsdk.transplanted:bdturing:1.3.2-rc.0-49959157");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_heap_track", "com.bytedance.frameworks.core.gsdk.transplanted:npth_heap_track:1.0.2-ttp-56e899e0");
    wrappersMap.put("com.bytedance.common.gsdk.transplanted:redbadge", "com.bytedance.common.gsdk.transplanted:redbadge:3.8.6-d0f487bf");
    wrappersMap.put("com.ss.mediakit.gsdk.transplanted:libvcn", "com.ss.mediakit.gsdk.transplanted:libvcn:4.0.22-net3-7a4bfac4");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:perf_block", "com.bytedance.frameworks.apm.gsdk.transplanted:perf_block:5.0.19.1-alpha.43-e15acce7");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:smartrouter-for-gsdk", "com.bytedance.frameworks.core.gsdk.transplanted:smartrouter-for-gsdk:1.0.0-alpha0-de0c826e");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:service", "com.bytedance.frameworks.apm.gsdk.transplanted:service:5.0.19.1-alpha.43-924ec793");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_mira", "com.bytedance.frameworks.core.gsdk.transplanted:npth_mira:1.0.0-c6d36298");
    wrappersMap.put("com.bytedance.sec.gsdk.transplanted:tpssdk-client-android-java-ttgame", "com.bytedance.sec.gsdk.transplanted:tpssdk-client-android-java-ttgame:3.1.0-2a549dcc");
    wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_payment_common_ability", "com.bytedance.pipo.gsdk.transplanted:pipo_payment_common_ability:2.0.1-rc.3-7656caf6");
    wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:network-cronet", "com.bytedance.frameworks.baselib.gsdk.transplanted:network-cronet:4.1.79.54-gsdk-1632852e");
    // The third field below starts with the same dotted run as the third field of an earlier entry
    // in a different group. Matching on third fields therefore groups unrelated keys together;
    // only the key identifies a single entry.
    wrappersMap.put("com.ss.bytertc.gsdk.transplanted:VolcEngineRTC", "com.ss.bytertc.gsdk.transplanted:VolcEngineRTC:337.703.013-961ff2ad");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-facebook", "com.bytedance.ug.sdk.gsdk.transplanted:share-facebook:2.4.1-rc.35-gsdk-249550bf");
    wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_3rd_fcm", "com.bytedance.common.gsdk.transplanted:push_3rd_fcm:3.8.6-a29ae183");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-core", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-core:0.5.3-rc.7-78fc99c8");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:hub", "com.bytedance.frameworks.apm.gsdk.transplanted:hub:5.0.19.1-alpha.43-592a2e10");
    wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:utility", "com.bytedance.frameworks.baselib.gsdk.transplanted:utility:2.1.14-google-204363ec");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:graphics", "com.bytedance.frameworks.apm.gsdk.transplanted:graphics:5.0.19.1-alpha.43-136159c0");
    wrappersMap.put("com.ss.android.ugc.aweme.gsdk.transplanted:pns_consent_sdk", "com.ss.android.ugc.aweme.gsdk.transplanted:pns_consent_sdk:33.6.0.2-f0ed42df");
    wrappersMap.put("com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2-adapter-rxjava2", "com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2-adapter-rxjava2:1.0.0-0e7b9f26");
    wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_iap_common_ability", "com.bytedance.pipo.gsdk.transplanted:pipo_iap_common_ability:2.0.1-rc.3-c63f9850");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_api", "com.bytedance.frameworks.core.gsdk.transplanted:npth_api:1.0.0-ttp-4f32054e");
    // The artifact name after the colon below appears again later under a different group, so the
    // artifact alone is not a unique key. A lookup must pass the full group:artifact string, and
    // the two entries return different values.
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:monitor", "com.bytedance.frameworks.apm.gsdk.transplanted:monitor:5.0.19.1-alpha.43-5ee4484d");
    wrappersMap.put("com.ss.android.ugc.quota.gsdk.transplanted:BDNetworkTag", "com.ss.android.ugc.quota.gsdk.transplanted:BDNetworkTag:0.0.1-alpha.2-support-73201d39");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:memory", "com.bytedance.frameworks.apm.gsdk.transplanted:memory:5.0.19.1-alpha.43-83adef7a");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:tt-applog-middleware", "com.bytedance.frameworks.core.gsdk.transplanted:tt-applog-middleware:0.0.5-da88a135");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-common-biz", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-common-biz:0.5.3-rc.7-ec73340c");
    wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_iap", "com.bytedance.pipo.gsdk.transplanted:pipo_iap:2.0.2-2fb0c477");
    wrappersMap.put("com.bytedance.news.common.gsdk.transplanted:service-manager-ext", "com.bytedance.news.common.gsdk.transplanted:service-manager-ext:1.0.9-83d49cee");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:fd", "com.bytedance.frameworks.apm.gsdk.transplanted:fd:5.0.19.1-alpha.43-06ee9fce");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-third-party", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-third-party:0.5.3-rc.7-90ddd96a");
    wrappersMap.put("com.bytedance.ies.modulize_rule.gsdk.transplanted:api_rule", "com.bytedance.ies.modulize_rule.gsdk.transplanted:api_rule:0.0.11-t-a4f45021");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_collector", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_collector:5.0.19.1-alpha.43-12978a6f");
    wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:ttnet", "com.bytedance.frameworks.baselib.gsdk.transplanted:ttnet:4.1.79.54-gsdk-8f643641");
    // An entry further down, in another group, has an artifact name that differs from this one
    // only by a hyphen in place of the underscore. Exact matching keeps them apart, but a caller
    // that normalized separators before looking up could reach the wrong entry or none.
    wrappersMap.put("com.bytedance.common.gsdk.transplanted:service_manager", "com.bytedance.common.gsdk.transplanted:service_manager:3.8.6-2fd85727");
    wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_global_payment", "com.bytedance.pipo.gsdk.transplanted:pipo_global_payment:2.0.1-rc.3-1d009db3");
    wrappersMap.put("com.bytedance.gsdk.gsdk.transplanted:luffy", "com.bytedance.gsdk.gsdk.transplanted:luffy:1.0.1-alpha.7-de83b961");
    wrappersMap.put("com.bytedance.ies.social.base.gsdk.transplanted:downloader", "com.bytedance.ies.social.base.gsdk.transplanted:downloader:1.3.5.8-alpha.26-065fb53d");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_alog", "com.bytedance.frameworks.core.gsdk.transplanted:npth_alog:2.0.0-1a79c738");
    // The group below has four dot-separated segments, while the first entry's group has five.
    // Code that derives anything from the group must not assume a fixed depth; the only thing
    // every group here has in common is its last two segments.
    wrappersMap.put("com.bytedance.gsdk.transplanted:geckox", "com.bytedance.gsdk.transplanted:geckox:2.3.1-rc.0.1-bugfix-49d38220");
    // This group starts with a different top-level segment from most entries, so the group should
    // be handled as an opaque string rather than parsed by a fixed leading prefix.
    wrappersMap.put("org.chromium.net.gsdk.transplanted:cronet", "org.chromium.net.gsdk.transplanted:cronet:4.1.79.54-gsdk-2e51dc17");
    wrappersMap.put("com.bytedance.gsdk.transplanted:shadowhook", "com.bytedance.gsdk.transplanted:shadowhook:1.0.4-eb68ceba");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:cpu", "com.bytedance.frameworks.apm.gsdk.transplanted:cpu:5.0.19.1-alpha.43-5f13c607");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-special", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-special:0.5.3-rc.7-8c1af3b0");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_util", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_util:5.0.19.1-alpha.43-c17fffda");
    wrappersMap.put("com.bytedance.sdk.bridge.gsdk.transplanted:authbridge", "com.bytedance.sdk.bridge.gsdk.transplanted:authbridge:2.3.0-16012b28");
    wrappersMap.put("com.bytedance.gsdk.transplanted:falconx", "com.bytedance.gsdk.transplanted:falconx:2.0.3-alpha.19-83431edd");
    wrappersMap.put("com.bytedance.gsdk.gsdk.transplanted:luffy_db", "com.bytedance.gsdk.gsdk.transplanted:luffy_db:1.0.1-alpha.6-9d7571b2");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_app_auth", "com.bytedance.sdk.account.gsdk.transplanted:platform_app_auth:0.0.1.1-402bb971");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_apm", "com.bytedance.frameworks.core.gsdk.transplanted:npth_apm:5.0.19.1-alpha.43-47fa4c9b");
    wrappersMap.put("com.bytedance.bdturing.gsdk.transplanted:setting", "com.bytedance.bdturing.gsdk.transplanted:setting:1.3.2-rc.0-e33a0607");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_logcat", "com.bytedance.frameworks.core.gsdk.transplanted:npth_logcat:0.0.3-rc.0-be677fd9");
    wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:perf-base", "com.bytedance.frameworks.apm.gsdk.transplanted:perf-base:5.0.19.1-alpha.43-c5c5a413");
    // This entry has the same artifact name as an earlier entry under a different group, so the
    // two keys stay distinct. If a put ever reused an existing key exactly, HashMap would silently
    // replace the earlier value with no error, so any new line needs a key that is not already
    // present in the block.
    wrappersMap.put("com.bytedance.applog.gsdk.transplanted:monitor", "com.bytedance.applog.gsdk.transplanted:monitor:5.5.6-rc.57-abtest.1-bugfix-7a174204");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-instagram", "com.bytedance.ug.sdk.gsdk.transplanted:share-instagram:2.4.1-rc.35-gsdk-fbdb6dab");
    wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:network", "com.bytedance.frameworks.baselib.gsdk.transplanted:network:4.1.79.54-gsdk-2ce28d12");
    wrappersMap.put("com.bytedance.librarian.gsdk.transplanted:librarian", "com.bytedance.librarian.gsdk.transplanted:librarian:0.1.6-de5ba24d");
    // The same group already holds a key whose artifact name uses underscores and a different
    // first word. Both entries coexist because keys are compared as whole strings, so a lookup has
    // to use this exact spelling.
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-bus", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-bus:0.5.3-rc.7-3fc404e6");
    wrappersMap.put("com.bytedance.gamerecord.gsdk.transplanted:ulien_audio", "com.bytedance.gamerecord.gsdk.transplanted:ulien_audio:2.3.1-alpha.0-ea575ed8");
    wrappersMap.put("com.bytedance.frameworks.gsdk.transplanted:gpm", "com.bytedance.frameworks.gsdk.transplanted:gpm:1.4.6-be561584");
    wrappersMap.put("com.bytedance.sdk.bridge.gsdk.transplanted:authjsbridge", "com.bytedance.sdk.bridge.gsdk.transplanted:authjsbridge:2.3.0-e14b9705");
    wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_notification", "com.bytedance.common.gsdk.transplanted:push_notification:3.8.6-1bc9575f");
    wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_common_lib", "com.bytedance.common.gsdk.transplanted:push_common_lib:3.8.6-da81206a");
    wrappersMap.put("com.bytedance.sdk.bridge.gsdk.transplanted:bridge", "com.bytedance.sdk.bridge.gsdk.transplanted:bridge:2.3.0-7ce27189");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-ui", "com.bytedance.ug.sdk.gsdk.transplanted:share-ui:2.4.1-rc.35-gsdk-a57747c2");
    wrappersMap.put("com.ss.ttm.gsdk.transplanted:ttuploader", "com.ss.ttm.gsdk.transplanted:ttuploader:1.7.61.3-static-b04dd440");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-image-token", "com.bytedance.ug.sdk.gsdk.transplanted:share-image-token:2.4.1-rc.35-gsdk-11cc1c24");
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_gwp_asan", "com.bytedance.frameworks.core.gsdk.transplanted:npth_gwp_asan:1.0.2-ttp-dc20c7a1");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:praise_dialog_sdk_android", "com.bytedance.ug.sdk.gsdk.transplanted:praise_dialog_sdk_android:1.3.0-alpha.7-a0f78a01");
    wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:iap_game", "com.bytedance.pipo.gsdk.transplanted:iap_game:1.0.3-rc.2-6ce26674");
    wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-adapter", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-adapter:0.5.3-rc.7-6580532d");
    // The artifact name below is an earlier key's artifact name in the same group with a suffix
    // added. Exact matching keeps the two apart, but a startsWith or prefix check over the keys
    // would match both, so such checks cannot pick a single entry.
    wrappersMap.put("org.chromium.net.gsdk.transplanted:cronet-so", "org.chromium.net.gsdk.transplanted:cronet-so:4.1.79.54-gsdk-52dffd71");
    wrappersMap.put("com.bytedance.ies.ugc.aweme.gsdk.transplanted:framework-spi", "com.bytedance.ies.ugc.aweme.gsdk.transplanted:framework-spi:3.0.0.10-alpha.26-tiktok-972bba17");
    wrappersMap.put("com.bytedance.common_business.gsdk.transplanted:alog", "com.bytedance.common_business.gsdk.transplanted:alog:2.0.5-ff1a049c");
    wrappersMap.put("com.bytedance.news.common.gsdk.transplanted:service-manager", "com.bytedance.news.common.gsdk.transplanted:service-manager:1.0.9-1efb8773");
    wrappersMap.put("com.bytedance.platform.gsdk.transplanted:godzilla-lib", "com.bytedance.platform.gsdk.transplanted:godzilla-lib:3.0.3-rc.50-yz-a22133bb");
    wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-vk", "com.bytedance.ug.sdk.gsdk.transplanted:share-vk:2.4.1-rc.35-gsdk-c37cea44");
    wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_settings_manager", "com.bytedance.common.gsdk.transplanted:push_settings_manager:3.8.6-a07cf70c");
    // This is the last put in the static block. Once this line runs the map is complete, and
    // nothing else in the class adds to it afterwards.
    wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_perf", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_perf:5.0.19.1-alpha.43-408b27be");
  }

  /**
   * Private and empty, so no code outside the class can create an instance. All access goes
   * through the static field, and the first such access runs the static block.
   */
  private __GSDKWrappersMap__() {}
}
