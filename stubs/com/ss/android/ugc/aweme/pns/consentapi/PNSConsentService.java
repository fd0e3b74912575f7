// Stand-in for the consent SDK: keeps each policy's consent status in memory for the process.
package com.ss.android.ugc.aweme.pns.consentapi;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PNSConsentService implements IPNSConsentService {
    private static final PNSConsentService INSTANCE = new PNSConsentService();
    private final Map<String, ConsentStatus> statuses = new ConcurrentHashMap<>();

    public static PNSConsentService getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateConsentStatus(String policy, ConsentStatus status, String source, String event) {
        statuses.put(policy, status);
        Log.d("pns_consent", event + ": " + policy + " = " + status + " (" + source + ")");
    }

    @Override
    public ConsentStatus getConsentStatus(String policy) {
        return statuses.get(policy);
    }
}
