// Stand-in for the ad attribution SDK's consent record: keeps the user's two consent answers.
package com.appsflyer;

/**
 * Unlike the attribution SDK's class, which also has a non-GDPR form, this stub only builds the
 * GDPR form.
 */
public class AppsFlyerConsent {
    private final boolean hasConsentForDataUsage;
    private final boolean hasConsentForAdsPersonalization;

    private AppsFlyerConsent(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        this.hasConsentForDataUsage = hasConsentForDataUsage;
        this.hasConsentForAdsPersonalization = hasConsentForAdsPersonalization;
    }

    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }

    public boolean hasConsentForDataUsage() {
        return hasConsentForDataUsage;
    }

    public boolean hasConsentForAdsPersonalization() {
        return hasConsentForAdsPersonalization;
    }
}
