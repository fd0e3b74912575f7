package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IAccountAppLogTransfer extends IModuleApi {
    /** Reports a database error the account module caught on the named thread. */
    void catchSQLiteException(String threadName, Exception e);
}
