/*
 * Reads and inserts fusion user records, either those of one channel user id or all of them.
 */
package com.bytedance.ttgame.module.database.api;

import java.util.List;

public interface FusionUserInfoDao {
    List<FusionUserInfoData> getFusionUserInfo(String channelUserId);

    void insert(FusionUserInfoData obj);

    List<FusionUserInfoData> getAllFusionUserInfo();
}
