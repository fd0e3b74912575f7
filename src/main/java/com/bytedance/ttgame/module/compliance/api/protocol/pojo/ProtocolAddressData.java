/*
 * Holds the privacy policy and user agreement addresses that IProtocolService.protocolAddress
 * answers; both fields are public and stay null after the no-argument constructor. A class of the
 * same shape in the account package serves ICloudService.
 */
package com.bytedance.ttgame.module.compliance.api.protocol.pojo;

public class ProtocolAddressData {
    public String privacyPolicy;
    public String userAgreementUrl;

    public ProtocolAddressData() {
    }

    public ProtocolAddressData(String privacyPolicy, String userAgreementUrl) {
        this.privacyPolicy = privacyPolicy;
        this.userAgreementUrl = userAgreementUrl;
    }

    @Override
    public String toString() {
        return "ProtocolAddressData{privacyPolicy=" + privacyPolicy + ", userAgreementUrl=" + userAgreementUrl + "}";
    }
}
