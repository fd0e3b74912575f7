// Stand-in for the consent SDK's service interface: each policy's consent status.
package com.ss.android.ugc.aweme.pns.consentapi;

public interface IPNSConsentService {
    enum ConsentStatus {
        APPROVE,
        REJECT
    }

    void updateConsentStatus(String policy, ConsentStatus status, String source, String event);

    /** The policy's last status, or null when none was given. */
    ConsentStatus getConsentStatus(String policy);
}
