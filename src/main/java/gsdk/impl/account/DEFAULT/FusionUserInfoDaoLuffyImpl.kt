/*
 * Stores and reads fusion user records through a LuffyDao of FusionUserInfoData and logs each step
 * via LoginLogger. Reads come only from Luffy. Inserts always go to Luffy, and when a cached flag
 * turns off Luffy-only writing they are also copied to the database DAO of IFusionUserInfoService
 * on a background executor.
 */
package gsdk.impl.account.DEFAULT

import com.bytedance.ttgame.library.luffy.db.LuffyDao
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao
import com.bytedance.ttgame.module.database.api.FusionUserInfoData
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import java.util.ArrayList
import java.util.HashMap

class FusionUserInfoDaoLuffyImpl : FusionUserInfoDao {
    var luffyDao = LuffyDao<FusionUserInfoData>(FusionUserInfoData::class.java)

    override fun getFusionUserInfo(channelUserId: String?): MutableList<FusionUserInfoData> {
        LoginLogger.d("gsdk_fusion_user", "start FusionUserInfoDaoLuffyImpl getFusionUserInfo:" + channelUserId)
        val whereArgs = HashMap<String, String>()
        // A null id is queried as an empty string rather than skipped.
        whereArgs.put("channelUserId", channelUserId?:"")
        val result = luffyDao.query().where(whereArgs).list()
        LoginLogger.d("gsdk_fusion_user", "end FusionUserInfoDaoLuffyImpl getFusionUserInfo")
        return result
    }

    override fun insert(obj: FusionUserInfoData?) {
        LoginLogger.d("gsdk_fusion_user", "FusionUserInfoDaoLuffyImpl insert")
        // Defaults to true when the cache service is absent, so only Luffy is written unless the
        // cache returns false.
        var writeOnlyLuffy = ModuleManager.getService(ICacheService::class.java)?.getBoolean(
            "gsdk_cache_repo",
            "gsdk_fusion_user_write_only_luffy_local",
            true
        ) ?: true
        LoginLogger.d("gsdk_fusion_user", "writeOnlyLuffy value:" + writeOnlyLuffy)
        // A null record is ignored entirely.
        obj?.let {
            luffyDao.insert(it)
            LoginLogger.d("gsdk_fusion_user", "FusionUserInfoDaoLuffyImpl insert luffy")
            if(!writeOnlyLuffy){
                LoginLogger.d("gsdk_fusion_user", "FusionUserInfoDaoLuffyImpl insert db")
                // The database copy runs asynchronously after the Luffy insert and is skipped
                // silently if the core service or executor is unavailable.
                ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1)?.execute {
                    insertToDb(it)
                }
            }
        }
    }


    override fun getAllFusionUserInfo(): MutableList<FusionUserInfoData>? {
        LoginLogger.d("gsdk_fusion_user", "start getAllFusionUserInfo")
        var result: MutableList<FusionUserInfoData>? = null
        try {
            // A failing query yields an empty list, while a null list from Luffy is returned as
            // null.
            result = luffyDao.query().list()?.toMutableList()
        } catch (e: Exception) {
            LoginLogger.d("gsdk_fusion_user", e.message?:"")
            result = ArrayList()
        }
        return result
    }

    companion object {
        private fun insertToDb(obj: FusionUserInfoData) {
            try {
                ModuleManager.getService(IFusionUserInfoService::class.java)?.dbDaoImpl?.insert(obj)
            } catch (e: Exception) {
                ModuleManager.getService(IAccountAppLogTransfer::class.java)?.catchSQLiteException(
                    Thread.currentThread().name,
                    e
                )
            }
        }
    }
}
