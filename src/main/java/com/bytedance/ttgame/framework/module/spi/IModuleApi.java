package com.bytedance.ttgame.framework.module.spi;

/**
 * Marks an interface that ModuleManager serves.
 */
public interface IModuleApi {
}
