package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * The database module's fusion user store (that module is not in this app).
 */
public interface IFusionUserInfoService extends IModuleApi {
    FusionUserInfoDao getDbDaoImpl();
}
