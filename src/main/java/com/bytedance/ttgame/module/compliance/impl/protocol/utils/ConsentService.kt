/*
 * Gets the consent SDK's shared service; the result is typed nullable, so callers must check it
 * before use.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.utils

import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService
import com.ss.android.ugc.aweme.pns.consentapi.PNSConsentService

/**
 * Access to the consent SDK's service.
 */
object ConsentService {
    fun instance(): IPNSConsentService? = PNSConsentService.getInstance()
}
