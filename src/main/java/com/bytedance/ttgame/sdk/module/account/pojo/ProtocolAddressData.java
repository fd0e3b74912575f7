/*
 * Carries the privacy policy and user agreement addresses that ICloudService.loadCloudInfo
 * answers; a class of the same shape in the compliance package serves IProtocolService instead.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

/**
 * The protocol addresses as the cloud settings give them.
 */
public class ProtocolAddressData {
    public String privacyPolicy;
    public String userAgreementUrl;

    public ProtocolAddressData(String privacyPolicy, String userAgreementUrl) {
        this.privacyPolicy = privacyPolicy;
        this.userAgreementUrl = userAgreementUrl;
    }

    @Override
    public String toString() {
        return "ProtocolAddressData{privacyPolicy=" + privacyPolicy + ", userAgreementUrl=" + userAgreementUrl + "}";
    }
}
