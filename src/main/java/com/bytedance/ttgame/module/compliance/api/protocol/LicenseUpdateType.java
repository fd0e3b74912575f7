package com.bytedance.ttgame.module.compliance.api.protocol;

/**
 * The stored "updateType" read as an ordinal: 0 is no update, the others a pending update.
 */
public enum LicenseUpdateType {
    NONE,
    NOTICE,
    FORCE
}
