package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.concurrent.Executor;

public interface ICoreInternalService extends IModuleApi {
    /** The SDK's shared executor of the given type. */
    Executor getExecutor(int type);
}
