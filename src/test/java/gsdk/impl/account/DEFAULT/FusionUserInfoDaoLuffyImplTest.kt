/*
 * Robolectric tests that check how FusionUserInfoDaoLuffyImpl stores FusionUserInfoData records
 * and finds them by channel user id. The @Before step starts the SDK's main service with an empty
 * SdkConfig, and each test then builds DAO instances directly. Whether a user also went down the
 * database path is read only from "insert db" log lines under the gsdk_fusion_user tag. The second
 * test turns the write-only flag off in the gsdk_cache_repo preferences, and the third puts an
 * unparsable file where the store is read from.
 */
package gsdk.impl.account.DEFAULT

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.Proxy__MainInternalService
import com.bytedance.ttgame.module.database.api.FusionUserInfoData
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FusionUserInfoDaoLuffyImplTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        (ModuleManager.getService(IMainInternalService::class.java) as Proxy__MainInternalService)
            .init(app, SdkConfig(JSONObject()))
    }

    private fun user(id: String?) = FusionUserInfoData().apply { channelUserId = id }

    /**
     * Counts log lines, not calls, so 0 means no insert was logged as going to the database.
     */
    private fun dbWrites() = ShadowLog.getLogsForTag("gsdk_fusion_user").count { it.msg.endsWith("insert db") }

    @Test
    fun insertedUsersAreFoundByChannelUserId() {
        val dao = FusionUserInfoDaoLuffyImpl()
        // Duplicate "u1" rows, an empty id and a null id are all expected to be kept, in insertion
        // order.
        listOf("u1", "u2", "u1", "", null).forEach { dao.insert(user(it)) }
        // A null user is expected to be dropped, since the full listing below has five entries,
        // not six.
        dao.insert(null)

        // Lookups go through a second instance, so the records must be reachable beyond the
        // instance that wrote them.
        val reopened = FusionUserInfoDaoLuffyImpl()
        val found = reopened.getFusionUserInfo("u1")
        assertEquals(listOf("u1", "u1"), found.map { it.channelUserId })
        assertTrue(reopened.getFusionUserInfo("u3").isEmpty())
        // A null id is expected to match only the "" record, not the one stored with a null id.
        assertEquals(listOf(""), reopened.getFusionUserInfo(null).map { it.channelUserId })
        assertEquals(listOf("u1", "u2", "u1", "", null), reopened.getAllFusionUserInfo()!!.map { it.channelUserId })
        assertEquals(0, dbWrites()) // write-only-luffy defaults to true
    }

    @Test
    fun notWriteOnlyLuffyAlsoHandsTheUserToExecutor1() {
        // Written before the DAO is created, so the flag is in place for the insert below.
        app.getSharedPreferences("gsdk_cache_repo", 0).edit()
            .putBoolean("gsdk_fusion_user_write_only_luffy_local", false).commit()
        val dao = FusionUserInfoDaoLuffyImpl()
        dao.insert(user("u1"))
        val done = CountDownLatch(1)
        // Queues a task on executor 1 and waits up to 5 s for it before counting database writes.
        ModuleManager.getService(ICoreInternalService::class.java)!!.getExecutor(1).execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))

        assertEquals(1, dbWrites())
        assertNull(ModuleManager.getService(IFusionUserInfoService::class.java)) // no database module here
        // Even with no database service, the user is still found through the DAO.
        assertEquals(1, dao.getFusionUserInfo("u1").size)
        assertTrue(ShadowLog.getLogsForTag("gsdk_account_applog").isEmpty())
    }

    @Test
    fun unreadableStoreListsEmpty() {
        File(app.filesDir, "luffy").mkdirs()
        // The store file is named after the full class name of FusionUserInfoData, under
        // files/luffy.
        File(app.filesDir, "luffy/" + FusionUserInfoData::class.java.name + ".json").writeText("oops")
        // Unreadable content is expected to give an empty list, not null or an exception.
        assertTrue(FusionUserInfoDaoLuffyImpl().getAllFusionUserInfo()!!.isEmpty())
    }
}
